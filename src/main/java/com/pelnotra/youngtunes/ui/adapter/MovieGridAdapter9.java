/*
 * Shows movie entries as a grid of cover cards and turns taps into statistics reports followed by
 * navigation. setData stores the rows together with category, source and statInfo, which the click
 * handler reads later. bindMovie formats the rating, shows or hides the quality badge, styles the
 * subtitle and loads the cover. On a tap, the handler first takes statistics ids from the
 * category. The movie's type fields then decide whether it opens a movie detail page, an episode
 * detail page or a ShareRewardDialog.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.ui.dialogs.ShareRewardDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter9 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();

    private LayoutInflater inflater;

    private Activity activity;

    private String pageTag;

    private String category;

    private PlaylistBean2 statInfo;

    private String source;

    private final int screenWidth;

    public MovieGridAdapter9(Activity activity, String pageTag) {
        this.activity = activity;
        this.pageTag = pageTag;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Parses the JSON string list stored under AppConstants.savedListKey, defaulting to "[]". A
     * parse failure is swallowed and returns null, and Gson also returns null for a JSON null, so
     * callers must check both null and size.
     */
    private List<String> readSavedTypes() {
        List<String> result = null;
        String json = PrefsHelper.getString(AppConstants.savedListKey, "[]");
        try {
            result = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }

    private void bindMovie(MovieViewHolder holder, int position) {
        final MovieListBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);
        // Visibility and scale type are reset on every bind because recycled holders keep the
        // state left by their previous movie.
        holder.rate.setVisibility(View.VISIBLE);
        holder.badgeLayout.setVisibility(View.VISIBLE);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (TextUtils.isEmpty(movie.getRate())) {
            holder.badgeLayout.setVisibility(View.GONE);
        } else if (movie.getRate().length() == 1) {
            movie.setRate(movie.getRate() + ".0");
        }
        // The quality badge is shown only when the quality field matches the decoded constant.
        if (TextUtils.equals(movie.getQuality(), StringDecoder.decode("", ""))) {
            holder.quality.setVisibility(View.VISIBLE);
        } else {
            holder.quality.setVisibility(View.GONE);
        }
        holder.rate.setText(movie.getRate());
        // The subtitle has three cases. Matching m_type_2 values show the publish date. Otherwise
        // the episode text is shown in normal style when new_flag is empty, or in bold with a
        // different color and a prefix from StringDecoder's table when it is set.
        if (TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))
                || TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))) {
            holder.subtitle.setText(movie.getPub_date());
        } else if (TextUtils.isEmpty(movie.getNew_flag())) {
            holder.subtitle.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.subtitle.setText(movie.getSs_eps());
            holder.subtitle.setTypeface(Typeface.DEFAULT);
        } else {
            holder.subtitle.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
            holder.subtitle.setText(StringDecoder.getInstance().getString(444) + "" + movie.getSs_eps());
            holder.subtitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        holder.title.setText(movie.getTitle());
        // The cover is loaded with the application context rather than the activity.
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, movie.getCover(), R.drawable.makecommandgnor);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as a fast double click are dropped before any
                // report or navigation.
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                // statistics ids depend on the page category
                int subEvent;
                int eventId;
                // The category selects the statistics ids. The third listed category gives
                // subEvent 17, with eventId 57 when m_type_2 matches and 58 otherwise. Any
                // unmatched category, including null, falls to 12 and 21.
                if (TextUtils.equals(StringDecoder.decode("", ""), category)) {
                    subEvent = 11;
                    eventId = 19;
                } else if (TextUtils.equals(StringDecoder.decode("", ""), category)) {
                    subEvent = 27;
                    eventId = 128;
                } else if (TextUtils.equals(StringDecoder.decode("", ""), category)) {
                    subEvent = 17;
                    eventId = (TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))
                            || TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", "")))
                            ? 57 : 58;
                } else {
                    subEvent = 12;
                    eventId = 21;
                }
                // The branches are checked in order: an m_type_2 match opens the movie detail with
                // type 1, otherwise an m_type match opens the episode detail with type 2.
                // Otherwise only the three listed categories show the dialog, and any other tap
                // does nothing beyond the guard.
                if (TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))
                        || TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportDetailedPlayShare(movie.getId(), movie.getTitle(), subEvent, eventId, "", "",
                            1, 0, "", source, movie.getId());
                    UIHelper.openMovieDetail(activity, "" + movie.getId(), movie.getTitle(),
                            1, subEvent, "", source, false);
                } else if (TextUtils.equals(movie.getM_type(), StringDecoder.decode("", ""))) {
                    EventReporter.reportDetailedPlayShare(movie.getId(), movie.getTitle(), subEvent, eventId, "", "",
                            2, 0, "", source, movie.getId());
                    UIHelper.openEpisodeDetail(activity, "" + movie.getId(), "", "", subEvent,
                            2, movie.getTitle(), 3, "", "", false);
                } else if (TextUtils.equals(category, StringDecoder.decode("", ""))
                        || TextUtils.equals(category, StringDecoder.decode("", ""))
                        || TextUtils.equals(category, StringDecoder.decode("", ""))) {
                    // The defaults are tab 1 and reward 0. Only the first saved entry is checked,
                    // and it can map to (2, 1) or (3, 2). A null or empty list, or an entry
                    // matching nothing, keeps the defaults.
                    int isReward = 0;
                    int specialTab = 1;
                    List<String> items = readSavedTypes();
                    if (items != null && items.size() > 0) {
                        String current = items.get(0);
                        if (!TextUtils.equals(current, StringDecoder.decode("", ""))) {
                            if (TextUtils.equals(current, StringDecoder.decode("", ""))) {
                                specialTab = 2;
                                isReward = 1;
                            } else if (TextUtils.equals(current, StringDecoder.decode("", ""))) {
                                specialTab = 3;
                                isReward = 2;
                            }
                        }
                    }
                    EventReporter.reportFiveSwapped("8", "6", movie.getId(), movie.getTitle(), "" + specialTab);
                    // The dialog takes a TrackBean, so the cover, id and title are copied from the
                    // movie, and statInfo comes from the last setData call.
                    TrackBean playBean = new TrackBean();
                    playBean.setCover(movie.getCover());
                    playBean.setId(movie.getId());
                    playBean.setTitle(movie.getTitle());
                    new ShareRewardDialog(activity, "12", playBean, statInfo, isReward).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder request, from the activity given to the
        // constructor.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        RecyclerView.ViewHolder holder = null;
        View itemView = inflater.inflate(R.layout.notedegradebyond, parent, false);
        holder = new MovieViewHolder(itemView);
        return holder;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh. Null data keeps the
     * previous movies while category, source and statInfo are still replaced.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data, String category, String source, PlaylistBean2 statInfo) {
        this.category = category;
        this.source = source;
        this.statInfo = statInfo;
        if (data != null) {
            movies.clear();
            movies.addAll(data);
        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {

        View root;
        RelativeLayout cardLayout;
        ImageView cover;
        TextView rate;
        TextView title;
        TextView quality;
        LinearLayout infoLayout;
        TextView subtitle;
        LinearLayout badgeLayout;

        public MovieViewHolder(View v) {
            super(v);
            root = v;
            cardLayout = v.findViewById(R.id.iv_aqX5);
            cover = v.findViewById(R.id.fl_atu5);
            rate = v.findViewById(R.id.sp_ael2);
            title = v.findViewById(R.id.sp_ajl7);
            quality = v.findViewById(R.id.fl_aiM2);
            infoLayout = v.findViewById(R.id.ll_aIn1);
            subtitle = v.findViewById(R.id.fl_asr9);
            badgeLayout = v.findViewById(R.id.rv_aKq3);

            // three cards per row, cover keeps a 182:268 ratio
            int width = (int) ((screenWidth - 160) / 3);
            // With screenWidth 1080 the card is (1080-160)/3 = 306 wide and 306*268/182 = 450
            // high. Multiplying first keeps the ratio under integer division.
            ViewGroup.LayoutParams paramsCard = cardLayout.getLayoutParams();
            paramsCard.width = width;
            paramsCard.height = width * 268 / 182;
            cardLayout.setLayoutParams(paramsCard);
            ViewGroup.LayoutParams paramsInfo = infoLayout.getLayoutParams();
            paramsInfo.width = width;
            // The info block takes the card width and fills the parent's height.
            paramsInfo.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout.setLayoutParams(paramsInfo);
        }
    }
}
