// Stand-in for Google Play services' sign-in Storage: the saved options and account, empty until set.
package f.d.a.b.b.a.d.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class p {
    private static final p INSTANCE = new p();

    public GoogleSignInOptions c;
    public GoogleSignInAccount b_3;

    public static p b(Context context) {
        // Nothing loads from saved preferences here, unlike Play services' Storage.
        return INSTANCE;
    }
}
