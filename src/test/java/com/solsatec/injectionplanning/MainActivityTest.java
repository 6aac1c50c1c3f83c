/*
 * Robolectric tests of the main activity: its five titled tabs and paging, how it reacts to events
 * posted on the default EventBus, and the single service declared for messaging events. Each test
 * starts its own activity through start(), and close() tears that activity down afterwards, so the
 * activity's bus registration does not carry over into the next test.
 */
package com.solsatec.injectionplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set only by start(); close() uses it without a null check, so every test must call start().
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // EventBus and the app's statics outlive a test: the activity unregisters when stopped.
        controller.pause().stop().destroy();
    }

    @Test
    public void startsOnFiveTabsAndSelectingATabShowsItsPage() {
        MainActivity activity = start();
        // The static getter must return this very activity instance.
        assertSame(activity, MainActivity.getContext());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Front", "Back", "Tracking", "Sites", "Misc"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // Selecting index 4 on the tab strip must move the pager to page 4; idling first runs any
        // work the selection posted.
        tabs.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        assertEquals(4, MainActivity.mViewPager.getCurrentItem());
        // The settings button is on the Misc page, so finding it shows that page's view was built.
        assertNotNull(activity.findViewById(R.id.buttonSettings));

        // Rebuilding the pages keeps the tab titles.
        MainActivity.mViewPager.getAdapter().notifyDataSetChanged();
        assertEquals("Misc", tabs.getTabAt(4).getText().toString());
    }

    @Test
    public void eventsSelectAPageAndShowInformation() {
        MainActivity activity = start();

        // The posted event must move both the pager and the tab strip to index 1; idling runs any
        // delivery or follow-up work posted to the main thread.
        EventBus.getDefault().post(new EventTabClick(1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, MainActivity.mViewPager.getCurrentItem());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());

        // The text of this event must appear as a toast, word for word.
        EventBus.getDefault().post(new EventDisplayGlobalInfo("hello"));
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushServiceIsDeclaredForMessagingEvents() {
        MainActivity activity = start();
        // setPackage limits the query to this app, so exactly one matching service must be
        // declared and it must be PushNotificationService.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(intent, PackageManager.MATCH_ALL);
        assertEquals(1, services.size());
        assertEquals(PushNotificationService.class.getName(), services.get(0).serviceInfo.name);
    }
}
