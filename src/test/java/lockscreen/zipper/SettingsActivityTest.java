/*
 * Tests SettingsActivity as opened from MainActivity's settings button: the switches saving "1",
 * the wallpaper buttons passing their pref key, the time-format dialog, share, rate, privacy and
 * back, and the pattern password being set, confirmed, switched and changed. Later steps read what
 * earlier ones saved, so the steps within each test depend on their order.
 */
package lockscreen.zipper;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lock.screen.themes.autumn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.Prefs;

public class SettingsActivityTest extends AppTest {
    SettingsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        // started both takes the intent off the queue and checks its class; building from that
        // intent passes its extras on.
        return Robolectric.buildActivity(SettingsActivity.class, started(SettingsActivity.class)).setup().get();
    }

    Dialog dialogOf(SettingsActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsSaveAndSend() {
        SettingsActivity activity = open();
        String[] keys = {"showDate", "transparentBg", "vibration", "scrollToCenter"};
        for (String key : keys) {
            // Each switch's view id has the same name as its pref key, so the id is looked up from
            // the key; one click from unset saves 1.
            activity.findViewById(activity.getResources().getIdentifier(key, "id", app.getPackageName())).performClick();
            assertEquals(1, Prefs.getInt(key, app));
        }
        // A second SettingsActivity shows the saved value when it opens.
        assertTrue(((Switch) open().findViewById(R.id.vibration)).isChecked());
        activity.findViewById(R.id.setWallpaper).performClick();
        // The extra is the key ItemChooserActivity will save the chosen index under.
        assertEquals("wallpaper", nextStarted().getStringExtra("pref"));
        activity.findViewById(R.id.setZipperWallpaper).performClick();
        assertEquals("zipperWallpaper", nextStarted().getStringExtra("pref"));
        dialogOf(activity, R.id.timeFormat).findViewById(R.id.hour24).performClick();
        assertEquals(1, Prefs.getInt("timeFormat", app));
        activity.findViewById(R.id.share).performClick();
        // The share text is wrapped in a chooser, so the original intent is taken from its
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.rateUs).performClick();
        started(ReviewTutorialActivity.class);
        // Rating is expected to start the review tutorial and the market listing of this package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        activity.findViewById(R.id.privacy).performClick();
        assertEquals(app.getString(R.string.privacyPolicyUrl), nextStarted().getDataString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void patternIsSetConfirmedSwitchedAndChanged() {
        SettingsActivity activity = open();
        Switch patternSwitch = (Switch) activity.findViewById(R.id.patternPasswordEnable);
        Dialog dialog = dialogOf(activity, R.id.patternPasswordEnable);
        // Clicking the switch only opens the dialog; it stays off until a pattern is saved.
        assertFalse(patternSwitch.isChecked());
        View pattern = dialog.findViewById(R.id.pattern_lock_view);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        // Three dots are refused because a pattern needs at least four.
        drawPattern(pattern, 0, 1, 2);
        assertEquals("Password lenght must be 4 or greater", ShadowToast.getTextOfLatestToast());
        drawPattern(pattern, 0, 1, 2, 5);
        assertEquals("Confirm Password", title.getText().toString());
        // A wrong confirmation, "0124" against "0125", is expected to start over, so the next two
        // draws of 0, 1, 2, 5 set and confirm it.
        drawPattern(pattern, 0, 1, 2, 4);
        assertEquals("Wrong Password try again", ShadowToast.getTextOfLatestToast());
        drawPattern(pattern, 0, 1, 2, 5);
        drawPattern(pattern, 0, 1, 2, 5);
        assertEquals("0125", Prefs.getString("password", app));
        assertEquals(1, Prefs.getInt("passwordEnabled", app));
        assertTrue(patternSwitch.isChecked());
        // Once a password exists, the switch only flips "passwordEnabled" between 0 and 1, without
        // a dialog.
        patternSwitch.performClick();
        assertEquals(0, Prefs.getInt("passwordEnabled", app));
        patternSwitch.performClick();
        assertEquals(1, Prefs.getInt("passwordEnabled", app));

        dialog = dialogOf(activity, R.id.setPassword);
        pattern = dialog.findViewById(R.id.pattern_lock_view);
        title = (TextView) dialog.findViewById(R.id.title);
        assertEquals("Enter Old Password", title.getText().toString());
        // Dots 3, 4, 5, 8 give "3458", not the saved "0125", so the old password check fails.
        drawPattern(pattern, 3, 4, 5, 8);
        assertEquals("Wrong password, try again", ShadowToast.getTextOfLatestToast());
        drawPattern(pattern, 0, 1, 2, 5);
        assertEquals("Enter New Password", title.getText().toString());
        // Dots 6, 7, 8, 5 are drawn twice, as the new pattern and its confirmation, and save
        // "6785".
        drawPattern(pattern, 6, 7, 8, 5);
        drawPattern(pattern, 6, 7, 8, 5);
        assertEquals("6785", Prefs.getString("password", app));
        assertFalse(dialog.isShowing());
    }
}
