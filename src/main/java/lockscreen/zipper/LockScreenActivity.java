/*
 * Draws the lock screen from the saved settings and lets the user open it by dragging the zipper
 * image down. onCreate reads the settings once: the wallpaper, row and zipper images by their
 * saved indices, the clock format, whether the date shows, and the end line the zipper must reach.
 * The touch listener moves the zipper with the finger and calls open() when its bottom first
 * crosses that line; open() either finishes at once or shows the pattern view, whose listener
 * finishes only when the drawn pattern's string equals the saved "password".
 */
package lockscreen.zipper;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bumptech.glide.Glide;
import com.lock.screen.themes.autumn.R;

import helper.AppUtils;

import java.util.List;

import util.Prefs;
import util.Screen;

/**
 * The lock screen that LiveService shows on screen off, drawn as the settings say. Dragging the
 * zipper down past the bottom of the screen, or its centre with "scrollToCenter", opens it; with
 * "passwordEnabled" the saved pattern is asked for first.
 */
public class LockScreenActivity extends AppCompatActivity {
    PatternLockView patternView;
    /**
     * Distance from the finger to the zipper's top at the press, kept so the zipper keeps its
     * place under the finger instead of jumping.
     */
    float touchOffset;
    /**
     * Set on the first crossing, so open() runs once per activity and the release no longer
     * animates the zipper back.
     */
    boolean opened;
    /**
     * The image is the one whose listing index is saved under key; an unset key reads as 0, the
     * first file.
     */
    void loadImage(int id, String folder, String key) {
        Glide.with(this).load(AppUtils.getAssetUri(this, folder, key))
                .into((ImageView) findViewById(id));
    }
    void open() {
        if (Prefs.getInt("vibration", this) == 1) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
        }
        if (Prefs.getInt("passwordEnabled", this) == 1) {
            patternView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window show above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.lock_screen);
        // Must run before end is worked out, since end reads Screen.height.
        Screen.init(this);
        // Where the zipper's bottom edge opens the lock.
        final int end = Prefs.getInt("scrollToCenter", this) == 1 ? Screen.height / 2 : Screen.height;
        // With "transparentBg" no wallpaper is drawn, and the theme shows the system's through.
        if (Prefs.getInt("transparentBg", this) == 0) {
            loadImage(R.id.bg, "wallpapers", "zipperWallpaper");
        }
        loadImage(R.id.row, "rows", "row");
        loadImage(R.id.zipper, "zippers", "zipper");
        // 0, which is also what an unset key reads as, gives 12-hour "h:mm"; any other value gives
        // "HH:mm". The same pattern goes to both setters so the system's 24-hour setting doesn't
        // change it.
        String format = Prefs.getInt("timeFormat", this) == 0 ? "h:mm" : "HH:mm";
        TextClock time = findViewById(R.id.time);
        time.setFormat12Hour(format);
        time.setFormat24Hour(format);
        findViewById(R.id.date).setVisibility(
                Prefs.getInt("showDate", this) == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.zipper).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View zipper, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press at raw y 500 on a zipper whose top is at 0 stores 500; a move to raw
                    // y 900 then puts the top at 400.
                    touchOffset = event.getRawY() - zipper.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Clamped at 0 so the zipper can't be pushed above the top of the screen.
                    zipper.setY(Math.max(0, event.getRawY() - touchOffset));
                    // With a 1000-pixel screen and a 200-pixel zipper, the check passes once the
                    // top reaches 800, or 300 with "scrollToCenter".
                    if (!opened && zipper.getY() + zipper.getHeight() >= end) {
                        opened = true;
                        open();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && !opened) {
                    // A release before the line is reached slides the zipper back to the top over
                    // 300 ms.
                    zipper.animate().y(0).setDuration(300).start();
                }
                // Consuming every event, the press included, is what keeps the move and release
                // events coming to this listener.
                return true;
            }
        });
        patternView = findViewById(R.id.pattern_lock_view);
        patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String password = Prefs.getString("password", LockScreenActivity.this);
                if (PatternLockUtils.patternToString(patternView, pattern).equals(password)) {
                    finish();
                } else {
                    Toast.makeText(LockScreenActivity.this,
                            "Wrong password, try again", Toast.LENGTH_LONG).show();
                    pattern.clear();
                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onCleared() {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Only the zipper opens the lock screen.
    }
}
