/*
 * Shows message beans in a RecyclerView, one row per item with its content text and a red-dot icon
 * that is shown or removed per item. setItems copies the given list into the adapter's own list.
 * The framework then asks for the count, creates every row from one layout and binds each row by
 * position. A tap on a row is passed to the optional listener with the item and its position.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.ui.widget.IconView;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MessageBean> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the old items are replaced by a
     * copy. Nothing is notified here, so the caller must refresh the view afterwards.
     */
    public void setItems(List<MessageBean> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all holders come from one layout.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            bindItem(viewHolder, position);
        }
    }

    private void bindItem(MessageViewHolder holder, final int position) {
        final MessageBean bean = items.get(position);
        holder.contentText.setText(bean.content);
        // Both branches are set because holders are reused; without the else, a recycled row that
        // had the dot would keep showing it.
        if (bean.isShowRedPoint) {
            holder.redPointIcon.setVisibility(View.VISIBLE);
        } else {
            holder.redPointIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is looked up again at click time, using the position captured when
                    // the row was bound.
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.nullskeletoncycl, parent, false);
        return new MessageViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(MessageBean item, int position);
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        IconView redPointIcon;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.iv_abw6);
            redPointIcon = itemView.findViewById(R.id.fl_aCK9);
            redPointIcon.setMyImageDrawable(20);
        }
    }
}
