package com.torlefen.smartselfie.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlefen.smartselfie.R;

/**
 * The help section displays information about how SmartSelfie works and how to customise and use it optimally.
 */
public class HelpActivity extends Activity {

    /**
     * Sets up the help page HTML text.
     *
     * @param savedInstanceState Reference to a Bundle object that is passed into the onCreate method of every
     *                           Android activity.
     */
    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help);
		final TextView textView = (TextView) findViewById(R.id.help_page_intro);
		// The lookup is null-checked, so a layout without help_page_intro just skips the intro
		// text.
		if (textView != null) {
			// Lets links in the HTML intro respond to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(Html.fromHtml(getString(R.string.help_page_intro_html)));
		}
	}

    /**
     * Responds to when one of the topic buttons is clicked.
     *
     * @param view View that was clicked.
     */
	public void onClickHelp(final View view) {
		// -1 means "no topic text"; real string resource IDs are positive.
		int helpTextId = -1;
		// find out which button was pressed
		switch (view.getId()) {
			case R.id.help_button0:
				// The swipe guide opens directly and helpTextId stays -1, so no topic window is
				// started as well.
				startActivity(new Intent(this, SwipeHelpActivity.class));
				break;
			case R.id.help_button1:
				helpTextId = R.string.topic_section1;
				break;
			case R.id.help_button2:
				helpTextId = R.string.topic_section2;
				break;
			case R.id.help_button3:
				helpTextId = R.string.topic_section3;
				break;
			case R.id.help_button4:
				helpTextId =R.string.topic_section4;
				break;
			default:
				break;
		}
		// if there is a text ID, show it in new activity window
		if(helpTextId>=0){
			if (helpTextId >= 0) {
				final Intent intent = new Intent(this, TopicActivity.class);
				// This key must match the one TopicActivity reads.
				intent.putExtra("text_id", helpTextId);
				startActivity(intent);
			} else {
				final String message = "No information is available for topic: " + helpTextId;
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
