/*
 * Shows message entries as comment rows with an avatar or initial, a name, a date, a title, the
 * content and a second line prefixed with the current user's name. It also lets the user reply to,
 * delete or select rows. BaseRecyclerAdapter calls convert for each row. convert wires taps either
 * to the CommentActionListener given to setListener or to the reply dialog. Selection is kept in
 * three places that move together: each item's select flag, checkedStates keyed by position, and
 * the selectedItems list. Both selectAll and the per-row button update all three.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter2 extends BaseRecyclerAdapter<MessageBean.DataBean> {
    //评论adapter
    private List<MessageBean.DataBean> dataList;
    /**
     * The activity is used both to create the owner popup and to supply the fragment manager for
     * the input dialog.
     */
    private FragmentActivity activity;
    /**
     * Holds the reply draft. It is updated on every text change in the dialog and reset to "" when
     * a different comment is opened.
     */
    String inputText;
    /**
     * Holds the id of the comment most recently opened in the reply dialog, which is compared on
     * the next open.
     */
    String lastCommentId;
    /**
     * Maps a row position to its checked state. A position with no entry is drawn as unchecked.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Holds the items currently selected. The contains checks in the select button keep it free of
     * duplicates.
     */
    private List<MessageBean.DataBean> selectedItems = new ArrayList<>();
    /**
     * Receives row taps, delete requests from the long-press popup, and each change in selection.
     */
    public interface CommentActionListener {
        void onItemClick(MessageBean.DataBean data, int position);
        void onCommentDelete(MessageBean.DataBean data, int position);
        void onSelectionChanged();
    }

    /**
     * Controls only whether the per-row select button is visible.
     */
    private boolean selectMode;
    private CommentActionListener listener;
    /**
     * Passed as the second argument of every EventReporter event sent from this adapter.
     */
    private String source;
    /**
     * dataList keeps the list passed in, and selectAll walks it by index.
     */
    public CommentAdapter2(FragmentActivity context, List<MessageBean.DataBean> datas, String source) {
        super(context, R.layout.factgr, datas);
        this.activity = context;
        this.dataList = datas;
        this.source = source;
    }

    /**
     * With true, every item goes into selectedItems and every position is marked checked. For
     * example, 3 items give a selection of size 3 and the map {0:true, 1:true, 2:true}. With
     * false, the selection is emptied but each position keeps an explicit false entry. Either way,
     * all rows are redrawn.
     */
    public void selectAll(boolean b) {
        if (b) {
            selectedItems.clear();
            selectedItems.addAll(dataList);
            for (int i = 0; i < dataList.size(); i++) {
                checkedStates.put(i, true);
                dataList.get(i).setSelect(true);
            }
        } else {
            selectedItems.clear();
            for (int i = 0; i < dataList.size(); i++) {
                checkedStates.put(i, false);
                dataList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The full redraw makes convert re-apply the select button's visibility on every row.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerHolder holder, MessageBean.DataBean data, int position) {
        TextView hp = holder.getView(R.id.sp_aIT5);
        ImageView tx = holder.getView(R.id.rl_aqQ4);
        // With no cover, the first character of the name is shown instead, for example "abc"
        // becomes "a". INVISIBLE keeps the image's space in the layout.
        if (TextUtils.isEmpty(data.getCover())) {
            hp.setVisibility(View.VISIBLE);
            tx.setVisibility(View.INVISIBLE);
            hp.setText(TextUtils.isEmpty(data.getUname()) ? "" : data.getUname().substring(0,1));
        } else {
            hp.setVisibility(View.INVISIBLE);
            tx.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, tx, data.getCover(), R.drawable.nulltensiongn);
        }
        ((TextView) holder.getView(R.id.btn_aPt7)).setText(data.getUname());
        TextView tv = holder.getView(R.id.btn_ajd2);
        // The date string holds seconds, and multiplying by 1000 gives the milliseconds that
        // formatDate receives. Long.parseLong throws if the string is not a whole number.
        if (!TextUtils.isEmpty(data.getDate())) {
            tv.setText(DateFormatter.formatDate(Long.parseLong(data.getDate())*1000));
        }
        TextView tvEp = holder.getView(R.id.iv_aqc7);
        ((TextView) holder.getView(R.id.sa_aSx6)).setText(StringResolver.getInstance().getString(1293));
        tvEp.setText(data.getTitle());
        TextView tvContent = holder.getView(R.id.fl_aeB7);
        tvContent.setText(TextFormatter.format(context, data.getContent()));
        TextView tvContent1 = holder.getView(R.id.iv_aCc8);
        // The current user's name and " : " are placed in front of the item's second content
        // field.
        tvContent1.setText(TextFormatter.format(context, UserSyncHelper.getCurrentUser().user_name + " : " + data.getContent1()));
        // Tapping this view opens the reply dialog for this row's message.
        holder.getView(R.id.rl_abq0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(data);
            }
        });
        holder.setOnClickListener(R.id.sp_aGa4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when ClickGuard does not block it and a listener is set.
                if (!ClickGuard.isBlocked() && listener!= null) {
                    listener.onItemClick(data, position);
                }
            }
        });

        holder.setOnLongClickListener(R.id.sp_aGa4, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is built with type 1 and no CommentBean. Only its delete action
                // reaches the listener.
                CommentOwnerPopup commentOwnerPopup = new CommentOwnerPopup(1, activity, (com.pelnotra.youngtunes.data.bean.comment.CommentBean) null, new CommentOwnerPopup.OwnerActionListener() {
                    @Override
                    public void onReply() {

                    }

                    @Override
                    public void onDelete() {
                        if (listener!= null) {
                            listener.onCommentDelete(data, position);
                        }
                    }
                });
                commentOwnerPopup.show();
                return false;
            }
        });
        IconView selectBtn = holder.getView(R.id.ll_acZ2);
        // The button is drawn from checkedStates at the holder's layout position: 272 for a true
        // entry, and 352 for a false or missing one.
        if (checkedStates!= null && checkedStates.containsKey(holder.getLayoutPosition())) {
            // 恢复勾选状态
            if (checkedStates.get(holder.getLayoutPosition())) {
                selectBtn.setMyImageDrawable(272);
            } else {
                selectBtn.setMyImageDrawable(352);
            }
        } else {
            selectBtn.setMyImageDrawable(352);
        }
        selectBtn.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The layout position is stored in the tag and read back at click time as the key into
        // checkedStates.
        selectBtn.setTag(holder.getLayoutPosition());
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(selectBtn.getTag().toString());
                // The toggle follows the item's own flag, not the map. Unchecking removes the map
                // key, so the row redraws as unchecked.
                if (data.isSelect()) {
                    data.setSelect(false);
                    checkedStates.remove(position);
                    if (selectedItems.contains(data)) {
                        selectedItems.remove(data);
                    }
                    selectBtn.setMyImageDrawable(352);
                } else {
                    data.setSelect(true);
                    checkedStates.put(position, true);
                    if (!selectedItems.contains(data)) {
                        selectedItems.add(data);
                    }
                    selectBtn.setMyImageDrawable(272);
                }
                // The listener is told after every toggle so it can refresh counts or buttons.
                if (listener!= null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    private void showCommentDialog(MessageBean.DataBean data) {
        EventReporter.reportEvent("2", source);
        // TextUtils.equals also treats two nulls as equal. For example, after typing "hi" for
        // comment A, reopening A shows "hi", while opening B starts empty.
        if (!TextUtils.equals(data.getId(), lastCommentId)) {
            inputText = "";
        }
        // keep the typed draft while replying to the same comment
        lastCommentId = data.getId();
        // The dialog title is a resolved string followed by the author's name. onTextChanged saves
        // the draft, and onSend posts the reply.
        CommentInputDialog commentInputDialog = new CommentInputDialog(
                StringResolver.getInstance().getString(1294) + data.getUname(),
                inputText,
                new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onTextChanged(String input) {
                        inputText = input;
                    }

                    @Override
                    public void onSend(String text) {
                        sendComment(data, text);
                    }
                }
        );
        commentInputDialog.show(activity.getSupportFragmentManager(), "input");
    }

    /**
     * Reports event "3" and then posts the reply. It passes a_type, the current uid, v_id, the
     * text, root_id, the author's uid, the current user's name, the message id, the author's name,
     * sid and tid.
     */
    private void sendComment(MessageBean.DataBean data, String text) {
        EventReporter.reportEvent("3", source);
            ApiRequests.postElevenStrings(data.getA_type(), UserSyncHelper.getCurrentUid(), data.getV_id(), text, data.getRoot_id(), data.getUid(), UserSyncHelper.getCurrentUser().user_name, data.getId(), data.getUname(), data.getSid(), data.getTid(), new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String msg) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(StringResolver.resolveString("", ""));
                    }
                });
        }

    /**
     * Returns the live list rather than a copy, so callers see later selection changes.
     */
    public List<MessageBean.DataBean> getSelectedItems() {
        return selectedItems;
    }
}
