/*
 * Feeds a header-aware refresh list in which getItemViewType takes each item's own type. Type 1
 * rows get a three-column grid of global charts; a tap on a chart reports events and opens its
 * playlist. Type 2 rows get a banner ad from AdBannerManager. Once a banner is ready, a premium
 * prompt icon is added to it. Tapping that icon clears the ad, removes its item from the data
 * list, refreshes the list, posts an ItemRemovedEvent and reports the action.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ChartsBean;
import com.pelnotra.youngtunes.data.bean.ChartsResponse;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRefreshAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;

/**
 * The charts page's list (ChartsFragment): rows of chart grids (type 1) and ad rows (type 2) under a
 * header. Another version named it HomeAdapter (HomeAdapter.2.java); here that name is the search
 * tab's adapter.
 */
public class ChartListAdapter extends BaseRefreshAdapter<ChartsResponse.DataBean> {

    /**
     * The activity is used for inflating, for loading ads, for the prompt icon and for opening
     * playlists.
     */
    private Activity activity;
    public ChartListAdapter(Activity mContext , ArrayList<ChartsResponse.DataBean> datas) {
        super();
        addData(datas);
        activity = mContext;
        initialize();
    }


    private void initialize() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position, ChartsResponse.DataBean item) {
        bindItem(holder, position, item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Type 2 is the ad row and type 1 the chart grid, matching the type field that
        // getItemViewType reads from each data item.
        if(viewType == 2){
            itemView = inflater.inflate(R.layout.thenmaximumxpnd,parent,false);
            return new AdHolder(itemView);
        }

        else if(viewType == 1){
            itemView = inflater.inflate(R.layout.corelrn,parent,false);
            return new ChartsHolder(itemView);
        }


        // A view type other than 1 or 2 gets null from this method.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 holds the header when one is set
        if(position == 0 && getHeaderView() != null){
            return TYPE_HEADER;
        }else {
            if(getDataList().size()>0){
                // With a header at position 0, data item i sits at position i + 1, so subtracting
                // one maps back to the item; position 3, for example, reads item 2.
                int type = getDataList().get(position-1).getType();
                return type;
            }
        }
        // An empty data list falls back to the base adapter's type.
        return super.getItemViewType(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, ChartsResponse.DataBean itemData) {

        // The holder's class, not the item, chooses the binder. itemData is not passed on; each
        // binder reads getDataList itself.
        if(holder instanceof ChartsHolder){
            bindChartsHolder((ChartsHolder)holder,position);
        }else if(holder instanceof AdHolder){
            bindAdHolder((AdHolder)holder,position);
        }
    }

    private void bindAdHolder(AdHolder holder, int position) {
        // The ad row is made visible again on every bind, while the ad itself is requested only
        // once, when the holder is built.
        holder.adLayout.setVisibility(View.VISIBLE);
    }

    private void bindChartsHolder(final ChartsHolder holder, int position) {

        // The grid holder keeps its own ChartAdapter, so a bind only swaps the chart list and
        // click listener and then refreshes that adapter.
        holder.chartsAdapter.setData(getDataList().get(position).getGlobal_charts());
        holder.chartsAdapter.setOnItemClickListener(new OnItemClickListener<ChartsBean.DataBean.GlobalChartsBean>() {
            @Override
            public void onItemClick(int position, ChartsBean.DataBean.GlobalChartsBean item) {
                // Charts without an id are ignored. A tap reports the item event with the id,
                // opens the playlist detail with the chart's name, id and cover, and then reports
                // the source event with the name.
                if(item != null&&item.getId() != null) {
                    EventReporter.reportItemEvent(2, 3, item.getId() + "");
                    UIHelper.openPlaylistDetail(activity, item.getName() + "", item.getId() + "", -1, item.getCover() + "", 16);
                    EventReporter.reportSourceEvent(17, "", item.getName(), false, "");
                }
            }
        });
        holder.chartsAdapter.notifyDataSetChanged();
    }


    private class AdHolder extends RecyclerView.ViewHolder{

        RelativeLayout adLayout;

        public AdHolder(View itemView) {
            super(itemView);

            adLayout = (RelativeLayout)itemView.findViewById(R.id.ll_aoM7);
            // The ad is requested in the constructor, not on bind, so a recycled ad holder keeps
            // the banner it already has.
            loadAd(adLayout,this);
        }
    }

    public void loadAd(final RelativeLayout adLayout, final RecyclerView.ViewHolder holder) {
        // The prompt icon is added only after the banner reports ready, so an ad that never loads
        // gets no remove option.
        AdBannerManager.getInstance().showBannerWithCallback(adLayout, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                showRemoveOptions(activity,adLayout,1,holder);
            }
        },activity);
    }

    class ChartsHolder extends BaseViewHolder2 {

        RecyclerView chartsView;
        ChartAdapter chartsAdapter;

        public ChartsHolder(View itemView) {
            super(itemView);
            chartsView = (RecyclerView)itemView.findViewById(R.id.sa_aLR2);
            // Each chart row lays out its charts three per line in its own nested list.
            chartsView.setLayoutManager(new GridLayoutManager(activity,3));
            chartsAdapter = new ChartAdapter(activity);
            chartsView.setAdapter(chartsAdapter);
        }
    }

    private void showRemoveOptions(Context context, RelativeLayout adLayout, int type, RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(context, adLayout, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad views are cleared first, then the data item is dropped. Its index is the
                // layout position minus one when a header is shown, so position 4 removes item 3.
                adLayout.removeAllViews();

                getDataList().remove(holder.getLayoutPosition() - (getHeaderView() != null ? 1 : 0));
                // Type 1, the only value loadAd passes, redraws the whole list. Type 2 instead
                // animates just the removed row and rebinds the rows after it.
                if (type == 1) {
                    notifyDataSetChanged();
                } else if (type == 2) {
                    notifyItemRemoved(holder.getLayoutPosition());
                    notifyItemRangeChanged(holder.getLayoutPosition(),getDataList().size() - holder.getLayoutPosition());
                }
                // Other subscribers on the bus learn from ItemRemovedEvent which position was
                // removed, and the removal is then reported as an action event.
                EventBus.getDefault().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                EventReporter.reportActionEvent(2, 7);
            }
        });
    }
}
