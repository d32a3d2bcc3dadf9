package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings. Every value is saved as a string; a missing key reads as "" or 0.
 */
public class Prefs {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }
    public static int getInt(String key, Context context) {
        String value = getString(key, context);
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }
    public static void save(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
