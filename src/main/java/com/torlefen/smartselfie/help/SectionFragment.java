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
        final TextView dummyTextView = (TextView) rootView.findViewById(R.id.section_label);
        dummyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // section_number is 1-based because the adapter stores position + 1, hence the -1; pages
        // must already hold that entry.
        int section_number = getArguments().getInt("section_number");
        dummyTextView.setText(Html.fromHtml(
                (String)SwipeHelpActivity.pages.get(section_number-1),new SectionImageGetter(this), null));
        return rootView;
    }
}
