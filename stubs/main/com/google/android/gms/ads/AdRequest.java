/*
 * Stand-in for the ad request of Google's ads SDK (see AdView); its Builder builds it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** The device id that marks an emulator as a test device. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    /** Stand-in for the ad request builder. */
    public static final class Builder {

        /** Adds a test device id. */
        public Builder addTestDevice(String testDevice) {
            // The id is ignored; the SDK records it as a test device.
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
