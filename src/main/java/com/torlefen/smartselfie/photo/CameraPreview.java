/*
 * SurfaceView that measures itself as a 3:4 width-to-height box fitting inside the space its
 * parent offers, shortening whichever side is too long.
 */
package com.torlefen.smartselfie.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Displays a scaled camera preview
 */
public class CameraPreview extends SurfaceView {
    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private final static double PREVIEW_RATIO = 3 / (double) 4;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Example: offered 1080x1920, 1920*0.75=1440 and 1080 is not above it, so height becomes
        // 1080/0.75=1440, giving 1080x1440; +.5 rounds to nearest.
        if (width > height * PREVIEW_RATIO) {
            width = (int) (height * PREVIEW_RATIO + .5);
        } else {
            height = (int) (width / PREVIEW_RATIO + .5);
        }

        setMeasuredDimension(width, height);
    }
}
