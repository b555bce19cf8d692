/*
 * Shows a copied list of movie entries, each as an inflated poster with title and cover. A tap
 * passes the click guard, then reports a section event and opens the movie's detail page. setData
 * stores the section labels that only the report uses. It must be called before rows are bound for
 * the report to carry them.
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

/** The posters of a home section, three a row; a poster opens its movie. */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {
    private final Activity activity;
    /**
     * The page name sent with every click report.
     */
    private final String pageName;
    private final List<MovieListBean.DataBeanX.DataBean> items = new ArrayList<>();
    private String sectionTitle;
    private String listId;
    private String sectionName;

    public PosterAdapter(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list can change afterwards
     * without effect. Null leaves it empty. The section title, list id and section name are kept
     * for the click report. No change notification is sent here.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean> data, String sectionTitle, String listId,
                        String videoType, String dataType, String sectionName) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.sectionTitle = sectionTitle;
        this.listId = listId;
        this.sectionName = sectionName;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(activity).inflate(R.layout.home_poster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // Hands ImageLoader the host activity, the cover view, the cover url and a drawable
        // resource.
        ImageLoader.load(activity, holder.coverImage, item.getCover(), R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(v -> {
            // Repeated fast taps are dropped before anything is reported or opened, so one burst
            // opens a single detail page.
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The report carries the movie id and title together with the section labels stored by
            // setData.
            EventReporter.reportSection(pageName, "6", item.getId(), item.getTitle(), "3", sectionName, listId, sectionTitle);
            // Only the id and title vary per poster; the other arguments are the same for every
            // poster.
            UIHelper.openMovieDetail(activity, item.getId(), item.getTitle(), 1, 9, "", "", false);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;

        PosterHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_home_poster_cover);
            titleText = itemView.findViewById(R.id.tv_home_poster_title);
        }
    }
}
