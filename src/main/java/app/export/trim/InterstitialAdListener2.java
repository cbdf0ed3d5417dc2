package app.export.trim;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import obdelor.info.jointvideo.appdata.activity.ShareActivity;

/**
 * Every callback does nothing and the activity passed in is not kept, so no ad event reaches the
 * screen.
 */
public class InterstitialAdListener2 implements InterstitialAdListener {

    public InterstitialAdListener2(ShareActivity activity) {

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
