/*
 * Robolectric tests that drive the app-animation preference the way a user would: each test opens
 * its dialog from the settings screen, then taps radios, rows and buttons and checks the radio
 * states, the row previews and the stored preference value. The helpers share the activity field,
 * and `close` must idle the main looper before the test reads stored values.
 */
package com.android.launcher3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ruthless.nexuslauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppAnimPreferenceTest {
    /**
     * Radio ids in choice order; a radio's position here is the index that the stored string
     * holds, so anim8 at position 7 is stored as "7".
     */
    private static final int[] RADIOS = {R.id.anim1, R.id.anim2, R.id.anim3, R.id.anim4,
            R.id.anim5, R.id.anim6, R.id.anim7, R.id.anim8};
    private static final int[] ROWS = {R.id.anim1view, R.id.anim2view, R.id.anim3view,
            R.id.anim4view, R.id.anim5view, R.id.anim6view, R.id.anim7view, R.id.anim8view};
    /**
     * Only seven previews for eight rows: row 0 plays none, and row i plays PREVIEWS[i - 1].
     */
    private static final int[] PREVIEWS = {R.anim.slide_in_left, R.anim.slide_in_right,
            R.anim.slide_up, R.anim.ics_open_enter, R.anim.app_zoom_open_enter,
            R.anim.app_fall_open_enter, R.anim.zoom_in};

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    private SettingsActivity mActivity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /** Taps the preference's entry on the settings screen, as a user opens its dialog. */
    private AlertDialog open() {
        mActivity.getListView().performItemClick(null, 0, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void close(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs work queued on the main thread by the button click before any assertion reads its
        // result.
        shadowOf(getMainLooper()).idle();
    }

    private static void assertChecked(AlertDialog dialog, int index) {
        // Every radio is checked, so a second checked radio fails too; an index of -1 expects all
        // eight to be unchecked.
        for (int i = 0; i < RADIOS.length; i++) {
            assertEquals("radio " + i, i == index,
                    ((RadioButton) dialog.findViewById(RADIOS[i])).isChecked());
        }
    }

    private String stored() {
        return PreferenceManager.getDefaultSharedPreferences(mActivity)
                .getString("pref_app_animation", null);
    }

    /** Where the animation stands a third of the way through, to tell one from another. */
    private static String midway(Animation animation) {
        if (animation == null) {
            return null;
        }
        // Fixes the size and start time so two animations loaded from the same resource give equal
        // strings when sampled 100 ms in.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation(100, t);
        return t.toShortString();
    }

    @Test
    public void settingsScreenOpensTheDialogWithTheStoredChoiceChecked() {
        assertTrue(mActivity.getListView().getAdapter().getItem(0) instanceof AppAnimPreference);
        AlertDialog dialog = open();
        // Nothing is stored yet, so index 1 is the one shown as checked.
        assertChecked(dialog, 1);
        for (int row : ROWS) {
            assertTrue(((TextView) dialog.findViewById(row)).getText().length() > 0);
        }
        close(dialog, DialogInterface.BUTTON_NEGATIVE);

        // "9" lies past the last index, 7, so reopening should leave every radio unchecked.
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
                .putString("pref_app_animation", "9").commit();
        assertChecked(open(), -1);
    }

    @Test
    public void radioButtonChecksItselfAlone() {
        AlertDialog dialog = open();
        dialog.findViewById(R.id.anim6).performClick();
        assertChecked(dialog, 5);
    }

    @Test
    public void rowsPreviewTheirOwnAnimationAndSelectTheirChoice() {
        AlertDialog dialog = open();
        for (int i = 0; i < ROWS.length; i++) {
            View row = dialog.findViewById(ROWS[i]);
            row.performClick();
            assertChecked(dialog, i);
            // Row 0 has no preview, so its view should carry no animation, and midway(null) gives
            // null.
            assertEquals("row " + i, i == 0 ? null
                    : midway(AnimationUtils.loadAnimation(mActivity, PREVIEWS[i - 1])),
                    midway(row.getAnimation()));
        }
    }

    @Test
    public void okStoresTheChoiceAndTheRebuiltScreenShowsIt() {
        AlertDialog dialog = open();
        dialog.findViewById(R.id.anim8).performClick();
        close(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("7", stored());

        // Rebuilding the activity shows that the checked radio comes from the stored value, not
        // from the old dialog.
        mActivity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertChecked(open(), 7);
    }

    @Test
    public void cancelDropsThePicksAndWritesNothing() {
        AlertDialog dialog = open();
        // Tapping the fourth row picks index 3, and cancel must throw that pick away, so the
        // default index 1 shows again.
        dialog.findViewById(R.id.anim4view).performClick();
        close(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(stored());
        assertChecked(open(), 1);
    }
}
