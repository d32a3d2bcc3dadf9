package util;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Binds a switch to a "1"/"0" preference: it shows the saved value and saves each change.
 */
public class PrefSwitch {
    public static void bind(int id, final String key, final Activity activity) {
        Switch view = activity.findViewById(id);
        view.setChecked(Prefs.getInt(key, activity) == 1);
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.save(key, (isChecked ? "1" : "0"), activity);
            }
        });
    }
}
