/*
 * Shows the JPEG whose URI arrives as the intent data, adds a banner ad into the linearLayout
 * container, and offers the photo through a share menu item. The ad view's pause, resume and
 * destroy follow the activity's own lifecycle callbacks. Back leads to SmartSelfieActivity rather
 * than to the previous screen.
 */
package com.torlefen.smartselfie.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;

import com.torlefen.smartselfie.R;
import com.torlefen.smartselfie.SmartSelfieActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Activity displaying the newly taken photo
 */
@SuppressWarnings("deprecation")
public class PhotoActivity extends Activity {

    /**
     * Read once when the activity object is constructed; onCreateOptionsMenu compares it against
     * ICE_CREAM_SANDWICH.
     */
    int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Set in onCreate from the intent, then reused by the image view and the share intent.
     */
    private Uri photoUri;
    private AdView adView;

    public PhotoActivity() {
    }

    @Override
    public void onBackPressed() {
        // Starts the main screen explicitly; the camera activity already finished itself before
        // opening this one.
        Intent intent = new Intent(this, SmartSelfieActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoUri = getIntent().getData();
        setContentView(R.layout.activity_photo);

        // Create the Banner view.
        adView = new AdView(this);
        // The ad size and unit id are set before the view is attached and loadAd is called.
        adView.setAdSize(AdSize.BANNER);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

        // The layout must contain a LinearLayout with id linearLayout, or the cast or addView
        // fails.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        // Add the Banner to the UI.
        linearLayout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)    // Emulator
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();

        adView.loadAd(adRequest);

        ((ImageView) findViewById(R.id.photo)).setImageURI(photoUri);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // need to check sdk version here, call to ActionProvider breaks
        // previous API levels
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getMenuInflater().inflate(R.menu.activity_photo_menu, menu);
            // The inflated menu must define an item with id share backed by a ShareActionProvider.
            ShareActionProvider sap = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();

            // intent sending a picture URI to the share event receivers (facebook, twitter...)
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Receivers get the file URI as EXTRA_STREAM, typed image/jpeg to match the saved
            // file.
            intent.putExtra(Intent.EXTRA_STREAM, photoUri);
            intent.setType("image/jpeg");
            sap.setShareIntent(intent);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // These null checks let the lifecycle calls stay correct even if onCreate never assigned
        // adView.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Forces onCreateOptionsMenu to run again, rebuilding the share intent with the current
        // photoUri.
        invalidateOptionsMenu();
    }
}
