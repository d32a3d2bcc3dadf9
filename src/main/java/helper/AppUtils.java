package helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lock.screen.themes.autumn.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lockscreen.zipper.MainActivity;
import lockscreen.zipper.ReviewTutorialActivity;
import util.Prefs;

public class AppUtils {
    /**
     * The file names in the assets folder, or none when it can't be read.
     */
    public static List<String> getAssets(Context context, String folder) {
        try {
            return Arrays.asList(context.getAssets().list(folder));
        } catch (IOException e) {
            Log.e("AppUtils", "can't list " + folder, e);
            return new ArrayList<String>();
        }
    }
    public static List<String> getWallpapers(Context context) {
        return getAssets(context, "wallpapers");
    }
    /**
     * The address of the image in the assets folder whose index is saved under key.
     */
    public static String getAssetUri(Context context, String folder, String key) {
        return "file:///android_asset/" + folder + "/"
                + getAssets(context, folder).get(Prefs.getInt(key, context));
    }
    /**
     * Opens this app's store listing, with the hint to scroll to its reviews played over it.
     */
    public static void rateApp(Context context) {
        MainActivity.openStoreListing(context.getPackageName(), context);
        context.startActivity(new Intent(context, ReviewTutorialActivity.class));
    }
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "http://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
    public static void openPrivacyPolicy(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.privacyPolicyUrl))));
    }
}
