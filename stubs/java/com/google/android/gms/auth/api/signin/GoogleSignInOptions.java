// Stand-in for Google Play services' GoogleSignInOptions (what a sign-in asks for).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import f.d.a.b.b.a.d.d.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    /** Scopes: email, openid, games lite, games. */
    public static final Object m = "email";
    /**
     * These scopes are plain strings typed as Object in this stub, unlike Google Play services,
     * where each scope is a Scope object.
     */
    public static final Object n = "openid";
    public static final Object o = "https://www.googleapis.com/auth/games_lite";
    public static final Object p = "https://www.googleapis.com/auth/games";
    /** Default sign-in: id and profile. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(n, "profile")),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<Object> c;
    public final Account d_5;
    public final boolean e;
    public final boolean f;
    public final boolean g;
    public final String h;
    public final String i;
    public final List<a> j;
    public final String k;

    /**
     * The version argument is ignored in this stub, unlike Google Play services, which keeps it in
     * the options.
     */
    public GoogleSignInOptions(int version, ArrayList<Object> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, a> extensions, String logSessionId) {
        c = scopes;
        d_5 = account;
        e = idTokenRequested;
        f = serverAuthCodeRequested;
        g = forceCodeForRefreshToken;
        h = serverClientId;
        i = hostedDomain;
        j = new ArrayList<>(extensions.values());
        k = logSessionId;
    }

    public Collection<Object> i() {
        return c;
    }

    /** Extensions by type; the stand-in extensions carry no type, so there are none. */
    public static Map<Integer, a> k(List<a> extensions) {
        return new HashMap<>();
    }
}
