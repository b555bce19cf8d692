/*
 * Lists notices with sender, text and an unread mark, and keeps a per-notice selected flag on the
 * beans. Edit mode, switched by setEditAll, shows a non-clickable check box on each row and makes
 * a tap flip that notice's flag; outside edit mode a tap goes to the optional listener with its
 * position. setCheckAlls, getCheckedResources and clearDatas all act on the list given to the
 * constructor, and NoticeHolder is also used by MessageAdapter.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of notices (sender, text, unread mark). In edit mode each row shows a check box and a tap
 * checks it; otherwise a tap goes to the listener.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    public interface NoticeItemClickListener {
        void itemOnClickListener(NoticeBean.DataBean bean, int position);
    }

    private final Context context;
    /**
     * The caller's list, not a copy: clearDatas empties it and selection flags are stored in its
     * beans.
     */
    private final List<NoticeBean.DataBean> items;
    private NoticeItemClickListener listener;
    private boolean editAll;

    public NoticeAdapter(Context context, List<NoticeBean.DataBean> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setItemOnClickListener(NoticeItemClickListener listener) {
        this.listener = listener;
    }

    /** Turns edit mode (check boxes) on or off. */
    public void setEditAll(boolean editAll) {
        this.editAll = editAll;
        notifyDataSetChanged();
    }

    /** Checks or unchecks every row. */
    public void setCheckAlls(boolean checked) {
        // No callback is made here; the new state is visible through getCheckedResources and the
        // rebind.
        for (NoticeBean.DataBean bean : items) {
            bean.setSelect(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the checked notices in display order; it is empty when none are
     * checked.
     */
    public List<NoticeBean.DataBean> getCheckedResources() {
        List<NoticeBean.DataBean> checked = new ArrayList<>();
        for (NoticeBean.DataBean bean : items) {
            if (bean.isSelect()) {
                checked.add(bean);
            }
        }
        return checked;
    }

    public void clearDatas() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
        NoticeBean.DataBean bean = items.get(position);
        holder.name.setText(bean.getUname());
        holder.content.setText(bean.getContent());
        // The unread mark is hidden when getUnread() is 1 and shown for any other value, such as
        // 0.
        holder.unread.setVisibility(bean.getUnread() == 1 ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(editAll ? View.VISIBLE : View.GONE);
        holder.check.setChecked(bean.isSelect());
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the holder is no longer tied to a row, and the tap is ignored
            // then.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // In edit mode the tap only toggles the flag and rebinds this row; the listener is not
            // called.
            if (editAll) {
                bean.setSelect(!bean.isSelect());
                notifyItemChanged(pos);
            } else if (listener != null) {
                listener.itemOnClickListener(bean, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Public and shared with MessageAdapter; both inflate item_notice, so all four ids must exist
     * in that layout, or the check lookup is null and setClickable fails.
     */
    public static class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final View unread;
        final CheckBox check;

        NoticeHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.notice_name);
            content = itemView.findViewById(R.id.notice_content);
            unread = itemView.findViewById(R.id.notice_unread);
            check = itemView.findViewById(R.id.notice_check);
            // The box takes no taps itself, so they reach the row's listener, which flips the flag
            // and rebinds the row, keeping the box in step with the bean.
            check.setClickable(false);
        }
    }
}
