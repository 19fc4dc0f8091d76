// Stand-in for Google Play services' GoogleApiClient implementation. Nothing to connect to here: the silent
// sign-in call completes unsuccessfully (status 4, sign-in required) on the client's looper.
package f.d.a.b.e.m.p;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import f.d.a.b.b.a.d.c_2;
import f.d.a.b.b.a.d.d.g;
import f.d.a.b.b.a.d.d.k_2;
import f.d.a.b.e.m.e_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class k0 extends e_2 {
    private final Context context;
    private final Looper looper;
    private final Map<?, ?> clients;

    public k0(Context context, ReentrantLock lock, Looper looper, f.d.a.b.e.n.c_2 settings,
            f.d.a.b.e.e_2 availability, f.d.a.b.e.m.a.a_2<?, ?> signInClientBuilder, Map<?, ?> apiOptionalFlags,
            ArrayList<?> connectionCallbacks, ArrayList<?> connectionFailedListeners, Map<?, ?> clients,
            int clientId, int signInMode, ArrayList<?> apiCallbacks) {
        this.context = context;
        this.looper = looper;
        this.clients = clients;
    }

    /** Sign-in mode: 3, none of the clients needs sign-in. */
    public static int q(Collection<?> clients, boolean autoManage) {
        return 3;
    }

    @Override
    public Context j() {
        return context;
    }

    @Override
    public g i(Object key) {
        return (g) clients.get(key);
    }

    @Override
    public void d() {
    }

    @Override
    public d_2 g(final k_2 call) {
        new Handler(looper).post(() -> call.h(new c_2(null, new Status(4))));
        return call;
    }
}
