/*
 * Feeds a RecyclerView with chart cards built from a list the caller supplies through setItems.
 * Each card is inflated from the shared poster layout, shows the chart's name or, when that is
 * null, its title, and loads the cover with a placeholder drawable. A tap that passes the
 * fast-click guard first sends a section event and then opens the chart's playlist with its id,
 * name and cover.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/** The charts row of the home: each chart's cover and name; a chart opens its list. */
public class ChartsAdapter extends RecyclerView.Adapter<ChartsAdapter.ChartHolder> {
    /**
     * Used both as the inflater context and as the context the playlist screen is started from.
     */
    private final Activity activity;
    /**
     * pageName and sourceTag are passed unchanged into every click event this adapter reports.
     */
    private final String pageName;
    private final String sourceTag;
    private final List<MovieListBean.DataBeanX.DataBean> items = new ArrayList<>();

    public ChartsAdapter(Activity activity, String pageName, String sourceTag) {
        this.activity = activity;
        this.pageName = pageName;
        this.sourceTag = sourceTag;
    }

    /**
     * Copies the given charts into the adapter's own list, so later changes to the caller's list
     * do not reach the rows; null leaves the list empty. No notify call is made here.
     */
    public void setItems(List<MovieListBean.DataBeanX.DataBean> charts) {
        items.clear();
        if (charts != null) {
            items.addAll(charts);
        }
    }

    @NonNull
    @Override
    public ChartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChartHolder(LayoutInflater.from(activity).inflate(R.layout.home_poster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChartHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean chart = items.get(position);
        // Falls back to the title only when the name is null; an empty name is still shown as
        // empty.
        holder.titleText.setText(chart.getName() != null ? chart.getName() : chart.getTitle());
        ImageLoader.load(activity, holder.coverImage, chart.getCover(), R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(v -> {
            // Repeated taps inside the guard's window are dropped, so neither the event nor the
            // screen launch happens twice.
            if (ClickGuard.isFastClick()) {
                return;
            }
            EventReporter.reportSection(pageName, "6", chart.getId(), chart.getName(), "5", sourceTag, chart.getId(), chart.getName());
            // The playlist gets the chart's name, not the title fallback used for the label, so a
            // chart with a null name passes null here.
            UIHelper.openPlaylist(activity, chart.getId(), chart.getName(), chart.getCover());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChartHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;

        ChartHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_home_poster_cover);
            titleText = itemView.findViewById(R.id.tv_home_poster_title);
        }
    }
}
