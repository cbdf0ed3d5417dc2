// Stand-in for the ad SDK (com.facebook.ads), which is not served: it serves no ad.
package com.facebook.ads;

/** Events of an ad's life. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
