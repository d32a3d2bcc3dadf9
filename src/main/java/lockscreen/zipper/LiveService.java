/*
 * Keeps a screen-off receiver registered for as long as the service exists: onCreate registers it
 * and publishes the instance, and onDestroy unregisters it and clears instance again. start and
 * stop are how callers run or end the service. Each ACTION_SCREEN_OFF broadcast received in
 * between launches LockScreenActivity.
 */
package lockscreen.zipper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * The lock service. While it runs, instance is set and the screen turning off shows
 * LockScreenActivity.
 */
public class LiveService extends Service {
    public static LiveService instance;
    final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, LockScreenActivity.class);
            // The receiver's context is not an activity, and starting an activity from such a
            // context requires a new task.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    };
    public static void start(Context context) {
        context.startService(new Intent(context, LiveService.class));
    }
    public static void stop(Context context) {
        context.stopService(new Intent(context, LiveService.class));
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        instance = null;
        super.onDestroy();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only as a started service.
        return null;
    }
}
