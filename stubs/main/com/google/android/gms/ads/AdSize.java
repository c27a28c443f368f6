/*
 * Stand-in for the ad size of Google's ads SDK (see AdView): only the banner size is called.
 */
package com.google.android.gms.ads;

/**
 * Carries no dimensions, unlike the SDK's ad sizes.
 */
public final class AdSize {

    /** The banner size. */
    public static final AdSize BANNER = new AdSize();
}
