/*
 * Shows a list of named links with cover images. Tapping a row tells a LinkActionListener whether
 * the link has a URL, opens a non-empty URL with an ACTION_VIEW intent, and reports the tap by
 * name through EventReporter. updateItems replaces the data, and getItems exposes the adapter's
 * own list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.LinkItemBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LinkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LinkItemBean> items = new ArrayList();
    private LinkActionListener listener;
    private LayoutInflater inflater;

    public interface LinkActionListener {
        /**
         * urlMissing is true when the tapped item's URL is null or empty; in that case nothing is
         * launched.
         */
        void onLinkAction(boolean urlMissing);
    }

    private class LinkViewHolder extends RecyclerView.ViewHolder {
        IconView coverImage;
        TextView nameText;
        View rootView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.btn_aPt7);
            this.coverImage = (IconView) itemView.findViewById(R.id.fl_aEC5);
        }
    }

    public LinkListAdapter(Context context, String channelId) {
        this.context = context;
    }

    private void bindItem(LinkViewHolder holder, int position) {
        final LinkItemBean item = this.items.get(position);
        holder.nameText.setText(item.name);
        ImageLoader.displayImage(holder.coverImage, item.cover);
        // The listener is read at tap time. Without a listener no intent is launched, but the tap
        // is still reported.
        holder.rootView.setOnClickListener(v -> {
            try {
                if (LinkListAdapter.this.listener != null) {
                    if (TextUtils.isEmpty(item.url)) {
                        LinkListAdapter.this.listener.onLinkAction(true);
                    } else {
                        LinkListAdapter.this.listener.onLinkAction(false);
                        // If startActivity throws, for example when no app can handle the URL, the
                        // catch below ends the handler and the event report is skipped.
                        LinkListAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.url)));
                    }
                }
                EventReporter.reportOptionEvent(item.name);
            } catch (Exception e) {
            }
        });
    }

    public List<LinkItemBean> getItems() {
        // Returns the live list, not a copy, so edits made through it change what the adapter
        // binds without notifying it.
        return this.items;
    }

    /**
     * A null list keeps the current items. The RecyclerView is not notified here, so callers
     * refresh it themselves.
     */
    public void updateItems(List<LinkItemBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setListener(LinkActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only the default view type is used, so onCreateViewHolder always builds a LinkViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LinkViewHolder) {
            bindItem((LinkViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        View view = this.inflater.inflate(R.layout.cardwhereasstnd, parent, false);
        return new LinkViewHolder(view);
    }
}
