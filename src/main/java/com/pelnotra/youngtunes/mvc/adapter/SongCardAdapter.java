/*
 * Shows playlist entries as cards, each with a cover, a name and a play count, sized to fit two
 * per screen width. Each card's square cover is sized from the screen width when its holder is
 * built. Tapping a card whose entry has an id first reports a profile event with the module's name
 * and key plus the entry's id and name. It then opens the detail screen with the entry's name, id
 * and cover. The context and inflater are taken from the parent on first view creation if none was
 * given.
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
import com.pelnotra.youngtunes.mvc.model.PlaylistItemBean;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

public class SongCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<PlaylistItemBean> items;
    /**
     * Supplies the section name and module_key for click reports, so it must be non-null whenever
     * a card with an id is tapped.
     */
    private PlaylistItemBean module;

    public SongCardAdapter(Context context, List<PlaylistItemBean> items, PlaylistItemBean module) {
        this.context = context;
        this.items = items;
        this.module = module;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final PlaylistItemBean item = items.get(position);
        CardViewHolder holder = (CardViewHolder) viewHolder;

        holder.title.setText(item.name);
        ImageLoader.loadImage(context, holder.cover, item.cover);
        holder.playCount.setText(item.play_cnts);
        // A fresh listener is set on each bind and captures this position's item, so a recycled
        // card never opens the entry it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and an empty id, so such cards ignore taps,
                // with no report and no navigation.
                if (!TextUtils.isEmpty(item.id)) {
                    EventReporter.reportProfileEvent(
                            "",
                            module.name,
                            "2", "5",
                            item.id,
                            module.module_key,
                            item.name);
                    UIHelper.openDetail(context, item.name, item.id, 0, item.cover,
                            4);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null constructor context is replaced by the parent's, and one inflater is built once
        // and reused for all cards.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.minddeclaremrkt, parent, false);
        return new CardViewHolder(view);
    }

    private class CardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView cover;
        TextView title;
        LinearLayout footer;
        TextView playCount;

        public CardViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_and4);
            cover = itemView.findViewById(R.id.ll_aKw0);
            title = itemView.findViewById(R.id.sp_aRY7);
            footer = itemView.findViewById(R.id.sa_aEw7);
            playCount = itemView.findViewById(R.id.rv_aqG1);

            // 两列布局：封面为正方形，边长为(屏幕宽度 - 16dp) / 2
            int itemWidth = (AppUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 2;
            // The size is set once per holder, not on each bind. For example, a 1080 px screen
            // where 16 dp converts to 48 px gives (1080 - 48) / 2 = 516 px for both width and
            // height, and integer division drops any half pixel.
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            cover.setLayoutParams(layoutParams);
        }
    }
}
