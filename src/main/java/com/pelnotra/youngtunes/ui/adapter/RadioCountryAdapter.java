/*
 * Lists radio countries, each with a flag and a name, and lets the user pick one. Tapping a row
 * saves the chosen country as JSON in preferences and reports an event with its name. When the
 * adapter is hosted by Pj83Activity, the tap also broadcasts that activity's action and closes it.
 * The adapter owns the list and replaces its whole content through setData.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioCountryListBean;
import com.pelnotra.youngtunes.mvc.model.StateBean;
import com.pelnotra.youngtunes.ui.activity.Pj83Activity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * 国家列表适配器
 */

public class RadioCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null: it is created empty in the constructor and afterwards only cleared and refilled.
     */
    private List<RadioCountryListBean.RadioCountryBean1> countries;

    private LayoutInflater inflater;
    private StateBean stateBean;

    public RadioCountryAdapter(Context context) {
        this.context = context;
        countries = new ArrayList<>();
    }

    private class CountryViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        public final ImageView flag;
        public final TextView countryName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            flag = itemView.findViewById(R.id.fl_aIo0);
            countryName = (TextView) itemView.findViewById(R.id.sp_ajl7);
            // The listener is bound once per holder and reads the position at click time, so a
            // holder recycled to another row still resolves the right country.
            bindClick();
        }

        private void bindClick() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's current place in the layout, not the
                    // position it was first bound at.
                    int position = getLayoutPosition();
                    RadioCountryListBean.RadioCountryBean1 country = countries.get(position);
                    // The whole bean, not just its name, is serialized and stored under
                    // PREF_RADIO_COUNTRY.
                    String name = JsonUtils.toJson(country);
                    PrefsUtil.putString(context, AppConstants.PREF_RADIO_COUNTRY,name);
                    EventReporter.reportEmptyEvent(2,country.country_name);
                    // Outside Pj83Activity the choice is still saved and reported, but nothing is
                    // broadcast and no screen closes.
                    if (context instanceof Pj83Activity) {
                        Pj83Activity activity = (Pj83Activity) context;
                        Intent intent = new Intent();
                        intent.setAction(Pj83Activity.CLASS_NAME);
                        // The broadcast is sent before finish is called on the activity.
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        RadioCountryListBean.RadioCountryBean1 country = countries.get(position);
        ImageLoader.display(context, countryViewHolder.flag, country.icon, R.drawable.poolsubscriptss);
        countryViewHolder.countryName.setText(country.country_name);
        // Visibility is reset on every bind, so a recycled row always shows its flag.
        countryViewHolder.flag.setVisibility(View.VISIBLE);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Falls back to the parent's context when the adapter was built with null. The inflater is
        // created once and then reused.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.truecommentcncl, parent, false);

        return new CountryViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is not kept. Passing
     * null throws, and no notify call is made here, so the caller must notify the adapter before
     * new rows are drawn.
     */
    public void setData(List<RadioCountryListBean.RadioCountryBean1> countries) {
        this.countries.clear();
        this.countries.addAll(countries);
    }
}
