/*
 * Shows recently viewed movie posters and sends a tap either to playback or to a detail screen,
 * depending on the item's videofrom value. setItems copies the list and refreshes the view at
 * once. Each bind loads the poster and sets a click listener that reports the tap to EventReporter
 * before navigating.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.VideoViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<RecentMovieBean> items = new ArrayList<>();

    public VideoCardAdapter(Context ctx) {
        this.context = ctx;
    }

    private void bindItem(VideoViewHolder holder, int position) {
        RecentMovieBean beanX = this.items.get(position);
        // The poster loads through the application context, with a placeholder drawable shown
        // until it arrives.
        ImageLoader.display(AppContext.get(), holder.posterView, beanX.postUrl, R.drawable.makecommandgnor);
        holder.posterView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EventReporter.reportEightFieldEvent("", "6", beanX.getMovieId(), beanX.getTitle(), "37", "", "", "");
                // A videofrom of 0 plays the movie id unchanged and returns early; any other value
                // first strips a suffix from the id through MovieDownloadService2 and then opens
                // the detail screen.
                if (beanX.videofrom == 0) {
                    UIHelper.playVideo(context, beanX.movieId, beanX.title, 1, 1, "", "", false);
                    return;
                }
                String stripSuffix = MovieDownloadService2.getInstance().stripSuffix(beanX.movieId);
                // videofrom is passed on as it is, and the later numeric argument is 3 when
                // videofrom is 2 and 2 for every other non-zero value.
                if (beanX.videofrom == 2) {
                    UIHelper.openTvDetail(context, stripSuffix, "", "", 3, beanX.videofrom, beanX.title, 3, "", "", false);
                } else {
                    UIHelper.openTvDetail(context, stripSuffix, "", "", 3, beanX.videofrom, beanX.title, 2, "", "", false);
                }
            }
        });
    }

    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTp) {
        // The inflater is created on first use from the stored context and reused for every later
        // row.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return new VideoViewHolder(this.inflater.inflate(R.layout.easymos, parent, false));
    }

    /**
     * A null list leaves the current items in place; a non-null list is copied, and
     * notifyDataSetChanged is called here, so the caller does not need to refresh the view.
     */
    public void setItems(List<RecentMovieBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; posterView is both the image and the
     * click target.
     */
    protected static class VideoViewHolder extends RecyclerView.ViewHolder {

        IconView posterView;

        public VideoViewHolder(View view) {
            super(view);
            posterView = view.findViewById(R.id.ll_anP9);
        }
    }
}
