/*
 * Robolectric checks of the saved-videos screen. Clips made by TestMedia in the output folder must
 * show as rows with their name, mm:ss length and thumbnail, while a file with no registered video
 * track is left out. A missing folder must show the empty view instead of the list. Tapping a row
 * must open the player with that clip's path, and the player's back button must close it. Rows are
 * read through the RecyclerView's view holders once setup has laid them out.
 */
package obdelor.info.jointvideo.appdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import obdelor.info.jointvideo.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    MyCreationActivity open() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    MyCreationActivity.VideoAdapter.VideoViewHolder row(MyCreationActivity activity, int position) {
        // Returns null when the row at that position has not been laid out, so callers assume both
        // rows are on screen.
        return (MyCreationActivity.VideoAdapter.VideoViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsSavedVideosNewestPathFirstWithNameDurationAndThumbnail() throws Exception {
        TestMedia.clip("a.mp4", 160, 120, 2);
        TestMedia.clip("b.mkv", 160, 120, 65);
        // 500 zero bytes with no track registered in the shadows, so only the two real clips
        // should be counted.
        Files.write(new File(TestMedia.outputFolder(), "c.mp4").toPath(), new byte[500]);

        MyCreationActivity activity = open();
        RecyclerView.Adapter<?> adapter = activity.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertTrue(activity.recyclerView.getHeight() > 0);
        // The list must be tall enough to show the second row in full.
        assertTrue(activity.recyclerView.getHeight() >= row(activity, 1).itemView.getBottom());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // b.mkv sorts after a.mp4, so putting the newest path first places it on top.
        assertEquals("b.mkv", row(activity, 0).nameText.getText().toString());
        // 65 s is 65000 ms, which formats as 01:05; the 2 s clip gives 00:02.
        assertEquals("01:05", row(activity, 0).durationText.getText().toString());
        assertEquals("a.mp4", row(activity, 1).nameText.getText().toString());
        assertEquals("00:02", row(activity, 1).durationText.getText().toString());
        // The holder keeps the adapter position it was bound to.
        assertEquals(1, row(activity, 1).position);
        // The bitmap comes from the frame that TestMedia.describe registered.
        assertNotNull(((BitmapDrawable) row(activity, 1).thumbnail.getDrawable()).getBitmap());
    }

    @Test
    public void showsEmptyViewWhenFolderIsMissing() {
        // No clip was made, so the output folder does not exist at all.
        MyCreationActivity activity = open();
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void tappingRowPlaysItsVideoAndBackCloses() throws Exception {
        File clip = TestMedia.clip("a.mp4", 160, 120, 1);
        MyCreationActivity activity = open();
        // layoutLast is the tappable part of the row; the clip path travels as the videoPath
        // extra.
        row(activity, 0).layoutLast.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("videoPath"));

        // The player is built from the captured intent, so it receives the same extra.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(obdelor.info.jointvideo.R.id.videoView));
        assertEquals(clip.getPath(), video.getVideoURIString());
        // START shows that playback begins by itself after setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.findViewById(obdelor.info.jointvideo.R.id.ivBack).performClick();
        assertTrue(player.isFinishing());
    }
}
