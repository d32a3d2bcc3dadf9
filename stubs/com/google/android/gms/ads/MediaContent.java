// Stand-in for Google Mobile Ads, which no registry here serves: an ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
}
