package util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Blurs a copy of bitmap scaled by scale with a box blur of radius pixels, off the main thread,
 * and hands the result to callback on the main thread. It starts as soon as it is created.
 */
public class BlurTask extends Thread {
    final Bitmap bitmap;
    final float scale;
    final int radius;
    final BlurCallback callback;
    public BlurTask(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.radius = radius;
        this.callback = callback;
        start();
    }
    @Override
    public void run() {
        Bitmap result = null;
        try {
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            result = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[w * h];
            int[] turned = new int[w * h];
            result.getPixels(pixels, 0, w, 0, 0, w, h);
            // Each pass blurs the rows and writes them as columns, so two passes blur both ways.
            blurRows(pixels, turned, w, h);
            blurRows(turned, pixels, h, w);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (RuntimeException e) {
            Log.e("BlurTask", "blur failed", e);
            result = null;
        }
        final Bitmap blurred = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(blurred);
            }
        });
    }
    /**
     * Each pixel of in becomes the mean of the pixels up to radius away in its row, edges
     * repeated, and is written transposed into out.
     */
    void blurRows(int[] in, int[] out, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = x - radius; i <= x + radius; i++) {
                    int p = in[y * w + Math.min(w - 1, Math.max(0, i))];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = 2 * radius + 1;
                out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
