/*
 * Maps img src names in help topic HTML to drawables of the app's own package, for TopicActivity.
 */
package com.torlefen.smartselfie.help;

import android.graphics.drawable.Drawable;

final class TopicImageGetter implements android.text.Html.ImageGetter {
    final TopicActivity activity;

    TopicImageGetter(TopicActivity topicactivity) {
        activity = topicactivity;
    }

    @Override
    public final Drawable getDrawable(String s) {

        /*Resolves the image source name to a drawable resource of the application
        */
        int id = activity.getResources().getIdentifier(s, "drawable", activity.getApplicationContext().getPackageName());
        Drawable d = activity.getResources().getDrawable(id);
        // Without bounds the drawable has an empty size and would not show; intrinsic bounds draw
        // it at its natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
