/*
 * Plays one video from the "videoPath" extra in the platform VideoView with the stock
 * MediaController, starting at once.
 */
package obdelor.info.jointvideo.appdata.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import obdelor.info.jointvideo.R;

public class VideoPlayActivity extends AppCompatActivity {
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // The back arrow calls onBackPressed, so it acts like the system back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        VideoView videoView = (VideoView) findViewById(R.id.videoView);

        Intent i = getIntent();
        if (i != null) {
            videoPath = i.getStringExtra("videoPath");

            // The controller, anchored to the video view, supplies play, pause and seek controls;
            // setup and start happen only when an intent is present.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.requestFocus();
            videoView.start();
        }
    }
}
