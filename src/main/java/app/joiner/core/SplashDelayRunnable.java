package app.joiner.core;

import obdelor.info.jointvideo.SplashActivity;

/**
 * Posted with the splash delay; when it runs, the splash moves on to the start screen.
 */
public class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.navigateToStart(activity);
    }
}
