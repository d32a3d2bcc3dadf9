package ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads the native ad and holds it until release.
 */
public class AdManager {
    static NativeAd nativeAd;
    /**
     * Starts each screen with no ad held.
     */
    public static void init() {
        release();
    }
    public static void loadNative(AdCallback callback) {
        nativeAd = NativeAd.load();
        callback.onResult(nativeAd);
    }
    public static void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
