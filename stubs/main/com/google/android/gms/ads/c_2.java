/*
 * Stand-in for the ad request builder of Google's ads SDK (see AdView).
 */
package com.google.android.gms.ads;

public final class c_2 {

    /** Adds a test device id. */
    public c_2 b(String testDevice) {
        return this;
    }

    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
