/*
 * Fills a RecyclerView grid with movie and series cards built from a module's Movies20Bean list,
 * each sized to a quarter of the screen width less 160 pixels. setMovies copies the list, stores
 * four module strings used later in click reports, and adds a sentinel entry with id "-100" when
 * more than three items arrive. onBindViewHolder goes through bindItemAt to bindMovieItem, which
 * draws either that sentinel as a "more" tile or a normal card with cover, quality badge, rating
 * and episode label. Every tap first passes ClickGuard, then reports an event through
 * EventReporter and opens a detail screen through UIHelper.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ModuleListBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter6 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned copy of the caller's list, replaced only by setMovies; its last entry may be the
     * "-100" sentinel rather than a real movie.
     */
    private List<ModuleListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Passed as the first argument of every click report this adapter sends.
     */
    private String fromPage;
    /**
     * Read once in the constructor, so every holder created later sizes itself from the width seen
     * at that moment.
     */
    private final int screenWidth;
    /**
     * All four are set by setMovies; sourceId and moduleName go into both kinds of click report,
     * moduleId only into movie and series reports, and extraInfo only into the "more" tile's
     * navigation.
     */
    private String moduleId,moduleName,extraInfo,sourceId;

    public MovieGridAdapter6(Activity activity, String fromPage) {
        this.activity = activity;
        this.fromPage = fromPage;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }


    /**
     * Returns the default type for every position, so all rows share one layout and one recycle
     * pool.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    /**
     * Maps sources to sourceId, name to moduleName, mId to moduleId and lName to extraInfo, and
     * overwrites these even when the list is skipped. It does not notify the adapter, so the
     * caller must refresh the view after calling it.
     */
    public void setMovies(List<ModuleListBean.DataBeanX.DataBean.Movies20Bean> movies,String sources,String name,String mId,String lName) {
        this.sourceId=sources;
        this.moduleName=name;
        this.moduleId=mId;
        this.extraInfo=lName;
        // A null or empty list leaves the previous items in place. Five movies become six items
        // with the sentinel last, while three movies stay three items with no sentinel.
        if (movies!=null && movies.size()>0){
            this.movies.clear();
            this.movies.addAll(movies);
            // more than three items: append a "more" entry at the end
            if (movies.size()>3) {
                ModuleListBean.DataBeanX.DataBean.Movies20Bean movie20Bean = new ModuleListBean.DataBeanX.DataBean.Movies20Bean();
                movie20Bean.setId("-100");
                this.movies.add(movie20Bean);
            }
        }

    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder request and reused for all later ones.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.discdescendblow, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindItemAt((MovieViewHolder) holder, position);
        }
    }

    /**
     * Looks up its views and sizes the cover and info area once, in the constructor, so binding
     * never has to repeat the layout math.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout coverContainer;
        ImageView coverImage;
        TextView rateText;
        TextView episodeText;
        TextView titleText;
        LinearLayout infoLayout,tagLayout;
        TextView moreText,qualityText;
        ImageView badgeIcon;//标记

        public MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            coverContainer = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            rateText = (TextView) itemView.findViewById(R.id.sp_ael2);
            episodeText = (TextView) itemView.findViewById(R.id.fl_asr9);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);
            moreText = (TextView) itemView.findViewById(R.id.iv_alc0);
            qualityText = (TextView) itemView.findViewById(R.id.fl_aiM2);
            // The "more" label is set here, at creation, from StringResolver text 471 rather than
            // during binding.
            moreText.setText(StringResolver.getInstance().getText(471));
            badgeIcon = (ImageView) itemView.findViewById(R.id.ll_aqg2);
            // Integer math keeps the cover at the 182:268 shape. For a 1080-pixel screen the width
            // is (1080 - 160) / 4 = 230 and the height is 230 * 268 / 182 = 338. Multiplying
            // before dividing keeps the truncation to a single step.
            int width = (screenWidth - 160) / 4;
            ViewGroup.LayoutParams imglp = coverContainer.getLayoutParams();
            imglp.width = width;
            imglp.height = width * 268 / 182;
            coverContainer.setLayoutParams(imglp);
            ViewGroup.LayoutParams layoutParams = infoLayout.getLayoutParams();
            layoutParams.width = width;
            // The info column takes the card's width but fills the parent's height.
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            infoLayout.setLayoutParams(layoutParams);


        }
    }

    /**
     * Takes the item at the adapter position and leaves infoLayout visible for every row before
     * drawing the card.
     */
    private void bindItemAt(MovieViewHolder viewHolder, int pos) {
        ModuleListBean.DataBeanX.DataBean.Movies20Bean item = movies.get(pos);
        viewHolder.infoLayout.setVisibility(View.GONE);
        viewHolder.infoLayout.setVisibility(View.VISIBLE);
        bindMovieItem(viewHolder, item);
    }


    private void bindMovieItem(final MovieViewHolder viewHolder, final ModuleListBean.DataBeanX.DataBean.Movies20Bean item) {
        // The sentinel tile hides the rating, tag and episode views and shows a fixed icon centred
        // on a solid background. The early return skips all normal-card setup. Because holders are
        // recycled, the normal branch below must re-show those views and reset the scale type.
        if (TextUtils.equals(item.getId(),"-100")) {
            viewHolder.titleText.setText("");
            viewHolder.rateText.setVisibility(View.GONE);
            viewHolder.tagLayout.setVisibility(View.GONE);
            viewHolder.episodeText.setVisibility(View.GONE);
            viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.fl_akc));
            viewHolder.coverImage.setImageDrawable(AppCompatResources.getDrawable(activity,R.drawable.onceclockwisemtch));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // The "more" tile reports type "3" with sourceId in two slots and no item id,
                    // then opens the star detail screen with the module name, source id and
                    // extraInfo.
                    EventReporter.reportClick(fromPage, "7", "", "", "3",sourceId,moduleName,sourceId);
                    UIHelper.openStarDetail(activity,moduleName,sourceId,extraInfo);
                }
            });
            return;
        }
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is loaded through ImageLoader with the application context and a placeholder
        // drawable, replacing whatever the sentinel branch set on a recycled holder.
        ImageLoader.loadImage(AppContext.getContext(), viewHolder.coverImage, item.getCover(), R.drawable.makecommandgnor);
        // The quality badge appears only when the item's quality equals the text
        // StringResolver.resolve returns here; otherwise it is hidden, so recycled rows never keep
        // a stale badge.
        if (TextUtils.equals(item.getQuality(), StringResolver.resolve("", ""))) {
            viewHolder.qualityText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.qualityText.setVisibility(View.GONE);
        }

        // These are made visible again before the rating check, because a recycled holder may have
        // shown the sentinel tile.
        viewHolder.rateText.setVisibility(View.VISIBLE);
        viewHolder.tagLayout.setVisibility(View.VISIBLE);
        viewHolder.episodeText.setVisibility(View.VISIBLE);

        // An empty rating hides the tag row. A one-character rating is padded and written back
        // into the item, so "8" becomes "8.0" and later binds leave it alone, while "7.5" is shown
        // unchanged.
        if (TextUtils.isEmpty(item.getRate())) {
            viewHolder.tagLayout.setVisibility(View.GONE);
        } else {
            if (item.getRate().length() == 1) {
                item.setRate(item.getRate() + ".0");
            }
        }
        viewHolder.rateText.setText(item.getRate());


        // When the type contains the resolved text, the episode count is shown: plain colour and
        // normal weight without a new flag, or highlight colour, bold, and a prefix from
        // StringResolver text 444 with one. Any other type gets an empty label on a background
        // drawable.
        if (item.getM_type_2().contains(StringResolver.resolve("", ""))) {
            if (TextUtils.isEmpty(item.getNew_flag())) {
                viewHolder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                viewHolder.episodeText.setText(item.getSs_eps());
                viewHolder.episodeText.setTypeface(Typeface.DEFAULT);
            } else {
                viewHolder.episodeText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
                viewHolder.episodeText.setText(StringResolver.getInstance().getText(444) + "" + item.getSs_eps());
                viewHolder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            viewHolder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            viewHolder.episodeText.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            viewHolder.episodeText.setText("");
            viewHolder.episodeText.setTypeface(Typeface.DEFAULT);
        }
        // The type decides the target screen: a movie match reports type "1" and opens the movie
        // detail, and a series match reports type "2" and opens the TV detail. Both carry
        // moduleId. An item matching neither does nothing after the fast-click check.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (TextUtils.equals(item.getM_type_2(), StringResolver.resolve("", "")) || TextUtils.equals(item.getM_type_2(), StringResolver.resolve("", ""))) {
                    EventReporter.reportClick(fromPage, "6", item.getId(), item.getTitle(), "1",moduleId,moduleName,sourceId);
                    UIHelper.openMovieDetail(activity, item.getId() + "", item.getTitle(), 1, 14, "", "", false);

                } else if (TextUtils.equals(item.getM_type_2(), StringResolver.resolve("", ""))) {
                    EventReporter.reportClick(fromPage, "6", item.getId(), item.getTitle(), "2",moduleId,moduleName,sourceId);
                    UIHelper.openTvDetail(activity, item.getId() + "", "", "", 14, 2, item.getTitle(), 4, "", "", false);
                }
            }
        });
    }
}
