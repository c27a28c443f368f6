/*
 * Turns an img src name from the help HTML into a drawable resource of the app package, sized to
 * its natural dimensions so it shows at full size.
 */
package com.torlefen.smartselfie.help;

import android.graphics.drawable.Drawable;

final class SectionImageGetter implements android.text.Html.ImageGetter {
    final SectionFragment fragment;

    SectionImageGetter(SectionFragment sectionfragment) {
        fragment = sectionfragment;
    }

    @Override
    public final Drawable getDrawable(String s) {

        int id = fragment.getResources().getIdentifier(s, "drawable", SwipeHelpActivity.packageName);
        Drawable d = fragment.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
