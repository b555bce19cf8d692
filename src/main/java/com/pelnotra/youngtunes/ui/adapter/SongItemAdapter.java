/*
 * Shows TrackBean items as fixed-width cards, with mode choosing the cover shape, the title field
 * and whether the action icon shows. Card sizes come from the screen width read in the
 * constructor. Mode 1 gets square covers, and every other mode gets taller covers with a 268 to
 * 182 height-to-width ratio. updateItems replaces the list and sends per-row change, insert and
 * remove notifications. A card tap hands its TrackBean to the ItemClickListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SongItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Fixed at construction. 1 means square covers and the song_name title. 1 and 2 both hide the
     * action icon. Every mode other than 1 uses getTitle and the taller cover.
     */
    private int mode;
    private LayoutInflater inflater;
    private List<TrackBean> items=new ArrayList<>();

    private PlaylistBean2 headerBean;
    private final int screenWidth;
    public interface ItemClickListener {
        void onItemClick(TrackBean bean);
    }

    private ItemClickListener itemClickListener;
    public SongItemAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;

        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it need a matching notify
     * call.
     */
    public List<TrackBean> getItems() {
        return items;
    }

    /**
     * A null list keeps the current items, and they are still rebound. Each surviving index is
     * reported changed one at a time; rows past the old count are reported inserted, and rows
     * past the new count removed.
     */
    public void updateItems(List<TrackBean> list) {
        int oldSize = items.size();
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
        // For example, going from 5 items to 3 marks 0 to 2 changed and removes 2 rows from index
        // 3. Going from 2 items to 6 marks 0 and 1 changed and inserts 4 rows from index 2.
        for (int i = 0; i < Math.min(oldSize, items.size()); i++) {
            notifyItemChanged(i);
        }
        if (items.size() > oldSize) {
            notifyItemRangeInserted(oldSize, items.size() - oldSize);
        } else if (items.size() < oldSize) {
            notifyItemRangeRemoved(items.size(), oldSize - items.size());
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, which gives 0 everywhere, so one holder type serves every row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            bindItem((ItemHolder) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Created lazily from the constructor's context and reused for every card.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.thenellipsisrcord, parent, false);
        return new ItemHolder(view);

    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        View divider;
        RelativeLayout coverFrame;
        IconView coverImage;
        IconView badgeImage;
        TextView titleView;
        ImageView actionIcon;
        public ItemHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_aIn1);
            divider = itemView.findViewById(R.id.ll_apt5);
            coverFrame = itemView.findViewById(R.id.iv_aqX5);
            coverImage = itemView.findViewById(R.id.ll_anP9);
            badgeImage = itemView.findViewById(R.id.ll_aHu7);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            actionIcon = itemView.findViewById(R.id.btn_arT9);
            // Integer pixels: three cards share the screen width minus 180 px. On a 1080 px screen
            // that gives 300. Mode 1 makes the cover 300 by 300. Other modes make it 300 wide and
            // 300*268/182 = 441 tall, since integer division drops the fraction.
            int width = (int) ((screenWidth-180)/3);

            if (mode==1){
            ViewGroup.LayoutParams params = coverFrame.getLayoutParams();
            params.width = width;
            params.height = width;
            coverFrame.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = coverFrame.getLayoutParams();
                params.width = width;
                params.height = width*268/182;
                coverFrame.setLayoutParams(params);
            }
            // The outer card matches the cover width, and its height wraps the cover and title.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(params);

        }
    }

    private void bindItem(ItemHolder holder, int position) {
        TrackBean bean = items.get(position);
        if (position==0){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The badge is reset to visible first, so a recycled card hidden earlier can show again.
        // unc "1" wins over dub "1", and with neither the badge is hidden.
        holder.badgeImage.setVisibility(View.VISIBLE);
        if (TextUtils.equals(bean.getUnc(),"1")){
            holder.badgeImage.setImageResource(R.drawable.nextdecreasesl);
        }else if (TextUtils.equals(bean.getDub(),"1")){
            holder.badgeImage.setImageResource(R.drawable.takeworld);
        }else {
            holder.badgeImage.setVisibility(View.GONE);
        }

     // mode is the same for every card in the adapter, so other modes leave the icon as the layout
     // inflates it.
     if (mode==2||mode==1){
            holder.actionIcon.setVisibility(View.GONE);
        }
        holder.titleView.setText(mode==1?bean.getSong_name():bean.getTitle());
        // When isShowCover is 1, an empty path is passed instead of the track's cover, with the
        // same placeholder drawable.
        if (bean.isShowCover==1){
            ImageLoader.loadImage(context, holder.coverImage, "", R.drawable.makecommandgnor);

        }else {
            ImageLoader.loadImage(context, holder.coverImage, bean.getCover(), R.drawable.makecommandgnor);
        }

        // The lambda captures the bean bound at this position, so a tap reports the track shown
        // when the card was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean);
            }
        });

    }

}
