/*
 * Runs VideoPlayerActivity under Robolectric against one TestServer started for the whole class.
 * Each test opens the activity from the intent that UIHelper.openVideoDetail builds, rather than
 * constructing it directly. Tests wait on the player and on the comment list with
 * TestServer.await, because results arrive after the activity opens. Download rows written to
 * DbManager steer the player to a local file and are deleted in finally blocks, so tests that
 * expect the server's stream for the same movie do not depend on run order. Comment tests store a
 * user first and compare against the server's own comment store.
 */
package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.util.UIHelper;

import json.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The video player opened the way UIHelper opens it: it loads the movie's detail and play link from
 * the replacement server and plays the stream; a comment written in its comment box is posted and
 * comes back in its comment list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Static so one server serves every test; expected stream URLs are built from its url().
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** UIHelper.openVideoDetail hands the player its id under the hidden extra key (the title is last). */
    private static VideoPlayerActivity openMovie(String id) {
        // A plain FragmentActivity only hosts the call. Robolectric records the intent it would
        // start instead of launching it, so the test can check the target and open the activity
        // itself.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.openVideoDetail(host, id, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return (VideoPlayerActivity) Screens.open(intent);
    }

    private static MediaItem playing(VideoPlayerActivity activity) {
        StyledPlayerView view = activity.findViewById(R.id.fl_aew6);
        // Returns null while no player is attached, so the await conditions can poll this before
        // the activity has created its player.
        return view.getPlayer() == null ? null : view.getPlayer().getCurrentMediaItem();
    }

    @Test
    public void movieFromServerPlays() throws Exception {
        VideoPlayerActivity activity = openMovie("501");
        TestServer.await(() -> playing(activity) != null);

        MediaItem item = playing(activity);
        assertNotNull("the player got the movie's stream", item);
        // Movie 501 is expected to play the server's m501.m3u8, which also requires that no
        // download row for 501 is left over from another test.
        assertEquals(server.url() + "/media/m501.m3u8", item.localConfiguration.uri.toString());
        StyledPlayerView view = activity.findViewById(R.id.fl_aew6);
        assertTrue("it starts playing", view.getPlayer().getPlayWhenReady());
        assertTrue("the player is on the screen", Screens.onScreen(view));
        assertTrue("its picture is a texture the share row can read", view.getVideoSurfaceView() instanceof TextureView);
    }

    /**
     * A finished download plays from its file (the movie service keeps the path under address), and the
     * play button pauses and plays it (its progress ticks set the seek bar); a finished row whose file is gone
     * plays the server's stream instead.
     */
    @Test
    public void downloadedMoviePlaysFromItsFileAndPauses() throws Exception {
        // Only 501's file is written. 502's row points at a path that is never created, which is
        // the case of a finished download whose file is gone.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(files, "movies/The Long Harbour.wav");
        writeSilence(file);
        finishedDownload("501", file.getPath());
        finishedDownload("502", new File(files, "movies/Love in Lisbon.mp4").getPath());
        try {
            VideoPlayerActivity gone = openMovie("502");
            TestServer.await(() -> playing(gone) != null);
            // With its file missing, 502 plays the server's m502e1.m3u8 stream.
            assertEquals(server.url() + "/media/m502e1.m3u8", playing(gone).localConfiguration.uri.toString());

            VideoPlayerActivity activity = openMovie("501");
            Player player = ((StyledPlayerView) activity.findViewById(R.id.fl_aew6)).getPlayer();
            // The first tap comes only after the player reports STATE_READY, so it acts on a
            // prepared source.
            TestServer.await(() -> player.getPlaybackState() == Player.STATE_READY);
            // Only the URI's path is compared with the file path, since the URI itself may carry a
            // scheme that the plain path lacks.
            assertEquals(file.getPath(), playing(activity).localConfiguration.uri.getPath());
            activity.findViewById(R.id.sa_aqk3).performClick();
            TestServer.await(player::isPlaying);
            assertTrue("play plays", player.isPlaying());
            SeekBar seekBar = activity.findViewById(R.id.rv_agc9);
            // This wait is given a larger limit, because the seek bar only takes the length from
            // the player's progress ticks.
            TestServer.await(() -> seekBar.getMax() == 20000, 3000);
            // The 20 s file lasts 20000 ms, so the seek bar's maximum is counted in milliseconds.
            assertEquals("the progress ticks set the seek bar to the 20 s file", 20000, seekBar.getMax());
            activity.findViewById(R.id.sa_aqk3).performClick();
            assertFalse("a second tap pauses", player.getPlayWhenReady());
        } finally {
            // Removing every download row keeps the 501 row from sending later tests' 501 player
            // to the local file.
            DbManager.get().deleteAll(DownloadBean.class);
        }
    }

    private static void finishedDownload(String movieId, String path) {
        DownloadBean row = new DownloadBean();
        row.movie_id = movieId;
        row.type = 6;
        row.setAddress(path);
        DbManager.get().save(row);
    }

    /** A WAV file of 20 s of a-law silence: no decoder here plays a-law, so the player's clock stands still. */
    private static void writeSilence(File file) throws Exception {
        // At 8000 samples a second, one byte each (one channel, 8 bits), 20 s is 8000 * 20 =
        // 160000 data bytes; the buffer adds a 44-byte header in front.
        int rate = 8000;
        int data = rate * 20;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, that is 36 + 160000. The fmt chunk is 16
        // bytes: format 6, 1 channel, 8000 samples/s, 8000 bytes/s, block align 1 and 8 bits per
        // sample. The data chunk header and its length follow.
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 6).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(data);
        // Creates the movies folder first, because FileOutputStream does not create missing parent
        // directories and throws FileNotFoundException instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
    }

    /** The screen at 480x800: the title and the comment list right under the player, the gesture view over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postedCommentShowsInTheList() throws Exception {
        UserBean user = new UserBean();
        user.uid = "u9";
        user.user_name = "Robin";
        UserSyncHelper.saveUserInfo(null, user);
        // The count is read from the server's store before posting, so the +1 check holds whatever
        // comments earlier tests left on 501.
        int before = commentCount();
        VideoPlayerActivity activity = openMovie("501");

        activity.findViewById(R.id.iv_aQY7).performClick();
        // The comment box is a fragment added by a pending transaction; running that transaction
        // now lets findFragmentByTag("input") see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        CommentInputDialog box = (CommentInputDialog) activity.getSupportFragmentManager().findFragmentByTag("input");
        assertNotNull("the comment box opens", box);
        ((EditText) box.getView().findViewById(R.id.video_comment_edit)).setText("What a harbour");
        box.getView().findViewById(R.id.video_comment_send).performClick();

        ContentListFragment list = (ContentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_abE3);
        // Waits until the list's adapter holds the posted text, since the list is updated only
        // after the post goes through the server.
        TestServer.await(() -> contains(list, "What a harbour"));
        assertTrue("the posted comment is in the list", contains(list, "What a harbour"));
        assertEquals(before + 1, commentCount());

        // the screen at 480x800; the user scrolls the comment list to the new comment
        View root = activity.getWindow().getDecorView();
        RecyclerView rows = list.getView().findViewById(R.id.ll_aNf8);
        ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(indexOf(list, "What a harbour"), 0);
        Screens.layout(root, 480, 800);
        View comment = Screens.findText(rows, "What a harbour");
        assertNotNull("the comment's row is laid out", comment);
        // Scrolls by the gap between the comment's top and the list's top, both in window
        // coordinates, so the comment sits at the list's top edge.
        rows.scrollBy(0, top(comment) - top(rows));
        // The native graphics mode lets this call save a rendered picture of the screen under
        // target/screens.
        Screens.savePng(activity, new File("target/screens/video-player-comment.png"));
        assertTrue("the title is on the screen", within(Screens.findText(root, "The Long Harbour")));
        assertTrue("the comment is on the screen", within(comment));
        View player = activity.findViewById(R.id.fl_aew6);
        View gestures = activity.findViewById(R.id.rv_aGu3);
        assertTrue("the player is on the screen", within(player));
        // The gesture view counts as lying over the player when it has a height and its top falls
        // within the player's vertical span.
        assertTrue("the gesture view lies over the player", gestures.getHeight() > 0
                && top(gestures) >= top(player) && top(gestures) < top(player) + player.getHeight());
    }

    /** A reply to a comment that has none yet, sent from the comment's reply button, shows under it once the server takes it. */
    @Test
    public void replyToACommentWithoutRepliesShowsUnderIt() throws Exception {
        UserBean user = new UserBean();
        user.uid = "u9";
        user.user_name = "Robin";
        UserSyncHelper.saveUserInfo(null, user);
        VideoPlayerActivity activity = openMovie("501");
        // a comment of the user's own brings up the list
        activity.findViewById(R.id.iv_aQY7).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        CommentInputDialog first = (CommentInputDialog) activity.getSupportFragmentManager().findFragmentByTag("input");
        ((EditText) first.getView().findViewById(R.id.video_comment_edit)).setText("Fine harbour");
        first.getView().findViewById(R.id.video_comment_send).performClick();
        ContentListFragment list = (ContentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_abE3);
        // "Lovely film." is not the text posted here, so it comes from the server's existing
        // comments on 501; its index is then looked up in the adapter.
        TestServer.await(() -> contains(list, "Lovely film."));
        int at = indexOf(list, "Lovely film.");
        // The adapter's own item is kept, so the reply can later be checked on this same object.
        DetailItemBean comment = list.getAdapter().items.get(at);
        assertEquals("the comment has no replies yet", null, comment.getReply());

        RecyclerView rows = list.getView().findViewById(R.id.ll_aNf8);
        // The row is created and bound by hand rather than laid out, so its reply button ll_aJQ8
        // can be clicked wherever the comment sits in the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(rows, list.getAdapter().getItemViewType(at));
        list.getAdapter().bindViewHolder(holder, at);
        holder.itemView.findViewById(R.id.ll_aJQ8).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        CommentInputDialog box = (CommentInputDialog) activity.getSupportFragmentManager().findFragmentByTag("input");
        ((EditText) box.getView().findViewById(R.id.video_comment_edit)).setText("Me too");
        box.getView().findViewById(R.id.video_comment_send).performClick();

        // The reply is read from the item taken before the click, so the test passes only if the
        // reply is set on that same object.
        TestServer.await(() -> comment.getReply() != null);
        assertNotNull("the taken reply is kept with the comment", comment.getReply());
        assertEquals(1, comment.getReply().size());
    }

    /**
     * Gives the window y of the view's top edge; the x in the first array slot is ignored.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Shown with a size, and wholly inside the 800px window. */
    private static boolean within(View view) {
        // The 800 matches the window height that postedCommentShowsInTheList passes to
        // Screens.layout.
        return view != null && view.isShown() && view.getHeight() > 0 && top(view) >= 0 && top(view) + view.getHeight() <= 800;
    }

    private static int commentCount() {
        // Reads data.len from the server store's comment reply for movie 501.
        return server.store().comments("501", 1).getAsJsonObject("data").get("len").getAsInt();
    }

    private static boolean contains(ContentListFragment list, String text) {
        return indexOf(list, text) >= 0;
    }

    private static int indexOf(ContentListFragment list, String text) {
        // The null checks let await poll before the fragment or its adapter exists, giving -1 in
        // that case. The first item whose content equals the text wins, so a repeated text yields
        // its earliest index.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().items.size(); i++) {
            if (text.equals(list.getAdapter().items.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The subtitle list handed over as the request's callback hands it (its path is a blank lookup): the subtitle
     * button, which answers once the stream is ready (here a downloaded file), opens the picker with it.
     */
    @Test
    public void subtitleButtonOpensThePickerWithTheSubtitles() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movies/The Long Harbour.wav");
        writeSilence(file);
        finishedDownload("501", file.getPath());
        try {
            VideoPlayerActivity activity = openMovie("501");
            Player player = ((StyledPlayerView) activity.findViewById(R.id.fl_aew6)).getPlayer();
            TestServer.await(() -> player.getPlaybackState() == Player.STATE_READY);
            // Two subtitle entries whose display names, Francais and Deutsch, are what the picker
            // is expected to list.
            SubtitleListBean reply = JsonUtils.fromJson("{'data':{'subtitle':[{'lang':'French','l_short':'fr',"
                    + "'l_display':'Francais'},{'lang':'German','l_short':'de','l_display':'Deutsch'}]}}", SubtitleListBean.class);
            // setSubtitleBean is reached by reflection, with typed parameters and the activity
            // first, the way the request's callback would call it.
            ReflectionHelpers.callStaticMethod(VideoPlayerActivity.class, "setSubtitleBean",
                    ClassParameter.from(VideoPlayerActivity.class, activity), ClassParameter.from(SubtitleListBean.class, reply));

            activity.findViewById(R.id.iv_ajj6).performClick();
            // getLatestDialog returns the most recently shown dialog, so this checks that the
            // click itself showed the picker.
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue("the subtitle picker opens", picker instanceof SubtitleDialog && picker.isShowing());
            RecyclerView list = picker.findViewById(R.id.sa_aLR2);
            // Laying out the list at 480x800 binds its rows, so their texts can be read.
            Screens.layout(list, 480, 800);
            assertTrue(Screens.texts(list).containsAll(List.of("Francais", "Deutsch")));
        } finally {
            DbManager.get().deleteAll(DownloadBean.class);
        }
    }
}
