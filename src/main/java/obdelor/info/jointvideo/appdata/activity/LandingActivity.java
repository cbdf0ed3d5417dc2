/*
 * Home screen with two image buttons: one opens the saved-videos list, the other the video merge
 * screen, and each click then shows an interstitial if one is ready. onCreate makes sure the
 * output folder on external storage exists and loads a native ad. onResume replaces the
 * interstitial with a freshly loaded one, and onDestroy releases both ads. showInterstitialAd is
 * the one gate that checks the current interstitial before showing it.
 */
package obdelor.info.jointvideo.appdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.joiner.core.feature.landing.LandingInterstitialListener;
import app.joiner.core.feature.landing.LandingNativeAdListener;

import java.io.File;

import obdelor.info.jointvideo.R;
import obdelor.info.jointvideo.appdata.mergevideodata.MergeVideoActivity;

public class LandingActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout layout;
    public NativeAd nativeAd;

    public ImageView creationButton;
    public ImageView joinButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing);

        // Make sure the output folder for joined videos exists.
        String phoneMemory = Environment.getExternalStorageDirectory().toString();
        // The folder name, double space included, must match the path MyCreationActivity lists, or
        // saved videos won't appear there.
        File file = new File(phoneMemory + "/" + "Video Joiner  Video Merger");
        if (!file.exists()) {
            // mkdirs also creates missing parent folders; its boolean result is ignored.
            file.mkdirs();
        }
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        LandingNativeAdListener nativeAdListener = new LandingNativeAdListener(this);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        joinButton = (ImageView) findViewById(R.id.imgJoin);

        creationButton = (ImageView) findViewById(R.id.creation);

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens first; the ad follows only if showInterstitialAd's checks
                // pass.
                LandingActivity.this.startActivity(new Intent(LandingActivity.this.getApplicationContext(), MyCreationActivity.class));
                LandingActivity.this.showInterstitialAd();
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LandingActivity.this.startActivity(new Intent(LandingActivity.this.getApplicationContext(), MergeVideoActivity.class));
                LandingActivity.this.showInterstitialAd();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so every return to this screen loads a new interstitial. The one
        // it replaces is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        LandingInterstitialListener listener = new LandingInterstitialListener(this);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        // nativeAd is set unconditionally in onCreate, so it is non-null here.
        this.nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Shows nothing when no interstitial exists yet, when it hasn't finished loading, or when it
     * has been invalidated.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            if (!this.interstitialAd.isAdInvalidated()) {
                this.interstitialAd.show();
            }
        }
    }
}
