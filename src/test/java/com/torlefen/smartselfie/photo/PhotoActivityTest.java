/*
 * Opens PhotoActivity on a small JPEG written to the cache directory and checks the whole screen:
 * the photo is shown, an AdView is the layout's second child, and the share action offers the
 * photo as image/jpeg. Pressing back must start the main screen and finish this one.
 */
package com.torlefen.smartselfie.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ActivityChooserModel;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;

import com.google.android.gms.ads.AdView;
import com.torlefen.smartselfie.R;
import com.torlefen.smartselfie.SmartSelfieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Native graphics mode lets real graphics code decode the JPEG that the test writes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    @Test
    public void showsSharesThePhotoAndGoesBackToTheMainScreen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Selfie_test.jpg");
        // A black 40x30 image is enough to give the ImageView a drawable.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Uri photo = Uri.fromFile(file);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().setData(photo)).setup().get();

        assertNotNull(((ImageView) activity.findViewById(R.id.photo)).getDrawable());
        assertTrue(((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(1) instanceof AdView);

        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.share).getActionProvider() instanceof ShareActionProvider);
        // ShareActionProvider keeps its intent in the chooser model under the default history
        // file, which is where the share intent is read back.
        Intent share = ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(photo, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back is expected to return to the main screen, not to the camera screen.
        activity.onBackPressed();
        assertEquals(SmartSelfieActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
