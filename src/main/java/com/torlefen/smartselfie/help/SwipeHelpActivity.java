/*
 * Hosts the swipe-through user guide. It attaches a SectionPagerAdapter to the view pager and
 * fills the static pages list with six HTML strings, one per guide step. SectionFragment reads
 * pages by section number to render each page, and SectionImageGetter reads the static packageName
 * to resolve img names to drawables. Both statics are set in onCreate, so they must be ready
 * before any fragment builds its view.
 */
package com.torlefen.smartselfie.help;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.torlefen.smartselfie.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeHelpActivity extends FragmentActivity{
    SectionPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Shared by all instances and read by SectionFragment. Its size must stay equal to
     * SectionPagerAdapter.getCount, which returns six, or a page index will fall outside the list.
     */
    public static List pages = new ArrayList();
    /**
     * Scratch buffer for building each page's HTML before it is added to pages.
     */
    String html;

    /**
     * Package used by SectionImageGetter to look up drawable resources by name.
     */
    public static String packageName;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_activity);

        adapter = new SectionPagerAdapter(this,getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        // The list is static and outlives activity re-creation, such as a rotation. Clearing it
        // first keeps exactly six entries instead of appending another six each time.
        pages.clear();

        html="<body><h2>Current Settings</h2><br /> " +
                "\u00a0 \u00a0 <img src=\"introsettings\"> " +
                "\u00a0 \u00a0 <br />";
        html = html + "<p><b>View your current settings: </b>";
        html = html + " This will show you what your current settings are. " +
                "It is very important that these settings are correct. If you provide the wrong number of people, try to take a landscape photo in portrait mode, etc the app will not be able to take a photo correctly.</p><br />";
        html = html + " If you need to change these settings click the change button. If you are happy with the current settings just click Ok to take a photo.</p><br />";
        html = html + "<br /> " +
                "\u00a0 \u00a0 <img src=\"slideleft\"> " +
                "\u00a0 \u00a0 ";
        html = html + "<p>Slide screen left to view STEP 2</p><br /></body>";

        // The order of the adds sets the page order: the first add is section 1 at pager position
        // 0, and so on.
        pages.add(html);

        html="<body><h2>Settings</h2>"+
                "<br /><br />"+
                "<img src=\"introsettings2\">"+
                "<br /><br /><br />";
        html=html+"<b><p>Changing your settings: </b>";
        html=html+"<p>If you need to change your settings you can change different things you saw listed earlier. You can also access these settings by clicking the menu button.</p><br /><br />";

        html=html+"<br />  <img src=\"lorp\"><br />";
        html=html+"<p>Above are suggested orientations for portait and landscape modes. However;</p>";

        html=html+"<img src=\"portrait_two_ways\"><br /><p><b>IMPORTANT:</b> When taking a photo in landscape mode, be sure to familarize yourself with your phone.<br /><br />";
        html=html+" Be sure to try both landscape orientation of your phone to see which is the correct up position.";

        html=html+ " The app will have poor detection if your phone is taken landscape photos upside down.</p><br /><br />";
        html=html+"<p>You may notice there is a FPS number that appears on the screen. The higher the number the faster your phone is at detecting faces.";
        html=html+ "It is recommended that this number is atleast 4 FPS. If your device is slow then you can increase the FPS by lowering the preview size in the menu. This will not affect the final picture quality.</p></body>";

        pages.add(html);

        // Pages three and four both show the camerajob2 image.
        html="<body><h2>Point Back Camera</h2><br />  <img src=\"camerajob2\"><br />";
        html=html+"<p><b>Aim back camera: </b>";
        html=html+" Turn the phone around and point the back camera roughly at the center of the group or single person.</p></body>";

        pages.add(html);

        html="<body><h2>Follow the voice prompt</h2><br />  <img src=\"camerajob2\"><br />";
        html=html+"<p><b>Move the camera: </b>";
        html=html+ " Follow the voice prompt. If the prompt suggest you move the camera left. Move the camera left, or slighlty rotate the phone to the left.";
        html=html+" Wait for the hold prompt. Be sure not to move the camera at this stage, otherwise the phone will give directions to adjust the phone to the correct position.</p></body>";

        pages.add(html);

        html="<body><h2>View your photo</h2><br /> <img src=\"menu1_s\"><br />";
        html=html+"<p><b>View/review photo: </b>";
        html=html+ " Your photograph will be shown to you. Users running on 4.0 ICS or newer versions will have the ability to share the photo online or send the photo to other apps for further enhancements.</p><br />";
        html=html+"<img src=\"menu2_s\"></body>";

        pages.add(html);

        html="<body><h2>Need more help?</h2><br /><br />";
        html=html+"<p><b>Check out the help section: </b>";
        html=html+ " You can access the help section from the main app. Simply click the back arrow to exit this user guide.<br /><br />";
        html=html+"You can find the help section in the menu in the main app.</p><br />";

        html=html+"<img src=\"myhelp\"></body>";

        pages.add(html);

        // Set after the pages are built; fragments read it only when resolving images.
        packageName = getApplicationContext().getPackageName();
    }



}
