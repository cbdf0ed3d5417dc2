package app.joiner.core.feature.landing;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import obdelor.info.jointvideo.appdata.activity.LandingActivity;

/**
 * Every callback does nothing and the activity passed in is not kept, so no ad event reaches the
 * screen.
 */
public class LandingInterstitialListener implements InterstitialAdListener {

    public LandingInterstitialListener(LandingActivity activity) {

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
