package lockscreen.zipper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import helper.AppUtils;

import java.util.List;

import util.Prefs;

/**
 * A grid of the images in an assets folder. A tap saves the item's index under the key in the
 * "pref" extra and closes.
 */
public class ItemChooserActivity extends AppCompatActivity {
    /**
     * Set before the start: true lists the zipper images, false the row images.
     */
    public static boolean zipperMode;
    /**
     * Package-private so a subclass can choose the folder; it is read once, at the start of
     * onCreate.
     */
    String folder() {
        return zipperMode ? "zippers" : "rows";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String folder = folder();
        // Held final so the adapter and the click listener index one list: a clicked position is
        // an index into it.
        final List<String> items = AppUtils.getAssets(this, folder);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Resource id 0 is never inflated because getView is overridden and builds each ImageView
        // itself.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell already has its layout params, so only a newly made view needs
                // them.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(ItemChooserActivity.this);
                    // Cells fill their column and are a third of the screen high, so a 1920-pixel
                    // screen gets 640-pixel cells and about three rows show.
                    view.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDisplayMetrics().heightPixels / 3));
                }
                Glide.with(ItemChooserActivity.this)
                        .load("file:///android_asset/" + folder + "/" + items.get(position))
                        .into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Prefs keeps every value as a string, so tapping the third cell saves "2".
                Prefs.save(getIntent().getStringExtra("pref"), String.valueOf(position),
                        ItemChooserActivity.this);
                finish();
            }
        });
        setContentView(grid);
    }
}
