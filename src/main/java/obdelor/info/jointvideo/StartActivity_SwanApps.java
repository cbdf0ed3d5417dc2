/*
 * Start screen with privacy, rate, more-apps and share links, a native ad, and a start image that
 * opens LandingActivity. The native ad is loaded once in onCreate. The interstitial is rebuilt and
 * loaded on every onResume, and the previous one is destroyed. The start click reads whichever
 * interstitial the field holds at that moment and shows it only if it is loaded and not
 * invalidated. onDestroy releases the native ad and the current interstitial.
 */
package obdelor.info.jointvideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.joiner.core.StartInterstitialListener;
import app.joiner.core.StartNativeAdListener;

import obdelor.info.jointvideo.appdata.activity.LandingActivity;

public class StartActivity_SwanApps extends Activity {

    public ImageView startButton;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout moreLayout;
    public LinearLayout privacyLayout;
    public LinearLayout rateLayout;
    public LinearLayout shareLayout;
    public LinearLayout layout;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_swanapps);
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        // Loaded once per activity instance; onDestroy relies on this field having been set here.
        StartNativeAdListener nativeAdListener = new StartNativeAdListener(this);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        privacyLayout = (LinearLayout) findViewById(R.id.privacy);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy page in whatever app handles web links.
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("https://developer.example/privacy"));
                StartActivity_SwanApps.this.startActivity(i);
            }
        });
        rateLayout = (LinearLayout) findViewById(R.id.rate);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme needs a store app. Without one, startActivity throws
                // ActivityNotFoundException, which is caught here to show a toast instead.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + StartActivity_SwanApps.this.getPackageName()));
                try {
                    StartActivity_SwanApps.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity_SwanApps.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        moreLayout = (RelativeLayout) findViewById(R.id.more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer listing as a web link.
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                StartActivity_SwanApps.this.startActivity(i);
            }
        });
        shareLayout = (LinearLayout) findViewById(R.id.share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // The shared text is a store link built from getPackageName, so it follows the
                // package the app is installed under.
                shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + StartActivity_SwanApps.this.getPackageName());
                // The chooser makes the user pick the sharing app each time, even when a default
                // exists.
                StartActivity_SwanApps.this.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
        startButton = (ImageView) findViewById(R.id.llStart);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LandingActivity is started first and this screen is not finished, so returning
                // to it runs onResume and loads a fresh interstitial.
                StartActivity_SwanApps.this.startActivity(new Intent(StartActivity_SwanApps.this, LandingActivity.class));
                if (StartActivity_SwanApps.this.interstitialAd != null) {
                    // If the ad is not loaded or has been invalidated, the click only navigates.
                    if (StartActivity_SwanApps.this.interstitialAd.isAdLoaded() && !StartActivity_SwanApps.this.interstitialAd.isAdInvalidated()) {
                        StartActivity_SwanApps.this.interstitialAd.show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh interstitial is built on each resume, so coming back to this screen gives a new
        // ad to show. The one it replaces is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        StartInterstitialListener listener = new StartInterstitialListener(this);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // The native ad and the interstitial held at this moment are destroyed; earlier
        // interstitials were destroyed as they were replaced.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        // nativeAd is set unconditionally in onCreate, so it needs no null check here.
        this.nativeAd.destroy();
        super.onDestroy();
    }
}
