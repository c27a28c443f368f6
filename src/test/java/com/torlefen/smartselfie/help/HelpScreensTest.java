/*
 * Checks the help screens under Robolectric: the help menu's intro, its button to the swipe guide,
 * and the four topic buttons that each open TopicActivity. Each topic is opened by building
 * TopicActivity from the intent the button started, so the test follows the same extras the app
 * sends. A TopicActivity with no intent extras is expected to show the no-help string. The guide
 * test walks all six pager pages and reads each page's title, heading text and inline images.
 */
package com.torlefen.smartselfie.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.torlefen.smartselfie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void helpShowsItsIntroAndOpensTheGuideAndEachTopic() {
        // setup runs create, start, resume and visible, so the layout is inflated before the views
        // are read.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(text(help.getWindow().getDecorView(), R.id.help_page_intro).startsWith("SmartSelfie help"));

        help.findViewById(R.id.help_button0).performClick();
        assertEquals(SwipeHelpActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        int[] buttons = {R.id.help_button1, R.id.help_button2, R.id.help_button3, R.id.help_button4};
        String[] headings = {"Your settings", "Zoom, preview size and focus", "Voice prompts", "Your photo"};
        for (int topic = 0; topic < buttons.length; topic++) {
            help.findViewById(buttons[topic]).performClick();
            Intent started = shadowOf(help).getNextStartedActivity();
            // Built from the started intent, so the topic the button chose reaches the new
            // activity.
            TopicActivity topicActivity = Robolectric.buildActivity(TopicActivity.class, started).setup().get();
            assertTrue(text(topicActivity.getWindow().getDecorView(), R.id.topic_text).startsWith(headings[topic]));
        }
    }

    @Test
    public void topicWithoutATopicShowsThatNoHelpIsAvailable() {
        // No intent is given here, so the activity has no topic to show.
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class).setup().get();

        assertEquals(topic.getString(R.string.no_help_available), text(topic.getWindow().getDecorView(), R.id.topic_text));
    }

    @Test
    public void userGuideShowsSixTitledPagesWithTheirImages() {
        SwipeHelpActivity guide = Robolectric.buildActivity(SwipeHelpActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // The guide is expected to have exactly six pages.
        assertEquals(6, pager.getAdapter().getCount());

        PagerTitleStrip strip = (PagerTitleStrip) pager.getChildAt(0);
        int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3,
                R.string.title_section4, R.string.title_section5, R.string.title_section6};
        String[] headings = {"Current Settings", "Settings", "Point Back Camera", "Follow the voice prompt",
                "View your photo", "Need more help?"};
        for (int page = 0; page < headings.length; page++) {
            pager.setCurrentItem(page);
            // Lets the pager finish switching before the strip is read.
            ShadowLooper.idleMainLooper();
            // The title strip's middle text is the current page's title.
            assertEquals(guide.getString(titles[page]).toUpperCase(), ((TextView) strip.getChildAt(1)).getText());

            View shown = guide.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
            Spanned text = (Spanned) ((TextView) shown.findViewById(R.id.section_label)).getText();
            assertTrue(text.toString().startsWith(headings[page]));
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            assertTrue(images.length > 0);
            for (ImageSpan image : images) {
                // A width above 0 shows the image's drawable was loaded and given bounds.
                assertTrue(image.getDrawable().getBounds().width() > 0);
            }
        }
    }
}
