package util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, set by init.
 */
public class Screen {
    public static int width;
    public static int height;
    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
