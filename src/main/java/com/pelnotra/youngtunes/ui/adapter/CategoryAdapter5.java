/*
 * Shows playlist categories as full-width banner cards and opens a category's list when its card
 * is tapped. The caller passes a list to setItems. RecyclerView then calls onCreateViewHolder,
 * which sizes each card's image area from the screen width read at construction, and
 * onBindViewHolder, which fills a card from the category and its first data entry. A tap that gets
 * past the fast-click guard reports two analytics events tagged with the constructor's source,
 * then starts MoreListActivity for that category's playlist key.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistCategoryBean;
import com.pelnotra.youngtunes.ui.activity.MoreListActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter5 extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Screen width in pixels, read once in the constructor; being final, it stays at that value
     * for every holder this adapter creates.
     */
    private final int screenWidth;
    private List<PlaylistCategoryBean.DataBeanX> items = new ArrayList<>();
    /**
     * Source tag passed unchanged to the category click report and to MoreListActivity.start.
     */
    private String source;
    public CategoryAdapter5(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /*******   数据管理   *******/
    public void setItems(List<PlaylistCategoryBean.DataBeanX> data) {
        // The list is cleared first, so null or empty input leaves the adapter with no rows
        // instead of the old categories. Nothing is refreshed here, so the caller has to notify
        // the adapter afterwards.
        items.clear();
        if(data != null && data.size() > 0) {
            this.items.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*******   ITEM显示   *******/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder) {
            bindItem((CategoryHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder and reused for every later one.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View item = inflater.inflate(R.layout.onceexcludestrk, parent, false);
        return new CategoryHolder(item);
    }
    private class CategoryHolder extends RecyclerView.ViewHolder {
        IconView banner;
        RelativeLayout imageContainer;
        ImageView cover;
        TextView title, desc, browseCount, total;
        public CategoryHolder(View itemView) {
            super(itemView);
            banner = (IconView) itemView.findViewById(R.id.rl_alx4);
            imageContainer = itemView.findViewById(R.id.iv_ajL9);
            cover = itemView.findViewById(R.id.iv_anE7);
            title = itemView.findViewById(R.id.rl_aAX2);
            desc = itemView.findViewById(R.id.ll_aFU6);
            browseCount = itemView.findViewById(R.id.rv_aFn5);
            total = itemView.findViewById(R.id.btn_aFz0);

            // The banner icon is set once per holder, not on each bind, so every card shows the
            // same icon.
            banner.setMyImageDrawable(379);
            ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
            layoutParams.width = screenWidth;
            // The image area is as wide as the screen with a 2:1 ratio, so 1080 px wide gives 540
            // px tall. Integer division drops an odd pixel: 1081 also gives 540.
            layoutParams.height = screenWidth / 2;
            imageContainer.setLayoutParams(layoutParams);
        }
    }

    private void bindItem(CategoryHolder holder, int position) {
        PlaylistCategoryBean.DataBeanX item = items.get(position);
        // Only the first entry of the category's data list supplies the cover, description, total
        // and browse count. The card title comes from the category itself.
        PlaylistCategoryBean.DataBeanX.DataBean data = items.get(position).getData().get(0);
        ImageLoader.loadImage(activity, holder.cover, data.getCover(), R.drawable.shipcircuitmcro);
        holder.title.setText(item.getName());
        holder.desc.setText(data.getDesc());
        // Shows the total, a space, then a text resolved by StringResolver.
        holder.total.setText(data.getTotal() + " " + StringResolver.getInstance().getString(124));
        // The browse count is inserted into a format string resolved by StringResolver.
        holder.browseCount.setText(TextFormatter.format(StringResolver.getInstance().getString(338), data.getBrowser()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap returns here, before anything is reported or opened, so a
                // double tap does not start two activities.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Both reports are sent before navigation, in this order: the category click, then
                // the playlist click.
                EventReporter.reportCategoryClick(source,
                        "6", "",
                        "", "6", item.getSecname(), item.getPlaylist_key(),
                        item.getName());
                EventReporter.reportPlaylistClick(17, item.getPlaylist_key(), "", "",
                        "", 5, item.getSecname(), item.getName(), "", "");
                // The playlist key, name, info type and data type come from the category; "2" and
                // the source are passed as given.
                MoreListActivity.start(activity, item.getPlaylist_key(),item.getName(),
                        item.getInfo_type(),item.getData_type(),"2", source);
            }
        });
    }
}
