/*
 * Robolectric tests that drive MergeVideoActivity through onActivityResult, with request code 111
 * for a picked video, 222 for a clip coming back from TrimVideoActivity, and -1 as the result
 * code. A picked Uri is resolved to a file path and passed to the trim screen as VideoPath, and
 * the trimmed path is then appended; add() runs both steps in that order. Each clip is held twice,
 * in videoPaths and as a row of mThumbnailLayout, and the tests check that both stay in the same
 * order through moves and removals. The last test merges real clips and checks the file
 * ShareActivity is given.
 */
package obdelor.info.jointvideo.appdata.mergevideodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaExtractor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import obdelor.info.jointvideo.R;
import obdelor.info.jointvideo.TestMedia;
import obdelor.info.jointvideo.appdata.activity.ShareActivity;
import obdelor.info.jointvideo.appdata.activity.TrimVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class MergeVideoActivityTest {

    MergeVideoActivity open() {
        return Robolectric.buildActivity(MergeVideoActivity.class).setup().get();
    }

    /** Picks the Uri, checks the path the trim screen gets, and returns that clip whole from trim. */
    void add(MergeVideoActivity activity, Uri picked, String path) {
        // -1 is Activity.RESULT_OK.
        activity.onActivityResult(111, -1, new Intent().setData(picked));
        // This takes the start off Robolectric's queue, so the next call sees only later starts.
        Intent trim = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TrimVideoActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(path, trim.getStringExtra("VideoPath"));
        // The same path is sent back, so the clip is added untrimmed.
        activity.onActivityResult(222, -1, new Intent().putExtra("TrimmedVideoPath", path));
    }

    View button(MergeVideoActivity activity, int row, int id) {
        // Rows follow list order, and each row holds its own thumbnail and its move and remove
        // buttons, found here by view id.
        return activity.mThumbnailLayout.getChildAt(row).findViewById(id);
    }

    @Test
    public void addsPickedFileAndContentUrisWithThumbnails() throws Exception {
        File first = TestMedia.clip("first.mp4", 160, 120, 1);
        File second = TestMedia.clip("second.mp4", 160, 120, 1);
        // Content Uris under the authority clips are answered by this provider, whose one-row
        // cursor gives the second clip's path in the _data column; the path expected for the
        // content Uri below can only come from that column.
        ShadowContentResolver.registerProviderInternal("clips", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
                cursor.addRow(new Object[]{second.getPath()});
                return cursor;
            }
            public String getType(Uri uri) { return "video/mp4"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        MergeVideoActivity activity = open();
        activity.mAddVideoButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The add button opens a chooser whose wrapped intent asks for any video type.
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        add(activity, Uri.fromFile(first), first.getPath());
        add(activity, Uri.parse("content://clips/video/7"), second.getPath());

        assertEquals(Arrays.asList(first.getPath(), second.getPath()), activity.videoPaths);
        assertEquals(2, activity.mThumbnailLayout.getChildCount());
        ImageView thumbnail = (ImageView) button(activity, 1, R.id.imgVideoThumb);
                // The second row's thumbnail loads in the background, so the test waits until it
                // shows a bitmap.
                TestMedia.await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void addsDownloadsDocumentWhoseIdIsNotANumber() {
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        // The platform treats a Uri as a document Uri only when a provider under its authority
        // answers DocumentsContract.PROVIDER_INTERFACE, so the downloads provider is registered
        // with that filter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        MergeVideoActivity activity = open();
        // A raw: id carries the file path itself, which reaches the trim screen unchanged.
        add(activity, DocumentsContract.buildDocumentUri(downloads.authority, "raw:/sdcard/Download/a.mp4"), "/sdcard/Download/a.mp4");
        // An msf: id is neither raw nor a number, so no path is found; the trim screen is still
        // started, with no VideoPath, and TrimVideoActivity then does nothing on trim.
        activity.onActivityResult(111, -1, new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "msf:12")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("VideoPath"));
    }

    @Test
    public void moveAndRemoveKeepListAndTagsInStep() {
        MergeVideoActivity activity = open();
        // Request 222 appends a path directly, so these need not be real files.
        for (String path : new String[]{"a", "b", "c"}) {
            activity.onActivityResult(222, -1, new Intent().putExtra("TrimmedVideoPath", path));
        }
        // The first row cannot move forward and the last cannot move back, so those buttons are
        // hidden.
        assertEquals(View.INVISIBLE, button(activity, 0, R.id.iv_forward).getVisibility());
        assertEquals(View.INVISIBLE, button(activity, 2, R.id.iv_backward).getVisibility());

        // Forward swaps a row with the one before it (a, b, c becomes a, c, b); backward swaps it
        // with the one after (c, a, b).
        button(activity, 2, R.id.iv_forward).performClick();
        assertEquals(Arrays.asList("a", "c", "b"), activity.videoPaths);
        button(activity, 0, R.id.iv_backward).performClick();
        assertEquals(Arrays.asList("c", "a", "b"), activity.videoPaths);
        // Removing row 1 drops a, which leaves c, b in both the list and the layout.
        button(activity, 1, R.id.iv_cancel).performClick();
        assertEquals(Arrays.asList("c", "b"), activity.videoPaths);
        assertEquals(2, activity.mThumbnailLayout.getChildCount());
        // Button tags hold the row index and are renumbered after a removal: b moved from row 2 to
        // row 1. The tag must be an Integer, because the 1 is boxed for the comparison.
        assertEquals(1, button(activity, 1, R.id.iv_forward).getTag());
        // b is now last, so its backward button is hidden.
        assertEquals(View.INVISIBLE, button(activity, 1, R.id.iv_backward).getVisibility());
    }

    @Test
    public void oneClipOnlyAsksForMore() {
        MergeVideoActivity activity = open();
        activity.onActivityResult(222, -1, new Intent().putExtra("TrimmedVideoPath", "a"));
        activity.mMergeVideoButton.performClick();
        // Merging needs at least two clips; with one, the activity only shows this toast.
        assertEquals("Add some videos to merge", ShadowToast.getTextOfLatestToast());
    }

    /** A device's extractor, which cannot open the clip. */
    @Implements(MediaExtractor.class)
    public static class UnreadableExtractor {
        @Implementation
        protected void setDataSource(String path) throws IOException {
            throw new IOException("cannot open " + path);
        }
    }

    /**
     * Config installs the throwing extractor for this test only.
     */
    @Test
    @Config(shadows = UnreadableExtractor.class)
    public void unreadableClipEndsMergeAndClosesWaitDialog() {
        MergeVideoActivity activity = open();
        for (String path : new String[]{"a", "b"}) {
            activity.onActivityResult(222, -1, new Intent().putExtra("TrimmedVideoPath", path));
        }
        activity.mMergeVideoButton.performClick();
        // This is checked straight after the click, with no wait: by then the failed read must
        // have closed the wait dialog or kept it from showing.
        assertFalse(activity.waitDialog.isShowing());
    }

    @Test
    public void mergesClipsInScreenOrderTo720x480AndOpensShare() throws Exception {
        File wide = TestMedia.clip("wide.mp4", 1280, 720, 3);
        File small = TestMedia.clip("small.mp4", 640, 480, 2);
        // The clips differ in size and orientation and are 3 + 2 + 2 = 7 s long in all.
        File tall = TestMedia.clip("tall.mp4", 480, 640, 2);
        MergeVideoActivity activity = open();
        for (File clip : new File[]{wide, small, tall}) {
            add(activity, Uri.fromFile(clip), clip.getPath());
        }
        // Moving the last row forward puts tall before small.
        button(activity, 2, R.id.iv_forward).performClick();
        assertEquals(Arrays.asList(wide.getPath(), tall.getPath(), small.getPath()), activity.videoPaths);

        // Empties the queue of started activities, including the trim screens, so the wait below
        // ends only on a start made by the merge.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.mMergeVideoButton.performClick();
        // The dialog shows as soon as the click returns, while the merge runs in the background.
        assertTrue(activity.waitDialog.isShowing());
        TestMedia.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(activity.progressBar.getProgress() > 0);

        // The merged file goes straight into the output folder, not into its .TrimmedVideo
        // subfolder.
        File merged = new File(share.getStringExtra("VIDEO_PATH"));
        assertEquals(TestMedia.outputFolder(), merged.getParentFile());
        // ffprobe reports the merged video as 720 wide and 480 high, a size none of the inputs
        // has.
        assertEquals("720\n480", TestMedia.probe(merged, "stream=width,height"));
        // The merged length should be 3 + 2 + 2 = 7 s, within 0.3 s.
        assertEquals(7.0, Double.parseDouble(TestMedia.probe(merged, "format=duration")), 0.3);
        // ffprobe prints the type of the first audio stream, so this passes only if the merged
        // file has sound.
        assertEquals("audio", TestMedia.run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=codec_type", "-of", "default=nw=1:nk=1", merged.getPath()).trim());
    }
}
