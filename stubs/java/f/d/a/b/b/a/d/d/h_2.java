// Stand-in for Google Play services' SignInHub: the sign-in intent and the result read from the reply to it.
// The device host answers the intent; a reply carrying the string extra "email" (and "id_token") is a
// successful sign-in with that account, anything else (cancelled, no data, no email) a failed one.
package f.d.a.b.b.a.d.d;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import f.d.a.b.b.a.d.c_2;

public class h_2 {
    /** Logger. */
    public static final L a = new L();

    public static Intent b(Context context, GoogleSignInOptions options) {
        // Context and options are ignored here; Play services puts the options into the sign-in
        // intent.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public static c_2 a(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            // 12501: sign-in cancelled
            return new c_2(null, new Status(12501));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id_token"), email,
                System.currentTimeMillis() / 1000L + 3600L);
        return new c_2(account, Status.f);
    }

    public static class L {
        public void a(String message) {
            Log.d("GoogleSignIn", message);
        }
    }
}
