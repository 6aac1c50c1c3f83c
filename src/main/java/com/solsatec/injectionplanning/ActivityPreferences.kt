/*
 * Hosts the settings screen. The activity puts SettingsFragment into the settings container, swaps
 * in a sub-screen when a preference names a fragment, and keeps the title and the close/back
 * button icon in step with the fragment back stack. SettingsFragment tints the leaf icons and
 * shows a privacy entry whose click calls back into the activity to reopen the consent form.
 * AudioPreferencesFragment plays a sample of each newly chosen sound at the stored volume. The
 * loaded consent form sits in a file-level variable shared by every activity instance.
 */
package com.solsatec.injectionplanning

import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Top-level, so it outlives a single activity instance; it is overwritten each time
 * loadConsentForm succeeds in loading a form.
 */
private var consentForm: ConsentForm? = null

class ActivityPreferences : AppCompatActivity(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    // Display privacy settings consent form
    fun loadConsentForm() {
        // The steps run in a chain: the consent status is refreshed first, the form is loaded only
        // after that succeeds, and it is shown only after loading succeeds. A failure at any step
        // is just logged, so the user sees nothing.
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        val activity = this  // Store context for the callback functions

        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {   //Consent Info Update success
                UserMessagingPlatform.loadConsentForm(
                    activity,
                    { form ->   //loadConsentForm success
                        consentForm = form
                        // The status is read after the refresh. Any status except NOT_REQUIRED
                        // shows the form, including one where consent was already obtained, which
                        // lets the user revisit their choice.
                        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            consentForm?.show(activity) { error ->  //Show form returns an error (if present)
                                if(error != null) Log.e("Consent", "Consent form show error: ${error.message}")
                            }
                        }
                    },
                    { formError ->  Log.e("Consent", "Consent form load failure: ${formError.message}") } //loadConsentForm return an error
                )
            },
            { error ->  Log.e("Consent", "Consent info update failure: ${error.message}") } //Consent info update failed
        )
    }

    //Keep the requested uiMode but take everything else from the base configuration
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // setTo overwrites every field with the base configuration, so uiMode is saved first and
        // restored afterwards. For example, a requested night mode survives while all other fields
        // come from the base context.
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before any content is set, which is why this comes
        // before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_preferences)
        // On recreation the FragmentManager restores the fragments it already had, so adding
        // SettingsFragment again would stack a duplicate. Only the title has to be brought back by
        // hand, from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        } else {
            title = savedInstanceState.getCharSequence(TITLE_TAG)
        }
        val activity = this  // Store context for later use in the lambda
        // A count of zero means the root screen is showing, so the title is reset and the button
        // shows a close icon. Any deeper level shows a back arrow instead.
        supportFragmentManager.addOnBackStackChangedListener {
            val buttonClose = activity.findViewById<ImageButton>(R.id.button_close)
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                activity.setTitle(R.string.preferences)
                buttonClose.setImageResource(R.drawable.ic_baseline_close_48)
            } else {
                buttonClose.setImageResource(R.drawable.ic_baseline_arrow_back_ios_new_48)
            }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //Close button onClick callback function definition
        val buttonClose: View = window.decorView.findViewById(R.id.button_close)
        // At the root, the click ends the activity with RESULT_OK. Otherwise the back action pops
        // one sub-screen, and that fires the back-stack listener above, which updates the icon and
        // title.
        buttonClose.setOnClickListener {
            if(activity.supportFragmentManager.backStackEntryCount == 0) {
                activity.setResult(RESULT_OK)
                activity.finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save current activity title so we can set it again after a configuration change
        outState.putCharSequence(TITLE_TAG, title)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true when a sub-screen was popped; with an empty stack it falls through to the
        // default up handling.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onSupportNavigateUp()
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        // Instantiate the new Fragment
        val args = pref.extras
        // The fragment class is taken from the name in the clicked preference, and the
        // preference's extras become its arguments. addToBackStack is what raises
        // backStackEntryCount, which drives the icon listener and the close button.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment.toString()
        ).apply {
            arguments = args
            setTargetFragment(caller, 0)
        }
        // Replace the existing Fragment with the new Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings, fragment)
            .addToBackStack(null)
            .commit()
        // This title is what onSaveInstanceState stores, so it survives a configuration change
        // while the sub-screen is open.
        title = pref.title
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // The icons are tinted after the XML is inflated, because the walk starts from the
            // inflated preferenceScreen.
            setPreferencesFromResource(R.xml.preferences, rootKey)

            //Change defaults colors of all settings icons
            tintIcons(
                preferenceScreen,
                ContextCompat.getColor(MainActivity.getContext(), R.color.tab_background_unselected)
            )

            //Manage GDPR consent settings
            val privacySettings: Preference? = findPreference("privacy_settings")
            val consentInformation = UserMessagingPlatform.getConsentInformation(requireContext())
            // The entry is visible only when the status is neither NOT_REQUIRED nor UNKNOWN. An
            // unrefreshed (UNKNOWN) status therefore hides it until consent information has been
            // updated elsewhere.
            if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
                && consentInformation.consentStatus != ConsentInformation.ConsentStatus.UNKNOWN){
                if(privacySettings != null) privacySettings.isVisible = true
                if (privacySettings != null) {
                    // The cast is safe-called, so a host other than ActivityPreferences makes the
                    // click a no-op. Returning true marks the click as handled.
                    privacySettings.setOnPreferenceClickListener {
                        (requireActivity() as? ActivityPreferences)?.loadConsentForm()
                        true
                    }
                }
            } else {
                if(privacySettings != null) privacySettings.isVisible = false
            }
        }

        /**
         * Groups are only recursed into and their own icons stay untinted. For example, in screen
         * → category → item, only the item's icon gets the color.
         */
        private fun tintIcons(preference: Preference, color: Int) {
            if (preference is PreferenceGroup) {
                for (i in 0 until preference.preferenceCount) {
                    tintIcons(preference.getPreference(i), color)
                }
            } else {
                val preferenceIcon = preference.icon
                if (preferenceIcon != null) {
                    DrawableCompat.setTint(preferenceIcon, color)
                }
            }
        }

    }

    class AudioPreferencesFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences_audio, rootKey)

            //Play a sample of the selected sound
            val preference: ListPreference? = findPreference<ListPreference>("preference_list_injection_sound")
            if (preference != null) {
                // Runs before the new value is stored; returning true lets it be saved. A value
                // that none of the branches match plays nothing but is still accepted.
                preference.setOnPreferenceChangeListener { preference, newValue ->
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this.requireContext())
                    // The stored volume is a percentage, converted here to MediaPlayer's 0–1
                    // scale. The default of 20 gives 0.2F; a stored 75 gives 0.75F.
                    val volume: Float = ( prefs.getInt("audio_volume", 20) / 100F )
                    // Each branch creates its own player, which releases itself when playback
                    // completes. Choosing a new sound quickly therefore overlaps the samples
                    // rather than cutting the earlier one off.
                    when (newValue as String) {
                        "Beep"        -> MediaPlayer.create(this.context, R.raw.beep_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Alarm"       -> MediaPlayer.create(this.context, R.raw.alarm_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Bonus"       -> MediaPlayer.create(this.context, R.raw.bonus_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Magic"       -> MediaPlayer.create(this.context, R.raw.magic_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Fairy_1"     -> MediaPlayer.create(this.context, R.raw.fairy_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Fairy_2"     -> MediaPlayer.create(this.context, R.raw.fairy_2).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Fairy_3"     -> MediaPlayer.create(this.context, R.raw.fairy_3).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Fairy_4"     -> MediaPlayer.create(this.context, R.raw.fairy_4).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Crystalline" -> MediaPlayer.create(this.context, R.raw.crystalline_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                        "Triangle"    -> MediaPlayer.create(this.context, R.raw.triangle_1).apply { setVolume(volume, volume); setOnCompletionListener { it.release() } }.start()
                    }
                    true
                }
            }
        }

    }

    companion object {
        /**
         * Bundle key that carries the activity title across recreation.
         */
        private const val TITLE_TAG = "settingsActivityTitle"
    }

}
