/*
 * Lists play-history entries as poster cards with a rating, a title and a watch-progress line, and
 * opens a detail screen chosen by each entry's videofrom value. setHistoryItems replaces the data
 * and bindHistoryItem builds each card. The more button reports through OnHistoryActionListener,
 * passing the sourceId given at construction as the operation type. Each holder sizes its poster
 * from the screen width read once in the constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoryItemBean> historyItems = new ArrayList<>();
    private final int screenWidth;
    private Activity activity;
    private LayoutInflater inflater;
    private boolean showProgress = true;
    /**
     * Passed unchanged as operationType to every menu callback.
     */
    private int sourceId;

    private OnHistoryActionListener actionListener;

    public interface OnHistoryActionListener {
        void onItemMenuClick(int operationType, HistoryItemBean item, int position);
    }

    public PlayHistoryAdapter(Activity activity, int sourceId) {
        this.activity = activity;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
        this.sourceId = sourceId;
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so every row shares one holder pool and the single layout from
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    private void bindHistoryItem(PlayHistoryViewHolder holder, int position) {

        HistoryItemBean item = historyItems.get(position);

        holder.updateLayout.setVisibility(View.VISIBLE);
        holder.ratingText.setVisibility(View.VISIBLE);
        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (TextUtils.isEmpty(item.rate)) {
            holder.updateLayout.setVisibility(View.GONE);
        } else if (item.rate.length() == 1) {
            // Written back into the item, so "7" becomes "7.0" once and stays that way on later
            // binds.
            item.rate = item.rate + ".0";
        }
        holder.ratingText.setText(item.rate);
        holder.titleText.setText(item.title);
        NumberFormat nt = NumberFormat.getPercentInstance();
        //设置百分数精确度2即保留两位小数
        nt.setMaximumFractionDigits(2);
        // Fallback text for a total of 0, which also keeps the division below from running with a
        // zero divisor.
        String p = StringResolver.getInstance().getString(743) + " 0.01%";
        if (item.totalPlayProgress != 0) {
            // Float division, for example playProgress 300 of totalPlayProgress 1200 gives 0.25,
            // formatted as 25%. One third formats as 33.33% because of the two-digit limit.
            p = StringResolver.getInstance().getString(743) + " " + nt.format(item.playProgress / (float) item.totalPlayProgress);
        }
        try {
            // Entries with videofrom 2 get a season/episode line above the progress. Example:
            // sName "Season 1" becomes "S1" and is padded to "S01". eName "Eps 3: Pilot" keeps
            // "Eps 3" before the colon, becomes "E3", then "E03". The card then shows "S01 E03"
            // above the progress text. Two-digit numbers give three characters and are left
            // unpadded.
            if (item.videofrom == 2) {
                String tar = "";
                String tarss = "";
                String tarep = "";
                if (!TextUtils.isEmpty(item.sName)) tarss = item.sName.replace("Season ", "S");
                if (!TextUtils.isEmpty(item.eName))
                    tarep = item.eName.split(":")[0].replace("Eps ", "E");
                if (!TextUtils.isEmpty(tarss) && tarss.length() == 2) {
                    tarss = tarss.replace("S", "S0");
                }
                if (!TextUtils.isEmpty(tarep) && tarep.length() == 2) {
                    tarep = tarep.replace("E", "E0");
                }
                tar = tarss + " " + tarep;
                // tar always holds at least the space, so the line is added only when both sName
                // and eName are present.
                if (!TextUtils.isEmpty(tar) && !TextUtils.isEmpty(item.sName) && !TextUtils.isEmpty(item.eName)) {
                    p = tar + "\n" + p;
                }
            }
        } catch (Exception ex) {

        }
        holder.progressText.setText(p);
        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.postUrl, R.drawable.makecommandgnor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                // videofrom 0 opens the movie detail and 2 opens the video detail with type 2; any
                // other value is passed through as the type.
                if (item.videofrom == 0) {
                    UIHelper.openMovieDetail(activity,item.movieId, item.title, 1,5, "","",false);
                } else if (item.videofrom == 2) {
                    UIHelper.openVideoDetail(activity, item.movieId, "", "", 5, 2, item.title, 4, "","", false);
                }else{
                    UIHelper.openVideoDetail(activity, item.movieId, "", "", 5, item.videofrom, item.title, 4, "", "", false);
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // position is the one captured when this row was last bound.
                    actionListener.onItemMenuClick(sourceId, item, position);
                }
            }
        });
    }

    /**
     * Expects a non-null list and replaces the contents; the caller has to notify the adapter
     * afterwards.
     */
    public void setHistoryItems(List<HistoryItemBean> itemList) {
        historyItems.clear();
        historyItems.addAll(itemList);
    }

    public void setActionListener(OnHistoryActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayHistoryViewHolder) {
            PlayHistoryViewHolder itemHolder = (PlayHistoryViewHolder) holder;
            bindHistoryItem(itemHolder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.passdescendblow, parent, false);
        return new PlayHistoryViewHolder(view);
    }

    private class PlayHistoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardLayout;
        ImageView coverImage;
        TextView ratingText;
        TextView titleText;
        TextView progressText;
        LinearLayout infoLayout;
        LinearLayout updateLayout;
        AppCompatImageView moreButton;

        public PlayHistoryViewHolder(View itemView) {
            super(itemView);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            ratingText = (TextView) itemView.findViewById(R.id.sp_ael2);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            progressText = (TextView) itemView.findViewById(R.id.fl_asr9);
            moreButton = (AppCompatImageView) itemView.findViewById(R.id.sp_aBO0);
            updateLayout = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);
            // Three cards per row; height keeps the poster ratio
            int itemWidth = (screenWidth - 160) / 3;
            ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth * 268 / 182;
            cardLayout.setLayoutParams(params);

            // The info bar below the poster matches the poster width so its text wraps to the
            // card, and its height follows the content.
            ViewGroup.LayoutParams params2 = infoLayout.getLayoutParams();
            params2.width = itemWidth;
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(params2);
        }
    }

}
