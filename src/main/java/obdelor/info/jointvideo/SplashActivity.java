/*
 * Full-screen splash screen that starts loading an interstitial ad, checks both external storage
 * permissions and then hands off to the start screen. If both permissions are already granted, a
 * SplashDelayRunnable holding this activity is posted for 3000 ms straight from onCreate.
 * Otherwise they are requested under code 124. onRequestPermissionsResult then waits 3000 ms and
 * calls navigateToStart only when both are granted; any denial shows a toast and closes the
 * screen. The interstitialAd field is shared by the load in onCreate, the check in navigateToStart
 * and the release in onDestroy.
 */
package obdelor.info.jointvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import app.joiner.core.SplashDelayRunnable;
import app.joiner.core.SplashInterstitialListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SplashActivity extends Activity {

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        SplashInterstitialListener listener = new SplashInterstitialListener(this);
        // The ad loads while the permission flow runs, so it may be ready by the time
        // navigateToStart checks it.
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        ArrayList<String> blockedPermissions = new ArrayList<>();
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        // These stay true when the permission is already granted, so a label is added to
        // blockedPermissions only for a missing permission with no rationale to show.
        boolean showReadRationale = true;
        boolean showWriteRationale = true;
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add("android.permission.READ_EXTERNAL_STORAGE");
            showReadRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (!showReadRationale) {
            blockedPermissions.add("Read Storage");
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
            showWriteRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!showWriteRationale) {
            blockedPermissions.add("Write Storage");
        }
        // Code 124 is the one onRequestPermissionsResult handles; results under other codes go to
        // the superclass.
        if (permissionsToRequest.size() > 0) {
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 124);
        } else {
            // The Handler is created on the main thread, so the runnable runs there after 3000 ms.
            new Handler().postDelayed(new SplashDelayRunnable(this), 3000);
        }
    }

    @Override
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public static void navigateToStart(SplashActivity splashActivity) {
        // The next screen is started before finish, so the splash leaves the back stack; the ad is
        // shown only when loaded and not invalidated.
        splashActivity.startActivity(new Intent(splashActivity, StartActivity_SwanApps.class));
        if (splashActivity.interstitialAd != null && splashActivity.interstitialAd.isAdLoaded()) {
            if (!splashActivity.interstitialAd.isAdInvalidated()) {
                splashActivity.interstitialAd.show();
            }
        }
        splashActivity.finish();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 124) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Both permissions default to granted, so one left out of the result arrays does not fail
        // the check. A denial overwrites the default.
        HashMap<String, Integer> results = new HashMap<>();
        results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        // permissions and grantResults are parallel arrays. For example, READ granted and WRITE
        // denied leaves WRITE mapped to PERMISSION_DENIED, which fails the check below.
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i]);
        }
        // Either denial ends the splash with a toast; nothing is posted, so the start screen is
        // never opened.
        if (results.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.navigateToStart(SplashActivity.this);
            }
        }, 3000);
    }
}
