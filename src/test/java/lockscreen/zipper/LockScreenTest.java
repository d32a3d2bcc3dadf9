/*
 * Tests the lock service and lock screen: the service started by MainActivity launching the lock
 * on screen off until it is stopped, the settings shown on the lock screen, the drag threshold
 * with and without "scrollToCenter", and the pattern check. Settings are saved with Prefs before
 * each activity is built, because LockScreenActivity reads them only in onCreate; a changed
 * setting takes effect only on the next lock().
 */
package lockscreen.zipper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;

import com.lock.screen.themes.autumn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import util.Prefs;

public class LockScreenTest extends AppTest {
    /**
     * setup takes the activity through create, start and resume, so onCreate has applied the
     * current settings.
     */
    LockScreenActivity lock() {
        return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    /** Drags the zipper from its top down to y, and lets go. */
    static View drag(LockScreenActivity activity, float y) {
        View zipper = activity.findViewById(R.id.zipper);
        // The press records the offset to the zipper's top, so the move puts the top at y less
        // that offset, and the release either leaves it opened or starts the slide back.
        touch(zipper, MotionEvent.ACTION_DOWN, 10, 10);
        touch(zipper, MotionEvent.ACTION_MOVE, 10, y);
        touch(zipper, MotionEvent.ACTION_UP, 10, y);
        return zipper;
    }

    @Test
    public void enabledServiceShowsTheLockOnScreenOffUntilTheSwitchStopsIt() {
        // With "enable" saved as 1, MainActivity is expected to start the service; the test then
        // builds the service from that start intent and creates it itself, since Robolectric
        // doesn't run started services on its own.
        Prefs.save("enable", "1", app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<LiveService> service = Robolectric.buildService(LiveService.class,
                shadowOf(app).getNextStartedService()).create();
        // Reaches the receiver that the created service registered.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        started(LockScreenActivity.class);
        main.findViewById(R.id.enable).performClick();
        assertEquals(0, Prefs.getInt("enable", app));
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service unregisters its receiver, so the next screen-off starts nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void lockScreenFollowsTheSettings() throws Exception {
        // Indices select by listing order: the third wallpaper and the second zipper, while the
        // unset row reads as 0, the first; the colours checked are the centre pixels of those
        // images.
        Prefs.save("zipperWallpaper", "2", app);
        Prefs.save("zipper", "1", app);
        Prefs.save("timeFormat", "1", app);
        Prefs.save("showDate", "1", app);
        LockScreenActivity activity = lock();
        assertEquals(0xff1e5a32, shownColor((ImageView) activity.findViewById(R.id.bg)));
        assertEquals(0xffbebec8, shownColor((ImageView) activity.findViewById(R.id.zipper)));
        assertEquals(0xff1e1e1e, shownColor((ImageView) activity.findViewById(R.id.row)));
        assertEquals("HH:mm", ((TextClock) activity.findViewById(R.id.time)).getFormat12Hour().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date).getVisibility());
        // The second activity waits for the zipper image first, so the empty background shows that
        // no wallpaper was loaded rather than that loading was still under way.
        Prefs.save("transparentBg", "1", app);
        Prefs.save("timeFormat", "0", app);
        Prefs.save("showDate", "0", app);
        activity = lock();
        shownColor((ImageView) activity.findViewById(R.id.zipper));
        assertNull(((ImageView) activity.findViewById(R.id.bg)).getDrawable());
        assertEquals("h:mm", ((TextClock) activity.findViewById(R.id.time)).getFormat24Hour().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.date).getVisibility());
    }

    @Test
    public void dragPastTheEndOpensAndAShorterOneGoesBack() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        LockScreenActivity activity = lock();
        // Idling one second lets the 300 ms slide finish, so the zipper is back at 0.
        View zipper = drag(activity, 300);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, zipper.getY(), 0);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This drag crosses the full-height line and finishes; "vibration" is unset, so nothing
        // vibrates.
        drag(activity, 400);
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Halving the end line lets a drag to 200 open, and "vibration" as 1 gives the 100 ms
        // vibration.
        Prefs.save("scrollToCenter", "1", app);
        Prefs.save("vibration", "1", app);
        activity = lock();
        drag(activity, 200);
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void onlyTheSavedPatternOpens() {
        Prefs.save("passwordEnabled", "1", app);
        Prefs.save("password", "0125", app);
        LockScreenActivity activity = lock();
        // With a password set, crossing the line only shows the pattern view and the activity
        // stays.
        drag(activity, 400);
        assertFalse(activity.isFinishing());
        View pattern = activity.findViewById(R.id.pattern_lock_view);
        // Dots 0, 1, 2, 4 give "0124", which differs from the saved "0125", so the toast shows and
        // the lock stays; dots 0, 1, 2, 5 match.
        drawPattern(pattern, 0, 1, 2, 4);
        assertEquals("Wrong password, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        drawPattern(pattern, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
    }
}
