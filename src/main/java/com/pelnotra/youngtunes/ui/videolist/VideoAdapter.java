/*
 * Fills a three-column grid of video cards from VideoBean items handed to updateData, which first
 * overwrites each item's backgroud field with a random one-decimal rating and then replaces the
 * adapter's own list. onCreateViewHolder inflates a single card layout; its holder sizes the cover
 * frame from the screen width read in the constructor. onBindViewHolder sets the title, rating and
 * cover, and a tap opens VideoDetailActivity with the item's fields plus the category from the
 * last updateData call. updateData doesn't notify the RecyclerView, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.pelnotra.youngtunes.ui.videolist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.VideoListBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Read once at construction, so every holder created later sizes its cover from this same
     * width.
     */
    private final int screenWidth;

    private List<VideoListBean.VideoBean> videos = new ArrayList<>();
    /**
     * Set by each updateData call and passed to the detail screen on tap.
     */
    private String category;

    public VideoAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * A null list keeps the current items but still replaces the category. The beans are the
     * caller's objects, so their backgroud field is overwritten in place and every call rerolls
     * the ratings. Only references are copied into the adapter's list, so later changes to the
     * caller's list don't show until the next call.
     */
    public void updateData(List<VideoListBean.VideoBean> newVideos, String category) {
        if(newVideos!=null){
            // every item gets a random rating between 6.0 and 9.9
            for (VideoListBean.VideoBean bean: newVideos){
                bean.backgroud = randomFloat(6.0f, 9.9f)+"";
            }
            videos.clear();
            videos.addAll(newVideos);
        }
        this.category = category;
    }

    /**
     * Scales Math.random() into the min..max span and floors to one decimal; e.g. 0.5 gives 0.5 ×
     * 3.9 + 6.0 = 7.95, floored to 7.9.
     */
    private Float randomFloat(Float min, Float max) {
        BigDecimal db = new BigDecimal(max - min);
        return new BigDecimal(Math.random()).multiply(db).add(new BigDecimal(min)).setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the default type, so the instanceof check in onBindViewHolder matches
        // every holder this adapter creates.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            bindVideoItem((VideoViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.nextincrementbcom, parent, false);
        return new VideoViewHolder(view);
    }

    private void bindVideoItem(VideoViewHolder holder, int position) {
        VideoListBean.VideoBean video = videos.get(position);
        holder.titleView.setText(video.title);
        holder.ratingView.setText(video.backgroud);
        ImageLoader.load(AppContext.get(), holder.coverImage, video.cover, R.drawable.poolsubscriptss);

        // The listener is replaced on each bind, so a recycled view opens the item now bound to it
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDetailActivity.start(activity, video.video_link, video.title, video.genres, video.release, video.description, category,video.backgroud);
            }
        });
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        RelativeLayout container;
        ImageView coverImage;
        FrameLayout thumbFrame;
        TextView titleView;
        TextView ratingView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.sp_abS6);
            container = itemView.findViewById(R.id.ll_aIn1);
            thumbFrame = itemView.findViewById(R.id.fl_aqW6);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            ratingView = itemView.findViewById(R.id.sp_aCy5);

            // three columns; the cover keeps a 182:268 aspect ratio
            int width = (screenWidth - 64) / 3;
            // With a 1080 px screen: (1080 − 64) / 3 = 338 wide, and 338 × 268 / 182 = 497 high
            // after integer division.
            ViewGroup.LayoutParams frameParams = thumbFrame.getLayoutParams();
            frameParams.width = width;
            frameParams.height = width * 268 / 182;
            thumbFrame.setLayoutParams(frameParams);

            // The outer container gets the same width and wraps its height around the cover and
            // text.
            ViewGroup.LayoutParams cardParams = container.getLayoutParams();
            cardParams.width = width;
            cardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(cardParams);
        }
    }
}
