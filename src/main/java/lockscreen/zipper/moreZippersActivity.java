/*
 * Lists the titles of the moreTitles array and, on a tap, hands the id at the same position in
 * moreIds to MainActivity.openStoreListing. The two arrays are matched only by position, so they
 * need the same order and an id for each title.
 */
package lockscreen.zipper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lock.screen.themes.autumn.R;

/**
 * Lists more zipper themes; a tap opens the theme's store listing.
 */
public class moreZippersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener can index it by the tapped position.
        final String[] ids = getResources().getStringArray(R.array.moreIds);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.moreTitles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity.openStoreListing(ids[position], moreZippersActivity.this);
            }
        });
        setContentView(list);
    }
}
