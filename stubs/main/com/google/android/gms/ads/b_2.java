/*
 * Stand-in for the ad request of Google's ads SDK (see AdView); c_2 builds it.
 */
package com.google.android.gms.ads;

public final class b_2 {

    /** The device id that marks an emulator as a test device. */
    public static final String a = "emulator";
}
