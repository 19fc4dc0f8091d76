// Stand-in for Google Play services' OptionalPendingResultImpl.
package f.d.a.b.e.m.p;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

public class m_2<R> {
    public final BasePendingResult<R> a;

    public m_2(BasePendingResult<R> a) {
        this.a = a;
    }

    /** Await. */
    public R b(long time, TimeUnit unit) {
        // Returns at once, null if no result is set yet, unlike Google Play services, whose await
        // blocks up to the timeout.
        return a.b(time, unit);
    }
}
