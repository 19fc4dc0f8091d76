// Stand-in for Google Play services' GoogleSignInResult (status and account of a sign-in).
package f.d.a.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 implements f.d.a.b.e.m.m_2 {
    public final Status b;
    /** The account, or null when the sign-in failed. */
    public final GoogleSignInAccount c;

    public c_2(GoogleSignInAccount c, Status b) {
        this.b = b;
        this.c = c;
    }
}
