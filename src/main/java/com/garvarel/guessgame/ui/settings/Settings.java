/*
 * Hosts the preference screen in a fragment placed over the whole content area and built from the
 * preferences XML resource. Besides storing its value, the reminders switch turns the scheduled
 * alarm on or off as soon as it changes.
 */
package com.garvarel.guessgame.ui.settings;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;

import app.util.core.alarm.AlarmScheduler;

/**
 * The preferences write the default SharedPreferences, where AppState and AppConfig read them.
 */
public class Settings extends CustomAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
            // rootKey is passed on so that a nested screen of the same resource can be opened.
            this.setPreferencesFromResource(R.xml.preferences, rootKey);
            Preference reminders = this.findPreference("reminders_enabled");
            // The alarm follows the switch at once, not only at the next splash screen.
            reminders.setOnPreferenceChangeListener((preference, newValue) -> {
                // The listener runs before the new value is stored, so newValue, not the saved
                // preference, holds the switch's new state.
                if ((Boolean) newValue) {
                    AlarmScheduler.scheduler.enable(this.requireContext());
                } else {
                    AlarmScheduler.scheduler.disable(this.requireContext());
                }
                // Returning true lets the preference store the new value.
                return true;
            });
        }
    }
}
