/*
 * Binds PlaylistItemBean entries to square cover cells sized so that three fit across the screen.
 * The holder constructor computes the cell size from context, onCreateViewHolder makes sure
 * context is set before a holder is created, and onBindViewHolder fills the title and cover and
 * attaches the click handler. items and category are kept as passed, and both must be non-null for
 * counting, binding and clicking to work.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistItemBean;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;

import json.JsonUtils;

import java.util.List;

/**
 * Grid of PlaylistItemBean covers. A click reports a stats event and opens the artist screen with the
 * item passed as JSON.
 */
public class ThreeColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<PlaylistItemBean> items;

    private class GridItemHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView cover;
        TextView title;


        public GridItemHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.sa_alo7);
            cover = (ImageView) itemView.findViewById(R.id.ll_aKw0);
            title = (TextView) itemView.findViewById(R.id.sp_aRY7);
            // The side is the screen width minus 62dp, divided by 3 with integer truncation. For
            // example, on a 1080px screen at density 3, 62dp is 186px, so (1080 - 186) / 3 =
            // 298px.
            int width = (AppUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,62.0F)) / 3;
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            params.width = width;
            params.height = width;
            cover.setLayoutParams(params);
        }

    }
    /**
     * Supplies secname and name to the click event report.
     */
    private HomeModuleBean category;

    public ThreeColumnAdapter(Context context, List<PlaylistItemBean> items,
                              HomeModuleBean category) {
        this.context = context;
        this.items = items;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so a null list fails on the first layout pass.
        return items.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final PlaylistItemBean item = items.get(i);
        GridItemHolder holder = (GridItemHolder)viewHolder;
        holder.title.setText(item.name);
        ImageLoader.load(context, holder.cover, item.cover);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report passes the item name and an empty id, together with the fixed values
                // "1" and "5".
                EventReporter.reportProfileEvent(category.secname,category.name,
                        "1", "5", "", item.name, "");
               // The whole item is serialized to a JSON string for the artist screen.
               FileHelper.openArtistActivity(context, JsonUtils.toJson(item));
            }
        });
    }

    /**
     * 加载布局
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null constructor context is replaced by the parent's, before GridItemHolder reads it
        // for sizing.
        if (context == null) {
            context = viewGroup.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView adds the item view itself.
        View contentView = inflater
                .inflate(R.layout.pairoperatecrt, viewGroup, false);
        return new GridItemHolder(contentView);
    }
}
