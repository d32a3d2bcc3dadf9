/*
 * Settings screen: four switches are bound to preferences through PrefSwitch, and other rows set
 * the time format, set or change a pattern password, open wallpaper pickers, and share, rate or
 * open the privacy policy. showPasswordDialog is a small state machine whose state, patternMode
 * and confirmStep, is shared with its PatternLockView listener. Mode 1 checks the old pattern and
 * then moves to mode 0, and mode 0 takes a new pattern and asks for it again. A confirmed pattern
 * is saved, "passwordEnabled" is set to "1", and patternSwitch is checked. A pattern counts as set
 * when the stored "password" string is at least 4 characters long.
 */
package lockscreen.zipper;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.lock.screen.themes.autumn.R;

import helper.AppUtils;

import java.util.List;

import util.PrefSwitch;
import util.Prefs;
import util.Screen;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Mirrors "passwordEnabled"; showPasswordDialog checks it after saving a new pattern.
     */
    Switch patternSwitch;
    /**
     * Holds the first entry in mode 0 until the confirming entry is compared with it.
     */
    String firstPattern = "";
    /**
     * 0 means a new pattern is being entered and 1 means the old one is being checked; a correct
     * old pattern turns 1 into 0 while the dialog stays open.
     */
    int patternMode;
    /**
     * 0 while waiting for the first new entry, 1 while waiting for the confirmation.
     */
    int confirmStep = 0;
    void initSettings(){

    }
    /**
     * Saves "0" for 12-hour or "1" for 24-hour under "timeFormat"; closing the dialog without a
     * choice leaves the preference unchanged. The dialog is 80% of Screen.width wide.
     */
    private void showTimeFormatDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.time_format_layout);
        dialog.show();
        dialog.findViewById(R.id.bg).getLayoutParams().width
                = (int) (Screen.width * 0.8);
        dialog.findViewById(R.id.hour12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.save("timeFormat","0", SettingsActivity.this);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.hour24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.save("timeFormat","1", SettingsActivity.this);
                dialog.dismiss();
            }
        });
    }
    /**
     * Resets the shared state on each call, so a dialog that was cancelled earlier never leaks a
     * half-finished confirm step. The box is 80% of the screen width and 1.1 times that high, so a
     * 1080 px screen gives 864 by 950 px.
     */
    public void showPasswordDialog(int mode){
        patternMode = mode;
        confirmStep = 0;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.set_pattern_layout);
        dialog.show();
        int width = (int)(Screen.width * 0.8f);
        dialog.findViewById(R.id.bg).getLayoutParams().width = width;
        dialog.findViewById(R.id.bg).getLayoutParams().
                height = (int)(width * 1.1);
        final PatternLockView patternView = dialog.findViewById(R.id.pattern_lock_view);
        final TextView titleView = dialog.
                findViewById(R.id.title);
        titleView.setText((mode == 0 ? "Enter New Password":"Enter Old Password"));
        patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String currentPattern = PatternLockUtils.patternToString(patternView, pattern);
                if(patternMode == 0){
                    if(confirmStep == 0){
                        // The length checked is that of the pattern string, not the number of
                        // dots; shorter entries are refused with a toast and the step stays at 0.
                        if(currentPattern.length() >= 4) {
                            firstPattern = currentPattern;
                            titleView.setText("Confirm Password");
                            pattern.clear();
                            confirmStep++;
                        }else{
                            Toast.makeText(SettingsActivity.this,
                                    "Password lenght must be 4 or greater",
                                    Toast.LENGTH_LONG).show();
                            pattern.clear();
                        }
                    }else{
                        // On a mismatch both the step and the title go back to the start, so the
                        // user must enter the new pattern twice again.
                        if(currentPattern.equals(firstPattern)) {
                            Prefs.save("password",currentPattern, SettingsActivity.this);
                            Prefs.save("passwordEnabled","1", SettingsActivity.this);
                            Toast.makeText(SettingsActivity.this,
                                    "Password Set Sucessfully", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            // The switch reacts to clicks, not to check changes, so this call does
                            // not run its handler; "passwordEnabled" is already saved just above.
                            patternSwitch.setChecked(true);
                        }else{
                            titleView.setText("Enter New Password");
                            Toast.makeText(SettingsActivity.this,
                                    "Wrong Password try again", Toast.LENGTH_LONG).show();
                            pattern.clear();
                            confirmStep = 0;
                        }
                    }
                }else{
                    // A correct old pattern switches the open dialog into new-pattern mode. A
                    // wrong one keeps mode 1 with no attempt limit, and Cancel is the only other
                    // way out.
                    String password = Prefs.getString("password", SettingsActivity.this);
                    if(currentPattern.equals(password)){
                        titleView.setText("Enter New Password");
                        pattern.clear();
                        patternMode = 0;
                        confirmStep = 0;
                    }else{
                        Toast.makeText(SettingsActivity.this,
                                "Wrong password, try again", Toast.LENGTH_LONG).show();
                        pattern.clear();
                    }

                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onCleared() {

            }
        });
        // Cancel saves nothing, and the next showPasswordDialog resets the mode and step.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        PrefSwitch.bind(R.id.showDate,"showDate", this);
        PrefSwitch.bind(R.id.transparentBg,"transparentBg", this);
        PrefSwitch.bind(R.id.vibration,"vibration", this);
        PrefSwitch.bind(R.id.scrollToCenter,"scrollToCenter", this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        patternSwitch = findViewById(R.id.patternPasswordEnable);
        if(Prefs.getInt("passwordEnabled", this) == 1){
            patternSwitch.setChecked(true);
        }
        // OnClickListener runs after the switch has toggled, so isChecked is the new state.
        // Turning it on with no stored pattern opens the new-pattern dialog and unchecks it, and
        // saving a pattern later checks it. Turning it off saves "0" but keeps the stored pattern.
        patternSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val ="1";
                if(patternSwitch.isChecked()){
                    String p = Prefs.getString("password", SettingsActivity.this);
                    if(p.length() < 4){// no password set yet
                        showPasswordDialog(0);
                        patternSwitch.setChecked(false);
                        return;
                    }
                }else{
                    val = "0";
                }
                Prefs.save("passwordEnabled",val, SettingsActivity.this);
            }
        });
        findViewById(R.id.setPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p = Prefs.getString("password", SettingsActivity.this);
                // With no stored pattern the dialog starts in new-pattern mode; otherwise the old
                // pattern must be entered first.
                if(p.length() < 4) {// no password set yet
                    showPasswordDialog(0);
                }else{
                    showPasswordDialog(1);
                }
            }
        });
        findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        SettingsActivity.this, WallpaperActivity.class);
                intent.putExtra("pref","wallpaper");
                // A SecurityException is logged instead of crashing, so the tap simply does
                // nothing. This button and the next open WallpaperActivity with different "pref"
                // extras.
                try {
                    SettingsActivity.this.startActivity(intent);
                } catch (SecurityException e) {
                    Log.e("SettingsActivity",
                            "SecurityException when starting activity", e);
                }
            }
        });
        findViewById(R.id.setZipperWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        SettingsActivity.this, WallpaperActivity.class);
                intent.putExtra("pref","zipperWallpaper");
                try {
                    SettingsActivity.this.startActivity(intent);
                } catch (SecurityException e) {
                    Log.e("SettingsActivity",
                            "SecurityException when starting activity", e);
                }
            }
        });
        findViewById(R.id.timeFormat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeFormatDialog();
            }
        });
        initSettings();
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareApp(SettingsActivity.this);
            }
        });
        findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.rateApp(SettingsActivity.this);
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPrivacyPolicy(SettingsActivity.this);
            }
        });
    }
}
