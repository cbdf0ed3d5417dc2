/*
 * Lists the joined videos saved in the app's folder on external storage, with a banner ad.
 * loadVideos fills the shared PendingFiles.pendingFiles list from that folder, sorts it and hands
 * the same list object to VideoAdapter. It then shows either the list or an empty-state image. The
 * adapter binds each path to a row with its file name, duration and thumbnail, and a tap on a row
 * opens VideoPlayActivity with that path. The back icon and the back key both just finish the
 * screen, and onDestroy releases the banner.
 */
package obdelor.info.jointvideo.appdata.activity;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.export.merge.state.PendingFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import obdelor.info.jointvideo.R;
import obdelor.info.jointvideo.appdata.view.RoundedImageView;

import media.VideoUtils;

import video.editor.ffmpeg.tools.exec.util.EditorUtils;

public class MyCreationActivity extends AppCompatActivity {

    public ImageView emptyView;
    public RecyclerView recyclerView;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        this.emptyView = (ImageView) findViewById(R.id.empty_view);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreationActivity.this.onBackPressed();
            }
        });
        this.adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Item changes don't resize the RecyclerView itself, so it can skip measuring its own
        // bounds again when the adapter's contents change.
        this.recyclerView.setHasFixedSize(true);
        loadVideos();
    }

    // Collects the saved videos larger than 1 KB, sorted by path in descending order.
    public void loadVideos() {
        // The list is static and shared, so it is cleared first; otherwise a second call would
        // append duplicates.
        PendingFiles.pendingFiles.clear();
        String phoneMemory = Environment.getExternalStorageDirectory().getAbsolutePath();
        // listFiles returns null when the folder is missing or can't be read; that takes the else
        // branch and leaves the list empty.
        File[] listFile = new File(phoneMemory + "/" + "Video Joiner  Video Merger" + "/").listFiles();
        if (listFile != null) {
            // Iteration order has no effect on the result, because the list is sorted after the
            // loop.
            for (int i = listFile.length - 1; i >= 0; i--) {
                String pendingFile = listFile[i].toString();
                File file = new File(pendingFile);
                String size = String.valueOf(file.length());
                Log.d(size, size);
                // Files of 1024 bytes or less are skipped with only a log line; they stay on disk.
                if (file.length() <= 1024) {
                    Log.i("Invalid Video", "Delete Video");
                } else if (file.toString().contains(".mp4") || file.toString().contains(".avi") || file.toString().contains(".3gp") || file.toString().contains(".mkv")) {
                    PendingFiles.pendingFiles.add(pendingFile);
                }
            }
        } else {
            System.out.println("Empty Folder");
        }
        Collections.sort(PendingFiles.pendingFiles);
        // Ascending sort then reverse gives descending order: a.mp4, c.mp4, b.mp4 becomes c.mp4,
        // b.mp4, a.mp4.
        Collections.reverse(PendingFiles.pendingFiles);
        // The adapter keeps a reference to the shared list, not a copy, so later edits to
        // PendingFiles.pendingFiles change what it shows.
        this.recyclerView.setAdapter(new VideoAdapter(this, PendingFiles.pendingFiles));
        // Exactly one of the empty view and the list is shown.
        if (PendingFiles.pendingFiles.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling; the back icon routes here
        // too.
        finish();
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so each adapter is tied to its enclosing activity.
     */
    public class VideoAdapter extends RecyclerView.Adapter<MyCreationActivity.VideoAdapter.VideoViewHolder> {
        public Context context;
        public ArrayList<String> videoPaths;

        public VideoAdapter(Context context, ArrayList<String> videoPaths) {
            this.context = context;
            this.videoPaths = videoPaths;
        }

        @Override
        public int getItemCount() {
            return this.videoPaths.size();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_my_creation, parent, false));
        }

        // Shows the file's name, its length as mm:ss and a frame of it; a tap plays it.
        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            // Final so that the click listener below captures this row's path.
            final String videoPath = this.videoPaths.get(position);
            holder.position = position;
            holder.nameText.setText(new File(videoPath).getName());
            // The duration is divided by 1000 and truncated to an int before formatting; for
            // example, 65400 becomes 65.
            holder.durationText.setText(EditorUtils.formatTime((int) (VideoUtils.getDuration(videoPath) / 1000)));
            // Runs on the main thread during each bind. createVideoThumbnail returns null when no
            // frame can be read, which leaves the image empty.
            holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
            holder.layoutLast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the adapter's context, here the activity, and passes the path under the
                    // extra key videoPath.
                    VideoAdapter.this.context.startActivity(new Intent(VideoAdapter.this.context, VideoPlayActivity.class).putExtra("videoPath", videoPath));
                }
            });
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public int position;
            public RoundedImageView thumbnail;
            public RelativeLayout layoutLast;
            public TextView nameText;
            public TextView durationText;

            public VideoViewHolder(View itemView) {
                super(itemView);
                // Views are found once per holder and reused for every position it is bound to.
                this.thumbnail = (RoundedImageView) itemView.findViewById(R.id.imgPhoto);
                this.layoutLast = (RelativeLayout) itemView.findViewById(R.id.layLast);
                this.nameText = (TextView) itemView.findViewById(R.id.tvVideoName);
                this.durationText = (TextView) itemView.findViewById(R.id.tvDuration);
            }
        }
    }
}
