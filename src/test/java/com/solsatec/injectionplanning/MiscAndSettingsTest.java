/*
 * Robolectric tests of the Misc tab and the settings screen it opens: moving between the root and
 * audio preference screens, the consent-driven privacy entry, choosing a sound and its playback
 * volume, the share chooser and the silhouette gender dialog. setUp opens the main activity on tab
 * 4 and records every shadow media player created from then on. open() keeps each activity
 * controller so that tearDown destroys them in reverse order. tearDown also resets the consent
 * status, because the root-screen test expects UNKNOWN and the privacy test sets REQUIRED.
 */
package com.solsatec.injectionplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MiscAndSettingsTest {

    /**
     * Every activity opened through open(); tearDown walks the list backwards, so the settings
     * activity is destroyed before the main activity that started it.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Filled in creation order by the listener set in setUp, so its size counts the media players
     * the app created during the test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() {
        // Opening through open() registers the controller for tearDown.
        main = open(Robolectric.buildActivity(MainActivity.class));
        // Tab 4 is Misc, where the settings, share and silhouette buttons are.
        selectTab(4);
        // The listener is set after the main activity has started, so only players created by the
        // test steps are recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Puts back UNKNOWN after privacyEntryLoadsAndShowsTheConsentForm sets REQUIRED, since the
        // root-screen test relies on UNKNOWN.
        UserMessagingPlatform.getConsentInformation(main).setConsentStatusForTesting(ConsentInformation.ConsentStatus.UNKNOWN);
        // Reverse order: activities opened later, such as settings, are destroyed first.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    /**
     * Selects a tab and lets the pager's smooth scroll end, as it does on screen: Robolectric
     * draws no frames, so once the scroll time has passed the pager computes its scroll here (two
     * frames: the last step, then the end, which drops the pages left behind).
     */
    private void selectTab(int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // One simulated second only has to exceed the smooth scroll's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity.mViewPager.computeScroll();
        MainActivity.mViewPager.computeScroll();
        // Then lets any work posted by those two scroll steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The controller is recorded before setup, so tearDown reaches it even when a later assertion
     * fails.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.setup().get();
    }

    /**
     * Registers a 50 ms media entry with no preparation delay for the same android.resource URI
     * the app loads, so the shadow player can prepare and start that sound.
     */
    private void registerSound(int rawId) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + rawId),
                new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    /** Clicks "Settings" on the Misc tab and opens the started ActivityPreferences. */
    private ActivityPreferences openSettings() {
        // Settings is started for a result with request code 6; Robolectric only records the
        // started intent, so it is replayed into a new ActivityPreferences controller.
        main.findViewById(R.id.buttonSettings).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityPreferences.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(6, started.requestCode);
        return open(Robolectric.buildActivity(ActivityPreferences.class, started.intent));
    }

    /**
     * The preference screen currently in the settings container; it changes when the audio screen
     * is entered and when the user goes back.
     */
    private static PreferenceFragmentCompat screen(ActivityPreferences activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * The resource id the close button's drawable was created from, which tells the close cross on
     * the root screen from the back arrow on the audio screen.
     */
    private static int closeIcon(ActivityPreferences activity) {
        ImageButton close = activity.findViewById(R.id.button_close);
        return shadowOf(close.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsRootHidesPrivacyAndCloseFinishesWithOk() {
        ActivityPreferences settings = openSettings();
        PreferenceFragmentCompat root = screen(settings);
        assertTrue(root instanceof ActivityPreferences.SettingsFragment);
        assertTrue(root.findPreference("audio_header").isVisible());
        // Consent status UNKNOWN: no privacy entry.
        assertFalse(root.findPreference("privacy_settings").isVisible());

        // On the root screen the close button finishes the activity with RESULT_OK instead of
        // navigating back.
        settings.findViewById(R.id.button_close).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void privacyEntryLoadsAndShowsTheConsentForm() throws Exception {
        // REQUIRED is the status that makes the privacy entry visible.
        UserMessagingPlatform.getConsentInformation(main).setConsentStatusForTesting(ConsentInformation.ConsentStatus.REQUIRED);
        // The static consentForm of ActivityPreferencesKt is reached by reflection and cleared to
        // null, so a non-null value after the click proves the click loaded a form.
        Field form = Class.forName("com.solsatec.injectionplanning.ActivityPreferencesKt").getDeclaredField("consentForm");
        form.setAccessible(true);
        form.set(null, null);

        ActivityPreferences settings = openSettings();
        Preference privacy = screen(settings).findPreference("privacy_settings");
        assertTrue(privacy.isVisible());
        privacy.performClick();
        assertNotNull(form.get(null));
    }

    @Test
    public void audioScreenChangesTheSoundPlaysItsSampleAndGoesBack() {
        // Choosing a sound plays its sample, so Magic's resource must be registered before it is
        // picked.
        registerSound(R.raw.magic_1);
        ActivityPreferences settings = openSettings();
        // The header click swaps the fragment in the settings container; idling lets that
        // transaction complete.
        screen(settings).findPreference("audio_header").performClick();
        ShadowLooper.idleMainLooper();

        PreferenceFragmentCompat audio = screen(settings);
        assertTrue(audio instanceof ActivityPreferences.AudioPreferencesFragment);
        // On the sub-screen the close button shows a back arrow.
        assertEquals(R.drawable.ic_baseline_arrow_back_ios_new_48, closeIcon(settings));
        assertTrue(((SwitchPreferenceCompat) audio.findPreference("audio_enabled")).isChecked());
        SeekBarPreference volume = audio.findPreference("audio_volume");
        // Order is min, max, current value: the volume starts at 20 on a scale of 0 to 100.
        assertEquals(Arrays.asList(0, 100, 20), Arrays.asList(volume.getMin(), volume.getMax(), volume.getValue()));
        ListPreference sound = audio.findPreference("preference_list_injection_sound");
        assertEquals("Triangle", sound.getValue());
        // Entries and entry values must stay the same length; index 5 in this list is Magic, which
        // the click below relies on.
        assertEquals(Arrays.asList("None", "Beep", "Bonus", "Triangle", "Alarm", "Magic", "Crystalline",
                "Fairy_1", "Fairy_2", "Fairy_3", "Fairy_4"), Arrays.asList(sound.getEntryValues()));
        assertEquals(sound.getEntryValues().length, sound.getEntries().length);

        // The user picks "Magic" in the list dialog.
        sound.performClick();
        ShadowLooper.idleMainLooper();
        // The list preference opens an AppCompat dialog, so it is found through ShadowDialog and
        // cast to the androidx type.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 5 matches Magic in the entry values checked above.
        shadowOf(list).performItemClick(5);
        ShadowLooper.idleMainLooper();

        assertEquals("Magic", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("preference_list_injection_sound", null));
        // Picking plays exactly one sample at the stored volume: 20 out of 100 becomes 0.2 on the
        // player.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(0.2f, players.get(0).getLeftVolume(), 0.001f);

        // The close button now goes back to the root screen.
        settings.findViewById(R.id.button_close).performClick();
        ShadowLooper.idleMainLooper();
        // Not finishing: the button popped back to the root screen, which shows the close cross
        // again.
        assertFalse(settings.isFinishing());
        assertTrue(screen(settings) instanceof ActivityPreferences.SettingsFragment);
        assertEquals(R.drawable.ic_baseline_close_48, closeIcon(settings));
    }

    @Test
    public void injectionSoundHonoursTheChosenSoundAndVolume() {
        // Bonus maps to raw bonus_1, as the data source check below confirms.
        registerSound(R.raw.bonus_1);
        // commit() writes at once, so playInjectionSound reads these values immediately.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("preference_list_injection_sound", "Bonus").putInt("audio_volume", 50).commit();
        Utils.playInjectionSound();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + R.raw.bonus_1),
                players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A volume of 50 out of 100 becomes 0.5 on the player.
        assertEquals(0.5f, players.get(0).getRightVolume(), 0.001f);

        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("preference_list_injection_sound", "None").commit();
        // With None nothing plays and no second player is created.
        Utils.playInjectionSound();
        assertEquals(1, players.size());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        // Share starts a chooser that wraps a plain-text SEND intent carrying the store link.
        main.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.solsatec.injectionplanning",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the gender dialog from the Misc tab and checks that it offers three items; both
     * silhouette tests start from it.
     */
    private AlertDialog openSilhouetteDialog() {
        main.findViewById(R.id.buttonChangeSilhouetteGender).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, shadowOf(dialog).getItems().length);
        return dialog;
    }

    /**
     * Reads the saved gender from PrefsFile; null means none has been saved.
     */
    private String gender() {
        return main.getSharedPreferences("PrefsFile", 0).getString("settings_silhouette_gender", null);
    }

    /**
     * Switches to the given tab, finds the attached fragment of the given class and returns the
     * resource id its body image was created from. If several fragments match, the last one wins;
     * if none match, body stays null and the final line throws a NullPointerException.
     */
    private int silhouette(int tab, Class<?> page) {
        selectTab(tab);
        ImageView body = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) body = fragment.requireView().findViewById(R.id.ivimage_body);
        }
        return shadowOf(body.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void femaleSilhouetteIsStoredAndShownOnBothTabs() {
        AlertDialog dialog = openSilhouetteDialog();
        // Item 0 is female: choosing it saves the gender, shows the success toast and changes both
        // silhouettes.
        shadowOf(dialog).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("female", gender());
        assertEquals(main.getString(R.string.label_message_change_successfully_done), ShadowToast.getTextOfLatestToast());
        // Front is tab 0 and back is tab 1; selecting each one builds its page so the image can be
        // read.
        assertEquals(R.drawable.woman_model_front, silhouette(0, FragmentBodyFront.class));
        assertEquals(R.drawable.woman_model_back, silhouette(1, FragmentBodyBack.class));
    }

    @Test
    public void cancelClosesTheSilhouetteDialog() {
        AlertDialog dialog = openSilhouetteDialog();
        // Cancel closes the dialog without saving a gender or starting any activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(gender());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
