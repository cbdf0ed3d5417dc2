package app.export.trim;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import obdelor.info.jointvideo.appdata.activity.ShareActivity;

/**
 * Every callback does nothing and the activity passed in is not kept, so no ad event reaches the
 * screen.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {

    public NativeAdListener(ShareActivity activity) {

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
