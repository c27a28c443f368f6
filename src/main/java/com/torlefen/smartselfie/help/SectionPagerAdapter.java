/*
 * Supplies the swipe help pager. Each position gets a new SectionFragment that is told its section
 * number, and a title taken from string resources in upper case.
 */
package com.torlefen.smartselfie.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torlefen.smartselfie.R;

import java.util.Locale;

public final class SectionPagerAdapter extends FragmentPagerAdapter {
    final SwipeHelpActivity activity;

    public SectionPagerAdapter(SwipeHelpActivity swipehelpactivity, FragmentManager fm) {
        super(fm);
        activity = swipehelpactivity;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment kept for the position.
     */
    @Override
    public final Fragment getItem(int i) {
        Fragment fragment = new SectionFragment();
        Bundle bundle = new Bundle();
        // Positions count from 0 but section numbers count from 1, so position 0 becomes section
        // 1, which SectionFragment reads back as pages index 0.
        bundle.putInt("section_number", i + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getCount() {
        // Six pages, one for each entry SwipeHelpActivity adds to pages.
        return 6;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Upper-casing uses the device's default locale, so the letters follow that locale's case
        // rules.
        Locale locale = Locale.getDefault();
        switch (i) {
            // Any position outside 0 to 5 has no title.
            default:
                return null;

            case 0:
                return activity.getString(R.string.title_section1).toUpperCase(locale);

            case 1:
                return activity.getString(R.string.title_section2).toUpperCase(locale);

            case 2:
                return activity.getString(R.string.title_section3).toUpperCase(locale);

            case 3:
                return activity.getString(R.string.title_section4).toUpperCase(locale);

            case 4:
                return activity.getString(R.string.title_section5).toUpperCase(locale);

            case 5:
                return activity.getString(R.string.title_section6).toUpperCase(locale);
        }
    }
}
