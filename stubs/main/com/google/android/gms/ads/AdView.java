/*
 * Stand-in for the banner view of Google's ads SDK, an ad service that is not called from here. It
 * shows nothing and requests no ads; it has just the members that PhotoActivity calls, under the
 * SDK's own names.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Every method here is empty, whereas the SDK's view fetches and shows ads.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad size. */
    public void setAdSize(AdSize size) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
    }

    /** Destroys the view. */
    public void destroy() {
    }

    /** Pauses the view. */
    public void pause() {
    }

    /** Resumes the view. */
    public void resume() {
    }
}
