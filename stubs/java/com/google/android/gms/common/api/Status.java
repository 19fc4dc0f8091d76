// Stand-in for Google Play services' Status (result status of an API call).
package com.google.android.gms.common.api;

public class Status {
    /** Success. */
    public static final Status f = new Status(0);

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    /** Whether the call succeeded. */
    public boolean i() {
        return code <= 0;
    }
}
