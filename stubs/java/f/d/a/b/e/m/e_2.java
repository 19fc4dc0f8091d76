// Stand-in for Google Play services' GoogleApiClient.
package f.d.a.b.e.m;

import android.content.Context;

import f.d.a.b.b.a.d.d.g;
import f.d.a.b.b.a.d.d.k_2;
import f.d.a.b.e.m.p.d_2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class e_2 {
    /** All clients. */
    public static final Set<e_2> a = Collections.newSetFromMap(new WeakHashMap<>());

    /** Connection-failure listener. */
    public interface b {
        void i(f.d.a.b.e.b connectionResult);
    }

    /** Context. */
    public abstract Context j();

    /** Client of the API with this key. */
    public abstract g i(Object key);

    /** Connect. */
    public abstract void d();

    /** Enqueue the silent sign-in call. */
    public abstract d_2 g(k_2 call);
}
