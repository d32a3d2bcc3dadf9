/*
 * Tests MainActivity and the screens it opens: the analytics log and blurred wallpaper on launch,
 * the native ad slot, the buttons that open the choosers and save their choice, the rate dialog on
 * back press and the review tutorial. Ad cases are driven by the static NativeAd.fill, set before
 * an activity is built and cleared after it so later activities get no ad.
 */
package lockscreen.zipper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lock.screen.themes.autumn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import util.Prefs;

public class MainActivityTest extends AppTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts from its own unbuilt
     * MainActivity.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void launchLogsOpenAndBlursTheWallpaperReloadedOnlyWhenChanged() throws Exception {
        Prefs.save("wallpaper", "1", app);
        ImageView bg = (ImageView) controller.setup().get().findViewById(R.id.bg);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_name=mainActivity open"));
        // shownColor waits for full opacity, so the colour is read after any fade-in.
        assertEquals(0xff961e1e, shownColor(bg));
        // A bitmap narrower than the view shows the blurred copy was scaled down before it was
        // shown.
        assertTrue(((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth() < bg.getWidth());
        // Resuming with the wallpaper unchanged leaves the alpha at 1, so no reload and fade-in
        // started.
        controller.pause().resume();
        assertEquals(1f, bg.getAlpha(), 0);
        Prefs.save("wallpaper", "2", app);
        controller.pause().resume();
        assertEquals(0xff1e5a32, shownColor(bg));
    }

    @Test
    public void noFillHidesTheAdAndAHandedOneIsShownAndReleased() {
        // With no fill the whole ad holder is gone.
        assertEquals(View.GONE, controller.setup().get().findViewById(R.id.adHolder).getVisibility());
        // The chained assignment sets the fill and keeps a reference for the later checks.
        NativeAd ad = NativeAd.fill = new NativeAd();
        ad.headline = "Headline";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NativeAd.fill = null;
        View adView = ((ViewGroup) controller.get().findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // This ad has no price set, and its price view is expected to be invisible.
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_price).getVisibility());
        controller.destroy();
        // Destroying the activity is expected to destroy the ad it held.
        assertTrue(ad.destroyed);
    }

    @Test
    public void buttonsOpenTheirScreensAndChoosersSave() {
        MainActivity activity = controller.setup().get();
        activity.findViewById(R.id.Rows).performClick();
        choose(ItemChooserActivity.class, 1);
        activity.findViewById(R.id.zippers).performClick();
        choose(ItemChooserActivity.class, 1);
        activity.findViewById(R.id.wallpapers).performClick();
        assertTrue(choose(WallpaperActivity.class, 2).isFinishing());
        // Both indices are saved as non-negative ints, so the product is 1 only when the row and
        // the zipper were each saved as 1.
        assertEquals(1, Prefs.getInt("row", app) * Prefs.getInt("zipper", app));
        assertEquals(2, Prefs.getInt("zipperWallpaper", app));
        activity.findViewById(R.id.moreThemes).performClick();
        choose(moreZippersActivity.class, 1);
        // The tap on the second title is expected to open the market listing of the second id.
        assertEquals("market://details?id=com.example.zipper.red", nextStarted().getDataString());
    }

    /**
     * The chooser is built from the intent that was actually started, so extras such as "pref"
     * reach it, and the tap goes straight to its adapter view, which is its whole content view.
     */
    Activity choose(Class<? extends Activity> chooser, int item) {
        Activity activity = Robolectric.buildActivity(chooser, started(chooser)).setup().get();
        ((AdapterView<?>) shadowOf(activity).getContentView()).performItemClick(null, item, item);
        return activity;
    }

    Dialog backPress(MainActivity activity) {
        activity.onBackPressed();
        // Idling lets the dialog be shown before the latest one is read.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    void rate(Dialog dialog, float fraction) {
        View bar = dialog.findViewById(R.id.ratingBar);
        // The rating bar is touched at a fraction of its width; in these tests 0.95 counts as a
        // high rating and 0.3 as a low one.
        touch(bar, MotionEvent.ACTION_DOWN, fraction * bar.getWidth(), 1);
        touch(bar, MotionEvent.ACTION_UP, fraction * bar.getWidth(), 1);
    }

    @Test
    public void rateDialogLaterAndNever() {
        MainActivity activity = controller.setup().get();
        backPress(activity).findViewById(R.id.later).performClick();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = backPress(activity);
        dialog.findViewById(R.id.never).performClick();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After "never" a later back press shows no new dialog, so the latest is still the old
        // one, and the activity finishes.
        assertEquals(dialog, backPress(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingOpensTheListingOrTheWebAndLowThanks() {
        // With activity checks on, only intents that something resolves can start; here only the
        // http listing resolves, so that is the start expected after the tutorial.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        MainActivity activity = controller.setup().get();
        rate(backPress(activity), 0.95f);
        started(ReviewTutorialActivity.class);
        assertEquals(web, nextStarted().getDataString());
        assertFalse(activity.isFinishing());
        // The latest dialog is the one the rating closed, so a back press after rating shows no
        // new one.
        assertFalse(backPress(activity).isShowing());
        activity.showRateDialog(true, true);
        idle();
        rate(ShadowDialog.getLatestDialog(), 0.3f);
        // A low rating shows the thanks toast and starts nothing.
        assertEquals(app.getString(R.string.thanksForRating), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void tutorialPlaysTwiceAndCloses() {
        ReviewTutorialActivity activity = Robolectric.buildActivity(ReviewTutorialActivity.class).setup().get();
        // Five seconds of looper time is given for the tutorial animation to repeat once and the
        // activity to finish.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, activity.animationRepeats);
        assertTrue(activity.isFinishing());
    }
}
