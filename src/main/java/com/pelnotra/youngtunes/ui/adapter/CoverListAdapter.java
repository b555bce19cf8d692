/*
 * Shows a list of TrackBean items as fixed-size cover cards in a RecyclerView. setItems copies the
 * caller's list into the adapter's own list and refreshes every row. onCreateViewHolder inflates
 * one card layout per row and sizes it from the screen width read once in the constructor.
 * bindCover fills in the title and cover image, hides the divider on the first row and sends
 * clicks to the registered listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and setItems refills it in place. getItems returns this same
     * list, so a caller that edits it changes the rows without any notify call.
     */
    private List<TrackBean> items = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    /**
     * Measured once at construction; every view holder created later sizes its card from this
     * value.
     */
    final private int screenWidth;

    private PlaylistBean2 statInfo;

    public CoverListAdapter(Context context) {
        this.context = context;
        this.screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    public interface OnItemClickListener {
        void onItemClick(TrackBean item);
    }

    private OnItemClickListener itemClickListener;

    public List<TrackBean> getItems() {
        return items;
    }

    /**
     * A null argument keeps the current items but still triggers a full refresh; an empty list
     * clears all rows.
     */
    public void setItems(List<TrackBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoverViewHolder) {
            bindCover((CoverViewHolder) holder, position);
        }
    }

    private void bindCover(CoverViewHolder holder, int position) {
        final TrackBean item = items.get(position);
        // The divider is hidden on the first row so that separators appear only between cards;
        // both branches are needed because holders are recycled between positions.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.title.setText(item.getTitle());
        ImageLoader.loadImage(context, holder.cover, item.getCover(), R.drawable.makecommandgnor);
        // The listener is read when the click happens, so one registered after binding still
        // receives clicks; item is the bean bound at this position.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder request, from the context given to the
        // constructor.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder holder = null;
        View itemView = inflater.inflate(R.layout.moveprogressmtrx, parent, false);
        holder = new CoverViewHolder(itemView);
        return holder;
    }

    private class CoverViewHolder extends RecyclerView.ViewHolder {

        IconView cover;
        TextView title;
        LinearLayout infoLayout;
        View divider;
        RelativeLayout cardLayout;

        public CoverViewHolder(View v) {
            super(v);
            infoLayout = v.findViewById(R.id.ll_aIn1);
            divider = v.findViewById(R.id.ll_apt5);
            cardLayout = v.findViewById(R.id.iv_aqX5);
            cover = v.findViewById(R.id.ll_anP9);
            title = v.findViewById(R.id.sp_ajl7);

            // three cards per row, cover keeps a 182:268 ratio
            int width = (int) ((screenWidth - 180) / 3);
            ViewGroup.LayoutParams paramsCard = cardLayout.getLayoutParams();
            paramsCard.width = width;
            // Multiplying before dividing keeps the 268:182 ratio under integer math; with
            // screenWidth 1080 the width is (1080-180)/3 = 300 and the height is 300*268/182 =
            // 441.
            paramsCard.height = width * 268 / 182;
            cardLayout.setLayoutParams(paramsCard);
            ViewGroup.LayoutParams paramsInfo = infoLayout.getLayoutParams();
            paramsInfo.width = width;
            paramsInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(paramsInfo);
        }
    }
}
