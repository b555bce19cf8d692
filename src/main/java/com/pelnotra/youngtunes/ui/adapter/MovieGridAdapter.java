/*
 * Shows the movie cards of one section at a fixed size derived from the screen width, optionally
 * followed by a "more" tile. setMovies copies the list and, when asked and the list is non-empty,
 * appends a bean whose id is "-100". bindMovieCard checks for that id to draw an icon tile instead
 * of a cover. Both the tile and normal cards open SectionDetailActivity with the section id, page
 * name and title stored by setMovieData; the tile passes an empty movie id and a card passes its
 * own. Notifying after a data change is left to the caller.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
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
import com.pelnotra.youngtunes.data.bean.MovieSectionBean;
import com.pelnotra.youngtunes.ui.activity.HomeActivity;
import com.pelnotra.youngtunes.ui.activity.SectionDetailActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.AppConstants;

import prefs.AppSignatureChecker;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String pageTitle;
    private String sectionId;
    private String pageName;
    private String extraA;
    private String extraB;
    private String extraC;
    private String extraD;
    /**
     * Read once at construction and used to size every card.
     */
    private final int screenWidth;
    private List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private OnMoreClickListener clickListener;


    public MovieGridAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * A null list keeps the old movies, and an empty list clears them without adding the tile. For
     * example, 5 movies with showMore true give 6 items, with the tile at index 5.
     */
    public void setMovies(List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> dataList, boolean showMore) {
        if (dataList != null) {
            movies.clear();
            movies.addAll(dataList);
            if (dataList.size() > 0 && showMore) {
                // trailing entry with id "-100" is drawn as the "more" tile
                MovieSectionBean.DataBeanX.DataBean.Movies20Bean featureDetailBean = new MovieSectionBean.DataBeanX.DataBean.Movies20Bean();
                featureDetailBean.setId("-100");
                movies.add(featureDetailBean);
            }
        }
    }

    /**
     * The stored ids and titles are read when a card is tapped, not when it is bound. A later call
     * therefore changes where cards that are already bound lead.
     */
    public void setMovieData(List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> dataList, boolean showMore, String pageTitle, String sectionId, String extraA, String extraB, String extraC, String extraD, String pageName) {
        this.pageTitle = pageTitle;
        this.sectionId = sectionId;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
        this.pageName = pageName;
        setMovies(dataList, showMore);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type; the tile is told apart by its id, not by its type.
        return super.getItemViewType(position);
    }


    public void setOnMoreClickListener(OnMoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieCardViewHolder) {
            bindMovieCard((MovieCardViewHolder) holder, position);
        }
    }

    private void bindMovieCard(MovieGridAdapter.MovieCardViewHolder holder, int position) {
        MovieSectionBean.DataBeanX.DataBean.Movies20Bean movieBean = movies.get(position);
        // The tile branch returns early so the cover load and the normal click handler never
        // overwrite it.
        if (TextUtils.equals(movieBean.getId(), "-100")) {
            holder.titleText.setText("");
            // The scale type is set in both branches because a recycled holder may last have shown
            // the other kind of item.
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.fl_akc));
            holder.coverImage.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity(MovieGridAdapter.this) instanceof HomeActivity) {
                        ((HomeActivity) getActivity(MovieGridAdapter.this)).recordAction(72);
                    }
                    // An empty movie id opens the section itself rather than a single movie.
                    SectionDetailActivity.start(getActivity(MovieGridAdapter.this), getSectionId(MovieGridAdapter.this), "", getPageName(MovieGridAdapter.this), getPageTitle(MovieGridAdapter.this));
                }
            });
            return;
        }
        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleText.setText(movieBean.getTitle());
        // Loads the cover, with a placeholder drawable shown while it loads.
        ImageLoader.display(AppContext.getContext(), holder.coverImage, movieBean.getCover(), R.drawable.poolsubscriptss);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only normal cards filter rapid repeated taps; the tile does not.
                if (ClickGuard.isRapidClick()) return;
                if (getActivity(MovieGridAdapter.this) instanceof HomeActivity) {
                    ((HomeActivity) getActivity(MovieGridAdapter.this)).recordAction(72);
                }
                SectionDetailActivity.start(getActivity(MovieGridAdapter.this), getSectionId(MovieGridAdapter.this), movieBean.getId(), getPageName(MovieGridAdapter.this), getPageTitle(MovieGridAdapter.this));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        RecyclerView.ViewHolder viewHolder = null;
        // Every position uses the same card layout.
        View view = inflater.inflate(R.layout.fontforc, parent, false);
        viewHolder = new MovieGridAdapter.MovieCardViewHolder(view);
        return viewHolder;
    }

    public interface OnMoreClickListener {
        void onClick();
    }

    private class MovieCardViewHolder extends RecyclerView.ViewHolder {
        IconView badgeView;
        RelativeLayout cardLayout;
        ImageView coverImage;
        TextView countText;
        TextView titleText;
        LinearLayout infoLayout;

        public MovieCardViewHolder(View view) {
            super(view);
            badgeView = ((IconView) view.findViewById(R.id.iv_afp7));
            badgeView.setMyImageDrawable(262);
            cardLayout = ((RelativeLayout) view.findViewById(R.id.iv_aqX5));
            coverImage = ((ImageView) view.findViewById(R.id.fl_atu5));
            countText = ((TextView) view.findViewById(R.id.rl_ask0));
            titleText = ((TextView) view.findViewById(R.id.sp_ajl7));
            infoLayout = ((LinearLayout) view.findViewById(R.id.ll_aIn1));

            // For a 1080 px screen, the width is (1080 - 160) / 2 = 460 px, and the height is 102
            // dp converted to pixels.
            int cardWidth = (screenWidth - 160) / 2;
            int cardHeight = (int) DeviceInfo2.dpToPx(getActivity(MovieGridAdapter.this), 102.0F);

            ViewGroup.LayoutParams params5 = cardLayout.getLayoutParams();
            params5.width = cardWidth;
            params5.height = cardHeight;
            cardLayout.setLayoutParams(params5);

            // The info area matches the card width and fills the parent's height.
            ViewGroup.LayoutParams params6 = infoLayout.getLayoutParams();
            params6.width = cardWidth;
            params6.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout.setLayoutParams(params6);

            countText.setVisibility(View.VISIBLE);
            // When the returned list is non-empty, its first element leads the count text.
            List list = AppSignatureChecker.getSignatures(getActivity(MovieGridAdapter.this), AppConstants.signatureKey);
            countText.setText(list.size() > 0 ? (String) list.get(0) + StringResolver.resolve("", "") :
                    StringResolver.resolve("", ""));
        }
    }

    static String getSectionId(MovieGridAdapter adapter) {
        return adapter.sectionId;
    }

    static String getPageName(MovieGridAdapter adapter) {
        return adapter.pageName;
    }

    static int getScreenWidth(MovieGridAdapter adapter) {
        return adapter.screenWidth;
    }

    static String getPageTitle(MovieGridAdapter adapter) {
        return adapter.pageTitle;
    }

    static Activity getActivity(MovieGridAdapter adapter) {
        return adapter.activity;
    }
}
