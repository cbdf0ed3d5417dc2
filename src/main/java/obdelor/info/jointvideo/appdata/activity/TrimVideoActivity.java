/*
 * Lets the user pick a time range of one video and cut it into a new mp4 with ffmpeg. The source
 * path arrives as the "VideoPath" extra; once the player is prepared, the ranged seek bar spans
 * the clip, and each range change seeks the player and refreshes the start, end and length labels.
 * Play runs the video alongside a ValueAnimator that times the selected span, then pauses and
 * rewinds at its end. Trim builds an ffmpeg argument list from the range, shows a non-cancelable
 * progress dialog and hands the command to EditorUtils with a TrimVideoCallback that receives this
 * activity. A banner ad is loaded at creation and destroyed with the screen.
 */
package obdelor.info.jointvideo.appdata.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.guilhe.views.SeekBarRangedView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import app.export.merge.wrap.ClipSegment;
import app.export.merge.wrap.FfmpegCommand;
import app.export.merge.media.AppPaths;
import app.export.trim.TrimVideoCallback;

import media.VideoUtils;

import video.editor.ffmpeg.tools.exec.util.EditorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import obdelor.info.jointvideo.R;

public class TrimVideoActivity extends AppCompatActivity {
    public VideoView videoView;
    public SeekBarRangedView rangeSeekBar;
    public ImageView playButton;
    public ImageView stopButton;
    public ImageView trimButton;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView trimTimeView;
    public String videoPath;
    public ValueAnimator playbackAnimator;
    /**
     * Given a fresh random name on each trim before the command runs, and stays "" until then.
     */
    public String outputFileName = "";
    public static long timestamp;
    /**
     * A horizontal bar from 0 to 100 that neither back nor an outside touch can dismiss, so it
     * stays until code closes it.
     */
    public ProgressDialog progressDialog;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);

        adView = new AdView(this, "YOUR_BANNER_AD_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.banner_container);
        adLayout.addView(adView);
        adView.loadAd();

        // The output folder under the external storage root is created up front, because each trim
        // writes into this same path; mkdirs also creates any missing parents.
        File appFolder = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppPaths.folderName + "/" + AppPaths.trimmedSuffix);
        if (!appFolder.exists())
            appFolder.mkdirs();

        Intent i = getIntent();
        if (i != null) {
            videoPath = i.getStringExtra("VideoPath");
        }

        // Stops playback, clears the source, releases and drops the player. Nulling the field
        // makes the null checks in the other handlers skip the released player.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.stopPlayback(true);
                    videoView.setVideoURI(null);
                    videoView.release();
                    videoView = null;
                    finish();
                }
            }
        });

        videoView = (VideoView) findViewById(R.id.videoView);
        rangeSeekBar = (SeekBarRangedView) findViewById(R.id.rangeSeekBar);
        playButton = (ImageView) findViewById(R.id.iv_play);
        stopButton = (ImageView) findViewById(R.id.iv_stop);
        startTimeView = (TextView) findViewById(R.id.startTime);
        endTimeView = (TextView) findViewById(R.id.endTime);
        trimTimeView = (TextView) findViewById(R.id.trimTime);
        trimButton = (ImageView) findViewById(R.id.imgTrim);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Video Trimming is in progress");
        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null) {
                    // A running preview is paused so the player is idle while the trim runs.
                    if (videoView.isPlaying())
                        videoView.pause(false);
                    //TrimVideo
                    String outputPath;
                    String inputVideoPath = videoPath;
                    // Seek bar values are divided by 1000 as floats. For example, a selection of
                    // 2500 to 7500 gives startTime 2.5 and durationTime 5.0, which are written
                    // after -ss and -t.
                    float startTime = rangeSeekBar.getSelectedMinValue() / 1000;
                    float durationTime =
                            (rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue()) / 1000;

                    // This returns before the dialog appears, so an empty path does nothing
                    // visible.
                    if (inputVideoPath == null || "".equals(inputVideoPath)) {
                        return;
                    }

                    ArrayList<ClipSegment> clipSegmentList = new ArrayList<ClipSegment>();

                    // Two random ints in 0..9999 are joined as decimal text; for example, 42 and 7
                    // give "video-427.mp4".
                    outputFileName = "video-" + new Random().nextInt(10000)
                            + new Random().nextInt(10000) + ".mp4";
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    // Same folder that onCreate creates.
                    outputPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppPaths.folderName + "/" +
                            AppPaths.trimmedSuffix + "/" + outputFileName;
                    TrimVideoCallback ffmpegCallback = new TrimVideoCallback(TrimVideoActivity.this);
                    FfmpegCommand ffmpegCommand = new FfmpegCommand();

                    ffmpegCommand.add("ffmpeg");
                    ffmpegCommand.add("-y");

                    // Because -ss and -t come before -i, they apply to the input: ffmpeg seeks to
                    // the start and reads only the given duration.
                    ffmpegCommand.add("-ss");
                    ffmpegCommand.append(startTime);
                    ffmpegCommand.add("-t");
                    ffmpegCommand.append(durationTime);

                    ffmpegCommand.add("-accurate_seek");
                    ffmpegCommand.add("-i");
                    ffmpegCommand.add(inputVideoPath);
                    boolean isFilter = false;
                    // The segment list stays empty, so this overlay branch writes only default values
                    if (clipSegmentList.size() > 0) {
                        for (int idx = 0; idx < clipSegmentList.size(); idx++) {
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            ffmpegCommand.add("-i");
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            ffmpegCommand.add(null);
                        }
                        //Maintain dimension
                        ffmpegCommand.add("-filter_complex");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("[0:v]");

                        stringBuilder.append("scale=");
                        stringBuilder.append("iw");
                        stringBuilder.append(":");
                        stringBuilder.append("ih");

                        stringBuilder.append("[outv0];");

                        for (int idx = 0; idx < clipSegmentList.size(); idx++) {
                            stringBuilder.append("[").append(idx + 1).append(":0").append("]");
                            Objects.requireNonNull(clipSegmentList.get(idx));

                            stringBuilder.append("scale=");
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            stringBuilder.append(0.0F);
                            stringBuilder.append(":");
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            stringBuilder.append(0.0F);

                            stringBuilder.append("[outv").append(idx + 1).append("];");
                        }

                        for (int idx = 0; idx < clipSegmentList.size(); idx++) {
                            if (idx == 0) {
                                stringBuilder.append("[outv").append(idx);
                            } else {
                                stringBuilder.append("[outo").append(idx - 1);
                            }
                            stringBuilder.append("]");

                            stringBuilder.append("[outv").append(idx + 1).append("]");

                            stringBuilder.append("overlay=");
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            stringBuilder.append(0);
                            stringBuilder.append(":");
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            stringBuilder.append(0);
                            Objects.requireNonNull(clipSegmentList.get(idx));
                            stringBuilder.append((String) null);
                            Objects.requireNonNull(clipSegmentList.get(idx));

                            if (idx < clipSegmentList.size() - 1) {
                                stringBuilder.append("[outo").append(idx).append("];");
                            }
                        }
                        ffmpegCommand.add(stringBuilder.toString());
                        isFilter = true;
                    } else {
                        String filter = "";
                        // With an empty filter string, isFilter stays false.
                        isFilter = !"".equals(filter);
                    }
                    String extraCommand = "";
                    // Splitting an empty string yields a one-element array holding "", and that
                    // array is passed on to appendAll.
                    String[] extraParam = extraCommand.split(" ");
                    ffmpegCommand.appendAll(extraParam);
                    // Without a filter, the video and audio streams are copied unchanged and no
                    // re-encoding happens. With a filter, the video must be encoded, and -preset
                    // superfast is given for that encode.
                    if (isFilter == false) {
                        ffmpegCommand.add("-vcodec");//fast encode
                        ffmpegCommand.add("copy");
                        ffmpegCommand.add("-acodec");
                        ffmpegCommand.add("copy");
                    } else {
                        ffmpegCommand.add("-preset");
                        ffmpegCommand.add("superfast");
                    }
                    // The output path goes last, after all options.
                    ffmpegCommand.add(outputPath);

                    // Runs the command with the input's duration and the callback; outputFileName
                    // and the shown dialog are already in place by then.
                    EditorUtils.execCommand(ffmpegCommand, VideoUtils.getDuration(inputVideoPath), ffmpegCallback);

                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts only when the video is not already playing, so a second tap doesn't stack
                // another animator.
                if (videoView != null && !videoView.isPlaying()) {
                    videoView.start();
                    // The animator runs from the start value to the end value over exactly (end −
                    // start) ms, so it serves as the preview timer. For example, 2000 to 6000 runs
                    // for 4000 ms.
                    playbackAnimator = ValueAnimator.ofInt(Math.round(rangeSeekBar.getSelectedMinValue()),
                            Math.round(rangeSeekBar.getSelectedMaxValue()));
                    playbackAnimator.setDuration(Math.round(rangeSeekBar.getSelectedMaxValue()) - Math.round(rangeSeekBar.getSelectedMinValue()));
                    Log.e("Duration", "" + (Math.round(rangeSeekBar.getSelectedMaxValue()) - Math.round(rangeSeekBar.getSelectedMinValue())));
                    playbackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // On the first frame whose elapsed time reaches the duration, the
                            // video is paused and rewound to the range start.
                            if (playbackAnimator.getCurrentPlayTime() >= playbackAnimator.getDuration()) {
                                if (videoView != null) {
                                    videoView.pause(false);
                                    videoView.seekTo(Math.round(rangeSeekBar.getSelectedMinValue()));
                                }
                            }
                        }
                    });
                    playbackAnimator.start();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause(false);
                    // Ending the animator stops the range timer along with the pause.
                    if (playbackAnimator != null && playbackAnimator.isRunning()) {
                        playbackAnimator.end();
                    }
                }
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.showControls();
        videoView.setOnCompletionListener(new OnCompletionListener() {});
        videoView.setOnPreparedListener(new OnPreparedListener() {
            // Once the clip is prepared the bar spans it in ms, with both thumbs at its ends; the
            // range listener below then fills the labels.
            @Override
            public void onPrepared() {
                float duration = VideoUtils.getDuration(videoPath) / 1000;
                rangeSeekBar.setMinValue(0);
                rangeSeekBar.setMaxValue(duration);
                rangeSeekBar.setSelectedMinValue(0);
                rangeSeekBar.setSelectedMaxValue(duration);
            }
        });
        videoView.setOnErrorListener(new OnErrorListener() {});
        // Each change seeks the player to the new start, so the preview begins there. Labels use
        // rounded values, and the length is the difference of the rounded ends: 1.4 and 3.6 round
        // to 1 and 4, giving 3.
        rangeSeekBar.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
            public void onChanged(SeekBarRangedView seekBar, float minValue, float maxValue) {
                if (videoView != null) {
                    videoView.seekTo(Math.round(minValue));
                }
                startTimeView.setText("Start : " + EditorUtils.formatTime(Math.round(minValue)));
                endTimeView.setText("End : " + EditorUtils.formatTime(Math.round(maxValue)));
                trimTimeView.setText("Trim : " + EditorUtils.formatTime(Math.round(maxValue) - Math.round(minValue)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed together with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
