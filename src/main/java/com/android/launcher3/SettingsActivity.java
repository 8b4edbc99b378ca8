package com.android.launcher3;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.ruthless.nexuslauncher.R;

/**
 * The app's start: a settings screen that lists the app-animation preference.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
