/*
 * Lists inbox messages in the notice row layout, reusing NoticeAdapter's holder, and keeps a
 * per-message selected flag on the beans themselves. setEditMode shows or hides the check boxes;
 * in edit mode a tap flips the tapped message's flag and tells the listener the selection changed,
 * otherwise the tap is passed on with its position. getSelected, setAllSelected and clearData all
 * work on the list given to the constructor.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message inbox (sender, text, unread mark). In edit mode a tap selects or deselects
 * the row and the listener hears that the selection changed; otherwise a tap opens the message.
 */
public class MessageAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    public interface MessageItemListener {
        void onItemClick(MessageBean.DataBean message, int position);

        void onSelectionChanged();
    }

    private final Context context;
    /**
     * Held by reference: clearData empties the caller's list, and selection flags are written into
     * the caller's beans.
     */
    private final List<MessageBean.DataBean> items;
    private MessageItemListener listener;
    private boolean editMode;

    public MessageAdapter(Context context, List<MessageBean.DataBean> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setListener(MessageItemListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Sets every message's flag, rebinds all rows and notifies the listener once, not once per
     * message.
     */
    public void setAllSelected(boolean selected) {
        for (MessageBean.DataBean bean : items) {
            bean.setSelect(selected);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Returns a new list of the selected messages in display order; it is empty when nothing is
     * selected.
     */
    public List<MessageBean.DataBean> getSelected() {
        List<MessageBean.DataBean> selected = new ArrayList<>();
        for (MessageBean.DataBean bean : items) {
            if (bean.isSelect()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeAdapter.NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeAdapter.NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeAdapter.NoticeHolder holder, int position) {
        MessageBean.DataBean bean = items.get(position);
        holder.name.setText(bean.getUname());
        holder.content.setText(bean.getContent());
        // The unread mark is hidden only when getUnread() is 1; any other value shows it.
        holder.unread.setVisibility(bean.getUnread() == 1 ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind so a recycled check box reflects this message's flag, even while it is
        // hidden outside edit mode.
        holder.check.setChecked(bean.isSelect());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Without a listener every tap is ignored, including the selection toggle in edit
            // mode.
            if (pos == RecyclerView.NO_POSITION || listener == null) {
                return;
            }
            if (editMode) {
                bean.setSelect(!bean.isSelect());
                // Only the tapped row is rebound; the listener is told afterwards, when
                // getSelected already includes the change.
                notifyItemChanged(pos);
                listener.onSelectionChanged();
            } else {
                listener.onItemClick(bean, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
