package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.TextureView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video player opened the way UIHelper opens it: it loads the movie's detail and play link from
 * the replacement server and plays the stream; a comment written in its comment box is posted and
 * comes back in its comment list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** UIHelper.openVideoDetail hands the player its id under the hidden extra key (the title is last). */
    private static VideoPlayerActivity openMovie(String id) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.openVideoDetail(host, id, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return (VideoPlayerActivity) Screens.open(intent);
    }

    private static MediaItem playing(VideoPlayerActivity activity) {
        StyledPlayerView view = activity.findViewById(R.id.fl_aew6);
        return view.getPlayer() == null ? null : view.getPlayer().getCurrentMediaItem();
    }

    @Test
    public void movieFromServerPlays() throws Exception {
        VideoPlayerActivity activity = openMovie("501");
        TestServer.await(() -> playing(activity) != null);

        MediaItem item = playing(activity);
        assertNotNull("the player got the movie's stream", item);
        assertEquals(server.url() + "/media/m501.m3u8", item.localConfiguration.uri.toString());
        StyledPlayerView view = activity.findViewById(R.id.fl_aew6);
        assertTrue("it starts playing", view.getPlayer().getPlayWhenReady());
        assertTrue("the player is on the screen", Screens.onScreen(view));
        assertTrue("its picture is a texture the share row can read", view.getVideoSurfaceView() instanceof TextureView);
    }

    @Test
    public void postedCommentShowsInTheList() throws Exception {
        UserBean user = new UserBean();
        user.uid = "u9";
        user.user_name = "Robin";
        UserSyncHelper.saveUserInfo(null, user);
        int before = commentCount();
        VideoPlayerActivity activity = openMovie("501");

        activity.findViewById(R.id.iv_aQY7).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        CommentInputDialog box = (CommentInputDialog) activity.getSupportFragmentManager().findFragmentByTag("input");
        assertNotNull("the comment box opens", box);
        ((EditText) box.getView().findViewById(R.id.video_comment_edit)).setText("What a harbour");
        box.getView().findViewById(R.id.video_comment_send).performClick();

        ContentListFragment list = (ContentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_abE3);
        TestServer.await(() -> contains(list, "What a harbour"));
        assertTrue("the posted comment is in the list", contains(list, "What a harbour"));
        assertEquals(before + 1, commentCount());
    }

    private static int commentCount() {
        return server.store().comments("501", 1).getAsJsonObject("data").get("len").getAsInt();
    }

    private static boolean contains(ContentListFragment list, String text) {
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        for (DetailItemBean row : list.getAdapter().items) {
            if (text.equals(row.getContent())) {
                return true;
            }
        }
        return false;
    }
}
