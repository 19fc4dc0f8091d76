// Stand-in for Google Play services' Api: an API's name, client builder and client key.
package f.d.a.b.e.m;

import android.content.Context;
import android.os.Looper;

import f.d.a.b.e.m.p.a2;

import java.util.List;

public class a {
    public final a_2 a;
    public final String c;
    private final Object key;

    public a(String c, a_2 a, Object key) {
        this.c = c;
        this.a = a;
        this.key = key;
    }

    /** Client key. */
    public Object a() {
        return key;
    }

    /** Client builder. */
    public abstract static class a_2<T, O> {
        /** Implied scopes of the options. */
        public abstract List a(Object options);

        /** Builds the client. */
        public abstract f_2 b(Context context, Looper looper, f.d.a.b.e.n.c_2 settings, Object options,
                a2 connectionCallbacks, a2 connectionFailedListener);
    }

    /** Client. */
    public interface f_2 {
        /** Provides sign-in. */
        boolean j();
    }
}
