/*
 * Shows playlist cards in a RecyclerView, each with a name, a cover image and a play count.
 * Tapping a card whose id is non-empty reports an event that includes the enclosing section's name
 * and then opens that playlist. Every view holder is inflated from the same layout, and each
 * holder resizes its cover into a square sized for two columns from the screen width.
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
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

/**
 *
 * 卡片列表Adapter
 */

public class PlaylistCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read by position in both getItemCount and onBindViewHolder, so it must not be null, and
     * changes to it only appear after a notify call on the adapter.
     */
    private List<PlaylistItemBean> cards;
    /**
     * Only its name is read, in the click report, so it must be non-null by the time a card is
     * tapped.
     */
    private HomeCardBean playlistInfo;
    private LayoutInflater inflater;

    public PlaylistCardAdapter(Context context, List<PlaylistItemBean> cards, HomeCardBean playlistInfo) {
        this.context = context;
        this.cards = cards;
        this.playlistInfo = playlistInfo;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PlaylistItemBean card = cards.get(position);
        PlaylistCardViewHolder viewHolder = (PlaylistCardViewHolder) holder;
        viewHolder.nameView.setText(card.name);
        ImageLoader.loadImage(context, viewHolder.coverView, card.cover);

        viewHolder.countView.setText(card.play_cnts);

        // Cards without an id ignore taps. The listener is replaced on every bind, so it always
        // refers to the card currently bound to this holder.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = card.id;
                if (!TextUtils.isEmpty(id)) {
                    EventReporter.reportProfileEvent("", playlistInfo.name, "2", "5", id, "", "");
                    UIHelper.openPlaylist(context, card.name, card.id, 0, card.cover, 4);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context fills in a missing one. This must happen before the holder is
        // built, because the holder's constructor uses this context to measure the screen.
        if (context == null) {
            context = parent.getContext();
        }
        // The inflater is created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.wrapindustrydnot, parent, false);
        return new PlaylistCardViewHolder(view);
    }

    /**
     * A non-static inner class, so it can read the adapter's context when sizing the cover.
     */
    private class PlaylistCardViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView coverView;
        private TextView nameView;
        private LinearLayout infoLayout;
        private TextView countView;

        public PlaylistCardViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_and4);
            coverView = itemView.findViewById(R.id.ll_aKw0);
            nameView = itemView.findViewById(R.id.btn_aPt7);
            infoLayout = itemView.findViewById(R.id.sa_aEw7);
            countView = itemView.findViewById(R.id.rv_aqG1);

            // 两列显示，封面为正方形
            int layoutWidth = (DeviceInfo2.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 2;
            // Width and height both get the value computed above. For example, if dpToPx turns
            // 16dp into 48 on a 1080-pixel-wide screen, each side is (1080 - 48) / 2 = 516.
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.width = layoutWidth;
            params.height = layoutWidth;
            coverView.setLayoutParams(params);
        }
    }
}
