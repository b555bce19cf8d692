/*
 * Displays search results as fixed-size cover cells, each a third of the screen width minus 64 px,
 * all using one layout and one holder class. setItems supplies the results and setListener the
 * optional callback. bindItem fills the cover, rating and title, and decides which of the type
 * tag, episode text and quality badge to show. It also wires a click that first tells the listener
 * and then opens a movie or series detail screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchMovieBean.SearchMovieDetailBean2> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private final int screenWidth;
    private SearchItemClickListener listener;
    private String partId;

    public SearchResultAdapter5(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is not overridden, so every row gets the default view type 0.
        return super.getItemViewType(position);
    }


    /**
     * A null list is ignored and the current results stay. Any other list replaces them. No notify
     * method is called here.
     */
    public void setItems(List<SearchMovieBean.SearchMovieDetailBean2> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setListener(SearchItemClickListener listener) {
        this.listener = listener;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchResultViewHolder) {
            bindItem((SearchResultViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on the first holder, from the activity.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.warnviolaterport, parent, false);
        return new SearchResultViewHolder(itemView);
    }


    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView badgeView;
        RelativeLayout cardView;
        ImageView coverView;
        TextView rateView;
        TextView epsView;
        TextView titleView;
        LinearLayout tagContainer;

        LinearLayout typeTag;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            badgeView = itemView.findViewById(R.id.fl_aiM2);
            cardView = itemView.findViewById(R.id.iv_aqX5);
            coverView = itemView.findViewById(R.id.fl_atu5);
            rateView = itemView.findViewById(R.id.sp_ael2);
            epsView = itemView.findViewById(R.id.fl_asr9);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            tagContainer = itemView.findViewById(R.id.ll_aIn1);
            typeTag = itemView.findViewById(R.id.rv_aKq3);

            int maxWidth = 3;
            int defaultMargin = 64;
            // On a 1080 px screen the cell is (1080 - 64) / 3 = 338 px wide and 338 * 268 / 182 =
            // 497 px tall after integer division, which keeps the 182:268 cover ratio.
            int itemWidth = (screenWidth - defaultMargin) / maxWidth;
            ViewGroup.LayoutParams itemParams = cardView.getLayoutParams();
            itemParams.width = itemWidth;
            itemParams.height = itemWidth * 268 / 182;
            cardView.setLayoutParams(itemParams);
            // The tag container takes the card's width and wraps its own height.
            ViewGroup.LayoutParams layoutParams = tagContainer.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tagContainer.setLayoutParams(layoutParams);
        }
    }

    private void bindItem(SearchResultViewHolder holder, int position) {
        SearchMovieBean.SearchMovieDetailBean2 model = items.get(position);
        holder.rateView.setText(model.rate);
        holder.titleView.setText(model.title);
        ImageLoader.loadCover(AppContext.getAppContext(), holder.coverView, model.cover, R.drawable.poolsubscriptss);

        // Each bind sets the visibility of the type tag, episode text and badge, so a recycled
        // holder keeps none of the previous result's state.
        if (model.data_type == 1) {
            holder.typeTag.setVisibility(View.VISIBLE);
        } else {
            holder.typeTag.setVisibility(View.GONE);
        }

        // With no new_flag, the episode text is plain and in the normal colour. Otherwise it is
        // bold, in the other colour, and prefixed with the string StringResolver resolves for 444.
        if (TextUtils.isEmpty(model.new_flag)) {
            holder.epsView.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.epsView.setText(model.ss_eps);
            holder.epsView.setTypeface(Typeface.DEFAULT);
        } else {
            holder.epsView.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
            holder.epsView.setText(StringResolver.getInstance().resolve(444) + "" + model.ss_eps);
            holder.epsView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Non-empty episode text wins over the type tag and hides it even when data_type is 1. The
        // tag therefore shows only for data_type 1 with an empty ss_eps.
        if (TextUtils.isEmpty(model.ss_eps)) {
            holder.epsView.setVisibility(View.GONE);
        } else {
            holder.typeTag.setVisibility(View.GONE);
            holder.epsView.setVisibility(View.VISIBLE);
        }

        // The badge shows only when quality equals the string StringResolver.decode returns for
        // these arguments.
        if (TextUtils.equals(model.quality, StringResolver.decode("", ""))) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The listener hears about the tap before navigation starts. Navigation happens
                // whether or not a listener is set.
                if (listener != null) {
                    listener.onItemClick(model);
                }
                // A data_type of 1 opens the movie detail. Other types open the series detail, and
                // whether m_type_2 equals the decoded string chooses between the two argument
                // sets.
                if (model.data_type == 1) {
                    UIHelper.openMovieDetail(getActivity(), model.id, model.title, 1, 7, "", "", false);
                } else {
                    if (model.m_type_2.equals(StringResolver.decode("", ""))) {
                        UIHelper.openSeriesDetail(getActivity(), model.id, "", "", 7, 2, model.title, 3, "", "", false);

                    } else {
                        UIHelper.openSeriesDetail(getActivity(), model.id, "", "", 7, 1, model.title, 2, "", "", false);

                    }
                }
            }
        });
    }


    private Activity getActivity() {
        return activity;
    }


    /**
     * An optional callback set through setListener; it receives the tapped result before the
     * detail screen opens.
     */
    public interface SearchItemClickListener {
        void onItemClick(SearchMovieBean.SearchMovieDetailBean2 model);
    }
}
