// Stand-in for Google Play services' sign-in client (SignInClientImpl): holds the sign-in options.
package f.d.a.b.b.a.d.d;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class g implements f.d.a.b.e.m.a.f_2 {
    public final GoogleSignInOptions E;

    public g(GoogleSignInOptions options) {
        E = options;
    }

    /** Provides sign-in: no. */
    @Override
    public boolean j() {
        return false;
    }
}
