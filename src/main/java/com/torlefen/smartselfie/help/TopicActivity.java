package com.torlefen.smartselfie.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.torlefen.smartselfie.R;

/**
 * The physical window showing a single SmartSelfie help topic.
 */
public class TopicActivity extends Activity {

    int textId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic);

        Intent intent = getIntent();
        // A missing extra yields 0, and any non-positive value falls back to the no-help text
        // below.
        textId = intent.getIntExtra("text_id", 0);

        //If no help topic is provided then the "no help available" text is shown
        if(textId<=0){
        	textId=R.string.no_help_available;
        }

        //Sets up the text view
        final TextView topicText=(TextView)findViewById(R.id.topic_text);
        topicText.setMovementMethod(LinkMovementMethod.getInstance());
        // TopicImageGetter resolves img tags in the topic string; the null tag handler leaves
        // unknown tags to default handling.
        topicText.setText(Html.fromHtml(getString(textId),new TopicImageGetter(this), null));
    }
}
