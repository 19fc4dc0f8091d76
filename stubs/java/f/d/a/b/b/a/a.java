// Stand-in for Google Play services' Auth: the Google sign-in API and its client key.
package f.d.a.b.b.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import f.d.a.b.b.a.d.d.g;
import f.d.a.b.e.m.p.a2;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** Client key of the sign-in API. */
    public static final Object b_3 = new Object();
    /** The Google sign-in API: its client holds the sign-in options. */
    public static final f.d.a.b.e.m.a e = new f.d.a.b.e.m.a("Auth.GOOGLE_SIGN_IN_API",
            new f.d.a.b.e.m.a.a_2<g, GoogleSignInOptions>() {
                @Override
                public List a(Object options) {
                    return new ArrayList<>(((GoogleSignInOptions) options).i());
                }

                @Override
                public f.d.a.b.e.m.a.f_2 b(Context context, Looper looper, f.d.a.b.e.n.c_2 settings, Object options,
                        a2 connectionCallbacks, a2 connectionFailedListener) {
                    return new g((GoogleSignInOptions) options);
                }
            }, b_3);
}
