// Stand-in for Google Play services' ApiMethodImpl (an API call whose result arrives later).
package f.d.a.b.e.m.p;

import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class d_2<R> extends BasePendingResult<R> {
}
