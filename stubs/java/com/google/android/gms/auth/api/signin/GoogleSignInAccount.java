// Stand-in for Google Play services' GoogleSignInAccount (the signed-in account).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /** Id token. */
    public final String e;
    /** Email. */
    public final String l;
    /** Expiration time, in seconds. */
    public final long i;

    public GoogleSignInAccount(String e, String l, long i) {
        this.e = e;
        this.l = l;
        this.i = i;
    }
}
