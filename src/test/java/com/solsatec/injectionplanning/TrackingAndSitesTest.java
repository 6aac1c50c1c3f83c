/*
 * Robolectric tests of the Tracking tab (index 2) and the Sites tab (index 3): which sites are
 * listed and how, recording injection dates through the syringe and letter dialogs, saving site
 * names, and how the side buttons store a side and switch tabs. Each test seeds the PrefsFile
 * shared preferences, then starts the main activity and selects a tab. Per-letter keys for the
 * side, the latest injection date and the name are what both pages read and write. tearDown
 * destroys the activity and resets the static dots flag that one test sets.
 */
package com.solsatec.injectionplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TrackingAndSitesTest {

    /**
     * The application's PrefsFile store, which the pages read; tests seed it before start() so the
     * first render sees the seeded values.
     */
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Registers a 60 s media entry for triangle_1, so the syringe test can see a player reach
        // STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + packageName + "/" + R.raw.triangle_1),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // The controller is set only by start(), so it is null if a test fails before starting.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The automatic-display side test sets this static to true; resetting it keeps that value
        // out of later tests.
        MainActivity.displayTooltipPositionDots = false;
    }

    /**
     * Midnight of today minus the given days, in the stored date format. A negative value gives a
     * future date, so daysAgo(-3) is three days ahead.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(calendar.getTime());
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Selects the tab and lets one simulated second of main-looper time pass, so delayed posts
     * within that second run.
     */
    private void select(int tab) {
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checks up to 100 times, 20 ms of real time apart (about 2 s in all), idling the main looper
     * after each sleep; if the condition is still false after that, the final assertion fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The holder is null when that position is not laid out, and the assertion message names the
     * position.
     */
    private View row(int list, int position) {
        RecyclerView recycler = controller.get().findViewById(list);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void trackingListsSitesWithASideDatedFirstWithAgeAndBar() {
        // Seeds four sites: A has a side but no date, B has a side and a date three days ahead, C
        // has a date but no side, and D is on the front with a 30-day-old date and a name.
        prefs.edit().putString("silhouette_side_for_site_A", "front")
                .putString("silhouette_side_for_site_B", "back").putString("latest_injection_date_B", daysAgo(-3))
                .putString("latest_injection_date_C", daysAgo(5))
                .putString("silhouette_side_for_site_D", "front").putString("latest_injection_date_D", daysAgo(30))
                .putString("name_for_site_D", "Left arm").commit();
        start();
        select(2);

        RecyclerView recycler = controller.get().findViewById(R.id.recyclerview_tracking);
        // C has no side, so only A, B and D are listed.
        assertEquals(3, recycler.getAdapter().getItemCount());
        // The info text is hidden while the list has rows.
        assertEquals(View.GONE, controller.get().findViewById(R.id.textInfo).getVisibility());

        // D, dated 30 days ago, comes before B, dated three days ahead; A has no date and comes
        // last.
        View d = row(R.id.recyclerview_tracking, 0);
        assertEquals("D", text(d, R.id.labelSite));
        assertEquals("Left arm", text(d, R.id.name));
        // The age is shown in days with a D suffix.
        assertEquals("30 D", text(d, R.id.labelInjectionAge));
        assertEquals("Front", text(d, R.id.buttonSide));
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) d.findViewById(R.id.buttonBar2).getLayoutParams();
        // For an age of 30 days the bar's width percent is 0.70.
        assertEquals(0.70f, params.getPercentLayoutInfo().widthPercent, 0.001f);

        View b = row(R.id.recyclerview_tracking, 1);
        assertEquals("B", text(b, R.id.labelSite));
        // A future date is shown as D-3 with a leading space instead of an age.
        assertEquals(" D-3", text(b, R.id.labelInjectionAge));
        assertEquals("Back", text(b, R.id.buttonSide));

        View a = row(R.id.recyclerview_tracking, 2);
        assertEquals("A", text(a, R.id.labelSite));
        // With no date the age is empty and the bar layout is GONE.
        assertEquals("", text(a, R.id.labelInjectionAge));
        assertEquals(View.GONE, a.findViewById(R.id.barLayout).getVisibility());
    }

    @Test
    public void syringeConfirmedStoresTodayPlaysSoundAndPulsesCancelGivesToast() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps the MediaPlayer objects themselves, so their shadow state can be polled after the
        // sound starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        prefs.edit().putString("silhouette_side_for_site_A", "front").commit();
        start();
        select(2);

        ImageButton syringe = row(R.id.recyclerview_tracking, 0).findViewById(R.id.buttonSyringe);
        syringe.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel shows a toast and stores no date.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Action canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("latest_injection_date_A"));

        syringe.performClick();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming stores today's date at midnight.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(daysAgo(0), prefs.getString("latest_injection_date_A", ""));
        // After 400 ms the syringe button has a color filter applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(syringe.getColorFilter());
        // The player reaches STARTED only after real time has passed, so waitFor polls instead of
        // asserting at once.
        waitFor(() -> players.size() == 1 && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);

        // Two more seconds later the row shows today's age, 0 D; the row is fetched again after
        // idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0 D", text(row(R.id.recyclerview_tracking, 0), R.id.labelInjectionAge));
    }

    @Test
    public void tapOnTheLetterSetsTheAgeAndAnEmptyFieldGivesTheErrorToast() {
        prefs.edit().putString("silhouette_side_for_site_A", "back").commit();
        start();
        select(2);

        // Tapping the letter opens a framework AlertDialog whose view is a text field for the age
        // in days.
        row(R.id.recyclerview_tracking, 0).findViewById(R.id.labelSite).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty field shows the error toast and stores nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("latest_injection_date_A"));

        row(R.id.recyclerview_tracking, 0).findViewById(R.id.labelSite).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(daysAgo(7), prefs.getString("latest_injection_date_A", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("7 D", text(row(R.id.recyclerview_tracking, 0), R.id.labelInjectionAge));
    }

    @Test
    public void trackingNameIsSavedOnDoneAndWhenLeavingTheField() {
        prefs.edit().putString("silhouette_side_for_site_A", "front").commit();
        start();
        select(2);

        EditText name = row(R.id.recyclerview_tracking, 0).findViewById(R.id.name);
        name.setText("Thigh");
        // The DONE action saves the text at once, before any idling.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Thigh", prefs.getString("name_for_site_A", ""));

        ShadowLooper.idleMainLooper();
        // The row is fetched again after idling, in case it was rebound, and must still show the
        // saved name.
        name = row(R.id.recyclerview_tracking, 0).findViewById(R.id.name);
        assertEquals("Thigh", name.getText().toString());
        // Focus is gained first so that clearFocus is a real loss of focus, the second way a name
        // gets saved.
        assertTrue(name.requestFocus());
        name.setText("Belly");
        name.clearFocus();
        assertEquals("Belly", prefs.getString("name_for_site_A", ""));
    }

    @Test
    public void sideButtonSwitchesToThatSilhouetteTab() {
        prefs.edit().putString("silhouette_side_for_site_A", "back").commit();
        start();
        select(2);

        // A site stored on the back makes its side button switch the pager to page 1, the back
        // silhouette.
        row(R.id.recyclerview_tracking, 0).findViewById(R.id.buttonSide).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, MainActivity.mViewPager.getCurrentItem());
    }

    @Test
    public void syringeTooltipAppearsOnceWhenTheTrackingTabIsShown() {
        prefs.edit().putString("silhouette_side_for_site_A", "front").commit();
        start();
        select(2);
        String tooltip = "Tap the syringe button to record an injection";
        // Showing the tracking tab with a listed site shows the syringe tip as a toast and sets
        // tooltipTracking1.
        assertEquals(tooltip, ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("tooltipTracking1", false));

        // Leaving and returning with the flag already set shows no toast, so the tip appears only
        // once.
        select(4);
        ShadowToast.reset();
        select(2);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void sitesListsEveryLetterWithItsName() {
        prefs.edit().putString("name_for_site_B", "Hip").commit();
        start();
        select(3);

        RecyclerView recycler = controller.get().findViewById(R.id.recyclerview_sites);
        // One row for each letter in MainActivity.alphabet; row 1 is B.
        assertEquals(MainActivity.alphabet.length, recycler.getAdapter().getItemCount());
        View b = row(R.id.recyclerview_sites, 1);
        assertEquals("B", text(b, R.id.labelSite));
        assertEquals("Hip", text(b, R.id.name));
        assertEquals("Front", text(b, R.id.buttonFront));
        assertEquals("Back", text(b, R.id.buttonback));
    }

    @Test
    public void sideButtonWithAutomaticDisplaySetsTheSideAndSwitchesToThatTab() throws Exception {
        // B starts with a date and a back X position, and both are replaced when a side is chosen
        // with automatic display on.
        prefs.edit().putString("latest_injection_date_B", daysAgo(2)).putFloat("body_back_pos_x_site_B", 50).commit();
        start();
        select(3);
        CheckBox checkBox = controller.get().findViewById(R.id.checkBoxAutomaticFigureDisplay);
        // The checkbox state is applied later, so waitFor polls until it is checked, which is its
        // state when nothing is stored.
        waitFor(checkBox::isChecked);

        // Choosing back stores the side, removes the date, sets the front and back position keys
        // checked here to -10000 and raises the dots flag.
        row(R.id.recyclerview_sites, 1).findViewById(R.id.buttonback).performClick();
        assertEquals("back", prefs.getString("silhouette_side_for_site_B", ""));
        assertFalse(prefs.contains("latest_injection_date_B"));
        assertEquals(-10000f, prefs.getFloat("body_back_pos_x_site_B", 0), 0f);
        assertEquals(-10000f, prefs.getFloat("body_front_pos_y_site_B", 0), 0f);
        assertTrue(MainActivity.displayTooltipPositionDots);
        // One second later the pager has switched to page 1, the back silhouette.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, MainActivity.mViewPager.getCurrentItem());
    }

    @Test
    public void uncheckedAutomaticDisplayIsStoredAndASideRefreshesTrackingWithoutSwitching() throws Exception {
        start();
        select(3);
        CheckBox checkBox = controller.get().findViewById(R.id.checkBoxAutomaticFigureDisplay);
        waitFor(checkBox::isChecked);
        // Unchecking stores false immediately.
        checkBox.performClick();
        assertFalse(prefs.getBoolean("settings_sites_automatic_figure_display", true));

        // With automatic display off, the pager stays on Sites (3) while A gets the front side,
        // which the tracking list then shows.
        row(R.id.recyclerview_sites, 0).findViewById(R.id.buttonFront).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, MainActivity.mViewPager.getCurrentItem());
        assertEquals("front", prefs.getString("silhouette_side_for_site_A", ""));
        select(2);
        assertEquals("A", text(row(R.id.recyclerview_tracking, 0), R.id.labelSite));
    }

    @Test
    public void pressingTheStoredSideAgainClearsItWithoutSwitching() {
        prefs.edit().putString("silhouette_side_for_site_A", "back").commit();
        start();
        select(3);

        // Pressing the side already stored clears it to an empty string and keeps the pager on
        // Sites.
        row(R.id.recyclerview_sites, 0).findViewById(R.id.buttonback).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The default "x" proves the key still exists and holds an empty string.
        assertEquals("", prefs.getString("silhouette_side_for_site_A", "x"));
        assertEquals(3, MainActivity.mViewPager.getCurrentItem());
        select(2);
        // With no site on any side, the tracking list is empty and the info text is shown.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.textInfo).getVisibility());
    }

    @Test
    public void automaticFigureDisplayStateIsReadBack() throws Exception {
        prefs.edit().putBoolean("settings_sites_automatic_figure_display", false).commit();
        start();
        select(3);
        // 200 ms of real time and one idle give the stored false time to be applied before the
        // check.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(((CheckBox) controller.get().findViewById(R.id.checkBoxAutomaticFigureDisplay)).isChecked());
    }

    @Test
    public void sitesTooltipIsShownOnTheFirstFrontButton() {
        start();
        select(3);
        // After 300 ms the tooltip on the first Front button, kept in a static field of the
        // adapter, is showing, and tooltipSites1 records that it was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(RecyclerViewAdapterSites.simpleTooltip.isShowing());
        assertTrue(prefs.getBoolean("tooltipSites1", false));
    }
}
