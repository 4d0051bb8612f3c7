/*
 * Builds the debug preference screen from R.xml.debug_settings and wires each known key to an
 * action. The actions are choosing the environment, opening the environment details and A/B flag
 * screens, forcing a crash, and toggling LeakCanary. Every lookup is null-safe, so a key missing
 * from the XML is skipped.
 */
package com.edmodo.app.page.common.debug

import android.content.Intent
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.leakcanary.LeakCanaryHelper

class DebugSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.debug_settings)

        initDefaultPreferences()
    }

    private fun initDefaultPreferences() {
        // Env Selection
        val envListPreference = findPreference<Preference>("edmodo_env") as? ListPreference
        // Entries and entry values use the same array, so the label shown is also the stored
        // value, and the summary can reuse it.
        envListPreference?.let {
            it.entries = AppSettings.ALL_ENV_ARRAY
            it.entryValues = AppSettings.ALL_ENV_ARRAY
            it.value = AppSettings.selectedEnv
            it.summary = AppSettings.selectedEnv
            // Returning true lets the ListPreference keep the new value; AppSettings and the
            // summary change only when the value is a String.
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue is String) {
                    AppSettings.selectedEnv = newValue
                    it.summary = newValue
                }
                true
            }
        }
        // View Env Details
        findPreference<Preference>("edmodo_env_detail")?.let {
            it.setOnPreferenceClickListener { _ ->
                startActivity(Intent(it.context, DebugEdmodoEnvSettingActivity::class.java))
                true
            }
        }
        // Force crashing
        findPreference<Preference>("crashlytics_force_crash")?.let {
            // The throw is deliberate, so a crash can be triggered on demand; this listener never
            // returns.
            it.setOnPreferenceClickListener { _ ->
                throw RuntimeException("Forced a crash!")
            }
        }
        // AB Flag Test
        findPreference<Preference>("ab_flag_test")?.let {
            it.setOnPreferenceClickListener { _ ->
                startActivity(Intent(it.context, DebugAbFlagSettingActivity::class.java))
                true
            }
        }
        // Leak Canary Enabled Test
        findPreference<Preference>("leak_canary_enabled")?.let {
            it.title = "LeakCanary Enabled: " + LeakCanaryHelper.enabled
            // Flips the helper's flag and rewrites the title, because the title is the only place
            // the current state is shown.
            it.setOnPreferenceClickListener { _ ->
                val enabled = !LeakCanaryHelper.enabled
                LeakCanaryHelper.enabled = enabled
                // update enabled status
                it.title = "LeakCanary Enabled: $enabled"
                true
            }
        }
    }
}
