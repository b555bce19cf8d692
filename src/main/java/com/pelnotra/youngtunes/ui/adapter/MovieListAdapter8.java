/*
 * Shows movies as a RecyclerView grid of three cards per row, where each adapter item is a list of
 * up to three beans that appendItems builds from a flat list. setData stores the tag, category,
 * extra, type and source values, then regroups the data; neither method notifies the adapter, so
 * callers must call notifyDataSetChanged. bindRow shows one info block per bean and passes each
 * bean to a per-slot binder, which fills text, badges and cover image and wires a tap that reports
 * through EventReporter and opens a list or detail screen. A bean with id "-100" is a trailing
 * placeholder card that opens MovieListActivity for the current category. When type is "6", each
 * real card also gets a label that toggles the movie in MovieDataManager's recent list and then
 * offers an ActionDialog.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean.Movies20Bean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.UserProfileBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.MovieListActivity;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.fragment.HomeFeedFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * There is one view type, so every row inflates the same three-slot layout; slots that a row does
 * not fill are hidden in bindRow rather than given a separate layout.
 */
public class MovieListAdapter8 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used to inflate views, resolve colors and drawables, and as the launch context for every
     * screen and dialog opened from a card; addToDownload also casts it to AppCompatActivity, so
     * it must be one for that path.
     */
    private Activity activity;

    /**
     * Each element is one row of one to three beans, and its size is the item count, so an adapter
     * position indexes rows, not movies.
     */
    private List<List<Movies20Bean>> items = new ArrayList<>();

    /**
     * Created on the first onCreateViewHolder call and reused for every later holder.
     */
    private LayoutInflater inflater;


    /**
     * Read once in the constructor and used by every MovieViewHolder to size its cards, so holders
     * are not resized if the width later changes.
     */
    private final int screenWidth;

    /**
     * These four fields and source are replaced on each setData call; click listeners read them at
     * tap time, not bind time, so a tap after setData uses the new values even on rows bound
     * earlier.
     */
    private String tag;
    private String category;
    private String extra;
    private String type;

    /**
     * Passed unchanged into every EventReporter.reportClick call and every MovieListActivity
     * launch made from this adapter.
     */
    private String fromPage;

    /**
     * Compared against StringResolver.resolve values in the tap handlers to choose the event code
     * and, for the first slot, the play type.
     */
    private String source;

    /**
     * Only the context, page tag and screen width are set here; the row list stays empty until
     * setData or appendItems is called.
     */
    public MovieListAdapter8(Activity context, String fromPage) {
        this.activity = context;
        this.fromPage = fromPage;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row root's layout params are kept.
        View view = inflater.inflate(R.layout.discdescendblow, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast is guarded so that a holder of any other type is left unbound instead of
        // throwing.
        if (holder instanceof MovieViewHolder) {
            bindRow((MovieViewHolder) holder, position);
        }
    }

    /**
     * Returns the base value, which is 0 for every position, matching the single layout inflated
     * above.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Rows are recycled, so all three info blocks are hidden first and then only those backed by a
     * bean are shown; a row of two beans leaves slot three GONE.
     */
    private void bindRow(final MovieViewHolder holder, final int position) {

        List<Movies20Bean> pair = items.get(position);

        holder.infoLayout1.setVisibility(View.GONE);
        holder.infoLayout2.setVisibility(View.GONE);
        holder.infoLayout3.setVisibility(View.GONE);

        // Indices above 2 would be ignored, but appendItems never puts more than three beans in a
        // row. Only the first slot receives the row position, which its tap handler uses to choose
        // an event code.
        for (int i = 0; i < pair.size(); i++) {
            if (i == 0) {
                holder.infoLayout1.setVisibility(View.VISIBLE);
                bindFirstItem(holder, pair.get(0), position);
            } else if (i == 1) {
                holder.infoLayout2.setVisibility(View.VISIBLE);
                bindSecondItem(holder, pair.get(1));
            } else if (i == 2) {
                holder.infoLayout3.setVisibility(View.VISIBLE);
                bindThirdItem(holder, pair.get(2));
            }
        }


    }

    /**
     * Fills slot one in one of three modes: the "-100" placeholder, an open_type "1" card that
     * opens a list, or a regular card whose tap opens a screen chosen by m_type and type. Its tap
     * listener goes on the whole row view, while slots two and three use their cover image.
     * position is the adapter row index and only decides between event codes "25" and "26" for the
     * first source case.
     */
    private void bindFirstItem(final MovieViewHolder holder, final Movies20Bean bean, final int position) {

        // Placeholder added by appendItems: it carries no title or cover, so text and badges are
        // hidden and a fixed drawable is shown instead.
        if (TextUtils.equals(bean.getId(), "-100")) {
            holder.titleText1.setText("");

            holder.qualityBadge1.setVisibility(View.GONE);
            holder.updateBadge1.setVisibility(View.GONE);
            holder.rateText1.setVisibility(View.GONE);
            holder.ratingLayout1.setVisibility(View.GONE);
            holder.statusText1.setVisibility(View.GONE);

            // CENTER_INSIDE keeps the placeholder drawable within the card; the real-card branch
            // sets CENTER_CROP back, which matters because holders move between the two modes when
            // recycled.
            holder.coverImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage1.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When ClickGuard.isFastClick returns true the tap is dropped and nothing is
                    // launched.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }


                    // Opens the list for the adapter's current category, tag, extra and type, with
                    // mode "1".
                    MovieListActivity.startMovieList(activity, category, tag, extra, type, "1", fromPage);

                }
            });

        } else {

            // Show the status text again, since the placeholder branch hides it on a holder that
            // may be reused here.
            holder.statusText1.setVisibility(View.VISIBLE);
            holder.titleText1.setText(bean.getTitle());
            holder.coverImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoader.loadImage(AppContext.getContext(), holder.coverImage1, bean.getCover(), R.drawable.makecommandgnor);
            // The quality badge shows only when the quality equals the value
            // StringResolver.resolve returns here; any other quality, including null, hides it.
            if (TextUtils.equals(bean.getQuality(), StringResolver.resolve("", ""))) {
                holder.qualityBadge1.setVisibility(View.VISIBLE);
            } else {
                holder.qualityBadge1.setVisibility(View.GONE);
            }

            // open_type "1" cards show a count in place of the rating and update badge, and a tap
            // opens a list keyed by this bean's id rather than a detail screen.
            if (TextUtils.equals(bean.getOpen_type(), "1")) {

                holder.rateText1.setVisibility(View.GONE);
                holder.updateBadge1.setVisibility(View.GONE);
                holder.statusText1.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.statusText1.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
                // The count, a space, then resolved string 740; a cnts of 12 shows "12 " followed
                // by that string.
                holder.statusText1.setText(bean.getCnts() + " " + StringResolver.getInstance().getString(740));
                holder.statusText1.setTypeface(Typeface.DEFAULT);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This tap reports code "5" and is not filtered by ClickGuard, so each
                        // quick repeat reports and launches again.
                        EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "5", source, category, tag);

                        // Title, id and a resolved string take the places of the adapter's
                        // category, tag and extra, and mode "7" is passed where the placeholder
                        // passes "1".
                        MovieListActivity.startMovieList(activity, bean.getTitle(), bean.getId() + "", StringResolver.resolve("", ""), type, "7", fromPage);

                    }
                });

            } else {

                // Rating views are made visible first because a recycled holder may have had them
                // hidden by the placeholder or open_type branch.
                holder.rateText1.setVisibility(View.VISIBLE);
                holder.ratingLayout1.setVisibility(View.VISIBLE);
                // An empty or null rate hides the rating layout, and rateText is then set to that
                // empty value.
                if (TextUtils.isEmpty(bean.getRate())) {
                    holder.ratingLayout1.setVisibility(View.GONE);
                } else {
                    // A one-character rate gets ".0" appended and the bean is changed in place, so
                    // "8" becomes "8.0" and a later rebind sees three characters and leaves it
                    // alone; "7.5" or "10" are shown as given.
                    if (bean.getRate().length() == 1) {
                        bean.setRate(bean.getRate() + ".0");
                    }
                }
                holder.rateText1.setText(bean.getRate());
                // Beans whose m_type_2 contains the resolved string show episode text in one color
                // with an update badge; all others show a quality line in another color with no
                // badge.
                if (bean.getM_type_2().contains(StringResolver.resolve("", ""))) {
                    holder.statusText1.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                    holder.statusText1.setText(bean.getSs_eps());

                    // update "0" or empty hides the badge; "1" and "2" only set the badge text;
                    // "3" also puts string 1330 in front of the episode text. Any other non-empty
                    // value shows the badge without setting its text.
                    if (TextUtils.isEmpty(bean.getUpdate()) || TextUtils.equals(bean.getUpdate(), "0")) {
                        holder.updateBadge1.setVisibility(View.GONE);
                    } else {
                        holder.updateBadge1.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(bean.getUpdate(), "1")) {
                            holder.updateBadge1.setText(StringResolver.getInstance().getString(1332));
                        } else if (TextUtils.equals(bean.getUpdate(), "2")) {
                            holder.updateBadge1.setText(StringResolver.getInstance().getString(1328));
                        } else if (TextUtils.equals(bean.getUpdate(), "3")) {
                            holder.statusText1.setText(StringResolver.getInstance().getString(1330) + " " + bean.getSs_eps());
                            holder.updateBadge1.setText(StringResolver.getInstance().getString(1329));
                        }
                    }
                } else {
                    holder.updateBadge1.setVisibility(View.GONE);
                    holder.statusText1.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                    // update "1" and "2" choose string 1330 or 1333 before the quality, so update
                    // "2" with quality "HD" shows string 1333, a space, then "HD"; any other
                    // update clears the text.
                    if (TextUtils.equals(bean.getUpdate(), "1")) {
                        holder.statusText1.setText(StringResolver.getInstance().getString(1330) + " " + bean.getQuality());
                    } else if (TextUtils.equals(bean.getUpdate(), "2")) {
                        holder.statusText1.setText(StringResolver.getInstance().getString(1333) + " " + bean.getQuality());
                    } else {
                        holder.statusText1.setText("");
                    }
                }


                // Navigation depends on m_type: one resolved value takes the movie path driven by
                // type, another takes openSeriesDetail, and a bean matching neither does nothing
                // after the fast-click check.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        if (TextUtils.equals(bean.getM_type(), StringResolver.resolve("", ""))) {
                            // play_type starts at 9 and changes to 31 only in the fourth source
                            // branch; it reaches openMovieDetail only when type is "1" or "4".
                            int play_type = 9;
                            // Source checks run in order and the first match sets the event code
                            // sent to EventReporter; a source that matches none reports code "1".
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                // The first slot of row 0 reports "25"; the first slot of every
                                // later row reports "26".
                                if (position == 0) {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "25", source, category, tag);
                                } else {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "26", source, category, tag);
                                }
                                play_type = 9;
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                if (TextUtils.equals(bean.getUpdate(), "1")) {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "27", source, category, tag);
                                } else {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "28", source, category, tag);
                                }
                                play_type = 9;
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "30", source, category, tag);
                                play_type = 9;
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "36", source, category, tag);
                                play_type = 31;
                            } else {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "1", source, category, tag);
                                play_type = 9;
                            }


                            // type picks the destination: "1" or "4" opens the full movie detail
                            // with play_type, "2" opens another list keyed by the bean id, "6"
                            // opens the short detail form, and any other type only reports the
                            // tap.
                            if (TextUtils.equals(type, "1") || TextUtils.equals(type, "4")) {
                                UIHelper.openMovieDetail(activity, bean.getId() + "", bean.getTitle(), 1, play_type, "", "", false);
                            } else if (TextUtils.equals(type, "2")) {
                                MovieListActivity.startMovieList(activity, bean.getId() + "", tag, extra, type, "1", fromPage);
                            } else if (TextUtils.equals(type, "6")) {
                                UIHelper.openMovieDetail(activity, bean.getId() + "", bean.getTitle());
                            }
                        } else if (TextUtils.equals(bean.getM_type(), StringResolver.resolve("", ""))) {

                            // Series path: the source cases run in the same order as above but
                            // with their own event codes, and the fallback reports "2" instead of
                            // "1".
                            int play_type = 9;
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                if (position == 0) {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "25", source, category, tag);
                                } else {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "26", source, category, tag);
                                }
                                play_type = 9;
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "29", source, category, tag);
                                play_type = 9;
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "30", source, category, tag);
                                play_type = 9;
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "30", source, category, tag);
                                play_type = 31;
                            } else {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "2", source, category, tag);
                                play_type = 9;
                            }
                            // Unlike the movie path, this call does not depend on type; only
                            // play_type varies with source.
                            UIHelper.openSeriesDetail(activity, bean.getId() + "", "", "", play_type, 2, bean.getTitle(), 4, "", "", false);
                        }

                    }
                });

            }
        }


        // Placeholders never get the toggle label, and any type other than "6" hides both label
        // and icon, so a holder reused after setData changes type is corrected here.
        if (TextUtils.equals(type, "6") && !TextUtils.equals(bean.getId(), "-100")) {
            // 저장 버튼 표시
            holder.favoriteLabel1.setVisibility(View.VISIBLE);
            holder.favoriteIcon1.setVisibility(View.VISIBLE);
            // Sets label text, color and selected state from whether MovieDataManager already
            // holds this id.
            updateFavoriteView(bean, holder.favoriteLabel1, holder.favoriteIcon1);
            // A tap toggles the movie and refreshes this same label in place, without rebinding
            // the row.
            holder.favoriteLabel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addToDownload(bean, holder.favoriteLabel1, holder.favoriteIcon1);

                }
            });
        } else {
            holder.favoriteLabel1.setVisibility(View.GONE);
            holder.favoriteIcon1.setVisibility(View.GONE);
        }

    }

    /**
     * Same three modes as bindFirstItem for slot two, but the tap listeners go on the cover image
     * and there is no row position, so the first source case always reports "26" and the movie
     * path always passes play type 9.
     */
    private void bindSecondItem(final MovieViewHolder holder, final Movies20Bean bean) {

        // The placeholder uses the same fixed drawable and the same category list launch as slot
        // one.
        if (TextUtils.equals(bean.getId(), "-100")) {
            holder.titleText2.setText("");

            holder.updateBadge2.setVisibility(View.GONE);
            holder.extraText1.setVisibility(View.GONE);
            holder.rateText2.setVisibility(View.GONE);
            holder.ratingLayout2.setVisibility(View.GONE);
            holder.statusText2.setVisibility(View.GONE);

            holder.coverImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage2.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
            holder.coverImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickGuard.isFastClick()) {
                        return;
                    }


                    MovieListActivity.startMovieList(activity, category, tag, extra, type, "1", fromPage);

                }
            });
        } else {

            holder.statusText2.setVisibility(View.VISIBLE);
            holder.titleText2.setText(bean.getTitle());
            holder.coverImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoader.loadImage(AppContext.getContext(), holder.coverImage2, bean.getCover(), R.drawable.makecommandgnor);
            if (TextUtils.equals(bean.getQuality(), StringResolver.resolve("", ""))) {
                holder.extraText1.setVisibility(View.VISIBLE);
            } else {
                holder.extraText1.setVisibility(View.GONE);
            }

            // open_type "1" in slot two mirrors slot one: count text, no rating badge, and a list
            // launch reported with code "5".
            if (TextUtils.equals(bean.getOpen_type(), "1")) {

                holder.updateBadge2.setVisibility(View.GONE);
                holder.rateText2.setVisibility(View.GONE);
                holder.statusText2.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.statusText2.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
                holder.statusText2.setText(bean.getCnts() + " " + StringResolver.getInstance().getString(740));
                holder.statusText2.setTypeface(Typeface.DEFAULT);

                holder.coverImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "5", source, category, tag);

                        MovieListActivity.startMovieList(activity, bean.getTitle(), bean.getId() + "", StringResolver.resolve("", ""), type, "7", fromPage);
                    }
                });

            } else {

                // Rating views are re-shown before the empty check for the same recycling reason
                // as in slot one, and the one-character rate is padded in place the same way.
                holder.rateText2.setVisibility(View.VISIBLE);
                holder.ratingLayout2.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getRate())) {
                    holder.ratingLayout2.setVisibility(View.GONE);
                } else {
                    if (bean.getRate().length() == 1) {
                        bean.setRate(bean.getRate() + ".0");
                    }
                }
                holder.rateText2.setText(bean.getRate());
                // The same m_type_2 and update rules as slot one decide this slot's status text,
                // color and badge.
                if (bean.getM_type_2().contains(StringResolver.resolve("", ""))) {
                    holder.statusText2.setText(bean.getSs_eps());
                    holder.statusText2.setTextColor(activity.getResources().getColor(R.color.btn_aIR));

                    if (TextUtils.isEmpty(bean.getUpdate()) || TextUtils.equals(bean.getUpdate(), "0")) {
                        holder.updateBadge2.setVisibility(View.GONE);
                    } else {
                        holder.updateBadge2.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(bean.getUpdate(), "1")) {
                            holder.updateBadge2.setText(StringResolver.getInstance().getString(1332));
                        } else if (TextUtils.equals(bean.getUpdate(), "2")) {
                            holder.updateBadge2.setText(StringResolver.getInstance().getString(1328));
                        } else if (TextUtils.equals(bean.getUpdate(), "3")) {
                            holder.statusText2.setText(StringResolver.getInstance().getString(1330) + " " + bean.getSs_eps());
                            holder.updateBadge2.setText(StringResolver.getInstance().getString(1329));
                        }
                    }
                } else {
                    holder.updateBadge2.setVisibility(View.GONE);
                    holder.statusText2.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                    if (TextUtils.equals(bean.getUpdate(), "1")) {
                        holder.statusText2.setText(StringResolver.getInstance().getString(1330) + " " + bean.getQuality());
                    } else if (TextUtils.equals(bean.getUpdate(), "2")) {
                        holder.statusText2.setText(StringResolver.getInstance().getString(1333) + " " + bean.getQuality());
                    } else {
                        holder.statusText2.setText("");
                    }
                }


                // The listener replaces the one set by any earlier bind of this cover image, so
                // only the current bean's handler runs.
                holder.coverImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        // Slot two checks three source cases before its fallback and always opens
                        // the movie detail with play type 9 when type is "1" or "4".
                        if (TextUtils.equals(bean.getM_type(), StringResolver.resolve("", ""))) {
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "26", source, category, tag);
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                if (TextUtils.equals(bean.getUpdate(), "1")) {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "27", source, category, tag);
                                } else {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "28", source, category, tag);
                                }
                            } else {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "1", source, category, tag);
                            }

                            if (TextUtils.equals(type, "1") || TextUtils.equals(type, "4")) {
                                UIHelper.openMovieDetail(activity, bean.getId() + "", bean.getTitle(), 1, 9, "", "", false);
                            } else if (TextUtils.equals(type, "2")) {
                                MovieListActivity.startMovieList(activity, bean.getId() + "", tag, extra, type, "1", fromPage);
                            } else if (TextUtils.equals(type, "6")) {
                                UIHelper.openMovieDetail(activity, bean.getId() + "", bean.getTitle());
                            }
                        } else if (TextUtils.equals(bean.getM_type(), StringResolver.resolve("", ""))) {


                            // Series path for slot two: three outcomes, with "2" as the fallback
                            // code.
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "26", source, category, tag);
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "29", source, category, tag);
                            } else {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "2", source, category, tag);
                            }


                            UIHelper.openSeriesDetail(activity, bean.getId() + "", "", "", 9, 2, bean.getTitle(), 4, "", "", false);
                        }
                    }
                });

            }
        }

        // Same toggle label setup as slot one, using this slot's label and icon.
        if (TextUtils.equals(type, "6") && !TextUtils.equals(bean.getId(), "-100")) {
            // 저장 버튼 표시
            holder.favoriteLabel2.setVisibility(View.VISIBLE);
            holder.favoriteIcon2.setVisibility(View.VISIBLE);
            updateFavoriteView(bean, holder.favoriteLabel2, holder.favoriteIcon2);

            holder.favoriteLabel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addToDownload(bean, holder.favoriteLabel2, holder.favoriteIcon2);

                }
            });
        } else {
            holder.favoriteLabel2.setVisibility(View.GONE);
            holder.favoriteIcon2.setVisibility(View.GONE);
        }

    }

    /**
     * Slot three binder, matching slot two except for which holder views it writes.
     */
    private void bindThirdItem(final MovieViewHolder holder, final Movies20Bean bean) {


        if (TextUtils.equals(bean.getId(), "-100")) {
            holder.titleText3.setText("");

            holder.extraText2.setVisibility(View.GONE);
            holder.updateBadge3.setVisibility(View.GONE);
            holder.rateText3.setVisibility(View.GONE);
            holder.ratingLayout3.setVisibility(View.GONE);
            holder.statusText3.setVisibility(View.GONE);

            holder.coverImage3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage3.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
            holder.coverImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    MovieListActivity.startMovieList(activity, category, tag, extra, type, "1", fromPage);

                }
            });
        } else {

            holder.statusText3.setVisibility(View.VISIBLE);
            holder.titleText3.setText(bean.getTitle());
            holder.coverImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoader.loadImage(AppContext.getContext(), holder.coverImage3, bean.getCover(), R.drawable.makecommandgnor);
            if (TextUtils.equals(bean.getQuality(), StringResolver.resolve("", ""))) {
                holder.extraText2.setVisibility(View.VISIBLE);
            } else {
                holder.extraText2.setVisibility(View.GONE);
            }

            // open_type "1" in slot three shows the count text and opens the list keyed by the
            // bean id, like the other slots.
            if (TextUtils.equals(bean.getOpen_type(), "1")) {

                holder.updateBadge3.setVisibility(View.GONE);
                holder.rateText3.setVisibility(View.GONE);
                holder.statusText3.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.statusText3.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
                holder.statusText3.setText(bean.getCnts() + " " + StringResolver.getInstance().getString(740));
                holder.statusText3.setTypeface(Typeface.DEFAULT);

                holder.coverImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "5", source, category, tag);

                        MovieListActivity.startMovieList(activity, bean.getTitle(), bean.getId() + "", StringResolver.resolve("", ""), type, "7", fromPage);

                    }
                });
            } else {

                // Rating views are re-shown before the empty check, and a one-character rate is
                // padded in place, as in the other slots.
                holder.rateText3.setVisibility(View.VISIBLE);
                holder.ratingLayout3.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(bean.getRate())) {
                    holder.ratingLayout3.setVisibility(View.GONE);
                } else {
                    if (bean.getRate().length() == 1) {
                        bean.setRate(bean.getRate() + ".0");
                    }
                }
                holder.rateText3.setText(bean.getRate());
                if (bean.getM_type_2().contains(StringResolver.resolve("", ""))) {
                    holder.statusText3.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                    holder.statusText3.setText(bean.getSs_eps());


                    if (TextUtils.isEmpty(bean.getUpdate()) || TextUtils.equals(bean.getUpdate(), "0")) {
                        holder.updateBadge3.setVisibility(View.GONE);
                    } else {
                        holder.updateBadge3.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(bean.getUpdate(), "1")) {
                            holder.updateBadge3.setText(StringResolver.getInstance().getString(1332));
                        } else if (TextUtils.equals(bean.getUpdate(), "2")) {
                            holder.updateBadge3.setText(StringResolver.getInstance().getString(1328));
                        } else if (TextUtils.equals(bean.getUpdate(), "3")) {
                            holder.statusText3.setText(StringResolver.getInstance().getString(1330) + " " + bean.getSs_eps());
                            holder.updateBadge3.setText(StringResolver.getInstance().getString(1329));
                        }
                    }

                } else {
                    holder.updateBadge3.setVisibility(View.GONE);
                    holder.statusText3.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                    if (TextUtils.equals(bean.getUpdate(), "1")) {
                        holder.statusText3.setText(StringResolver.getInstance().getString(1330) + " " + bean.getQuality());
                    } else if (TextUtils.equals(bean.getUpdate(), "2")) {
                        holder.statusText3.setText(StringResolver.getInstance().getString(1333) + " " + bean.getQuality());
                    } else {
                        holder.statusText3.setText("");
                    }
                }

                // The tap listener sits on the cover image, as in slot two.
                holder.coverImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        if (TextUtils.equals(bean.getM_type(), StringResolver.resolve("", ""))) {
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "26", source, category, tag);
                            } else if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                if (TextUtils.equals(bean.getUpdate(), "1")) {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "27", source, category, tag);
                                } else {
                                    EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "28", source, category, tag);
                                }

                            } else {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "1", source, category, tag);
                            }

                            if (TextUtils.equals(type, "1") || TextUtils.equals(type, "4")) {
                                UIHelper.openMovieDetail(activity, bean.getId() + "", bean.getTitle(), 1, 9, "", "", false);
                            } else if (TextUtils.equals(type, "2")) {
                                MovieListActivity.startMovieList(activity, bean.getId() + "", tag, extra, type, "1", fromPage);
                            } else if (TextUtils.equals(type, "6")) {
                                UIHelper.openMovieDetail(activity, bean.getId() + "", bean.getTitle());
                            }
                        } else if (TextUtils.equals(bean.getM_type(), StringResolver.resolve("", ""))) {
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "26", source, category, tag);
                            }
                            if (TextUtils.equals(source, StringResolver.resolve("", ""))) {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "29", source, category, tag);
                            } else {
                                EventReporter.reportClick(fromPage, "6", bean.getId(), bean.getTitle(), "2", source, category, tag);
                            }
                            UIHelper.openSeriesDetail(activity, bean.getId() + "", "", "", 9, 2, bean.getTitle(), 4, "", "", false);
                        }
                    }
                });

            }
        }


        // Toggle label for slot three, shown only when type is "6" and the bean is not the
        // placeholder.
        if (TextUtils.equals(type, "6") && !TextUtils.equals(bean.getId(), "-100")) {
            // 저장 버튼 표시
            holder.favoriteLabel3.setVisibility(View.VISIBLE);
            holder.favoriteIcon3.setVisibility(View.VISIBLE);
            updateFavoriteView(bean, holder.favoriteLabel3, holder.favoriteIcon3);

            holder.favoriteLabel3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addToDownload(bean, holder.favoriteLabel3, holder.favoriteIcon3);

                }
            });
        } else {
            holder.favoriteLabel3.setVisibility(View.GONE);
            holder.favoriteIcon3.setVisibility(View.GONE);
        }


    }

    /**
     * Holds the views of all three slots; fields ending in 1, 2 and 3 belong to slots one, two and
     * three, except qualityBadge1, extraText1 and extraText2, which are the quality badges of
     * slots one, two and three.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        LinearLayout infoLayout1, infoLayout2, infoLayout3;
        RelativeLayout cardContainer1, cardContainer2, cardContainer3;
        ImageView coverImage1, coverImage2, coverImage3;
        TextView qualityBadge1, extraText1, extraText2;

        TextView statusText1, rateText1;
        LinearLayout ratingLayout1;
        TextView statusText2, rateText2;
        LinearLayout ratingLayout2;
        TextView statusText3, rateText3;
        LinearLayout ratingLayout3;
        ImageView favoriteIcon1, favoriteIcon2, favoriteIcon3;
        TextView favoriteLabel1, favoriteLabel2, favoriteLabel3;

        TextView updateBadge1, updateBadge2, updateBadge3;
        TextView titleText1, titleText2, titleText3;

        /**
         * Looks up every view once and sizes the three cards from screenWidth, so binding never
         * has to resize them.
         */
        public MovieViewHolder(View itemView) {
            super(itemView);

            updateBadge1 = itemView.findViewById(R.id.fl_abP6);
            updateBadge2 = itemView.findViewById(R.id.sp_aRP0);
            updateBadge3 = itemView.findViewById(R.id.rv_aRP1);

            cardContainer1 = itemView.findViewById(R.id.iv_aqX5);
            coverImage1 = itemView.findViewById(R.id.fl_atu5);
            rateText1 = itemView.findViewById(R.id.sp_ael2);
            statusText1 = itemView.findViewById(R.id.fl_asr9);


            titleText1 = itemView.findViewById(R.id.sp_ajl7);
            infoLayout1 = itemView.findViewById(R.id.ll_aIn1);
            ratingLayout1 = itemView.findViewById(R.id.rv_aKq3);
            favoriteLabel1 = itemView.findViewById(R.id.iv_alc0);
            qualityBadge1 = itemView.findViewById(R.id.fl_aiM2);
            extraText1 = itemView.findViewById(R.id.fl_aHE9);

            extraText2 = itemView.findViewById(R.id.rv_aHE8);

            // Initial label text; updateFavoriteView replaces it on every bind where the label is
            // shown.
            favoriteLabel1.setText(StringResolver.getInstance().getString(471));
            favoriteIcon1 = itemView.findViewById(R.id.ll_aqg2);

            // 한 줄에 카드 세 장을 표시하므로 카드 너비를 계산
            int position = (screenWidth - 180) / 3;
            // Every card gets the same width, and each info block below a card gets that width
            // with height MATCH_PARENT so its text lines up with the card.
            ViewGroup.LayoutParams lp1 = cardContainer1.getLayoutParams();
            lp1.width = position;
            // With a screenWidth of 1080 the width is (1080 - 180) / 3 = 300 and the height is 300
            // * 268 / 182 = 441 after integer division, keeping a 182 by 268 card shape.
            lp1.height = (position * 268) / 182;
            cardContainer1.setLayoutParams(lp1);
            ViewGroup.LayoutParams lpInfo1 = infoLayout1.getLayoutParams();
            lpInfo1.width = position;
            lpInfo1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout1.setLayoutParams(lpInfo1);

            // Slot two takes the same computed width and height, so all three cards match.
            cardContainer2 = itemView.findViewById(R.id.rv_aLP8);
            coverImage2 = itemView.findViewById(R.id.rv_aDn8);
            rateText2 = itemView.findViewById(R.id.ll_afm4);
            statusText2 = itemView.findViewById(R.id.sa_aKO9);


            titleText2 = itemView.findViewById(R.id.iv_atq0);
            infoLayout2 = itemView.findViewById(R.id.sa_aBQ6);
            ratingLayout2 = itemView.findViewById(R.id.rl_anA2);
            favoriteLabel2 = itemView.findViewById(R.id.sp_act2);
            favoriteLabel2.setText(StringResolver.getInstance().getString(471));
            favoriteIcon2 = itemView.findViewById(R.id.fl_aGc7);

            ViewGroup.LayoutParams lp2 = cardContainer2.getLayoutParams();
            lp2.width = position;
            lp2.height = (position * 268) / 182;
            cardContainer2.setLayoutParams(lp2);
            ViewGroup.LayoutParams lpInfo2 = infoLayout2.getLayoutParams();
            lpInfo2.width = position;
            lpInfo2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout2.setLayoutParams(lpInfo2);

            cardContainer3 = itemView.findViewById(R.id.rl_aLO9);
            coverImage3 = itemView.findViewById(R.id.sa_arJ5);
            rateText3 = itemView.findViewById(R.id.rv_afl6);
            statusText3 = itemView.findViewById(R.id.sp_asp9);

            titleText3 = itemView.findViewById(R.id.rl_ask0);


            infoLayout3 = itemView.findViewById(R.id.rv_aBr6);
            ratingLayout3 = itemView.findViewById(R.id.sp_ana9);
            favoriteLabel3 = itemView.findViewById(R.id.fl_aIa2);
            favoriteLabel3.setText(StringResolver.getInstance().getString(471));
            favoriteIcon3 = itemView.findViewById(R.id.rl_aGC8);

            // Slot three is sized last with the same values, completing the three equal cards.
            ViewGroup.LayoutParams lp3 = cardContainer3.getLayoutParams();
            lp3.width = position;
            lp3.height = (position * 268) / 182;
            cardContainer3.setLayoutParams(lp3);
            ViewGroup.LayoutParams lpInfo3 = infoLayout3.getLayoutParams();
            lpInfo3.width = position;
            lpInfo3.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout3.setLayoutParams(lpInfo3);


        }
    }


    /**
     * Counts rows, not movies: eight beans grouped by appendItems give three items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Replaces the rows and all filter fields; the boolean goes to appendItems as hasMore and
     * decides whether a placeholder is added. Nothing here notifies the RecyclerView, so the
     * caller must.
     */
    public void setData(List<Movies20Bean> newItems, boolean append, String tag, String category, String extra, String type, String source) {

        // Clearing first drops rows from any earlier call before the new beans are grouped.
        items.clear();
        this.category = category;
        this.tag = tag;
        this.extra = extra;
        this.source = source;
        this.type = type;

        // Fields are assigned before grouping, but binding happens later, so listeners still read
        // whatever values the fields hold when tapped.
        appendItems(newItems, append);
    }

    /**
     * Adds the beans as new rows after the existing ones; null or empty input changes nothing.
     * Grouping restarts on each call, so a last existing row of one or two beans stays short and
     * the new beans begin a fresh row.
     */
    public void appendItems(List<Movies20Bean> newItems, boolean hasMore) {
        if (newItems != null && newItems.size() > 0) {

            if (hasMore) {
                // A placeholder is added only when hasMore is true, there are more than four
                // beans, and the list does not already end with one; four beans with hasMore give
                // a full row and a row of one, with no placeholder.
                if (newItems.size() > 4) {
                    // 목록 끝에 "더보기" 버튼용 항목(id -100)을 추가한다.
                    if (!TextUtils.equals(newItems.get(newItems.size() - 1).getId(), "-100")) {
                        // The bean is added to the caller's list itself, so the list passed in
                        // also grows by one.
                        Movies20Bean bean = new Movies20Bean();
                        bean.setId("-100");
                        newItems.add(bean);
                    }
                }
            }

            // 세 개씩 묶어 한 줄로 만든다.
            List<Movies20Bean> pair = null;
            // Seven beans plus a placeholder make rows of 3, 3 and 2, and bindRow then hides the
            // third slot of the last row.
            for (int i = 0; i < newItems.size(); i++) {
                // At i == 0 a new row is always created, so pair is set before the first add and
                // is never null when used.
                if (i % 3 == 0) {
                    pair = new ArrayList<>();
                    items.add(pair);
                }
                pair.add(newItems.get(i));
            }
        }
    }

    /**
     * Shows string 471 in one color when the id is in MovieDataManager's recent movies, and string
     * 292 in another color when it is not; the selected state follows the same test.
     */
    private void updateFavoriteView(Movies20Bean movie, TextView favoriteLabel, ImageView favoriteIcon) {
        boolean isSelected = MovieDataManager.getInstance().containsRecentMovie(movie.getId());
        favoriteLabel.setSelected(isSelected);
        if (isSelected) {
            favoriteLabel.setText(StringResolver.getInstance().getString(471));
            favoriteLabel.setTextColor(AppContext.getColor(R.color.fl_aoG));
        } else {
            favoriteLabel.setText(StringResolver.getInstance().getString(292));
            favoriteLabel.setTextColor(AppContext.getColor(R.color.sp_aiG));
        }
    }

    /**
     * Toggles the movie's saved state, reports which way it went, refreshes the label, and then
     * offers the ActionDialog whether the toggle added or removed the movie.
     */
    private void addToDownload(final Movies20Bean movie, final TextView favoriteLabel, final ImageView favoriteIcon) {
        try {
            // Only id, cover, title and a videofrom of 0 are filled in, and that is all
            // toggleRecentMovie receives about the movie.
            RecentMovieBean info = new RecentMovieBean();
            info.videofrom = 0;
            info.movieId = movie.getId();
            info.postUrl = movie.getCover();
            info.title = movie.getTitle();

            MovieDataManager.getInstance().toggleRecentMovie(activity, info, false, false);
            // The state is read back after the toggle to learn its direction: present means just
            // added, so event 12 is reported and the save flag set; absent means removed, so event
            // 13.
            if (MovieDataManager.getInstance().containsRecentMovie(info.movieId)) {
                EventReporter.reportEvent(12, movie.getId(), "", "", "", 3, "", "", "", "");
                // This method sets the flag on save and does not clear it on removal.
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_HAS_SAVED_MOVIE, true);
            } else {

                EventReporter.reportEvent(13, movie.getId(), "", "", "", 3, "", "", "", "");

            }
            // Refresh the same label at once so the tap shows the new state without a rebind.
            updateFavoriteView(movie, favoriteLabel, favoriteIcon);

            // Created for either toggle direction; when newInstance returns null the null check
            // skips the dialog.
            ActionDialog actionDialog = ActionDialog.newInstance((AppCompatActivity) activity, 14, 3, movie.getTitle());
            if (actionDialog != null) {

                actionDialog.setListener(new ActionDialog.ActionDialogListener() {

                    @Override
                    public void onAction() {

                        // The profile is read from a static field on HomeFeedFragment; when that
                        // field or its getCldata() is null, the action does nothing.
                        UserProfileBean.DataBean5 profile = HomeFeedFragment.userProfile;
                        if (profile != null && profile.getCldata() != null) {
                            // The list dialog gets the profile's cldata, false and "6", and is
                            // shown on the same activity.
                            ButtonListDialog buttonListDialog =
                                    new ButtonListDialog(activity, HomeFeedFragment.userProfile.getCldata(), false, "6");
                            buttonListDialog.show();
                        }

                    }
                });
                actionDialog.show();
            }
        } catch (Exception e) {

        }

    }

}
