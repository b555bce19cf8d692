/*
 * Binds PlaylistItemBean entries to square cover cells sized so that two fit across the screen,
 * with title and play count. The constructor takes only a context, and setData must supply the
 * list and category before the RecyclerView asks getItemCount, since items starts null. A click
 * reports an event and opens the playlist screen, but only for items that have an id.
 */
package com.pelnotra.youngtunes.mvc.adapter;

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
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistItemBean;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;

import java.util.List;

public class TwoColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<PlaylistItemBean> items;

    private class PlayItemHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView cover;
        TextView title;
        LinearLayout footer;
        TextView playCount;


        public PlayItemHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_and4);
            cover = (ImageView) itemView.findViewById(R.id.ll_aKw0);
            title = (TextView) itemView.findViewById(R.id.btn_aPt7);
            footer = (LinearLayout) itemView.findViewById(R.id.sa_aEw7);
            playCount = (TextView) itemView.findViewById(R.id.rv_aqG1);
            // The side is the screen width minus 16dp, divided by 2 with integer truncation. For
            // example, on a 1080px screen at density 3, 16dp is 48px, so (1080 - 48) / 2 = 516px.
            int width = (AppUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,16.0F)) / 2;
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            params.width = width;
            params.height = width;
            cover.setLayoutParams(params);
        }

    }
    /**
     * Set through setData; supplies secname and name to the click report.
     */
    private HomeModuleBean category;

    public TwoColumnAdapter(Context context) {
        this.context = context;

    }

    /**
     * Stores both references without notifying the RecyclerView, so the caller decides when the
     * list redraws.
     */
    public void setData(List<PlaylistItemBean> items,HomeModuleBean category) {
        this.items = items;
        this.category = category;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final PlaylistItemBean item = items.get(i);
        PlayItemHolder holder = (PlayItemHolder)viewHolder;
        holder.title.setText(item.name);
        ImageLoader.load(context, holder.cover, item.cover);
        holder.playCount.setText(item.play_cnts);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty id makes the click do nothing: no report and no navigation.
                if(!TextUtils.isEmpty(item.id)) {
                    // The report passes the item id and an empty name, together with the fixed
                    // values "2" and "5".
                    EventReporter.reportProfileEvent(category.secname,category.name,
                            "2", "5", item.id, "", "");
                    // Opens the playlist screen with the item's name, id and cover, along with the
                    // fixed values 0 and 4.
                    UIHelper.openPlaylist(context, item.name,item.id,0,item.cover,4);
                }
            }
        });
    }

    /**
     * 加载布局
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null context is filled from the parent before PlayItemHolder reads it for sizing.
        if (context == null) {
            context = viewGroup.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView adds the item view itself.
        View contentView = inflater
                .inflate(R.layout.moveoppositehppn, viewGroup, false);
        return new PlayItemHolder(contentView);
    }
}
