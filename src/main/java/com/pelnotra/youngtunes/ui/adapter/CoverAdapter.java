/*
 * Shows star cover tiles in a RecyclerView, with each cell sized from the screen width read at
 * construction and an optional trailing "more" tile. Callers pass the list and the page context
 * through setInfo, which stores the context fields and then hands the list to setItems. The click
 * handlers read those fields at tap time, so they use whatever setInfo last stored. Binding splits
 * on the id "-100": that placeholder tile opens StarListActivity, and every other tile reports two
 * events before opening the star's detail screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.StarListBean;
import com.pelnotra.youngtunes.ui.activity.StarListActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<StarListBean.DataBeanX.DataBean> items = new ArrayList<>();

    private Activity activity;
    /**
     * Read once from the activity and never updated, so every holder sizes its tile from the width
     * at construction time.
     */
    private final int screenWidth;
    private String partId;
    private String tabId;
    private String pageName;
    private String sourceId;
    private String replyName;
    private String categoryId;

    public CoverAdapter(Activity activity, String repalyName) {
        this.activity = activity;
        this.replyName = repalyName;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() > 0) {
            String id = items.get(position).getId();
            if (TextUtils.isEmpty(id)) {
                return 0;
            }
            return Integer.parseInt(items.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    /**
     * A null list leaves the current items as they are. A non-empty list replaces them and, when
     * needDefault is true, gets the "-100" placeholder appended. An empty list clears everything
     * and never gets a placeholder. No notify method is called here.
     */
    public void setItems(List<StarListBean.DataBeanX.DataBean> list, boolean needDefault) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            if (list.size() > 0 && needDefault) {
                // trailing placeholder entry, bound as the "more" tile
                StarListBean.DataBeanX.DataBean customModel = new StarListBean.DataBeanX.DataBean();
                customModel.setId("-100");
                items.add(customModel);
            }

        }
    }

    public void setInfo(List<StarListBean.DataBeanX.DataBean> list, boolean needDefault, String partId, String tabId, String pageName,
                        String categoryId, String sourceId) {
        this.partId = partId;
        this.tabId = tabId;
        this.pageName = pageName;
        this.sourceId = sourceId;
        this.categoryId = categoryId;
        setItems(list, needDefault);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoverViewHolder) {
            bindCover((CoverViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built on first use from the activity, so inflation uses the activity as its context.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView;
        RecyclerView.ViewHolder holder = null;
        // Every view type falls to the default branch, so all rows share one layout and one holder
        // class.
        switch (viewType) {
            default:
                itemView = inflater.inflate(R.layout.verypentiumps, parent, false);
                holder = new CoverViewHolder(itemView);
        }
        return holder;
    }


    private void bindCover(CoverViewHolder holder, int position) {
        StarListBean.DataBeanX.DataBean model = items.get(position);
        // Each branch sets its own scale type, title and click listener, because a recycled holder
        // may move between the placeholder and a normal tile.
        if (TextUtils.equals(model.getId(), "-100")) {
            holder.titleView.setText("");
            holder.coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverView.setBackgroundColor(activity.getResources().getColor(R.color.fl_akc));
            holder.coverView.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickGuard.isFastClick returns true the tap is dropped and nothing is
                    // launched.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    StarListActivity.launch(activity, tabId, partId, pageName, categoryId, "1", "");
                }
            });
        } else {
            holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.titleView.setText(model.getStar_name());
            ImageLoader.loadCover(AppContext.getAppContext(), holder.coverView, model.getCover(), R.drawable.makecommandgnor);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Both events are sent before navigation. They read sourceId, tabId and partId
                    // as last set by setInfo, so these are null if only setItems was ever called.
                    EventReporter.reportEightFieldEvent(replyName, "6",
                            model.getId(), model.getStar_name(), "3", sourceId, tabId, partId);
                    EventReporter.appendAdEventShort(14, "" + model.getId(), model.getStar_name(), "", "", 3,
                            sourceId, partId, "", "");
                    UIHelper.openStarDetail(activity, model.getId(), model.getStar_name(), model.getCover());
                }
            });
        }
    }


    private class CoverViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardView;
        ImageView coverView;
        TextView titleView;
        LinearLayout bottomBar;

        public CoverViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.iv_aqX5);
            coverView = itemView.findViewById(R.id.fl_atu5);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            bottomBar = itemView.findViewById(R.id.ll_aIn1);

            // Three tiles share the width left after 160 px, and the height keeps a 182:268 ratio.
            // On a 1080 px screen the width is 920 / 3 = 306 and the height is 306 * 268 / 182 =
            // 450 after integer division.
            int itemWidth = (screenWidth - 160) / 3;
            ViewGroup.LayoutParams itemParams = cardView.getLayoutParams();
            itemParams.width = itemWidth;
            itemParams.height = itemWidth * 268 / 182;
            cardView.setLayoutParams(itemParams);
            // The bottom bar takes the same computed width as the card, so both follow the same
            // screen-width formula.
            ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomBar.setLayoutParams(layoutParams);
        }
    }

}
