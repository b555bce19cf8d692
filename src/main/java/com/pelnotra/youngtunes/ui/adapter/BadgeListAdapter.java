/*
 * Shows search results as cover tiles with a title and an optional badge, and reports taps to a
 * listener. setItems copies the given rows into the adapter's own list, onCreateViewHolder
 * inflates one tile layout, and bindItem fills each tile from its row. A row whose new_flag equals
 * "1" gets a visible badge icon and a highlighted background. On a tap the row's data_type is set
 * to 7 before it is handed to the listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BadgeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list, filled by copying in setItems, so later add or remove calls on the
     * caller's list do not change what is shown here.
     */
    private List<SearchAllBean.SearceAllSearchMovieDetail> items = new ArrayList<>();
    private Context context;
    private String keyword;
    private LayoutInflater inflater;
    private OnBadgeItemClickListener listener;

    public BadgeListAdapter(Context context) {
        this.context = context;

    }

    /**
     * A null list is ignored and the current rows stay. No notify call is made here, so the caller
     * has to trigger a refresh after setting the items.
     */
    public void setItems(List<SearchAllBean.SearceAllSearchMovieDetail> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setListener(OnBadgeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int viewType) {

        return super.getItemViewType(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates BadgeViewHolder, so this check passes for every holder
        // it made.
        if (holder instanceof BadgeViewHolder) {
            bindItem((BadgeViewHolder) holder, position);
        }
    }

    private void bindItem(BadgeViewHolder holder, int position) {
        SearchAllBean.SearceAllSearchMovieDetail item = items.get(position);


        // Both branches set visibility and background because holders are recycled. Without the
        // else branch, a reused tile would keep the badge and background from an earlier flagged
        // row.
        if (TextUtils.equals(item.new_flag, "1")) {
            holder.badgeIcon.setVisibility(View.VISIBLE);
            holder.badgeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_new_item));
        } else {
            holder.badgeIcon.setVisibility(View.GONE);
            holder.badgeLayout.setBackground(null);
        }

        holder.titleText.setText(item.title);





        // The cover is loaded with the application context and shows the placeholder drawable
        // until the image arrives.
        ImageLoader.loadImage(AppContext.getContext(),holder.coverImage,item.cover,
               R.drawable.placeholder_cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // data_type is overwritten to 7 on the stored row itself, so the listener
                    // always sees 7 and the change stays on that row. The position is the one
                    // captured when the tile was bound.
                    item.data_type = 7;
                    listener.onItemClick(item, position);
                }


            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        // The inflater is created on the first call and reused for every later tile.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the tile itself.
        View view = inflater.inflate(R.layout.item_badge_cover, viewGroup, false);
        return new BadgeViewHolder(view);

    }


    private class BadgeViewHolder extends RecyclerView.ViewHolder {

        IconView badgeIcon;
        RelativeLayout badgeLayout;
        ImageView coverImage;
        TextView titleText;

        public BadgeViewHolder(View itemView) {
            super(itemView);


            badgeIcon = itemView.findViewById(R.id.iv_new_badge);
            // The icon drawable is set once per holder. bindItem only switches its visibility.
            badgeIcon.setMyImageDrawable(1);
            badgeLayout = itemView.findViewById(R.id.rl_cover_container);
            coverImage = itemView.findViewById(R.id.iv_badge_cover);
            titleText = itemView.findViewById(R.id.tv_badge_title);

        }
    }

    public interface OnBadgeItemClickListener {
        void onItemClick(SearchAllBean.SearceAllSearchMovieDetail item, int position);
    }


}
