/*
 * Robolectric tests of the front and back silhouette pages. They cover the body image chosen by
 * the gender setting, placing sites by tapping the handle, dragging, the days dialog and its
 * sound, removal by long press, and the first-time position hint. Each test starts MainActivity at
 * most once. page(tab) switches the pager and returns that tab's silhouette layout; it is fetched
 * again after each change because the pages are rebuilt. Site buttons are found by their letter,
 * and their day labels by sharing the button's tag. tearDown resets the static tooltip flag and
 * the MediaPlayer create listener, which otherwise outlive a test.
 */
package com.solsatec.injectionplanning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FragmentBodyTest {

    private ActivityController<MainActivity> controller;
    /**
     * Every MediaPlayer created during the test, gathered through the shadow's create listener.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void countPlayers() {
        // Registered before each test, so players made by any page are counted from the start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // The static flag lives on in the same process, so a value set by one test would leak into
        // the next.
        MainActivity.displayTooltipPositionDots = false;
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** Starts MainActivity (once), shows the tab and returns that page's silhouette_layout. */
    private ViewGroup page(int tab) {
        // Built on first use, so a test can write settings before the pages read them.
        if (controller == null) controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.mViewPager.setCurrentItem(tab, false);
        // 100 ms on the looper clock lets the pager create and lay out the page.
        idle(100);
        // Tab 0 is FragmentBodyFront and any other tab FragmentBodyBack; the page is found among
        // the manager's fragments by its class.
        Class<?> type = tab == 0 ? FragmentBodyFront.class : FragmentBodyBack.class;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.silhouette_layout);
        }
        throw new AssertionError("no page " + tab);
    }

    private static View handle(ViewGroup silhouette) {
        // The draggable handle is a sibling two levels above the silhouette layout.
        return ((View) silhouette.getParent().getParent()).findViewById(R.id.draggable_view);
    }

    private static FancyButton site(ViewGroup silhouette, String letter) {
        for (int i = 0; i < silhouette.getChildCount(); i++) {
            View v = silhouette.getChildAt(i);
            if (v instanceof FancyButton && letter.contentEquals(((FancyButton) v).getTextViewObject().getText())) {
                return (FancyButton) v;
            }
        }
        return null;
    }

    private static String label(ViewGroup silhouette, FancyButton button) {
        for (int i = 0; i < silhouette.getChildCount(); i++) {
            View v = silhouette.getChildAt(i);
            // The label is the other FancyButton carrying the very same tag object (compared with
            // ==).
            if (v instanceof FancyButton && v != button && v.getTag() == button.getTag()) {
                return ((FancyButton) v).getTextViewObject().getText().toString();
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock, so messages delayed up to ms also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, float rawX, float rawY) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        MotionEvent e = MotionEvent.obtain(t, t, action, rawX, rawY, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
        // Half a second lets the click, and any dialog or rebuild it posts, run.
        idle(500);
    }

    /**
     * Moves by byX, byY from the origin and leaves idling to the caller.
     */
    private static void drag(View v, float byX, float byY) {
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch(v, MotionEvent.ACTION_MOVE, byX, byY);
        touch(v, MotionEvent.ACTION_UP, byX, byY);
    }

    private static AlertDialog dialog() {
        // Cast to the appcompat AlertDialog, whose getButton press() uses.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle(100);
    }

    /**
     * Depth-first search for the first EditText, since the dialog's input sits inside its content
     * view.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = input(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String daysAgo(int days) {
        // Midnight of the day that many days before today in the stored format: 3 gives three days
        // back, and -2 two days ahead.
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(Utils.substractDays(new Date(), days));
    }

    @Test
    public void silhouetteShowsTheBodyImageOfTheGenderSetting() throws Exception {
        // With no gender set, the front shows the male figure.
        ImageView front = page(0).findViewById(R.id.ivimage_body);
        assertEquals(R.drawable.man_model_front, shadowOf(front.getDrawable()).getCreatedFromResId());

        prefs().edit().putString("settings_silhouette_gender", "female").commit();
        // Rebuilds the pages so they read the new gender; the page is then fetched again.
        MainActivity.mViewPager.getAdapter().notifyDataSetChanged();
        ImageView back = page(1).findViewById(R.id.ivimage_body);
        assertEquals(R.drawable.woman_model_back, shadowOf(back.getDrawable()).getCreatedFromResId());

        // The custom picture is loaded by Glide off the main thread.
        File picture = File.createTempFile("figure", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs().edit().putString("settings_silhouette_gender", "custom")
                .putString("settings_silhouette_back_image_path", picture.getPath()).commit();
        MainActivity.mViewPager.getAdapter().notifyDataSetChanged();
        back = page(1).findViewById(R.id.ivimage_body);
        // Polls up to 40 times at 50 ms, about 2 s, for the asynchronous load.
        for (int i = 0; i < 40 && back.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertNotNull(back.getDrawable());
        // Any drawable will do except the male back resource.
        assertNotEquals(R.drawable.man_model_back, shadowOf(back.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapsOnTheHandlePlaceTheNextFreeLettersOnTheGrid() {
        // A is already on the back, so the front taps take the next free letters, B and C.
        prefs().edit().putString("silhouette_side_for_site_A", "back").commit();
        ViewGroup silhouette = page(0);
        tap(handle(silhouette));
        // Each tap rebuilds the page, so the layout is fetched again.
        silhouette = page(0);
        tap(handle(silhouette));
        silhouette = page(0);

        // One grid cell is a tenth of the width: B lands one cell in, and C two cells in and one
        // cell down.
        float cell = silhouette.getWidth() / 10f;
        assertEquals("front", prefs().getString("silhouette_side_for_site_B", ""));
        assertEquals("front", prefs().getString("silhouette_side_for_site_C", ""));
        assertNull(site(silhouette, "A"));
        assertEquals(cell, site(silhouette, "B").getX(), 0.01);
        assertEquals(2 * cell, site(silhouette, "C").getX(), 0.01);
        assertEquals(cell, site(silhouette, "C").getY(), 0.01);
        assertNotNull(site(page(1), "A"));
    }

    @Test
    public void draggedSitesAndHandlesKeepTheirPlaceWhenThePagesAreRebuilt() {
        prefs().edit().putString("silhouette_side_for_site_A", "front")
                .putString("silhouette_side_for_site_B", "back").commit();
        List<float[]> expected = new ArrayList<>();
        for (int tab = 0; tab < 2; tab++) {
            ViewGroup silhouette = page(tab);
            FancyButton button = site(silhouette, tab == 0 ? "A" : "B");
            View handle = handle(silhouette);
            // Each expected spot is the start spot plus the drag: the button moves by 40, 60 and
            // the handle by -50, 70.
            expected.add(new float[] {button.getX() + 40, button.getY() + 60, handle.getX() - 50, handle.getY() + 70});
            drag(button, 40, 60);
            drag(handle, -50, 70);
        }
        // After the rebuild, the places can only come from stored values.
        MainActivity.mViewPager.getAdapter().notifyDataSetChanged();
        for (int tab = 0; tab < 2; tab++) {
            ViewGroup silhouette = page(tab);
            FancyButton button = site(silhouette, tab == 0 ? "A" : "B");
            float[] e = expected.get(tab);
            assertEquals(e[0], button.getX(), 0.01);
            assertEquals(e[1], button.getY(), 0.01);
            assertEquals(e[2], handle(silhouette).getX(), 0.01);
            assertEquals(e[3], handle(silhouette).getY(), 0.01);
        }
    }

    @Test
    public void daysEnteredForABackSiteAreStoredShownAndSoundTheChosenSound() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Gives beep_1's resource Uri a 5000 ms length, so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + packageName + "/" + R.raw.beep_1),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The sound choice lives in the default preferences, not in "PrefsFile".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("preference_list_injection_sound", "Beep").commit();
        prefs().edit().putString("silhouette_side_for_site_B", "back").commit();

        tap(site(page(1), "B"));
        input(dialog().getWindow().getDecorView()).setText("3");
        press(DialogInterface.BUTTON_POSITIVE);

        // Three days entered store the date three days back at midnight.
        assertEquals(daysAgo(3), prefs().getString("latest_injection_date_B", ""));
        ViewGroup silhouette = page(1);
        // The label shows the day count followed by " D".
        assertEquals("3 D", label(silhouette, site(silhouette, "B")));
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        // Once the sound has played, its player is released.
        idle(6000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void daysDialogTakesNegativeDaysAsFutureAndRejectsEmptyInput() {
        prefs().edit().putString("silhouette_side_for_site_A", "front").commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("audio_enabled", false).commit();

        tap(site(page(0), "A"));
        // An empty field is refused with a toast, and nothing is stored.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("latest_injection_date_A"));

        tap(site(page(0), "A"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Action canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("latest_injection_date_A"));

        tap(site(page(0), "A"));
        // A negative count stores a future date and labels it " D-2".
        input(dialog().getWindow().getDecorView()).setText("-2");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(daysAgo(-2), prefs().getString("latest_injection_date_A", ""));
        ViewGroup silhouette = page(0);
        assertEquals(" D-2", label(silhouette, site(silhouette, "A")));
        assertTrue(players.isEmpty());
    }

    @Test
    public void longPressRemovesABackSiteAfterConfirmation() {
        prefs().edit().putString("silhouette_side_for_site_A", "back")
                .putString("latest_injection_date_A", daysAgo(1)).commit();
        FancyButton button = site(page(1), "A");
        // Holding down for 1000 ms before the up makes a long press; tap() would only click.
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        idle(1000);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);

        // Confirming removes both the site's side and its date.
        assertFalse(prefs().contains("silhouette_side_for_site_A"));
        assertFalse(prefs().contains("latest_injection_date_A"));
        ViewGroup silhouette = page(1);
        assertNull(site(silhouette, "A"));
        // The freed letter A is taken again by the next tap on the back handle.
        tap(handle(silhouette));
        assertEquals("back", prefs().getString("silhouette_side_for_site_A", ""));
    }

    @Test
    public void settingASideWithAutomaticDisplayShowsThePositionHintOnce() {
        page(0);
        // Tab 3 holds the sites list.
        MainActivity.mViewPager.setCurrentItem(3, false);
        idle(100);
        RecyclerView sites = controller.get().findViewById(R.id.recyclerview_sites);
        // Row 0 is site A. Its back button sets A's side, switches the pager to the back page (1)
        // and shows the position hint.
        sites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonback).performClick();
        idle(1000);

        assertEquals(1, MainActivity.mViewPager.getCurrentItem());
        String hint = controller.get().getString(R.string.tooltip_position_site);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertNotNull(site(page(1), "A"));

        // Only the first silhouette shown gives the hint.
        int toasts = ShadowToast.shownToastCount();
        MainActivity.mViewPager.getAdapter().notifyDataSetChanged();
        page(0);
        // Rebuilding the pages and showing the front page adds no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
