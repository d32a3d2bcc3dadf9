package util;

public interface BlurCallback {
    /**
     * Runs on the main thread with the blurred Bitmap, or null when blurring failed.
     */
    void onResult(Object result);
}
