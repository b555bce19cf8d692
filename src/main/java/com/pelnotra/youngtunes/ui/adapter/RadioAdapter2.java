/*
 * Lists radio stations, each row showing a logo, the station name, genres and a status icon. The
 * icon is the truemtrx drawable only for the row whose station id matches
 * RadioPlayer.currentRadio, and only while the network is available. A row tap plays the station
 * through UIHelper.playRadio and then reports a click event whose code depends on the category set
 * with setCategory. setData must be called before the adapter is asked for its item count, because
 * radios starts as null and getItemCount reads its size.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioStationBean;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.mvc.model.ListModelBean;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

public class RadioAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to setData, held by reference without a copy.
     */
    private List<RadioStationBean> radios;
    /**
     * May be null from the constructor; onCreateViewHolder then takes the parent's context.
     */
    private Context context;
    private LayoutInflater inflater;

    public RadioAdapter2(Context context) {
        this.context = context;
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        public final ImageView coverView;
        public final TextView nameView;
        public final TextView genreView;
        public final ImageView statusView;

        public RadioViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            coverView = (ImageView) rootView.findViewById(R.id.fl_aIo0);
            nameView = (TextView) rootView.findViewById(R.id.sp_ajl7);
            genreView = (TextView) rootView.findViewById(R.id.sp_anx8);
            statusView = (ImageView) rootView.findViewById(R.id.rl_alz5);

            // The listener is set once per holder, and the position is read when the tap happens.
            bindClick();
        }

        private void bindClick() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer maps to an entry, for example while
                    // it is being removed; such taps are dropped.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RadioStationBean radioBean = radios.get(pos);
                    UIHelper.playRadio(context, radioBean, "", 0, 0, 117,4);
                    reportStation(radioBean);
                }
            });
        }
    }

    // Reports the click with the event code that belongs to the current category
    public void reportStation (RadioStationBean stationBean) {
        // Each category name comes from StringResolver, and the category field is compared with
        // each one. A match reports with its code, for example a category equal to string 646
        // reports with code 10; no match reports nothing. setCategory must run before any tap,
        // since category.equals is called directly.
        String category19 = StringResolver.getInstance().getString(101);
        String category10 = StringResolver.getInstance().getString(646);
        String category12 = StringResolver.getInstance().getString(654);
        String category14 = StringResolver.getInstance().getString(499);
        String category4 = StringResolver.getInstance().getString(367);
        String category8 = StringResolver.getInstance().getString(429);
        String category20 = StringResolver.getInstance().getString(370);

        if (category.equals(category19))
            EventReporter.reportRadioClick(19, stationBean.radio_name, category, CountryRadioFragment.countryCode);
        if(category.equals(category10))
            EventReporter.reportRadioClick(10, stationBean.radio_name, category, CountryRadioFragment.countryCode);
        if(category.equals(category12))
            EventReporter.reportRadioClick(12, stationBean.radio_name, category, CountryRadioFragment.countryCode);
        if(category.equals(category14))
            EventReporter.reportRadioClick(14, stationBean.radio_name, category, CountryRadioFragment.countryCode);
        if(category.equals(category4))
            EventReporter.reportRadioClick(4, stationBean.radio_name, category, CountryRadioFragment.countryCode);
        if(category.equals(category8))
            EventReporter.reportRadioClick(8, stationBean.radio_name, category, CountryRadioFragment.countryCode);
        if(category.equals(category20))
            EventReporter.reportRadioClick(20, stationBean.radio_name, category, CountryRadioFragment.countryCode);
    }

    private ListModelBean listModel;
    private String category;

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
        RadioStationBean radioBean = radios.get(position);
        // Errors while loading the image or setting the text are swallowed, so the status icon
        // below is still set.
        try {
            String imageUrl = radioBean.logo100x100;
            if (imageUrl != null) {
                ImageLoader.loadImage(context,radioViewHolder.coverView, imageUrl, R.drawable.poolsubscriptss);
            } else {
                // When the small logo URL is null, the bean itself is changed to hold empty
                // strings for both logo sizes, and no image is loaded.
                radioBean.logo100x100 = "";
                radioBean.logo300x300 = "";
            }
            radioViewHolder.nameView.setText(radioBean.radio_name);
            radioViewHolder.genreView.setText(radioBean.genres);

        } catch (Exception ignored){}

        // Offline, every row gets the withcontrolmodl drawable. Online, only the row whose id
        // equals RadioPlayer.currentRadio's id gets truemtrx.
        if (NetworkUtils.isNetworkAvailable(context)) {
            RadioBean currentStation = RadioPlayer.currentRadio;
            if (currentStation != null && currentStation.id.equals(radioBean.id))
                radioViewHolder.statusView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.truemtrx));
            else
                radioViewHolder.statusView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.withcontrolmodl));
        } else {
            radioViewHolder.statusView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.withcontrolmodl));
        }

        radioViewHolder.coverView.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily here and reused for later rows.
        if (context == null)
            context = parent.getContext();

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.backexpungestrk, parent, false);
        return new RadioViewHolder(itemView);
    }

    /**
     * Does not call notify; the caller must refresh the adapter.
     */
    public void setData(List<RadioStationBean> data) {
        radios = data;
    }
}
