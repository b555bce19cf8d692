/*
 * Shows RadioBean stations as cards in a RecyclerView, followed by one trailing footer card that
 * opens SearchActivity. setData copies the stations and appends a marker bean whose description
 * flags it as the footer, and onBindViewHolder checks that marker to choose the footer layout or
 * the station layout. Tapping a card plays the station through UIHelper, while the play button
 * hands the station to the StationClickListener. An ad holder type loads a banner whose close icon
 * clears it and posts an ItemRemovedEvent.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.ConfigBean;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * It is called from the play button without a null check, so setListener must run before any
     * play button is tapped.
     */
    private StationClickListener listener;

    private LayoutInflater inflater;

    /**
     * After setData this holds the stations plus one footer marker at the end, so getItemCount is
     * one more than the number of stations passed in.
     */
    private List<RadioBean> stations = new ArrayList<>();
    private String key;
    private Activity activity;
    private ConfigBean config;

    public void setListener(StationClickListener listener) {
        this.listener = listener;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public StationAdapter(Activity context) {
        activity = context;
        setupDefaults();
    }

    private void setupDefaults() {

    }

    private void setupLayout(LinearLayout cardView) {

    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Asks AdBannerManager to fill adContainer. Only once the banner is ready is the close prompt
     * attached, with action 1, so closing it redraws the whole list.
     */
    public void loadAd(final RelativeLayout adContainer, final RecyclerView.ViewHolder holder) {

        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                bindAdAction(activity, adContainer, 1, holder);
            }
        }, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StationViewHolder) {
            final RadioBean station = stations.get(position);

            final StationViewHolder viewHolder = (StationViewHolder) holder;

            // Holders are recycled, so footer and action visibility are reset on every bind before
            // the marker check can flip them.
            viewHolder.getFooterView().setVisibility(View.GONE);
            viewHolder.getActionsView().setVisibility(View.VISIBLE);

            // Matches the marker bean that setData appends; both sides of the comparison come from
            // the same decode call.
            if (TextUtils.equals(station.description, StringResolver.decode("", ""))) {
                // footer entry appended by setData
                viewHolder.getFooterView().setVisibility(View.VISIBLE);
                viewHolder.getActionsView().setVisibility(View.GONE);

                viewHolder.getFooterView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the search screen with mode arguments 2 and 2.
                        SearchActivity.startWithMode(activity, 2, 2);

                    }
                });

                // Returning here skips logo and title binding, because the marker carries no
                // station data.
                return;
            }
            // Any exception while binding the image or title is swallowed, and the logo is still
            // made visible afterward.
            try {
                if (null != station.logo100x100) {
                    ImageLoader.loadImage(activity, viewHolder.logo, station.logo100x100, R.drawable.poolsubscriptss);
                } else {
                    // With no 100x100 logo, nothing is loaded into the image view, and both logo
                    // fields are set to "" so later reads get a string rather than null.
                    station.logo300x300 = station.logo100x100 = "";
                }
                viewHolder.titleView.setText(station.radio_name);
            } catch (Exception ex) {
            }
            viewHolder.logo.setVisibility(View.VISIBLE);
            return;
        }

        if ((holder instanceof AdViewHolder)) {
            return;
        }
    }

   /**
    * Adds the premium prompt icon to adContainer. Tapping the icon clears the ad views, then
    * either redraws every row (action 1) or removes this holder's row and rebinds the rows after
    * it (action 2). For example, with 10 stations and position 3, it rebinds 7 rows. Both branches
    * then post the holder's layout position on the EventBus and report an event.
    */
   private void bindAdAction(final Context context, final RelativeLayout adContainer,
                                   final int action, final RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(context, adContainer, action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.removeAllViews();
                if (action == 1) {
                    notifyDataSetChanged();
                } else if (action == 2) {
                    notifyItemRemoved(holder.getLayoutPosition());
                    notifyItemRangeChanged(holder.getLayoutPosition(), stations.size() - holder.getLayoutPosition());
                }

                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));

                EventReporter.reportPairEvent(2, 7);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused after that.
        if (inflater == null)
            inflater = LayoutInflater.from(activity);
        // View type -100 selects the ad layout; every other type gets the station card.
        if (viewType == -100) {
            View view = inflater.inflate(R.layout.toolcomprisescop, parent, false);
            return new AdViewHolder(view);
        }
        View view = inflater.inflate(R.layout.cardseamlessbrows, parent, false);
        return new StationViewHolder(view);
    }

    /**
     * Does not notify the RecyclerView itself, so a notify call must follow before the new
     * stations show.
     */
    public void setData(List<RadioBean> data) {
        stations.clear();
        stations.addAll(data);

        // The footer marker is a bare RadioBean, recognised only by the description that
        // onBindViewHolder compares.
        RadioBean add = new RadioBean();
        add.description = StringResolver.decode("", "");
        stations.add(add);
    }

    public interface StationClickListener {
        void onStationClick(RadioBean station);
    }

    /**
     * Click handlers look up their station with getLayoutPosition at tap time rather than at bind
     * time, so a tap always uses the row's current position.
     */
    private class StationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public final ImageView logo;
        public final TextView actionLabel;
        public final ImageView playButton;

        private final View rootView;
        private final View actionsView;
        private final View footerView;

        public StationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logo = itemView.findViewById(R.id.fl_aIo0);
            titleView = itemView.findViewById(R.id.sp_ajl7);

            actionLabel = itemView.findViewById(R.id.btn_alA3);
            // The button label comes from StringResolver entry 529.
            actionLabel.setText(StringResolver.getInstance().getString(529));

            playButton = itemView.findViewById(R.id.sp_aGT6);

            actionsView = itemView.findViewById(R.id.btn_atb6);

            footerView = itemView.findViewById(R.id.rl_aHM9);

            bindClickListeners();
        }

        public View getActionsView() {
            return actionsView;
        }

        public View getFooterView() {
            return footerView;
        }

        private void bindClickListeners() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    final RadioBean station = stations.get(position);

                    // For a signed-out user, the stream list is parsed from the station's streams
                    // JSON into a list of strings before playback.
                    if (!UserSyncHelper.isLoggedIn()) {
                        station.stream = (List) JsonUtils.fromJson(station.streams, new TypeToken<ArrayList<String>>() {}.getType());
                    }

                    // The remaining playRadio arguments are fixed constants for this screen.
                    UIHelper.playRadio(activity, station, "", 0, 0, 116, 4);

                    // The reported count comes from getItemCount, so it includes the footer
                    // marker.
                    EventReporter.reportStationPlay(getItemCount(), 4, station.radio_name);
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    final RadioBean station = stations.get(position);

                    listener.onStationClick(station);
                }
            });
        }
    }

    /**
     * Starts loading a banner as soon as the holder is constructed, passing the holder itself so a
     * later close can use its layout position.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ll_aoM7);
            loadAd(adContainer, this);
        }
    }
}
