/*
 * Base for the Robolectric tests, giving them the application and helpers to drain the main
 * looper, send touches, draw patterns, wait for images and check which activity was started next.
 * Each helper that sends input idles the main looper afterwards, so posted work such as a shown
 * dialog has run before the test's next assertion.
 */
package lockscreen.zipper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already due on the main looper without moving its clock on.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour at the middle of the image once it shows, while Glide and BlurTask work. */
    static int shownColor(ImageView view) throws Exception {
        // Polls every 10 ms for up to 20 seconds, idling each time, until a drawable is set and
        // the view is fully opaque, so a fade-in has ended.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && (view.getDrawable() == null || view.getAlpha() < 1); Thread.sleep(10)) {
            idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /** Drags a finger across the pattern view's dots, given by index, and lifts it. */
    static void drawPattern(View view, int... dots) {
        for (int i = 0; i < dots.length; i++) {
            // Index i maps to column i % 3 and row i / 3 of a 3 by 3 grid; dot 5 is touched at 2.5
            // thirds of the width and 1.5 thirds of the height.
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (dots[i] % 3 + 0.5f) * view.getWidth() / 3, (dots[i] / 3 + 0.5f) * view.getHeight() / 3);
        }
        touch(view, MotionEvent.ACTION_UP, -1, -1);
    }

    Intent nextStarted() {
        // Each call takes the next intent off the queue, so consecutive calls walk through the
        // starts in order and give null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    Intent started(Class<?> activity) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
