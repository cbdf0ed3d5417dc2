/*
 * Shows a finished video: it registers the file with the media scanner, probes its size to pick
 * the layout, and plays it in a VideoView with a play/pause button, a seek bar and time labels. It
 * also offers buttons to send the file to three specific apps or through the system chooser. The
 * path arrives as the "VIDEO_PATH" extra and is used by both playback and sharing. A
 * self-reposting Runnable on the main-thread handler refreshes the bar and labels from onCreate
 * until onDestroy removes it. A native ad is loaded once at creation and an interstitial on every
 * resume, and the interstitial is shown when leaving for the creations list if it is ready.
 */
package obdelor.info.jointvideo.appdata.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.export.trim.InterstitialAdListener2;
import app.export.trim.NativeAdListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import obdelor.info.jointvideo.R;

@SuppressLint("WrongConstant")
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public NativeAdLayout nativeAdLayout;
    public String videoPath;
    public VideoView videoView;
    public ImageView albumView, homeButton, playPauseButton;
    public SeekBar seekBar;
    public LinearLayout bottomLayout;
    public TextView startTime, endTime;
    /**
     * The Handler is created while the activity is constructed on the main thread, so the
     * runnables posted to it run there and may touch views.
     */
    public Handler handler = new Handler();
    public RelativeLayout mainLayout;
    public ImageView whatsappButton, facebookButton, instagramButton, shareButton;
    /**
     * Holds the content URI from the last single-app share; the chooser branch builds its own URI
     * without storing it here.
     */
    public Uri shareUri;
    /**
     * Replaced on each onResume; the album click handler checks that it is loaded and valid before
     * showing it.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Loaded once here and destroyed in onDestroy; the listener is given this activity.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener(this);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());



        videoView = (VideoView) findViewById(R.id.bg_video);
        albumView = (ImageView) findViewById(R.id.album);
        homeButton = (ImageView) findViewById(R.id.home);
        mainLayout = (RelativeLayout) findViewById(R.id.main);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        seekBar = (SeekBar) findViewById(R.id.player_seek);
        whatsappButton = (ImageView) findViewById(R.id.imgWhatsup);
        facebookButton = (ImageView) findViewById(R.id.imgFb);
        instagramButton = (ImageView) findViewById(R.id.imgInsta);
        shareButton = (ImageView) findViewById(R.id.imgShare);
        // Read once; the scan, the size probe, playback and every share branch all use this same
        // path.
        videoPath = getIntent().getStringExtra("VIDEO_PATH");
        Log.d("MYLOGTAG", "onCreate : new_url : " + videoPath);
        // Adds the file to the media store so gallery apps can list it; the null callback means no
        // result is reported back.
        MediaScannerConnection.scanFile(this, new String[]{videoPath}, new String[]{"video/*"}, null);
        // This player only reads the video dimensions and is never used for playback, so it is
        // released right after. prepare() is synchronous, so the read happens on the main thread
        // before the screen is drawn.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            // Portrait videos get a taller preview area
            if (videoWidth < videoHeight) {
                // Height 0 with weight 9.1 lets the parent LinearLayout size the preview by
                // weight. For example, 1080x1920 takes this branch, while 1920x1080 or a square
                // video keeps the layout's own params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 9.1f
                );
                mainLayout.setLayoutParams(params);
            }
            // The album button is revealed only when the probe succeeds, because any exception in
            // setDataSource or prepare jumps to the catch first.
            albumView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("MYTAGLOG", "Exception : " + e.getMessage());
            e.printStackTrace();
        }
        // Sits after the try/catch, so the probe player is released whether or not probing worked.
        mediaPlayer.release();
        try {
            videoView.setVideoPath(videoPath);
            // At the end of the video the button shows play again and the bar returns to 0.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playPauseButton.setImageResource(R.drawable.play);
                    seekBar.setProgress(0);
                }
            });
            // The first call starts the refresh loop, which then keeps itself going through
            // progressUpdater.
            updateProgress();
        } catch (Exception e) {
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(ShareActivity.this, LandingActivity.class);
                // With CLEAR_TOP, if a LandingActivity is already in the task, the activities
                // above it are closed rather than another copy being stacked on top; finish then
                // drops this screen as well.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }
        });


        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent creation = new Intent(ShareActivity.this, MyCreationActivity.class);
                creation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(creation);
                // The interstitial is shown only when it has loaded and is still valid; otherwise
                // the user simply moves on to the creations screen.
                if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
                finish();
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the view's background, which on a SurfaceView-based VideoView would
                // otherwise cover the video frames.
                videoView.setBackgroundDrawable(null);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.play);
                } else {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.pause);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateProgress calls setProgress every 10 ms, which also fires this listener
                // with fromUser false; the check keeps those updates from seeking the video.
                // Progress is in ms because setMax is given the duration in ms, so it passes
                // straight to seekTo.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // All four share buttons go to onClick below, which switches on the view id.
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is built and loaded on every resume. The one it replaces is destroyed
        // here, and onDestroy destroys the one held at that time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_PLACEMENT_ID");
        InterstitialAdListener2 interstitialAdListener = new InterstitialAdListener2(this);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each branch checks that this file still exists, so a file that has been removed gives a
        // toast instead of a share.
        File videoFile = new File(videoPath);
        switch (view.getId()) {
            case R.id.imgWhatsup:
                if (videoFile.exists()) {
                    shareUri = FileProvider.getUriForFile(
                            this,
                            "obdelor.info.jointvideo.provider",
                            new File(videoPath)
                    );
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Joiner  Video Merger"
                            + "\nCreated By : "
                            + "https://play.google.com/store/apps/details?id=obdelor.info.jointvideo");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    try {
                        // setPackage limits the intent to one app. When no activity in that
                        // package handles it, startActivity throws ActivityNotFoundException,
                        // which is caught here and shown as a toast.
                        shareIntent.setPackage("com.whatsapp");
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(ShareActivity.this.getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                }
                break;
            // Same steps as the branch above, with another target package and message.
            case R.id.imgFb:
                if (videoFile.exists()) {
                    shareUri = FileProvider.getUriForFile(
                            this,
                            "obdelor.info.jointvideo.provider",
                            new File(videoPath)
                    );
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Joiner  Video Merger"
                            + "\nCreated By : "
                            + "https://play.google.com/store/apps/details?id=obdelor.info.jointvideo");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    try {
                        shareIntent.setPackage("com.facebook.katana");
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(ShareActivity.this.getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                }
                break;
            // Same steps again for a third package.
            case R.id.imgInsta:
                if (videoFile.exists()) {
                    shareUri = FileProvider.getUriForFile(
                            this,
                            "obdelor.info.jointvideo.provider",
                            new File(videoPath)
                    );
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Joiner  Video Merger"
                            + "\nCreated By : "
                            + "https://play.google.com/store/apps/details?id=obdelor.info.jointvideo");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    try {
                        shareIntent.setPackage("com.instagram.android");
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(ShareActivity.this.getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgShare:
                if (videoFile.exists()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Joiner  Video Merger"
                            + "\nCreated By : "
                            + "https://play.google.com/store/apps/details?id=obdelor.info.jointvideo");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            getApplicationContext(),
                            "obdelor.info.jointvideo.provider",
                            new File(videoPath)
                    ));
                    startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                } else {
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "Something wen't wrong", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // No null check is needed because onCreate assigns nativeAd before anything else.
        nativeAd.destroy();
        // Stops the refresh loop, which would otherwise go on after the screen is gone.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing on leave and showing the play icon keeps the button in step with the player when
        // the user returns.
        try {
            if (videoView != null) {
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.play);
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Wraps updateProgress so that one instance can be posted repeatedly and later removed by
     * identity in onDestroy.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    // Refreshes the time labels and seek bar, then schedules itself again
    @SuppressLint("DefaultLocale")
    public void updateProgress() {
        // The max is read again every tick, so it picks up the real duration once the player is
        // prepared.
        seekBar.setMax(videoView.getDuration());
        // Minutes come from toMinutes and seconds are the remainder. For example, 125000 ms gives
        // 2 and 125 − 120 = 5, printed as "02:05". Minutes are not capped at 60, so 3725000 ms
        // shows "62:05".
        startTime.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))));
        endTime.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()), TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))));
        seekBar.setProgress(videoView.getCurrentPosition());
        // Reposts itself every 10 ms until onDestroy removes it from the activity's handler.
        handler.postDelayed(progressUpdater, 10);
    }
}
