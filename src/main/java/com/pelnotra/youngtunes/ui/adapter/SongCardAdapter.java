/*
 * Shows media items as fixed-size cards, each with a cover and a title, in a RecyclerView. Card
 * size is derived from the screen size, which is read once in the constructor, so every card gets
 * the same dimensions. Tapping a cover opens a detail screen only when mode is 0, and in any mode
 * it then reports the mode and item to the DataLoadCallback if one was given. The list content is
 * replaced as a whole through setItems.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MediaItemBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲适配器
 */

public class SongCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MediaItemBean> items;
    /**
     * Decides click behaviour: 0 navigates to a detail screen, and any other value only notifies
     * the callback.
     */
    private int mode;
    /**
     * Read once in the constructor and reused by every holder to size its card.
     */
    private final int screenWidth;
    private final int screenHeight;

    private LayoutInflater inflater;
    private Activity activity;
    private DataLoadCallback listener;


    public SongCardAdapter(Activity activity, int mode, DataLoadCallback listener) {
        items = new ArrayList<>();
        screenWidth = DeviceInfo2.getScreenWidth(activity);
        screenHeight = DeviceInfo2.getScreenHeight(activity);
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    private class CardViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        IconView actionButton;
        ImageView cover;
        TextView title;


        public CardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.sa_aBQ6);
            actionButton = itemView.findViewById(R.id.btn_ajk1);
            cover = itemView.findViewById(R.id.rv_aDn8);
            title = itemView.findViewById(R.id.sp_ajl7);
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            float textSize = activity.getResources().getDimension(R.dimen.sp_12);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            // On a 1080 by 1920 screen a card is 108 px wide and 1920/3 - 40 = 600 px tall.
            // Integer division drops any remainder.
            params.width = screenWidth / 10;
            params.height = screenHeight / 3 - 40;
            cardView.setLayoutParams(params);

        }
    }

    private void bindItem(CardViewHolder holder, int position) {

        final MediaItemBean item = items.get(position);
        holder.title.setText(item.title);
        ImageLoader.display(activity, holder.cover, item.cover, R.drawable.makecommandgnor);

        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0) {
                    String type = StringResolver.resolve("","");
                    // Items whose m_type_2 equals the resolved type open the plain detail screen,
                    // and all others open the movie detail screen.
                    if (TextUtils.equals(item.m_type_2, type)) {
                        UIHelper.openDetail(activity, item.id, item.title, 1, 41, "","", false);
                    } else {
                        UIHelper.openMovieDetail(activity, item.id, "","", 41, 1, item.title,1, "","", false);
                    }
                }
                // Runs after any navigation, in every mode.
                if (listener != null) {
                    listener.onItemLoaded(mode,item);
                }
            }
        });
    }

    /**
     * A null array is ignored and the old items stay. No notify call is made, so the caller must
     * refresh the view.
     */
    public void setItems(List<MediaItemBean> array) {
        if (array != null) {
            items.clear();
            items.addAll(array);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, which gives every row the same single view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a CardViewHolder, so this check only
        // guards the cast.
        if (holder instanceof CardViewHolder) {
            bindItem((CardViewHolder) holder, position);
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily from the activity and reused for later cards.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.muchrepresentbckp, parent, false);
        return new CardViewHolder(view);
    }
}
