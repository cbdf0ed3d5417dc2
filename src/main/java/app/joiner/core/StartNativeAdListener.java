package app.joiner.core;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import obdelor.info.jointvideo.StartActivity_SwanApps;

/**
 * Every callback does nothing and the activity passed in is not kept, so no ad event reaches the
 * screen.
 */
public class StartNativeAdListener implements NativeAdListener {

    public StartNativeAdListener(StartActivity_SwanApps activity) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
