// Stand-in for Google Play services' silent sign-in call; the client completes it (see k0.g).
package f.d.a.b.b.a.d.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import f.d.a.b.b.a.d.c_2;
import f.d.a.b.e.m.e_2;
import f.d.a.b.e.m.p.d_2;

public class k_2 extends d_2<c_2> {
    public k_2(e_2 client, Context context, GoogleSignInOptions options) {
    }
}
