/*
 * Builds a feed that mixes grid sections with banner ad rows, choosing each row from the item's
 * getViewType. Grid rows hold a nested two-column RecyclerView whose TwoColumnAdapter gets the
 * item's getSeeModeBeans and the shared config on every bind. Ad rows request a banner from
 * AdBannerManager as soon as they are created. Once the banner is ready, a prompt icon from
 * PremiumPromptHelper is added; tapping it empties the container, removes the row's item from the
 * list, refreshes the adapter, posts an ItemRemovedEvent and reports an event. On rebind, an ad
 * row reloads only when its container is empty and still tagged.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.model.SeeModeListBean;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;

public class MixedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    private Activity activity;
    private List<SeeModeListBean> items;
    private HomeModuleBean config;

    public MixedContentAdapter(Activity activity, List<SeeModeListBean> items, HomeModuleBean config) {
        this.activity = activity;
        this.items = items;
        this.config = config;

        init();
    }

    private void init() {
    }

    private void showAdContainer(AdViewHolder holder, int position) {
        holder.adContainer.setVisibility(View.VISIBLE);
        // A placed banner leaves its tag on the container; the tag is cleared so the new one attaches.
        if (holder.adContainer.getChildCount() == 0 && holder.adContainer.getTag() != null) {
            holder.adContainer.setTag(null);
            // Going through loadAd means a reloaded banner again gets the remove prompt once it is
            // ready.
            loadAd(holder.adContainer, holder);
        }
    }

    /**
     * Mode 1 refreshes every row, while mode 2 animates the removal and rebinds from the removed
     * position to the end. For example, 5 items with position 2 removed leave 4, so
     * notifyItemRangeChanged(2, 2) rebinds rows 2 and 3.
     */
    private void bindRemoveAction(Context context,
                                  RelativeLayout adContainer,
                                  final int mode,
                                  final RecyclerView.ViewHolder holder
    ) {
        PremiumPromptHelper.addPromptIcon(context, adContainer, mode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.removeAllViews();
                // Removes from the same list object the caller passed in, at the row's position
                // when the tap happens.
                items.remove(holder.getLayoutPosition());
                if (mode == 1) {
                    notifyDataSetChanged();
                } else if (mode == 2) {
                    notifyItemRemoved(holder.getLayoutPosition());
                    notifyItemRangeChanged(holder.getLayoutPosition(), items.size() - holder.getLayoutPosition());
                }

                // 触发删除事件
                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));

                // 上报删除
                EventReporter.reportPairEvent(2, 7);
            }
        });
    }

    /**
     * The ready callback binds the remove prompt with mode 1, so a removal from a banner loaded
     * here redraws the whole list.
     */
    public void loadAd(final RelativeLayout layContainer,
                       final RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(layContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                // 广告展示后绑定移除操作
                bindRemoveAction(activity, layContainer, 1, holder);
            }
        }, activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the default type 0, which onCreateViewHolder treats as a
        // grid row.
        if (items.size() > 0) {
            return items.get(position).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GridViewHolder) {
            GridViewHolder holder = (GridViewHolder) viewHolder;
            // The nested adapter is refilled and fully redrawn on every bind, because a recycled
            // holder may now show another section.
            holder.innerAdapter.setData(items.get(position).getSeeModeBeans(), config);
            holder.innerAdapter.notifyDataSetChanged();
        } else if (viewHolder instanceof AdViewHolder) {
            showAdContainer((AdViewHolder) viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        // 广告条目
        if (viewType == -100) {
            // Only -100 yields an ad row; every other view type falls through to the grid layout.
            View view = inflater.inflate(R.layout.toolcomprisescop, parent, false);
            return new AdViewHolder(view);
        }

        View view = inflater.inflate(R.layout.corelrn, parent, false);
        return new GridViewHolder(view);
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TwoColumnAdapter innerAdapter;

        public GridViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            // Each grid row owns its own nested adapter and two-column layout, set up once per
            // holder.
            innerAdapter = new TwoColumnAdapter(activity);
            recyclerView.setAdapter(innerAdapter);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        /**
         * The banner request starts when the holder is built, before any bind; later binds reload
         * only through showAdContainer.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ll_aoM7);
            // 加载广告
            loadAd(adContainer, this);
        }
    }
}
