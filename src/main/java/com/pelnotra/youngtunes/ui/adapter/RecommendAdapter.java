/*
 * Shows recommended items as cards with a cover and a title, each card sized to half the screen
 * width minus 40dp. setItems stores the items together with a SectionBean. A tap on a card
 * notifies the optional listener and then always launches VideoListActivity with the item's id,
 * title and ss_id.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecommendListBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.ui.activity.VideoListActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表Adapter
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read once at construction; each new holder uses it to size its card.
     */
    private final int screenWidth;
    private List<RecommendListBean.DataBeanX.DataBean> items = new ArrayList<>();
    private OnRecommendClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Replaced on every setItems call, even when the item list passed is null.
     */
    private SectionBean meta;

    public RecommendAdapter(Context context) {
        this.context = context;
        this.screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<RecommendListBean.DataBeanX.DataBean> getItems() {
        return items;
    }

    /**
     * A null list keeps the previous items, but meta is still replaced with the new value.
     */
    public void setItems(List<RecommendListBean.DataBeanX.DataBean> items, SectionBean extra) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.meta = extra;
    }

    public void setClickListener(OnRecommendClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendViewHolder) {
            bindRecommend((RecommendViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context, so
        // the inflater and image loading have one.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.copyrecommendrry, parent, false);
        return new RecommendViewHolder(v);
    }

    private void bindRecommend(RecommendViewHolder h, int pos) {
        RecommendListBean.DataBeanX.DataBean item = items.get(pos);
        h.titleText.setText(item.getTitle());
        // Shows the placeholder drawable until the cover loads.
        ImageLoader.displayImage(context, h.coverImage, item.getCover(), R.drawable.shipcircuitmcro);
        // The listener is optional, but the activity launch after it always runs on a tap.
        h.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRecommendClick(item);
                }
                // The item id, title and ss_id come from the clicked bean; 9 and 1 are fixed for
                // every card.
                VideoListActivity.launch(context, 9, item.getId(), item.getTitle(), 1, item.getSs_id());
            }
        });
    }

    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardLayout;
        IconView coverImage;
        TextView titleText;

        public RecommendViewHolder(View v) {
            super(v);
            cardLayout = v.findViewById(R.id.ll_aIn1);
            coverImage = v.findViewById(R.id.fl_aBm0);
            titleText = v.findViewById(R.id.rl_aPy3);

            // Inflating with a parent gives the card layout params, so they are non-null here. For
            // example, a 1080px screen at density 3 gives 1080 / 2 - 120 = 420px; the integer
            // division drops an odd pixel before the dp value is subtracted.
            ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
            params.width = (int) (screenWidth / 2 - DeviceInfo2.dpToPx(context, 40.0f));
            cardLayout.setLayoutParams(params);
        }
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(RecommendListBean.DataBeanX.DataBean item);
    }
}
