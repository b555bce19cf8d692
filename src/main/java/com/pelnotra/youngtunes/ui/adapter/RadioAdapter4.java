/*
 * Lists radio stations with a logo, name, genres and a status icon, which marks the station
 * RadioPlayer currently holds while the network is available. setData must be called before the
 * list is laid out, because getItemCount reads the list without a null check. Each holder wires
 * its tap once, in its constructor. A tap looks up the station at the current adapter position,
 * asks UIHelper to play it, then reports the click. The report uses the page type and source name
 * from the setters and CountryRadioFragment's static country code.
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
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.mvc.model.ModelBean;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class RadioAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<RadioBean> radios;
    private ModelBean model;
    private String sourceName;

    private int pageType;

    public RadioAdapter4(Context context) {
        this.context = context;
    }

    /**
     * Uses pageType and sourceName as they are at click time; if their setters were never called
     * they are 0 and null.
     */
    public void onRadioClick(RadioBean radiosBean) {
        EventReporter.reportRadioClick(pageType, CountryRadioFragment.countryCode, sourceName, 1, radiosBean.radio_name);
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder holder1 = (RadioViewHolder) holder;


        // This local shadows the field of the same name, so the field is reached as
        // RadioAdapter4.this.radios.
        final RadioBean radios = RadioAdapter4.this.radios.get(position);
        // Any exception from logo or text binding is swallowed, so the status icon below is still
        // set for this row.
        try {
            String logo = radios.logo100x100;
            // When the small logo is null, no image load starts for the row, and both logo fields
            // on the shared bean are rewritten to "".
            if (logo != null) {
                ImageLoader.loadImageWithPlaceholder(context, holder1.logoImage, logo, R.drawable.poolsubscriptss);
            } else {
                radios.logo100x100 = "";
                radios.logo300x300 = "";
            }
            holder1.titleText.setText(radios.radio_name);
            holder1.subtitleText.setText(radios.genres);
        } catch (Exception ignored) {
        }
        // When offline, every row shows the same non-playing icon. When online, only the station
        // whose id equals RadioPlayer.currentRadio's id gets the other icon.
        if (NetworkUtils.isNetworkAvailable(context)) {
            RadioBean naBean = RadioPlayer.currentRadio;
            if (naBean != null && naBean.id.equals(radios.id)) {
                holder1.iconImage.setImageDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.truemtrx));
            } else {
                holder1.iconImage.setImageDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.withcontrolmodl));
            }
        } else {
            holder1.iconImage.setImageDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.withcontrolmodl));
        }
        holder1.logoImage.setVisibility(View.VISIBLE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.backexpungestrk, parent, false);
        return new RadioViewHolder(itemView);
    }

    public void setData(List<RadioBean> radios) {
        this.radios = radios;
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder {

        public final ImageView logoImage;
        public final TextView titleText;
        public final TextView subtitleText;
        public final ImageView iconImage;
        private final View rootView;

        public RadioViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoImage = itemView.findViewById(R.id.fl_aIo0);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            subtitleText = itemView.findViewById(R.id.sp_anx8);
            iconImage = itemView.findViewById(R.id.rl_alz5);

            // The listener is attached once per holder rather than on every bind; the station is
            // resolved at click time.
            bindClickListener();
        }

        private void bindClickListener() {
            rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    // NO_POSITION, for a holder not currently bound to a position, ends the click
                    // with nothing played or reported.
                    int i = getAdapterPosition();
                    if (i == RecyclerView.NO_POSITION) {
                        return;
                    }

                    final RadioBean radios = RadioAdapter4.this.radios.get(i);
                    // Playback is requested before the click is reported.
                    UIHelper.playRadio(RadioAdapter4.this.context, radios, "", 0, 0, 116, 4);

                    RadioAdapter4.this.onRadioClick(radios);
                }
            });
        }


    }
}
