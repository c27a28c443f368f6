/*
 * Stand-in for the ad size of Google's ads SDK (see AdView): only the banner size is called.
 */
package com.google.android.gms.ads;

public final class d {

    /** The banner size. */
    public static final d a = new d();
}
