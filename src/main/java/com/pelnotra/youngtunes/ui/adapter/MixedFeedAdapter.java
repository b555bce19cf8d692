/*
 * Shows a list of search sections where rows of type 0 hold a nested three-column grid of results
 * and rows of type 2 hold an ad banner slot, with the row kind taken from each section's type
 * field. setItems and setKeyword only store data and do not notify the adapter, so the caller must
 * trigger a refresh. On every bind, a grid row hands its section's SearchData and the current
 * keyword to that row's own SearchResultAdapter. An ad row requests a banner as soon as its holder
 * is built. Once the banner is ready, a prompt icon is added; clicking it drops that row from
 * items, refreshes the list and posts an ItemRemovedEvent on the shared EventBus.
 */
package com.pelnotra.youngtunes.ui.adapter;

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
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MixedFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private String keyword;
    private final int screenWidth;
    private LayoutInflater inflater;
    private List<SearchSectionBean> items = new ArrayList<>();

    public MixedFeedAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Each grid row owns its own nested RecyclerView and SearchResultAdapter, created once per
     * holder and reused when the holder is rebound to another section.
     */
    private class GridHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        SearchResultAdapter gridAdapter;

        public GridHolder(View view) {
            super(view);
            recyclerView = view.
                    findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(MixedFeedAdapter.this.activity, 3));
            gridAdapter = new SearchResultAdapter(MixedFeedAdapter.this.activity);
            recyclerView.setAdapter(gridAdapter);
        }
    }

    /**
     * The banner is requested in the constructor rather than at bind time, so each created ad
     * holder asks for one banner, and rebinding the holder to another position does not request a
     * new one.
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        RelativeLayout adContainer;

        public AdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.ll_aoM7);
            loadAd(adContainer, this);
        }
    }

    /**
     * Replaces the nested adapter's data and keyword and refreshes it fully, because a recycled
     * holder may have shown a different section before.
     */
    private void bindGridHolder(GridHolder holder, int position) {
        SearchSectionBean item = this.items.get(position);
        holder.gridAdapter.setItems(item.SearchData);
        holder.gridAdapter.setKeyword(keyword);
        holder.gridAdapter.notifyDataSetChanged();
    }

    private void bindAdHolder(AdHolder holder, int position) {

    }

    /**
     * A null list is ignored and keeps the current items; a non-null list is copied into the
     * adapter's own list, so later changes to the caller's list do not show up here.
     */
    public void setItems(List<SearchSectionBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The row kind is the section's type value, so these values must match the cases in
     * onCreateViewHolder; the size check only covers the empty list.
     */
    public int getItemViewType(int position) {
        if (this.items.size() > 0) {
            return this.items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The callback runs later, once the banner is ready, and always passes showType 1, so a
     * removal from this path redraws the whole list.
     */
    public void loadAd(final RelativeLayout adContainer, final RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {

            public void onBannerReady() {
                showAdWithRemove(activity, adContainer, 1, holder);
            }
        }, this.activity);
    }

    // Clicking the prompt removes the ad row from the list
    private void showAdWithRemove(Context context, final RelativeLayout adContainer, final int showType, final RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(context, adContainer, showType, new View.OnClickListener() {
            public void onClick(View view) {
                adContainer.removeAllViews();
                // The row is removed at the holder's layout position when the click happens, which
                // is where the user sees it, not the position it was bound at.
                items.remove(holder.getLayoutPosition());
                // showType 1 redraws every row; showType 2 animates the single removal and rebinds
                // the rows after it so their positions stay correct.
                if (showType == 1) {
                    MixedFeedAdapter.this.notifyDataSetChanged();
                } else if (showType == 2) {
                    MixedFeedAdapter.this.notifyItemRemoved(holder.getLayoutPosition());
                    MixedFeedAdapter.this.notifyItemRangeChanged(holder.getLayoutPosition(), items.size() - holder.getLayoutPosition());
                }
                // Other components learn through the shared EventBus which position was dropped,
                // and the removal is then reported to EventReporter.
                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                EventReporter.reportPairEvent(2, 7);
            }
        });
    }

    /**
     * Dispatches by holder class rather than by view type; ad rows need no per-bind work because
     * their banner was set up when the holder was built.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof GridHolder) {
            bindGridHolder((GridHolder) viewHolder, i);
        }
        if (viewHolder instanceof AdHolder) {
            bindAdHolder((AdHolder) viewHolder, i);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTp) {
        // The inflater is created on first use from the activity and reused for every later row.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }
        // View type 0 is the result grid, 2 the ad slot
        switch (viewTp) {
            case 0:
                return new GridHolder(this.inflater.inflate(R.layout.corelrn, parent, false));
            case 2:
                return new AdHolder(this.inflater.inflate(R.layout.toolcomprisescop, parent, false));
            default:
                return null;
        }
    }

    public void refresh() {

    }

    public void releaseResources() {

    }
}
