package ads;

public interface AdCallback {
    /**
     * Gets the loaded NativeAd, or null when no ad was filled.
     */
    void onResult(Object o);
}
