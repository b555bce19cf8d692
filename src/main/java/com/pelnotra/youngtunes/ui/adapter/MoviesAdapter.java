/*
 * Shows a list of movie items as a grid three wide: the items are packed into rows, and each
 * RecyclerView item is one row of three fixed cells. setData stores the list's title, tag, mode
 * and section, then buildRows splits the items into groups of three, and getItemCount reports how
 * many groups there are. bindRow hides all three cells, then shows and fills as many as the row
 * holds, with one bind method per cell position. Each cell's click handler reports an event and
 * then uses the stored tag and mode to open a detail screen or relaunch MovieListActivity. The
 * handlers read those fields when tapped, so setData has to run first.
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
import com.pelnotra.youngtunes.data.bean.MoviesBean;
import com.pelnotra.youngtunes.ui.activity.MovieListActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each inner list is one displayed row of one to three items, in input order; only buildRows
     * fills it.
     */
    private List<List<MoviesBean.DataBeanX.DataBean.Movies20Bean>> rows = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor; MovieViewHolder derives every cell's width and height from it.
     */
    private final int screenWidth;
    private String listTitle;
    private String listSubtitle;
    /**
     * Each click handler compares this with a resolved string to choose between two navigation
     * branches, and passes it on when relaunching MovieListActivity.
     */
    private String listTag;
    private String listSection;
    /**
     * Chooses the click target: in the matching-tag branch "1" and "4" open a movie detail, "2"
     * relaunches the list and "6" opens the short detail form; in the other branch only "1" and
     * "2" act.
     */
    private String mode;

    /**
     * Holds the views of one row's three cells, whose field names carry no suffix, a 2 or a 3 for
     * left, middle and right. It is an inner class so its constructor can read the adapter's
     * screenWidth.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverLayout;
        ImageView coverImage;
        TextView rateText;
        TextView titleText;
        TextView episodeText;
        LinearLayout infoLayout;
        LinearLayout rateLayout;
        TextView labelText;
        ImageView iconView;

        RelativeLayout coverLayout2;
        ImageView coverImage2;
        TextView rateText2;
        TextView titleText2;
        TextView episodeText2;
        LinearLayout infoLayout2;
        LinearLayout rateLayout2;
        TextView labelText2;
        ImageView iconView2;

        RelativeLayout coverLayout3;
        ImageView coverImage3;
        TextView rateText3;
        TextView titleText3;
        TextView episodeText3;
        LinearLayout infoLayout3;
        LinearLayout rateLayout3;
        TextView labelText3;
        ImageView iconView3;

        public MovieViewHolder(View itemView) {
            super(itemView);
            coverLayout = itemView.findViewById(R.id.iv_aqX5);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            rateText = itemView.findViewById(R.id.sp_ael2);
            episodeText = itemView.findViewById(R.id.fl_asr9);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            rateLayout = itemView.findViewById(R.id.rv_aKq3);
            labelText = itemView.findViewById(R.id.iv_alc0);
            // The label text does not depend on the item, so it is set once per holder here and
            // not on every bind.
            labelText.setText(StringResolver.getInstance().getString(471));
            iconView = itemView.findViewById(R.id.ll_aqg2);

            // Three cells per row share the screen width; covers keep a 182:268 aspect ratio
            int itemWidth = (screenWidth - 160) / 3;
            // For example, a screenWidth of 1080 gives itemWidth (1080 - 160) / 3 = 306 after
            // integer division, and a height of 268 * 306 / 182 = 450.
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = (268 * itemWidth) / 182;
            coverLayout.setLayoutParams(layoutParams);

            // The info column is as wide as its cover and fills the row height, so the three
            // columns line up under their covers.
            ViewGroup.LayoutParams params2 = infoLayout.getLayoutParams();
            params2.width = itemWidth;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout.setLayoutParams(params2);

            coverLayout2 = itemView.findViewById(R.id.rv_aLP8);
            coverImage2 = itemView.findViewById(R.id.rv_aDn8);
            rateText2 = itemView.findViewById(R.id.ll_afm4);
            episodeText2 = itemView.findViewById(R.id.sa_aKO9);
            titleText2 = itemView.findViewById(R.id.iv_atq0);
            infoLayout2 = itemView.findViewById(R.id.sa_aBQ6);
            rateLayout2 = itemView.findViewById(R.id.rl_anA2);
            labelText2 = itemView.findViewById(R.id.sp_act2);
            labelText2.setText(StringResolver.getInstance().getString(471));
            iconView2 = itemView.findViewById(R.id.fl_aGc7);

            // The middle cell reuses the same itemWidth, so all three covers get identical sizes.
            ViewGroup.LayoutParams layoutParams2 = coverLayout2.getLayoutParams();
            layoutParams2.width = itemWidth;
            layoutParams2.height = (268 * itemWidth) / 182;
            coverLayout2.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams params3 = infoLayout2.getLayoutParams();
            params3.width = itemWidth;
            params3.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout2.setLayoutParams(params3);

            coverLayout3 = itemView.findViewById(R.id.rl_aLO9);
            coverImage3 = itemView.findViewById(R.id.sa_arJ5);
            rateText3 = itemView.findViewById(R.id.rv_afl6);
            episodeText3 = itemView.findViewById(R.id.sp_asp9);
            titleText3 = itemView.findViewById(R.id.rl_ask0);
            infoLayout3 = itemView.findViewById(R.id.rv_aBr6);
            rateLayout3 = itemView.findViewById(R.id.sp_ana9);
            labelText3 = itemView.findViewById(R.id.fl_aIa2);
            labelText3.setText(StringResolver.getInstance().getString(471));
            iconView3 = itemView.findViewById(R.id.rl_aGC8);

            // The right cell is sized the same way, which keeps the row symmetric.
            ViewGroup.LayoutParams layoutParams3 = coverLayout3.getLayoutParams();
            layoutParams3.width = itemWidth;
            layoutParams3.height = (268 * itemWidth) / 182;
            coverLayout3.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams params4 = infoLayout3.getLayoutParams();
            params4.width = itemWidth;
            params4.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout3.setLayoutParams(params4);
        }
    }

    public MoviesAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Delegates to the default, which returns 0, so every row shares one view type and the single
     * layout inflated in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Stores the list context that the click handlers read later, then rebuilds the rows from
     * data.
     */
    public void setData(List<MoviesBean.DataBeanX.DataBean.Movies20Bean> data, boolean isLoadMore, String title, String subtitle, String tag, String mode, String section) {
        this.listTitle = title;
        this.listSubtitle = subtitle;
        this.listTag = tag;
        this.listSection = section;
        this.mode = mode;
        buildRows(data, isLoadMore);
    }

    // Groups the items into rows of three
    public void buildRows(List<MoviesBean.DataBeanX.DataBean.Movies20Bean> items, boolean isLoadMore) {
        // Null or empty input returns before clearing, so the rows already shown stay in place.
        if (items == null || items.size() <= 0) return;
        // Each call replaces all rows with groups built from the given list; nothing is appended
        // to earlier rows.
        rows.clear();
        List<MoviesBean.DataBeanX.DataBean.Movies20Bean> currentRow = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every index divisible by three. For example, seven items give
            // rows of sizes 3, 3 and 1.
            if (i % 3 == 0) {
                currentRow = new ArrayList<>();
                rows.add(currentRow);
            }
            // currentRow is never null here, because index 0 always creates the first row.
            currentRow.add(items.get(i));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MovieViewHolder, so this check passes for every holder
        // it made.
        if (holder instanceof MovieViewHolder) {
            bindRow((MovieViewHolder) holder, position);
        }
    }

    private void bindRow(MovieViewHolder holder, int position) {
        List<MoviesBean.DataBeanX.DataBean.Movies20Bean> rowItems = rows.get(position);
        // Holders are recycled, so all three cells are hidden first. Otherwise a short last row,
        // such as one item out of seven, would still show stale cells from a full row bound
        // earlier.
        holder.infoLayout.setVisibility(View.GONE);
        holder.infoLayout2.setVisibility(View.GONE);
        holder.infoLayout3.setVisibility(View.GONE);
        // Only positions that have an item are made visible and bound, so a row of two leaves the
        // right cell hidden.
        for (int i = 0; i < rowItems.size(); i++) {
            if (i == 0) {
                holder.infoLayout.setVisibility(View.VISIBLE);
                bindLeftCell(holder, rowItems.get(0));
            } else if (i == 1) {
                holder.infoLayout2.setVisibility(View.VISIBLE);
                bindMiddleCell(holder, rowItems.get(1));
            } else if (i == 2) {
                holder.infoLayout3.setVisibility(View.VISIBLE);
                bindRightCell(holder, rowItems.get(2));
            }
        }
    }

    /**
     * Fills the left cell with the title, cover image, rate and an episode or date line, and
     * attaches its click handler.
     */
    private void bindLeftCell(MovieViewHolder holder, final MoviesBean.DataBeanX.DataBean.Movies20Bean item) {
        holder.titleText.setText(item.getTitle());
        // CENTER_CROP fills the fixed 182:268 cover box without distortion, cropping the image's
        // overflow.
        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(AppContext.getContext(), holder.coverImage, item.getCover(), R.drawable.makecommandgnor);
        holder.rateText.setVisibility(View.VISIBLE);
        holder.rateLayout.setVisibility(View.VISIBLE);
        // An empty rate hides the whole rate area; any other rate keeps it visible.
        if (TextUtils.isEmpty(item.getRate())) {
            holder.rateLayout.setVisibility(View.GONE);
        } else {
            // A one-character rate gains a decimal, so "8" becomes "8.0". The item itself is
            // changed, which means later binds see the longer rate and append nothing more.
            if (item.getRate().length() == 1) {
                item.setRate(item.getRate() + ".0");
            }
        }
        // Set even when the rate is empty, so no text from a recycled row stays behind.
        holder.rateText.setText(item.getRate());

        // Items whose second type contains the resolved marker show an episode line, and all
        // others show their publication date.
        if (item.getM_type_2().contains(StringResolver.resolve("", ""))) {
            // Without a new flag the episode count shows in the normal colour and typeface.
            if (TextUtils.isEmpty(item.getNew_flag())) {
                holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.episodeText.setText(item.getSs_eps());
                holder.episodeText.setTypeface(Typeface.DEFAULT);
            } else {
                holder.episodeText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
                // A flagged item gets a resolved prefix before its episode count, plus the
                // highlight colour and bold type.
                holder.episodeText.setText(StringResolver.getInstance().getString(444) + "" + item.getSs_eps());
                holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            // This background is applied only in the date branch; the episode branch sets none.
            holder.episodeText.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            holder.episodeText.setText(item.getPub_date());
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        }
        // The listener is attached to the whole row view, while the other two cells attach theirs
        // to their covers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that ClickGuard judges too fast are ignored, which keeps a double
                // tap from opening two screens.
                if (ClickGuard.isFastClick()) return;
                // When the list tag matches the resolved string, the event is reported with "1"
                // and navigation follows mode.
                if (TextUtils.equals(StringResolver.resolve("", ""), listTag)) {
                    EventReporter.reportFiveStringEvent(item.getId(), "1", item.getTitle(), "", "3");
                    if (TextUtils.equals(mode, "1") || TextUtils.equals(mode, "4")) {
                        // Modes "1" and "4" open the movie detail with the same fixed arguments.
                        UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle(), 1, 9, "", "", false);
                    } else if (TextUtils.equals(mode, "2")) {
                        // Mode "2" relaunches the list screen with the tapped item's id and the
                        // current title, tag and mode, which drills one level deeper.
                        MovieListActivity.launchSimple(activity, item.getId() + "", listTitle, listTag, mode, "1", false, StringResolver.resolve("", ""));
                    } else if (TextUtils.equals(mode, "6")) {
                        // Any mode other than "1", "2", "4" or "6" reports the event but opens
                        // nothing.
                        UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle());
                    }
                } else {
                    // For any other tag, the event is reported with "2" instead.
                    EventReporter.reportFiveStringEvent(item.getId(), "2", item.getTitle(), "", "3");
                    if (TextUtils.equals(mode, "1")) {
                        // In mode "1" the item's type picks the second-to-last numeric argument, 2
                        // or 1. An item matching neither string only reports the event.
                        if (TextUtils.equals(item.getM_type(), StringResolver.resolve("", ""))) {
                            UIHelper.openVideoDetail(activity, item.getId() + "", "", "", 9, 2, item.getTitle(), 4, "", "", false);
                        } else if (TextUtils.equals(item.getM_type(), "")) {
                            UIHelper.openVideoDetail(activity, item.getId() + "", "", "", 9, 1, item.getTitle(), 4, "", "", false);
                        }
                    } else if (TextUtils.equals(mode, "2")) {
                        // Mode "2" relaunches the list here as well, the same as in the
                        // matching-tag branch.
                        MovieListActivity.launchSimple(activity, item.getId() + "", listTitle, listTag, mode, "1", false, StringResolver.resolve("", ""));
                    }
                }

            }
        });
    }

    /**
     * Binds the middle cell with the same rules as the left cell, writing to the views with suffix
     * 2.
     */
    private void bindMiddleCell(MovieViewHolder holder, final MoviesBean.DataBeanX.DataBean.Movies20Bean item) {
        holder.titleText2.setText(item.getTitle());
        holder.coverImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(AppContext.getContext(), holder.coverImage2, item.getCover(), R.drawable.makecommandgnor);
        holder.rateText2.setVisibility(View.VISIBLE);
        holder.rateLayout2.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.getRate())) {
            holder.rateLayout2.setVisibility(View.GONE);
        } else {
            if (item.getRate().length() == 1) {
                item.setRate(item.getRate() + ".0");
            }
        }
        holder.rateText2.setText(item.getRate());

        if (item.getM_type_2().contains(StringResolver.resolve("", ""))) {
            if (TextUtils.isEmpty(item.getNew_flag())) {
                holder.episodeText2.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.episodeText2.setText(item.getSs_eps());
                holder.episodeText2.setTypeface(Typeface.DEFAULT);
            } else {
                holder.episodeText2.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
                holder.episodeText2.setText(StringResolver.getInstance().getString(444) + "" + item.getSs_eps());
                holder.episodeText2.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            holder.episodeText2.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText2.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            holder.episodeText2.setText(item.getPub_date());
            holder.episodeText2.setTypeface(Typeface.DEFAULT);
        }
        // The handler goes on the cover image, so only taps on the cover open this item.
        holder.coverImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (TextUtils.equals(StringResolver.resolve("", ""), listTag)) {
                    EventReporter.reportFiveStringEvent(item.getId(), "1", item.getTitle(), "", "3");
                    if (TextUtils.equals(mode, "1") || TextUtils.equals(mode, "4")) {
                        UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle(), 1, 9, "", "", false);
                    } else if (TextUtils.equals(mode, "2")) {
                        MovieListActivity.launchSimple(activity, item.getId() + "", listTitle, listTag, mode, "1", false, StringResolver.resolve("", ""));
                    } else if (TextUtils.equals(mode, "6")) {
                        UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle());
                    }
                } else {
                    EventReporter.reportFiveStringEvent(item.getId(), "2", item.getTitle(), "", "3");
                    if (TextUtils.equals(mode, "1")) {
                        if (TextUtils.equals(item.getM_type(), StringResolver.resolve("", ""))) {
                            UIHelper.openVideoDetail(activity, item.getId() + "", "", "", 9, 2, item.getTitle(), 4, "", "", false);
                        } else if (TextUtils.equals(item.getM_type(), "")) {
                            UIHelper.openVideoDetail(activity, item.getId() + "", "", "", 9, 1, item.getTitle(), 4, "", "", false);
                        }
                    } else if (TextUtils.equals(mode, "2")) {
                        MovieListActivity.launchSimple(activity, item.getId() + "", listTitle, listTag, mode, "1", false, StringResolver.resolve("", ""));
                    }
                }
            }
        });
    }

    /**
     * Binds the right cell with the same rules, writing to the views with suffix 3.
     */
    private void bindRightCell(MovieViewHolder holder, final MoviesBean.DataBeanX.DataBean.Movies20Bean item) {
        holder.titleText3.setText(item.getTitle());
        holder.coverImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(AppContext.getContext(), holder.coverImage3, item.getCover(), R.drawable.makecommandgnor);
        holder.rateText3.setVisibility(View.VISIBLE);
        holder.rateLayout3.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.getRate())) {
            holder.rateLayout3.setVisibility(View.GONE);
        } else {
            if (item.getRate().length() == 1) {
                item.setRate(item.getRate() + ".0");
            }
        }
        holder.rateText3.setText(item.getRate());

        if (item.getM_type_2().contains(StringResolver.resolve("", ""))) {
            if (TextUtils.isEmpty(item.getNew_flag())) {
                holder.episodeText3.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.episodeText3.setText(item.getSs_eps());
                holder.episodeText3.setTypeface(Typeface.DEFAULT);
            } else {
                holder.episodeText3.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
                holder.episodeText3.setText(StringResolver.getInstance().getString(444) + "" + item.getSs_eps());
                holder.episodeText3.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            holder.episodeText3.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText3.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            holder.episodeText3.setText(item.getPub_date());
            holder.episodeText3.setTypeface(Typeface.DEFAULT);
        }
        // Like the middle cell, only a tap on the cover triggers navigation.
        holder.coverImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (TextUtils.equals(StringResolver.resolve("", ""), listTag)) {
                    EventReporter.reportFiveStringEvent(item.getId(), "1", item.getTitle(), "", "3");
                    if (TextUtils.equals(mode, "1") || TextUtils.equals(mode, "4")) {
                        UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle(), 1, 9, "", "", false);
                    } else if (TextUtils.equals(mode, "2")) {
                        MovieListActivity.launchSimple(activity, item.getId() + "", listTitle, listTag, mode, "1", false, StringResolver.resolve("", ""));
                    } else if (TextUtils.equals(mode, "6")) {
                        UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle());
                    }
                } else {
                    EventReporter.reportFiveStringEvent(item.getId(), "2", item.getTitle(), "", "3");
                    if (TextUtils.equals(mode, "1")) {
                        if (TextUtils.equals(item.getM_type(), StringResolver.resolve("", ""))) {
                            UIHelper.openVideoDetail(activity, item.getId() + "", "", "", 9, 2, item.getTitle(), 4, "", "", false);
                        } else if (TextUtils.equals(item.getM_type(), "")) {
                            UIHelper.openVideoDetail(activity, item.getId() + "", "", "", 9, 1, item.getTitle(), 4, "", "", false);
                        }
                    } else if (TextUtils.equals(mode, "2")) {
                        MovieListActivity.launchSimple(activity, item.getId() + "", listTitle, listTag, mode, "1", false, StringResolver.resolve("", ""));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts rows, not items. For example, seven items give 3 rows.
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and then reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // attachToRoot is false because RecyclerView attaches the row view itself; parent only
        // supplies the layout parameters.
        View itemView = inflater.inflate(R.layout.discdescendblow, parent, false);
        return new MovieViewHolder(itemView);
    }
}
