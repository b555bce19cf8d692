/*
 * Backs a row of programme cards from a list handed in through setData, each card showing the
 * programme's title and cover on the shared poster layout. A tap that passes the fast-click guard
 * is first handed to the optional listener and then opens the series detail for the programme's id
 * and season id.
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
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/** The programme row of a home section: one card a programme; a card is reported and opens its show. */
public class CountText extends RecyclerView.Adapter<CountText.ProgramHolder> {
    private final Activity activity;
    /**
     * The adapter's own copy of the programmes; setData refills it.
     */
    private final List<MovieListBean.DataBeanX.DataBean> items = new ArrayList<>();
    private SectionBean section;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MovieListBean.DataBeanX.DataBean bean);
    }

    public CountText(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the programmes with a copy of data, where null gives an empty row, and keeps the
     * section alongside; nothing is notified here.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean> data, SectionBean section) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.section = section;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProgramHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgramHolder(LayoutInflater.from(activity).inflate(R.layout.home_poster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean item = items.get(position);
        holder.titleText.setText(item.getTitle());
        ImageLoader.load(activity, holder.coverImage, item.getCover(), R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The listener is optional and runs before navigation; the detail screen opens whether
            // or not one is set.
            if (listener != null) {
                listener.onItemClick(item);
            }
            // Only the id, season id and title come from the item; the remaining arguments are the
            // same for every programme in this row.
            UIHelper.openSeriesDetail(activity, item.getId(), item.getSs_id(), "", 9, 2, item.getTitle(), 4, "", "", false);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ProgramHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;

        ProgramHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_home_poster_cover);
            titleText = itemView.findViewById(R.id.tv_home_poster_title);
        }
    }
}
