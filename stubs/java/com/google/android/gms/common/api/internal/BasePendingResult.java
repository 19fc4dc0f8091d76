// Stand-in for Google Play services' BasePendingResult (a result that arrives later).
package com.google.android.gms.common.api.internal;

import f.d.a.b.e.m.m_2;
import f.d.a.b.e.m.n;

import java.util.concurrent.TimeUnit;

public abstract class BasePendingResult<R> {
    private R result;
    private n callback;

    /** Sets the result and hands it to the callback, if one is waiting. */
    public void h(R result) {
        this.result = result;
        if (callback != null) {
            callback.a((m_2) result);
        }
    }

    /** Whether the result is there. */
    public boolean g() {
        return result != null;
    }

    /** Sets the callback; a result already there is handed to it at once. */
    public void i(n callback) {
        if (g()) {
            callback.a((m_2) result);
        } else {
            this.callback = callback;
        }
    }

    /** Await: the result, or null if it is not there yet. */
    public R b(long time, TimeUnit unit) {
        return result;
    }
}
