package lockscreen.zipper;

/**
 * The chooser of AppUtils.getWallpapers, saved under "wallpaper" or "zipperWallpaper".
 */
public class WallpaperActivity extends ItemChooserActivity {
    @Override
    String folder() {
        return "wallpapers";
    }
}
