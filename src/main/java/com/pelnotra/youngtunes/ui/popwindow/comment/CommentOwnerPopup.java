/*
 * Shows a small bottom menu for one comment or one of its replies, offering delete when the
 * signed-in user wrote the target and reply otherwise, plus a close button. The target comes from
 * either a CommentBean or a DetailItemBean, depending on the constructor. replyIndex picks the
 * top-level entry (-1) or an entry in its reply list, and ownerUid/replyUid read the uid from
 * whichever source is set. Clicks dismiss the popup first and then call the OwnerActionListener.
 * show() opens the menu only for a logged-in user; otherwise it asks the host activity to start
 * its comment login flow.
 */
package com.pelnotra.youngtunes.ui.popwindow.comment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.activity.SecondaryHostActivity;
import com.pelnotra.youngtunes.ui.popwindow.OverlayPopupWindow;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.StringResolver;

public class CommentOwnerPopup extends OverlayPopupWindow
{
    View contentView;

    TextView deleteButton;

    TextView replyButton;

    TextView closeButton;

    /**
     * -1 targets the comment or item itself; any other value is used as a position in its reply
     * list, so it must be within that list's bounds or replyUid throws.
     */
    private int replyIndex;

    /**
     * Each constructor sets only one of comment and item, and the other stays null; ownerUid and
     * replyUid check item first.
     */
    private CommentBean comment;
    private DetailItemBean item;

    private OwnerActionListener listener;

    /**
     * onClick dismisses the popup before calling either method; with a null listener a click only
     * closes the menu.
     */
    public interface OwnerActionListener
    {
        void onReply();

        void onDelete();
    }


    public CommentOwnerPopup(int replyIndex, FragmentActivity activity, CommentBean comment, OwnerActionListener listener)
    {
        super(activity);
        this.comment = comment;
        this.replyIndex = replyIndex;
        this.listener = listener;

        // Writes to the three buttons, which are only assigned in createContentView, so that
        // method must have run before this call.
        updateButtonVisibility();
    }

    /** The same menu for a row of the video player's comment list. */
    public CommentOwnerPopup(int replyIndex, FragmentActivity activity, DetailItemBean item, OwnerActionListener listener)
    {
        super(activity);
        this.item = item;
        this.replyIndex = replyIndex;
        this.listener = listener;

        updateButtonVisibility();
    }

    private String ownerUid()
    {
        return item != null ? item.getUid() : comment.getUid();
    }

    private String replyUid(int index)
    {
        return item != null ? item.getReply().get(index).getUid() : comment.getReply().get(index).getUid();
    }

    private void updateButtonVisibility()
    {
        deleteButton.setText(StringResolver.getInstance().getString(1238));
        replyButton.setText(StringResolver.getInstance().getString(447));
        closeButton.setText(StringResolver.getInstance().getString(589));
        // With neither source set there is no uid to compare, so only delete is offered and no
        // action is recorded.
        if ( comment == null && item == null ) {
            deleteButton.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.GONE);
            return;
        }
        if ( activity instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity)activity).recordAction(91);
        }
        // Exactly one of delete and reply ends up visible, and close is never hidden. For example,
        // replyIndex 2 compares reply 2's uid with the current uid: if they match, delete shows
        // and reply hides; otherwise it is the other way round.
        if ( replyIndex == -1 ) {
            if ( TextUtils.equals(ownerUid(), UserSyncHelper.getCurrentUid())) {
                deleteButton.setVisibility(View.VISIBLE);
                replyButton.setVisibility(View.GONE);
            }
            else {
                deleteButton.setVisibility(View.GONE);
                replyButton.setVisibility(View.VISIBLE);
            }
        } else {
            if ( TextUtils.equals(replyUid(replyIndex), UserSyncHelper.getCurrentUid())) {
                deleteButton.setVisibility(View.VISIBLE);
                replyButton.setVisibility(View.GONE);
            }
            else {
                deleteButton.setVisibility(View.GONE);
                replyButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent; the popup's size comes from getContentWidth and
        // getContentHeight instead.
        contentView = LayoutInflater.from(activity).inflate(R.layout.linkcriteriondrct, null, false);

        deleteButton = contentView.findViewById(R.id.iv_aCl5);
        replyButton = contentView.findViewById(R.id.btn_aNW7);
        closeButton = contentView.findViewById(R.id.iv_asp4);

        deleteButton.setOnClickListener(this::onClick);
        replyButton.setOnClickListener(this::onClick);
        closeButton.setOnClickListener(this::onClick);

        return contentView;
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getContentWidth() {
        // In landscape the menu is a side panel two fifths wide. The division happens first, so a
        // 1922 px screen gives 1922 / 5 = 384, then 384 * 2 = 768. In portrait it spans the full
        // screen width.
        if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            int currentScreenWidth = DisplayUtils.getCurrentScreenWidth(activity);
            return currentScreenWidth / 5 * 2;
        } else {
            return DeviceInfo2.getScreenWidth(activity);
        }
    }

    @Override
    protected boolean needsOverlay() {
        // The overlay is used only in portrait, where the menu sits over the bottom of the page
        // instead of beside it.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The action is recorded before dismiss so it is logged even if the listener changes
            // screens.
            case R.id.iv_aCl5: // Delete button
                if ( activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity)activity).recordAction(93);
                }
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.btn_aNW7: // Reply button
                if ( activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity)activity).recordAction(92);
                }
                dismiss();
                if (listener != null) {
                    listener.onReply();
                }
                break;
            case R.id.iv_asp4: // Close button
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show()
    {
        // Nothing happens for a missing or finishing activity, which avoids showing a window on a
        // closing screen.
        if ( activity != null && !activity.isFinishing() ) {
            if ( UserSyncHelper.isLoggedIn()) {
                if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                    int currentScreenWidth = DisplayUtils.getCurrentScreenWidth(activity);
                    // The x offset is three fifths of the width, so the panel's left edge is
                    // placed where the 2/5-wide panel reaches the right side. For 1920 px: 1920 /
                    // 5 * 3 = 1152, plus a width of 768, ends at 1920.
                    showAtLocation(contentView, Gravity.BOTTOM, currentScreenWidth / 5 * 3, 0);
                } else {
                    // In portrait the popup is anchored to the host's own layout where one is
                    // known, and falls back to its content view for other activities.
                    if ( activity instanceof VideoPlayerActivity) {
                        showAtLocation( ((VideoPlayerActivity) activity).anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else if ( activity instanceof SecondaryHostActivity ) {
                        showAtLocation( ((SecondaryHostActivity) activity).anchorView2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
            else {
                // A logged-out user never sees the menu. The two known hosts are asked to handle
                // login with "20" and -1; any other activity gets no response.
                if ( activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity)activity).onCommentLoginRequired("20", -1);
                } else if ( activity instanceof SecondaryHostActivity) {
                    ((SecondaryHostActivity)activity).showCommentPopup("20", -1);
                }
            }
        }
    }
}
