/*
 * Builds one page of the swipe help guide. The page's section number selects an HTML string from
 * SwipeHelpActivity.pages, which is rendered with clickable links and with images resolved by
 * SectionImageGetter.
 */
package com.torlefen.smartselfie.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlefen.smartselfie.R;

public final class SectionFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.swipe_fragment_dummy, container, false);
        final TextView sectionLabel = (TextView) rootView.findViewById(R.id.section_label);
        sectionLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // SectionPagerAdapter sets this as position plus one, so subtract one to get the list
        // index.
        int sectionNumber = getArguments().getInt("section_number");
        sectionLabel.setText(Html.fromHtml(
                (String)SwipeHelpActivity.pages.get(sectionNumber-1),new SectionImageGetter(this), null));
        return rootView;
    }
}
