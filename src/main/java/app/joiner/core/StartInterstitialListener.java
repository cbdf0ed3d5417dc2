package app.joiner.core;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import obdelor.info.jointvideo.StartActivity_SwanApps;

/**
 * Every callback does nothing and the activity passed in is not kept, so no ad event reaches the
 * screen.
 */
public class StartInterstitialListener implements InterstitialAdListener {

    public StartInterstitialListener(StartActivity_SwanApps activity) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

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
