// Stand-in for Google Mobile Ads, which no registry here serves: a native ad's assets. The
// stand-in network has no fill: load() gives null unless a test sets fill.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    public static NativeAd fill;
    public String headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    public Image icon;
    public MediaContent mediaContent;
    public boolean destroyed;
    public static NativeAd load() {
        return fill;
    }
    public String getHeadline() { return headline; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }
    public String getPrice() { return price; }
    public String getStore() { return store; }
    public String getAdvertiser() { return advertiser; }
    public Double getStarRating() { return starRating; }
    public Image getIcon() { return icon; }
    public MediaContent getMediaContent() { return mediaContent; }
    public void destroy() {
        destroyed = true;
    }
    public static class Image {
        final Drawable drawable;
        public Image(Drawable drawable) {
            this.drawable = drawable;
        }
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
