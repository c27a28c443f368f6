/*
 * Stand-in for the device's native face library, which is absent under Robolectric: a shadow of
 * android.media.FaceDetector whose detection reports the faces that a test has placed, each by its
 * mid point and eye distance in the frame. Test scope only.
 */
package com.torlefen.smartselfie;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    private static final List<float[]> placedFaces = new ArrayList<float[]>();

    /** Places a face that every following frame shows. */
    public static void placeFace(float midX, float midY, float eyesDistance) {
        placedFaces.add(new float[] {midX, midY, eyesDistance});
    }

    @Resetter
    public static void clearFaces() {
        placedFaces.clear();
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        // The bitmap is ignored, so every frame reports all placed faces.
        return placedFaces.size();
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int index) {
        float[] placed = placedFaces.get(index);
        // Confidence is fixed at 1, whereas native detection reports a score for each face.
        ReflectionHelpers.setField(face, "mConfidence", 1f);
        ReflectionHelpers.setField(face, "mMidPointX", placed[0]);
        ReflectionHelpers.setField(face, "mMidPointY", placed[1]);
        ReflectionHelpers.setField(face, "mEyesDist", placed[2]);
    }
}
