/*
 * Stand-in for the banner view of Google's ads SDK, which no registry here serves. It shows
 * nothing and requests no ads; it has just the members that PhotoActivity calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad size. */
    public void a(d size) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
    }

    /** Destroys the view. */
    public void a() {
    }

    /** Pauses the view. */
    public void b() {
    }

    /** Resumes the view. */
    public void c() {
    }
}
