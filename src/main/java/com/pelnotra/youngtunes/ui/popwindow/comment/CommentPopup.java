/*
 * Popup that lists a comment and its replies as plain text rows in a scrolling vertical column,
 * built from the DetailItemBean it was given. The constructor fills the rows once. resendComment
 * and resendReply rebuild them from the same item and show the popup centred if it is hidden. Size
 * and overlay follow the orientation: in landscape the popup takes two fifths of the screen width
 * with no overlay, and in portrait it takes the full width with an overlay.
 */
package com.pelnotra.youngtunes.ui.popwindow.comment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.ui.popwindow.OverlayPopupWindow;
import com.pelnotra.youngtunes.util.DisplayUtils;

/**
 * One comment with all its replies, opened from "more replies" in the comment list. A reply list
 * opened from here is kept in {@link #replyView}; {@link #resendComment()} and {@link #resendReply()}
 * show the thread again after the sign-in an action needed.
 */
public class CommentPopup extends OverlayPopupWindow {

    private final String mediaId;
    private final String articleId;
    private final DetailItemBean item;
    private final String sourceTitle;
    private final String sourceUrl;
    private LinearLayout list;
    public CommentPopup replyView;

    public CommentPopup(FragmentActivity activity, String mediaId, String articleId, DetailItemBean item,
                        String sourceTitle, String sourceUrl) {
        super(activity);
        this.mediaId = mediaId;
        this.articleId = articleId;
        this.item = item;
        this.sourceTitle = sourceTitle;
        this.sourceUrl = sourceUrl;
        // Runs after the fields are assigned, since fill reads item.
        fill();
    }

    @Override
    protected View createContentView() {
        ScrollView scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    private void fill() {
        // Old rows are cleared first, so a refill from resendComment replaces the rows instead of
        // adding a second copy.
        list.removeAllViews();
        // A null item leaves the list empty, so getLineCount returns 0.
        if (item == null) {
            return;
        }
        addLine(item.getUname(), item.getContent());
        if (item.getReply() != null) {
            for (CommentBean reply : item.getReply()) {
                String to = reply.getTo_uname();
                // A reply addressed to someone is prefixed with that name; for example to_uname X
                // and content hi give "X: hi", and addLine then puts the author in front.
                addLine(reply.getUname(), TextUtils.isEmpty(to) ? reply.getContent() : to + ": " + reply.getContent());
            }
        }
    }

    private void addLine(String name, String content) {
        TextView line = new TextView(activity);
        // An empty name shows the content alone; otherwise the name and content are joined by two
        // spaces.
        line.setText(TextUtils.isEmpty(name) ? content : name + "  " + content);
        list.addView(line);
    }

    /** The rows shown: the comment, then each reply. */
    public int getLineCount() {
        return list.getChildCount();
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void showAtCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** Shows the thread again (after a sign-in that an action in it asked for). */
    public void resendComment() {
        fill();
        if (!isShowing()) {
            showAtCenter();
        }
    }

    public void resendReply() {
        resendComment();
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getContentWidth() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The integer division runs first: a width of 1080 pixels gives 1080 / 5 = 216, times
            // 2 = 432.
            return DisplayUtils.getCurrentScreenWidth(activity) / 5 * 2;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean needsOverlay() {
        // Any orientation other than portrait, landscape included, gets no overlay.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
