// Stand-in for Google Play services' AutoManageHelper: the clients an activity manages, kept in its fragment.
package f.d.a.b.e.m.p;

import android.util.SparseArray;

import f.d.a.b.e.m.e_2;

import java.util.concurrent.atomic.AtomicReference;

public class t1 {
    /** Managed clients by id. */
    public final SparseArray<a> g = new SparseArray<>();
    /** Pending failure. */
    public final AtomicReference<x1> d = new AtomicReference<>();
    /** Started. */
    public boolean c;

    public t1(m2 fragment) {
        fragment.callbacks.put("AutoManageHelper", this);
    }

    /** A managed client. */
    public class a {
        /**
         * Ignores its arguments, unlike Play services, which keeps them.
         */
        public a(int clientId, e_2 client, e_2.b listener) {
        }
    }
}
