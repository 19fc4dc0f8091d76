// Stand-in for Google Play services' SupportLifecycleFragmentImpl: a headless fragment holding lifecycle callbacks.
package f.d.a.b.e.m.p;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class m2 extends Fragment {
    /** Fragment of each activity. */
    public static final Map<Activity, WeakReference<m2>> Z = new WeakHashMap<>();

    final Map<String, Object> callbacks = new HashMap<>();

    /** The callback kept under this key, or null. */
    public <T> T h0(String key, Class<T> type) {
        return type.cast(callbacks.get(key));
    }
}
