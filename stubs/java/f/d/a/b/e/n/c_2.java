// Stand-in for Google Play services' ClientSettings.
package f.d.a.b.e.n;

import android.accounts.Account;
import android.view.View;

import f.d.a.b.j.a;

import java.util.Map;
import java.util.Set;

public class c_2 {
    /** Optional API settings. */
    public final Map<?, ?> d;

    public c_2(Account account, Set<?> scopes, Map<?, ?> optionalApiSettings, int gravity, View view,
            String realClientPackageName, String realClientClassName, a signInOptions, boolean enableSignInClient) {
        // Only this is kept; Play services keeps every argument.
        d = optionalApiSettings;
    }
}
