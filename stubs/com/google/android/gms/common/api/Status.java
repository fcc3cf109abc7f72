// Stand-in for play-services' Status: c the status code, c() success (code <= 0).
package com.google.android.gms.common.api;

public class Status {

    public final int c;

    public Status(int statusCode) {
        c = statusCode;
    }

    public boolean c() {
        return c <= 0;
    }
}
