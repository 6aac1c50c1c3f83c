/*
 * Robolectric test that opens the main activity's tab at index 4, clicks its tutorial button and
 * rebuilds the tutorial activity from the intent the click started for a result. It checks that
 * the pager and the dot tabs each hold one entry per title in the first tutorial's title array. It
 * then checks that selecting each page moves the dots along and shows the matching title and text.
 * Finally it checks that the close button finishes with a canceled result. Both controllers are
 * fields, so tearDown can destroy whatever a test built.
 */
package com.solsatec.injectionplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.injectionplanning.IntroView.ActivityTutorialView;
import com.solsatec.injectionplanning.IntroView.IntroView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private ActivityController<MainActivity> main;
    private ActivityController<ActivityTutorialView> tutorial;

    @After
    public void tearDown() {
        // The tutorial is torn down before the main activity that launched it; the null checks
        // cover a test that stopped before building either.
        if (tutorial != null) tutorial.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void tutorialFromMiscShowsPagesWithDotsAndClosesCanceled() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainActivity = main.get();
        ((TabLayout) mainActivity.findViewById(R.id.tabs)).getTabAt(4).select();
        // Running queued main-looper work lets the tab switch finish before the button is looked
        // up and clicked.
        ShadowLooper.idleMainLooper();
        mainActivity.findViewById(R.id.buttonDisplayTutorial).performClick();
        ShadowLooper.idleMainLooper();

        // Robolectric only records the started intent, so the test builds the tutorial from it
        // after checking request code 1.
        ShadowActivity.IntentForResult started = shadowOf(mainActivity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        tutorial = Robolectric.buildActivity(ActivityTutorialView.class, started.intent).setup();
        ActivityTutorialView activity = tutorial.get();

        String[] titles = activity.getResources().getStringArray(R.array.titles_tutorial_1);
        String[] texts = activity.getResources().getStringArray(R.array.texts_tutorial_1);
        IntroView pager = activity.findViewById(R.id.tutorial_view_introview);
        TabLayout dots = activity.findViewById(R.id.tab_layout);
        assertEquals(titles.length, pager.getAdapter().getCount());
        assertEquals(titles.length, dots.getTabCount());

        for (int i = 0; i < titles.length; i++) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            assertEquals(i, dots.getSelectedTabPosition());
            // requireView throws if the page fragment at position i has no view yet.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).requireView();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.introview_page_title)).getText().toString());
            assertEquals(texts[i], ((TextView) page.findViewById(R.id.introview_page_text)).getText().toString());
        }

        activity.findViewById(R.id.tutorial_view_button_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
