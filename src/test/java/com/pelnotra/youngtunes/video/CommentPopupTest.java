/*
 * Builds a CommentPopup from a comment with two replies, parsed from JSON. It then checks the
 * popup's text lines once the popup is shown at the centre.
 */
package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import json.JsonUtils;

/** "More replies" of a comment opens its thread: the comment first, then each reply, naming whom it answers. */
@RunWith(RobolectricTestRunner.class)
public class CommentPopupTest {

    @Test
    public void threadShowsTheCommentAndItsReplies() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only uname, content, reply and to_uname are set. The first reply has no to_uname; the
        // second answers Kai.
        DetailItemBean comment = JsonUtils.fromJson("{\"uname\":\"Sam\",\"content\":\"Lovely film.\",\"reply\":["
                + "{\"uname\":\"Kai\",\"content\":\"Agreed\"},"
                + "{\"uname\":\"Ann\",\"to_uname\":\"Kai\",\"content\":\"Me too\"}]}", DetailItemBean.class);

        CommentPopup popup = new CommentPopup(host, "501", "1", comment, "The Long Harbour", "");
        popup.showAtCenter();

        assertTrue(popup.isShowing());
        // There are three lines: the comment and its two replies. Each line joins the name and the
        // content with two spaces, and a reply with a to_uname puts "Kai: " before its content.
        assertEquals(3, popup.getLineCount());
        List<String> lines = Screens.texts(popup.getContentView());
        assertEquals("Sam  Lovely film.", lines.get(0));
        assertEquals("Kai  Agreed", lines.get(1));
        assertEquals("Ann  Kai: Me too", lines.get(2));
    }
}
