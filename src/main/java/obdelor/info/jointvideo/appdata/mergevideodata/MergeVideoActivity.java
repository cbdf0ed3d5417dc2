/*
 * Collects clips to join. Each pick from the system chooser is turned into a file path and sent to
 * TrimVideoActivity, and each trimmed path it returns is appended to videoPaths. refreshThumbnails
 * rebuilds the thumbnail strip from videoPaths after every add, remove or move, so the strip order
 * is the join order. The merge button needs at least two paths: it probes each clip with
 * MediaExtractor, builds an ffmpeg argument list whose filter graph scales and pads every clip to
 * 720x480 and concatenates video and audio, sums the clip durations, and passes all of it with a
 * MergeVideoCallback to EditorUtils.execCommand.
 */
package obdelor.info.jointvideo.appdata.mergevideodata;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import media.VideoUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GenericTranscodeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import app.export.merge.MergeAdListener;
import app.export.merge.MergeVideoCallback;
import app.export.merge.wrap.ClipInfo;
import app.export.merge.wrap.ClipSegment;
import app.export.merge.wrap.FfmpegCommand;
import app.export.merge.media.BitmapTranscoder;
import app.export.merge.media.VideoThumbnailLoaderFactory;

import video.editor.ffmpeg.tools.exec.util.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import obdelor.info.jointvideo.R;
import obdelor.info.jointvideo.appdata.activity.TrimVideoActivity;
import obdelor.info.jointvideo.appdata.view.RoundedImageView;

/**
 * Lists the clips to join, each picked and trimmed first, lets the user reorder or remove them, and
 * merges them with ffmpeg.
 */
public class MergeVideoActivity extends AppCompatActivity implements View.OnClickListener {
    public AdView adView;
    public InterstitialAd interstitialAd;
    public ImageView mAddVideoButton;
    public ImageView mMergeVideoButton;
    public String mergedVideoPath;
    /**
     * Shared Glide request that turns a clip File into a thumbnail Bitmap; refreshThumbnails loads
     * every strip item through it.
     */
    public GenericRequestBuilder mThumbnailBuilder;
    public LinearLayout mThumbnailLayout;
    /**
     * The trim and pick request codes differ, so onActivityResult can tell which of the two
     * chained screens answered.
     */
    public int mTrimVideoRequestCode = 222;
    public int mPickVideoRequestCode = 111;
    public RoundCornerProgressBar progressBar;
    public float progress = 0.0f;
    public Dialog progressDialog;
    public Dialog waitDialog;
    /**
     * Paths of the trimmed clips in join order; the thumbnail strip, the reorder buttons and the
     * ffmpeg inputs all follow this order.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Used as the loop counter of refreshThumbnails and reset to 0 at each rebuild.
     */
    public int thumbIndex = 0;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_merge_video);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd();
        RequestManager requestManager = Glide.with(this);
        VideoThumbnailLoaderFactory videoThumbnailLoaderFactory = new VideoThumbnailLoaderFactory();
        // Builds the thumbnail pipeline. A File is turned into a Bitmap by
        // VideoThumbnailLoaderFactory and decoded through BitmapTranscoder. The result is kept in
        // the disk cache and read back later through the cache decoder set below.
        GenericTranscodeRequest thumbnailRequest = requestManager.using(videoThumbnailLoaderFactory, Bitmap.class).from(File.class).as(Bitmap.class);
        BitmapTranscoder bitmapTranscoder = new BitmapTranscoder(this);
        thumbnailRequest.decoder(bitmapTranscoder);
        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
        // Cached thumbnails are stored as JPEG at quality 75.
        BitmapEncoder bitmapEncoder = new BitmapEncoder(Bitmap.CompressFormat.JPEG, 75);
        thumbnailRequest.encoder(bitmapEncoder);
        // The field holds the same builder object that is still being configured, so the
        // cacheDecoder call after this line also applies to it.
        this.mThumbnailBuilder = thumbnailRequest;
        // Cached JPEGs are decoded back as RGB_565 bitmaps taken from Glide's shared bitmap pool.
        FileToStreamDecoder fileDecoder = new FileToStreamDecoder<>(new StreamBitmapDecoder(Glide.get(this).getBitmapPool(), DecodeFormat.PREFER_RGB_565));
        thumbnailRequest.cacheDecoder(fileDecoder);
        this.mAddVideoButton = (ImageView) findViewById(R.id.imgAddVideo);
        this.mMergeVideoButton = (ImageView) findViewById(R.id.imgMergeVideo);
        this.mThumbnailLayout = (LinearLayout) findViewById(R.id.layVideoThumb);
        this.mAddVideoButton.setOnClickListener(this);
        this.mMergeVideoButton.setOnClickListener(this);
        // The clip list starts empty each time onCreate runs.
        this.videoPaths = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is created and loaded on every resume; the one it replaces is
        // destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        MergeAdListener adListener = new MergeAdListener(this);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onDestroy() {
        // The banner and the interstitial are destroyed before the activity is torn down.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pick or trim results are ignored.
        if (resultCode == RESULT_OK) {
            // A pick result is not stored directly. It is resolved to a file path and forwarded to
            // TrimVideoActivity, whose own result arrives in the branch further below.
            if (requestCode == this.mPickVideoRequestCode && data != null) {
                Intent intent = new Intent(getApplicationContext(), TrimVideoActivity.class);
                Context applicationContext = getApplicationContext();
                Uri uri = data.getData();
                String videoPath = null;
                if (DocumentsContract.isDocumentUri(applicationContext, uri)) {
                    // Only the primary volume is mapped to a file path. A document on any other
                    // volume leaves videoPath null, and null is what gets passed as VideoPath.
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        // A primary-volume document id such as "primary:DCIM/a.mp4" splits into
                        // "primary" and "DCIM/a.mp4", giving the external storage directory plus
                        // "/DCIM/a.mp4".
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            videoPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        // Newer versions give "raw:" and the file's path as the id. Only a numeric
                        // id is a row of public downloads; any other leaves videoPath null, as above.
                        String documentId = DocumentsContract.getDocumentId(uri);
                        if (documentId.startsWith("raw:")) {
                            // Drops the four characters of "raw:", leaving the file path itself.
                            videoPath = documentId.substring(4);
                        } else if (TextUtils.isDigitsOnly(documentId)) {
                            uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                            videoPath = EditorUtils.getDataColumn(applicationContext, uri, null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String type = split[0];
                        Uri contentUri = null;
                        // Both "image" and "video" document types are looked up in the video
                        // table; the row is found by the id part after the colon.
                        if ("image".equals(type) || "video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        String selection = "_id=?";
                        videoPath = EditorUtils.getDataColumn(applicationContext, contentUri, selection, new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // A plain content URI, not a document, has its path read straight from its
                    // data column.
                    videoPath = EditorUtils.getDataColumn(applicationContext, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    videoPath = uri.getPath();
                }
                // The trim screen receives the path under "VideoPath" and is expected to return
                // its output under "TrimmedVideoPath".
                intent.putExtra("VideoPath", videoPath);
                startActivityForResult(intent, this.mTrimVideoRequestCode);
            }
            // Both request checks run in turn, but the codes 111 and 222 differ, so at most one
            // branch acts on a result.
            if (requestCode == this.mTrimVideoRequestCode && data != null) {
                // The trimmed clip goes to the end of the list, then the whole strip is rebuilt.
                this.videoPaths.add(data.getStringExtra("TrimmedVideoPath"));
                refreshThumbnails();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.imgAddVideo == view.getId()) {
            // Opens a chooser over the video media table; the result returns to onActivityResult
            // with the pick request code.
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, "Select Video"), this.mPickVideoRequestCode);
        }
        if (R.id.imgMergeVideo == view.getId()) {
            // Merging needs two or more clips; with zero or one, only the toast at the end is
            // shown.
            if (this.videoPaths.size() > 1) {
                this.progressDialog = new Dialog(this);
                // FEATURE_NO_TITLE must be requested before setContentView.
                this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.progressDialog.setContentView(R.layout.dialog_progress_wait);
                // Full width and as tall as its content.
                this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dialog cannot be dismissed by the user; only the probe failures below close
                // it here.
                this.progressDialog.setCancelable(false);
                this.progressBar = this.progressDialog.findViewById(R.id.processProgressBar);
                this.progressBar.setSecondaryProgress(100.0f);
                this.progressBar.setProgress(0.0f);
                // waitDialog and progressDialog refer to the same dialog.
                this.waitDialog = this.progressDialog;
                int randomPart = new Random().nextInt(10000);
                // The name joins two random numbers from 0 to 9999 with no separator, e.g. 42 and
                // 7 give "video-427.mp4".
                String fileName = new StringBuilder("video-").append(randomPart).append(new Random().nextInt(10000)).append(".mp4").toString();
                String path = Environment.getExternalStorageDirectory().getPath();
                String folderPath = path + "/Video Joiner  Video Merger";
                ArrayList<ClipInfo> clips = new ArrayList<>();
                // The output folder is created only when external storage reports "mounted".
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }
                for (int i = 0; i < this.videoPaths.size(); i++) {
                    // Each path is wrapped in a ClipInfo, which supplies the trim flag, times and
                    // segment list used when the command is built.
                    clips.add(new ClipInfo(this.videoPaths.get(i)));
                }
                String outputPath = folderPath + "/" + fileName;
                this.waitDialog.show();
                MergeVideoCallback mergeVideoCallback = new MergeVideoCallback(this, fileName);
                // Probe the clips in order. The first one without a matching track ends the merge
                // here, as one that cannot be opened does, and closes the wait dialog.
                for (ClipInfo clip : clips) {
                    // Each probe uses its own extractor, released on every path out of the try.
                    MediaExtractor mediaExtractor = new MediaExtractor();
                    try {
                        mediaExtractor.setDataSource(clip.videoPath);
                        if (VideoUtils.findTrackIndex(mediaExtractor) != -1) {
                            mediaExtractor.release();
                            continue;
                        }
                        mediaExtractor.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaExtractor.release();
                        // A clip that cannot be opened ends the click handler here, with the wait
                        // dialog closed, before any command is built.
                        this.waitDialog.dismiss();
                        return;
                    }
                    this.waitDialog.dismiss();
                    return;
                }
                Log.d("MYLOGTAG", "merge : width= 720 && height= 480");
                if (clips.size() <= 1) {
                    throw new RuntimeException("Need more than one videojodnecreationapp");
                }
                // The argument list is built in ffmpeg order: global flags, all inputs, one filter
                // graph, output maps, encoder options, output path.
                FfmpegCommand command = new FfmpegCommand();
                command.add("ffmpeg");
                // -y lets ffmpeg overwrite an existing file at the output path.
                command.add("-y");
                for (int i = 0; i < clips.size(); i++) {
                    ClipInfo clipInfo = clips.get(i);
                    // For a selected clip, -ss and -t are placed before its -i so they apply to
                    // that input only; -accurate_seek is added with them.
                    if (clipInfo.selected) {
                        command.add("-ss");
                        command.addValue(clipInfo.endTime);
                        command.add("-t");
                        command.addValue(clipInfo.startTime);
                        command.add("-accurate_seek");
                    }
                    command.add("-i");
                    command.add(clipInfo.videoPath);
                }
                // Segment inputs come after every clip input, so their ffmpeg input indexes start
                // at clips.size(), which is what inputIndex relies on below.
                for (int i = 0; i < clips.size(); i++) {
                    ArrayList<ClipSegment> segments = clips.get(i).segments;
                    if (segments.size() > 0) {
                        for (ClipSegment segment : segments) {
                            command.add("-i");
                            command.add(null);
                        }
                    }
                }
                command.add("-filter_complex");
                StringBuilder filter = new StringBuilder();
                // Scale and pad every input video to 720x480
                for (int i = 0; i < clips.size(); i++) {
                    filter.append("[");
                    filter.append(i);
                    filter.append(":v]");
                    // Fits each clip inside 720x480 while keeping its aspect ratio, e.g. a
                    // 1920x1080 clip gets factor min(0.375, 0.444) = 0.375 and becomes 720x405.
                    // The pad then centres it with a (480-405)/2 = 37.5 pixel band above and
                    // below.
                    filter.append("scale=");
                    filter.append("'iw*min(720/iw,480/ih)'");
                    filter.append(":");
                    filter.append("'ih*min(720/iw,480/ih)'");
                    filter.append(",pad='720':'480':(720-iw)/2:(480-ih)/2");
                    filter.append(",setdar=");
                    filter.append("720/480");
                    filter.append("[outv");
                    filter.append(i);
                    filter.append("];");
                }
                // Starts at the first segment input, e.g. with 3 clips the first segment is input
                // 3.
                int inputIndex = clips.size();
                for (int clipIndex = 0; clipIndex < clips.size(); clipIndex++) {
                    ArrayList<ClipSegment> segments = clips.get(clipIndex).segments;
                    int segmentIndex = 0;
                    while (segmentIndex < segments.size()) {
                        filter.append("[");
                        filter.append(inputIndex);
                        filter.append(":0]");
                        StringBuilder scaleFilter = new StringBuilder();
                        scaleFilter.append("scale=");
                        scaleFilter.append(0.0f);
                        scaleFilter.append(":");
                        scaleFilter.append(0.0f);
                        StringBuilder label = new StringBuilder();
                        // Labels the scaled segment stream by clip and segment, e.g. clip 1,
                        // segment 0 gives [p1a0], which the overlay step below consumes.
                        label.append("[p");
                        label.append(clipIndex);
                        label.append("a");
                        label.append(segmentIndex);
                        label.append("];");
                        scaleFilter.append(label.toString());
                        filter.append(scaleFilter.toString());
                        segmentIndex++;
                        inputIndex++;
                    }
                }
                // Each segment overlay reads the clip's current [outvN] stream and writes its
                // result back under the same [outvN] label, so several segments of one clip chain
                // onto one stream.
                for (int clipIndex = 0; clipIndex < clips.size(); clipIndex++) {
                    ArrayList<ClipSegment> segments = clips.get(clipIndex).segments;
                    for (int segmentIndex = 0; segmentIndex < segments.size(); segmentIndex++) {
                        filter.append("[outv");
                        filter.append(clipIndex);
                        filter.append("][p");
                        filter.append(clipIndex);
                        filter.append("a");
                        filter.append(segmentIndex);
                        filter.append("]");
                        StringBuilder overlayFilter = new StringBuilder();
                        overlayFilter.append("overlay=");
                        overlayFilter.append(0);
                        overlayFilter.append(":");
                        overlayFilter.append(0);
                        overlayFilter.append((String) null);
                        filter.append(overlayFilter.toString());
                        filter.append("[outv");
                        filter.append(clipIndex);
                        filter.append("];");
                    }
                }
                // Lists every clip's final video stream in clip order as concat inputs; n must
                // equal the number of listed streams.
                for (int i = 0; i < clips.size(); i++) {
                    filter.append("[outv");
                    filter.append(i);
                    filter.append("]");
                }
                // With two clips and no segments, the video part reads
                // "[outv0][outv1]concat=n=2:v=1:a=0[outv]".
                filter.append("concat=n=");
                filter.append(clips.size());
                filter.append(":v=1:a=0[outv]");
                filter.append(";");
                // Audio is concatenated from each clip input's audio stream in the same order,
                // e.g. "[0:a][1:a]concat=n=2:v=0:a=1[outa]", so each clip is expected to carry an
                // audio track.
                for (int i = 0; i < clips.size(); i++) {
                    filter.append("[");
                    filter.append(i);
                    filter.append(":a]");
                }
                filter.append("concat=n=");
                filter.append(clips.size());
                filter.append(":v=0:a=1[outa]");
                if (!filter.toString().equals("")) {
                    command.add(filter.toString());
                }
                // The output takes only the two concatenated streams, [outv] and [outa], rather
                // than ffmpeg's default stream choice.
                command.add("-map");
                command.add("[outv]");
                command.add("-map");
                command.add("[outa]");
                // Sets the -b 10M bitrate option.
                command.addArgs(" -b 10M".split(" "));
                // The superfast preset favours encoding speed over compression.
                command.add("-preset");
                command.add("superfast");
                command.add(outputPath);
                Log.d("MYLOGTAG", "merge: COMMAND :" + command.toString());
                // Total output duration in microseconds, used for progress reporting
                long totalDuration = 0;
                for (ClipInfo clipInfo : clips) {
                    long duration = VideoUtils.getDuration(clipInfo.videoPath);
                    if (clipInfo.selected) {
                        // A selected clip's trimmed length is converted to microseconds; the
                        // smaller of it and the file's own duration is used.
                        long clipDuration = (long) ((clipInfo.startTime - clipInfo.endTime) * 1000000.0f);
                        if (clipDuration < duration) {
                            duration = clipDuration;
                        }
                    }
                    // A clip with zero duration stops the summing, so the total then covers only
                    // the clips before it.
                    if (duration == 0) {
                        break;
                    }
                    totalDuration += duration;
                }
                // The finished command, expected duration and callback are handed off; the click
                // handler returns without waiting for the merge.
                EditorUtils.execCommand(command, totalDuration, mergeVideoCallback);
                return;
            }
            Toast.makeText(this, "Add some videos to merge", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the whole strip from videoPaths. Each item's buttons carry its list index as a tag,
     * and every remove or move edits videoPaths and then calls this method again, so tags always
     * match the current order.
     */
    public void refreshThumbnails() {
        this.mThumbnailLayout.removeAllViews();
        this.thumbIndex = 0;
        while (this.thumbIndex < this.videoPaths.size()) {
            // The item layout is inflated without a parent and attached at the end with explicit
            // layout params.
            View itemView = LinearLayout.inflate(this, R.layout.item_list_thumbnail, null);
            RoundedImageView roundedImageView = (RoundedImageView) itemView.findViewById(R.id.imgVideoThumb);
            ImageView cancelButton = (ImageView) itemView.findViewById(R.id.iv_cancel);
            ImageView forwardButton = (ImageView) itemView.findViewById(R.id.iv_forward);
            ImageView backwardButton = (ImageView) itemView.findViewById(R.id.iv_backward);
            // The cancel button's tag is the index removed when it is tapped.
            cancelButton.setTag(this.thumbIndex);
            int index = this.thumbIndex;
            // The first item cannot move earlier, so its forward button is hidden and gets no tag.
            if (index > 0) {
                forwardButton.setTag(index);
            } else {
                forwardButton.setVisibility(View.INVISIBLE);
            }
            // The last item cannot move later, so its backward button is hidden; with a single
            // clip, both move buttons are hidden.
            if (this.thumbIndex == this.videoPaths.size() - 1) {
                backwardButton.setVisibility(View.INVISIBLE);
            } else {
                backwardButton.setTag(this.thumbIndex);
            }
            try {
                // Corner radius scales with screen width: 12 px on a 1080 px wide screen, 8 px on
                // a 720 px wide one.
                roundedImageView.setCornerRadius(getResources().getDisplayMetrics().widthPixels * 12 / 1080.0f);
                this.mThumbnailBuilder.load(new File(this.videoPaths.get(this.thumbIndex))).into(roundedImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Integer tag is unboxed so the int overload of remove runs, removing by
                    // position rather than by value.
                    MergeVideoActivity.this.videoPaths.remove(((Integer) view.getTag()).intValue());
                    MergeVideoActivity.this.refreshThumbnails();
                }
            });
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the clip one place earlier, e.g. tapping forward on index 2 of [A, B,
                    // C] gives [A, C, B].
                    int position = (Integer) view.getTag();
                    String path = MergeVideoActivity.this.videoPaths.get(position);
                    MergeVideoActivity.this.videoPaths.remove(position);
                    MergeVideoActivity.this.videoPaths.add(position - 1, path);
                    MergeVideoActivity.this.refreshThumbnails();
                }
            });
            backwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the clip one place later, e.g. tapping backward on index 0 of [A, B,
                    // C] gives [B, A, C].
                    int position = (Integer) view.getTag();
                    String path = MergeVideoActivity.this.videoPaths.get(position);
                    MergeVideoActivity.this.videoPaths.remove(position);
                    MergeVideoActivity.this.videoPaths.add(position + 1, path);
                    MergeVideoActivity.this.refreshThumbnails();
                }
            });
            // Items are centred in the strip with 3 px above and below each.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 3, 0, 3);
            this.mThumbnailLayout.addView(itemView, layoutParams);
            this.thumbIndex++;
        }
    }
}
