/*
 * Binds a list of movie entries into RecyclerView rows and turns taps on a row into navigation or
 * a recent-list toggle. updateData copies in the entries together with the list type, view type
 * and tracking strings that later clicks read; it does not notify the adapter, so the caller must
 * refresh it afterwards. onCreateViewHolder inflates one row layout for every view type, and
 * bindMovieItem fills each row from its bean, showing or hiding views by which fields are empty.
 * Row clicks go to openDetail, which reports a play event and picks a destination, or to
 * downloadMovie, which toggles the entry in MovieDataManager and updates that row's status icon
 * and text.
 */
package com.pelnotra.youngtunes.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListResponse;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.ListDetailActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.DownloadButton;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.LabelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频列表适配器
 */
public class MovieListAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter; updateData refills this same instance rather than
     * replacing it, so the reference never changes.
     */
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    /**
     * Used as the inflation context, for resources in binding, and as the launch context for every
     * navigation call.
     */
    private Activity activity;
    /**
     * Created lazily on the first onCreateViewHolder and reused for all later rows.
     */
    private LayoutInflater inflater;
    /**
     * The tracking strings below are set only through updateData and passed unchanged into
     * reportTrackPlay when a row is opened.
     */
    String trackPageId;
    String source;
    // 列表数据类型
    private String listType;
    // 数据展示类型
    private String viewType;
    /**
     * Set once in the constructor rather than in updateData; forwarded to reportTrackPlay and to
     * ListDetailActivity.launch.
     */
    String channel;
    String trackCategory;
    String trackSection;
    String trackTab;
    String trackPosition;
    String trackSource;
    String trackExtra;

    /**
     * Only the activity and channel are stored, so the list stays empty and getItemCount returns 0
     * until updateData is called.
     */
    public MovieListAdapter4(Activity activity, String channel) {
        this.activity = activity;
        this.channel = channel;
    }

    /**
     * A null list is ignored completely: neither the list nor any type or tracking field changes.
     * A non-null empty list still clears the adapter. The entries are copied, so later changes to
     * the caller's list do not reach the adapter.
     */
    public void updateData(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies, String listType, String viewType,
                           String source, String trackCategory, String trackSection, String trackTab, String trackPosition, String trackSource, String trackExtra, String trackPageId) {
        if (movies != null) {
            this.trackCategory = trackCategory;
            this.trackSection = trackSection;
            this.trackTab = trackTab;
            this.trackPosition = trackPosition;
            this.trackSource = trackSource;
            this.listType = listType;
            this.viewType = viewType;
            this.trackExtra = trackExtra;
            this.source = source;
            this.trackPageId = trackPageId;
            // Clearing before addAll keeps entries from an earlier call from surviving; no notify
            // call follows here.
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a MovieViewHolder, so this check passes for every row.
        if (holder instanceof MovieViewHolder) {
            bindMovieItem((MovieViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(this.activity);
        }
        // The viewType argument is ignored, so every row uses the same layout; attachToRoot is
        // false because RecyclerView attaches the view itself.
        View layout = inflater.inflate(R.layout.mathfactoryxpct, parent, false);
        return new MovieViewHolder(layout);
    }

    /**
     * Each field sets visibility in both branches because holders are recycled; dropping an else
     * would leave a reused row showing views from the item it showed before.
     */
    private void bindMovieItem(MovieViewHolder holder, int position) {
        MovieListResponse.DataBeanX.DataBean.Movies20Bean bean = this.movies.get(position);
        // The rate text, its divider and the quality icon are shown or hidden together, driven
        // only by whether the rate is empty.
        if (TextUtils.isEmpty(bean.getRate())) {
            holder.rateText.setVisibility(GONE);
            holder.divider.setVisibility(GONE);
            holder.qualityIcon.setVisibility(GONE);
        } else {
            holder.rateText.setVisibility(VISIBLE);
            holder.divider.setVisibility(VISIBLE);
            holder.qualityIcon.setVisibility(VISIBLE);
        }
        // Pads a one-character rate, so "8" becomes "8.0" while "7.5" is left as is. The padded
        // value is written back into the bean, so a later bind sees "8.0" (length 3) and does not
        // pad it again.
        if (bean.getRate() != null && bean.getRate().length() == 1) {
            bean.setRate(bean.getRate() + ".0");
        }
        holder.rateText.setText(bean.getRate());
        // Flag "1" and flag "2" each select their own icon; any other value, null included, hides
        // the flag icon.
        if (TextUtils.equals(bean.getFlag(), "1")) {
            holder.flagIcon.setVisibility(VISIBLE);
            holder.flagIcon.setMyImageDrawable(15);
        } else if (TextUtils.equals(bean.getFlag(), "2")) {
            holder.flagIcon.setVisibility(VISIBLE);
            holder.flagIcon.setMyImageDrawable(110);
        } else {
            holder.flagIcon.setVisibility(GONE);
        }
        if (TextUtils.equals(bean.getQuality(), StringDecoder.decode("", ""))) {
            holder.qualityBadge.setVisibility(VISIBLE);
        } else {
            holder.qualityBadge.setVisibility(GONE);
        }
        String bigVideoId;
        // Builds the key used to look this item up in the recent list: the bare id for one list
        // type, otherwise the id, a decoded separator and "2". downloadMovie builds movieId the
        // same way, so both methods refer to the same entry.
        if (TextUtils.equals(StringDecoder.decode("", ""), this.listType)) {
            bigVideoId = bean.getId();
        } else {
            bigVideoId = bean.getId() + StringDecoder.decode("", "") + "2";
        }

        // The icon 560 and string 1417 pair marks an item already in the recent list, and 559 with
        // 1400 marks one that is not; downloadMovie uses the same pairs.
        if (MovieDataManager.getInstance().containsRecentMovie(bigVideoId)) {
            holder.downloadIcon.setMyImageDrawable(560);
            holder.downloadButton.setText(StringDecoder.getInstance().getString(1417));
        } else {
            holder.downloadIcon.setMyImageDrawable(559);
            holder.downloadButton.setText(StringDecoder.getInstance().getString(1400));
        }
        holder.tagLabels.setMaxLines(1);
        if (!TextUtils.isEmpty(bean.getTags())) {
            holder.tagLabels.setVisibility(VISIBLE);
            ArrayList<String> labels = new ArrayList<>();
            // When the decoded delimiter appears, each piece of the split becomes one label;
            // otherwise the whole tag string is a single label. String.split treats the delimiter
            // as a regular expression and drops trailing empty pieces.
            if (bean.getTags().contains(StringDecoder.decode("", ""))) {
                String[] tags = (bean.getTags().split(StringDecoder.decode("", "")));
                for (int s = 0; s < tags.length; s++) {
                    labels.add(tags[s]);
                }
            } else {
                labels.add(bean.getTags());
            }
            holder.tagLabels.setLabels(labels);
        } else {
            holder.tagLabels.setVisibility(GONE);
        }
        // The count block is shown only when the value is non-null and differs from a decoded
        // constant; the empty-string concatenation turns the value into text.
        if (bean.getC_cnts() != null && !TextUtils.equals(bean.getC_cnts(), StringDecoder.decode("", ""))) {
            holder.countLayout.setVisibility(VISIBLE);
            holder.countText.setText("" + bean.getC_cnts());
        } else {
            holder.countLayout.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.descriptionText.setVisibility(GONE);
        } else {
            holder.descriptionText.setVisibility(VISIBLE);
            holder.descriptionText.setText(bean.getDescription());
        }
        if (TextUtils.isEmpty(bean.getCountry())) {
            holder.countryText.setVisibility(GONE);
        } else {
            holder.countryText.setVisibility(VISIBLE);
            // The country and stars lines each prefix a localized label (strings 678 and 611) and
            // " : " to the raw field value.
            holder.countryText.setText(StringDecoder.getInstance().getString(678) + " : " + bean.getCountry());
        }
        if (TextUtils.isEmpty(bean.getStars())) {
            holder.starsText.setVisibility(GONE);
        } else {
            holder.starsText.setVisibility(VISIBLE);
            holder.starsText.setText(StringDecoder.getInstance().getString(611) + " : " + bean.getStars());
        }
        // Items whose M_type_2 contains a decoded marker show their episode text; all others show
        // the publication date. Color, background and typeface are set in every branch so a
        // recycled row does not keep the previous item's style. A null M_type_2 would throw here.
        if (bean.getM_type_2().contains(StringDecoder.decode("", ""))) {
            holder.episodeText.setBackground(this.activity.getResources().getDrawable(R.drawable.safecombineshort));
            if (TextUtils.isEmpty(bean.getNew_flag())) {
                holder.episodeText.setTextColor(this.activity.getResources().getColor(R.color.btn_aIR));
                holder.episodeText.setText(bean.getSs_eps());
                holder.episodeText.setTypeface(Typeface.DEFAULT);
            } else {
                holder.episodeText.setTextColor(this.activity.getResources().getColor(R.color.btn_aIR));
                // Upper-cases localized string 444 with Locale.ROOT, so the result does not depend
                // on the device locale.
                String newEp = StringDecoder.getInstance().getString(444).toUpperCase(Locale.ROOT);
                // The decoded strings wrap the label in markup that Html.fromHtml parses; " | "
                // separates the label from the episode text, and the row is drawn in bold.
                String newEp2 = StringDecoder.decode("", "") + newEp + StringDecoder.decode("", "");
                holder.episodeText.setText(Html.fromHtml(newEp2 + " | " + bean.getSs_eps()));
                holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            holder.episodeText.setTextColor(this.activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText.setBackground(this.activity.getResources().getDrawable(R.drawable.safecombineshort));
            holder.episodeText.setText(bean.getPub_date());
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        }
        holder.title.setText(bean.getTitle());
        // A non-empty GIF address is preferred over the static cover; both loaders use the same
        // placeholder drawable.
        if (!TextUtils.isEmpty(bean.getGif())) {
            ImageLoader.loadGif(AppContext.getContext(), holder.cover, bean.getGif(), R.drawable.makecommandgnor);
        } else {
            ImageLoader.loadCover(AppContext.getContext(), holder.cover, bean.getCover(), R.drawable.makecommandgnor);
        }
        // New listeners are made on every bind and capture this bind's bean, so a tap acts on the
        // item shown in the row, not on whatever the position holds when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard drops repeated taps on the row and count area; the cardBody tap at
                // the end has no such guard.
                if (ClickGuard.isBlocked()) {
                    return;
                }
                MovieListAdapter4.this.openDetail(bean, false);
            }
        });
        holder.countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isBlocked()) {
                    return;
                }
                MovieListAdapter4.this.openDetail(bean, true);
                // Opens the detail screen with isCount set to true, then reports indexed event 13.
                EventReporter.reportIndexed(13, "");
            }
        });
        holder.cardBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's own icon and button so the status updates at once without
                // rebinding the row.
                MovieListAdapter4.this.downloadMovie(bean, holder.downloadIcon, holder.downloadButton);
            }
        });
    }

    /**
     * Looks up every child view once per holder. The icons and hint text set in the constructor
     * are the same for every item, so binding never touches them again.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView cover;
        IconView qualityIcon;
        TextView title;
        IconView flagIcon;
        TextView hintText;
        LinearLayout cardBody;
        TextView qualityBadge;
        TextView starsText;
        TextView countryText;
        TextView descriptionText;
        TextView rateText;
        TextView episodeText;
        IconView starIcon;
        IconView typeIcon;
        DownloadButton downloadButton;
        IconView playIcon;
        IconView downloadIcon;
        LinearLayout countLayout;
        TextView countText;
        TextView extraText;
        LabelLayout tagLabels;
        View divider;

        public MovieViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_aIK7);
            cover = itemView.findViewById(R.id.ll_anP9);
            qualityIcon = itemView.findViewById(R.id.sa_aCY8);
            flagIcon = itemView.findViewById(R.id.sa_abM9);
            title = itemView.findViewById(R.id.sa_aQx5);
            tagLabels = itemView.findViewById(R.id.sp_afK8);
            cardBody = itemView.findViewById(R.id.iv_aJS8);
            qualityBadge = itemView.findViewById(R.id.fl_aiM2);
            starsText = itemView.findViewById(R.id.rv_aeM7);
            countryText = itemView.findViewById(R.id.sa_abc8);
            hintText = itemView.findViewById(R.id.rv_akC8);
            descriptionText = itemView.findViewById(R.id.sp_aRY7);
            rateText = itemView.findViewById(R.id.rv_aGZ2);
            episodeText = itemView.findViewById(R.id.fl_asr9);
            extraText = itemView.findViewById(R.id.fl_aGA0);
            starIcon = itemView.findViewById(R.id.rl_aBS7);
            typeIcon = itemView.findViewById(R.id.fl_aOd9);
            countText = itemView.findViewById(R.id.sa_ask1);
            downloadIcon = itemView.findViewById(R.id.sp_akF2);
            playIcon = itemView.findViewById(R.id.btn_aHz3);
            downloadButton = itemView.findViewById(R.id.btn_aSf4);
            countLayout = itemView.findViewById(R.id.fl_anC5);
            divider = itemView.findViewById(R.id.sa_aCr4);

            qualityIcon.setMyImageDrawable(637);
            playIcon.setMyImageDrawable(94);
            starIcon.setMyImageDrawable(577);
            typeIcon.setMyImageDrawable(604);
            hintText.setText(StringDecoder.getInstance().getString(1539));
        }
    }

    /**
     * Builds a RecentMovieBean whose movieId matches the key from bindMovieItem, toggles it, and
     * then reads the state back instead of assuming what the toggle did. Returns whether the item
     * is now recent; a null bean returns false and leaves the views unchanged.
     */
    private boolean downloadMovie(MovieListResponse.DataBeanX.DataBean.Movies20Bean bean, IconView statusIcon, TextView statusText) {
        boolean isRecent = false;
        if (bean != null) {
            RecentMovieBean request = new RecentMovieBean();
            if (TextUtils.equals(StringDecoder.decode("", ""), listType)) {
                request.movieId = bean.getId();
                request.postUrl = bean.getCover();
                request.title = bean.getTitle();
                request.path = bean.getQuality();
                // videofrom is 0 here and 2 in the other branch, where it also becomes the movieId
                // suffix; path is filled only in this branch.
                request.videofrom = 0;
            } else {
                request.videofrom = 2;
                request.movieId = bean.getId() + StringDecoder.decode("", "") + request.videofrom;
                request.postUrl = bean.getCover();
                request.title = bean.getTitle();
            }
            MovieDataManager.getInstance().toggleRecentMovie(this.activity, request, true, false);
            // Checked after the toggle, so an add yields true and a removal yields false.
            isRecent = MovieDataManager.getInstance().containsRecentMovie(request.movieId);
            if (isRecent) {
                // The preference is set to true on an add and is never cleared in this method.
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_RECENT_MOVIE_ADDED, true);
            }
            if (isRecent) {
                statusIcon.setMyImageDrawable(560);
                statusText.setText(StringDecoder.getInstance().getString(1417));
                // Indexed event 11 reports an add and 12 reports a removal, alongside the same
                // icon and label pairs used in binding.
                EventReporter.reportIndexed(11, "");
            } else {
                statusIcon.setMyImageDrawable(559);
                statusText.setText(StringDecoder.getInstance().getString(1400));
                EventReporter.reportIndexed(12, "");
            }
        }
        return isRecent;
    }

    /**
     * Reports a play event with the stored tracking fields, then navigates by listType and
     * viewType. View types "1", "4", "7" and any unlisted value all use the full openMovieDetail
     * call with isCount; "2" opens ListDetailActivity; "6" uses the short form, which takes no
     * isCount.
     */
    private void openDetail(MovieListResponse.DataBeanX.DataBean.Movies20Bean bean, boolean isCount) {
        if (TextUtils.equals(StringDecoder.decode("", ""), this.listType)) {
            // The "1" here and the "2" in the other branch tell the two list types apart in the
            // tracking report.
            EventReporter.reportTrackPlay(trackPageId, source, 1, bean.getId(), bean.getTitle(), "1", trackCategory, trackSection, trackTab, trackPosition, trackSource, trackExtra, channel);
            if (TextUtils.equals(this.viewType, "1") || TextUtils.equals(this.viewType, "4") || TextUtils.equals(this.viewType, "7")) {
                // Appending an empty string makes the id a String; a null id would become the text
                // "null".
                UIHelper.openMovieDetail(this.activity, bean.getId() + "", bean.getTitle(), 1, 10, "", source, false, isCount);
            } else if (TextUtils.equals(this.viewType, "2")) {
                ListDetailActivity.launch(this.activity, bean.getId() + "", bean.getTitle(), this.listType, this.viewType, "", channel);
            } else if (TextUtils.equals(this.viewType, "6")) {
                UIHelper.openMovieDetail(this.activity, bean.getId() + "", bean.getTitle());
            } else {
                UIHelper.openMovieDetail(this.activity, bean.getId() + "", bean.getTitle(), 1, 10, "", source, false, isCount);
            }
        } else if (TextUtils.equals(StringDecoder.decode("", ""), this.listType)) {
            EventReporter.reportTrackPlay(trackPageId, source, 1, bean.getId(), bean.getTitle(), "2", trackCategory, trackSection, trackTab, trackPosition, trackSource, trackExtra, channel);
            // This branch opens the full-screen player directly instead of a detail screen,
            // passing isCount and the stored source.
            UIHelper.startMoviePlayerFull(this.activity, bean.getId() + "", "", "", 10, 2, bean.getTitle(), 3, "", source, false, isCount);
        }
    }
}
