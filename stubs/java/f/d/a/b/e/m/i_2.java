// Stand-in for Google Play services' pending result that is completed by hand.
package f.d.a.b.e.m;

import com.google.android.gms.common.api.internal.BasePendingResult;

public class i_2<R> extends BasePendingResult<R> {
    public i_2(e_2 client) {
    }
}
