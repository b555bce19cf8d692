/*
 * Builds a vertical list of movie sections, each showing a header and the first three movies of
 * that section, followed by one banner row at the end. setItems drops sections with fewer than
 * three movies, records each kept section's index in the input list, and appends an extra entry
 * marked "-100". getItemViewType turns that marker into view type -1, which onCreateViewHolder
 * inflates as a BannerViewHolder; every other row gets a MovieViewHolder. A movie click reports an
 * event and then opens one of two detail screens, chosen by the movie's type field. Clicks on the
 * header, the hint text or the banner open MovieListActivity for that entry's G1 and G2 values.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.MovieSectionBean.DataBeanT;
import com.pelnotra.youngtunes.data.bean.MovieSectionBean.DataBeanX;
import com.pelnotra.youngtunes.ui.activity.MovieListActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created in the constructor and changed only by setItems, which clears it and fills it again.
     */
    private List<DataBeanT> beans;
    private LayoutInflater inflater;
    private Activity activity;
    private String sourceTag;
    /**
     * Read once at construction; BannerViewHolder uses it to size the banner image.
     */
    private final int screenWidth;

    /**
     * Passed as the last argument of every MovieListActivity launch.
     */
    private String sourceName;

    /**
     * Six drawables loaded in the constructor, which getDrawable2 cycles through.
     */
    List<Drawable> drawables;

    public MovieRowAdapter(Activity activity, String sourceScreenName, String sourceName) {
        beans = new ArrayList<>();
        drawables = new ArrayList<>();
        drawables.add(App.getInstance().getResources().getDrawable(R.drawable.takeyllow));
        drawables.add(App.getInstance().getResources().getDrawable(R.drawable.siderepaintshft));
        drawables.add(App.getInstance().getResources().getDrawable(R.drawable.factcompilemotf));
        drawables.add(App.getInstance().getResources().getDrawable(R.drawable.unitprecedenlk));
        drawables.add(App.getInstance().getResources().getDrawable(R.drawable.treeinfinitencod));
        drawables.add(App.getInstance().getResources().getDrawable(R.drawable.cellpnl));

        this.activity = activity;
        this.sourceTag = sourceScreenName;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
        this.sourceName = sourceName;
    }

    /**
     * Wraps the position around the six drawables. For example, position 7 gives 7 % 6 = 1, which
     * is the second drawable, and positions 0 to 5 map to themselves.
     */
    public Drawable getDrawable2(int position) {
        if (position >= drawables.size()) {
            int cnt = position % drawables.size();
            return drawables.get(cnt);
        } else {
            return drawables.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the entry appended by setItems carries this marker. Every other row keeps
        // RecyclerView's default view type, 0.
        if (TextUtils.equals(beans.get(position).getInfo_type_2(),"-100")){
            return -1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class that onCreateViewHolder chose for this view type.
        if (viewHolder instanceof  MovieViewHolder){
            bindMovieRow((MovieViewHolder) viewHolder,position);
        }else if (viewHolder instanceof BannerViewHolder){
            bindBannerRow((BannerViewHolder) viewHolder,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        // Must match the -1 that getItemViewType returns for the banner entry; otherwise the
        // banner would be bound as a movie row.
        if (viewType == -1){
            View itemView = inflater.inflate(R.layout.movecorrectffct, viewGroup, false);
            return new BannerViewHolder(itemView);
        }
        View itemView = inflater.inflate(R.layout.nulladvanceprfx, viewGroup, false);
        return new MovieViewHolder(itemView);

    }

    /**
     * Null or empty input returns without clearing, so the rows shown before stay in place. The
     * adapter is not notified here.
     */
    public void setItems(List<DataBeanT> items) {
        if (items != null && items.size() > 0) {
            beans.clear();
            for (int i = 0; i < items.size(); i++) {
                // bindMovieRow reads movies 0, 1 and 2, so sections with null data or fewer than
                // three movies are left out.
                if (items.get(i).getData() == null || items.get(i).getData().size() < 3) {
                    continue;
                }
                // Stores the index in the input list, not in beans. If only inputs 0 and 2 pass
                // the filter, they keep orders 0 and 2.
                items.get(i).setOrder(i);
                beans.add(items.get(i));
            }

            // trailing entry marked "-100", bound with the banner view type
            if (beans.size() > 0) {
                // Added only when at least one section passed the filter. G1 and G2 are set only
                // when the tag contains the decoded text; otherwise the banner click passes
                // whatever the new bean holds.
                DataBeanT bannerBean = new DataBeanT();
                if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains(StringDecoder.decode("", ""))) {
                    bannerBean.setG1("200");
                    bannerBean.setG2("201");
                }
                bannerBean.setInfo_type_2("-100");
                beans.add(bannerBean);

            }
        }
    }

    /**
     * Relies on setItems having kept only sections with at least three movies. The raw list's
     * elements are cast to Movies20Bean on each use.
     */
    private void bindMovieRow(MovieViewHolder holder, int pos) {
        final DataBeanT item = beans.get(pos);
        holder.rowLayout.setVisibility(View.VISIBLE);
        holder.headerTitle.setText(item.getName().trim());
        List movies = item.getData();
        ImageLoader.loadImage(activity, holder.headerImage, ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getCover(), R.drawable.makecommandgnor);
        holder.titleOne.setText(((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getTitle());
        // INVISIBLE keeps the badge's space, so the three columns stay aligned whether or not a
        // movie has a rating.
        if (TextUtils.isEmpty(((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getRate())) {
            holder.ratingBadgeOne.setVisibility(View.INVISIBLE);
        } else {
            holder.ratingBadgeOne.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getRate())) {
            holder.ratingBadgeTwo.setVisibility(View.INVISIBLE);
        } else {
            holder.ratingBadgeTwo.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getRate())) {
            holder.ratingBadgeThree.setVisibility(View.INVISIBLE);
        } else {
            holder.ratingBadgeThree.setVisibility(View.VISIBLE);
        }
        holder.ratingOne.setText(((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getRate());
        // Listeners are set again on every bind and capture this item and its movies, so a
        // recycled holder opens the section it currently shows.
        holder.itemOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first matching type reports with "7" and calls openDetail. The second
                // reports with "8" and calls openMovieDetail. If neither matches, the click does
                // nothing.
                if (TextUtils.equals(((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(sourceTag, "6", ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getTitle(), "7", item.getName(), item.getG2(), item.getName());
                    UIHelper.openDetail(activity, ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getTitle(), 1, 15, "", "", false);
                } else if (TextUtils.equals(((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(sourceTag, "6", ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getTitle(), "8", item.getName(), item.getG2(), item.getName());
                    UIHelper.openMovieDetail(activity, ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getId() + "", "", "", 15, 2, ((DataBeanX.DataBean.Movies20Bean) movies.get(0)).getTitle(),
                            4, "", "", false);
                }


            }
        });

        ImageLoader.loadImage(activity, holder.coverTwo, ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getCover(), R.drawable.makecommandgnor);
        holder.titleTwo.setText(((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getTitle());
        holder.ratingTwo.setText(((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getRate());
        // Same branching as the first movie, applied to the second.
        holder.itemTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(sourceTag, "6", ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getTitle(), "7", item.getName(), item.getG2(), item.getName());
                    UIHelper.openDetail(activity, ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getId() + "", ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getTitle(), 1, 15, "", "", false);
                } else if (TextUtils.equals(((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(sourceTag, "6", ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getTitle(), "8", item.getName(), item.getG2(), item.getName());
                    UIHelper.openMovieDetail(activity, ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getId() + "", "", "", 15, 2, ((DataBeanX.DataBean.Movies20Bean) movies.get(1)).getTitle(), 4, "", "", false);
                }

            }
        });
        ImageLoader.loadImage(activity, holder.coverThree, ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getCover(), R.drawable.makecommandgnor);
        holder.titleThree.setText(((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getTitle());
        holder.ratingThree.setText(((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getRate());
        // Same branching as the first movie, applied to the third.
        holder.itemThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(sourceTag, "6", ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getTitle(), "7", item.getName(), item.getG2(), item.getName());
                    UIHelper.openDetail(activity, ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getId() + "", ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getTitle(), 1, 15, "", "", false);
                } else if (TextUtils.equals(((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getM_type_2(), StringDecoder.decode("", ""))) {
                    EventReporter.reportItemClick(sourceTag, "6", ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getId(), ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getTitle(), "8", item.getName(), item.getG2(), item.getName());
                    UIHelper.openMovieDetail(activity, ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getId() + "", "", "", 15, 2, ((DataBeanX.DataBean.Movies20Bean) movies.get(2)).getTitle(), 4, "", "", false);
                }

            }
        });
        // The header opens the full list for the section's G1 and G2 values, after reporting with
        // "8" and "9".
        holder.headerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportItemClick(sourceTag, "8", "", "", "9", item.getName(), item.getG2(), item.getName());
                MovieListActivity.launchSimple(activity, item.getG1(), item.getName(), "1", item.getG2(), "", false, sourceName);
            }
        });
        holder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click to the header, so the hint sends the same report and opens
                // the same list.
                holder.headerTitle.performClick();
            }
        });

    }

    /**
     * The banner entry holds no movies, so only a fixed image and a click that opens the list are
     * bound.
     */
    private void bindBannerRow(BannerViewHolder holder, int pos) {

        DataBeanT item = beans.get(pos);
        // CENTER_INSIDE fits the drawable within the sized view without cropping it.
        holder.bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.bannerImage.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
        holder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports with type "13" and empty item fields, because the banner entry has no
                // movie.
                EventReporter.reportItemClick(sourceTag, "13", "", "", "9", "", "", "");
                MovieListActivity.launchSimple(activity, item.getG1(), item.getName(), "1", item.getG2(), "", false, sourceName);
            }
        });

    }

    /**
     * Looks up all views once when the holder is created; bindMovieRow then fills them for each
     * section.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        RelativeLayout spacerLayout;
        RelativeLayout itemOneLayout;
        RelativeLayout itemTwoLayout;
        RelativeLayout itemThreeLayout;
        TextView headerTitle;
        ImageView headerImage;
        TextView titleOne;
        TextView ratingOne;
        IconView ratingBadgeOne;
        IconView ratingBadgeTwo;
        IconView ratingBadgeThree;

        ImageView coverTwo;
        TextView titleTwo;
        TextView ratingTwo;

        ImageView coverThree;
        TextView titleThree;
        TextView ratingThree;

        TextView moreLabel;
        TextView unusedLabelOne;
        TextView unusedLabelTwo;
        TextView hintText;

        public MovieViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.rv_aNo7);
            IconView rowImageView = itemView.findViewById(R.id.iv_afp7);
            rowImageView.setMyImageDrawable(124);
            spacerLayout = itemView.findViewById(R.id.iv_aqX5);
            itemOneLayout = itemView.findViewById(R.id.btn_anY5);
            itemTwoLayout = itemView.findViewById(R.id.btn_ajZ4);
            itemThreeLayout = itemView.findViewById(R.id.sp_afK7);
            headerTitle = itemView.findViewById(R.id.sp_aAm6);
            headerImage = itemView.findViewById(R.id.ll_aol6);
            titleOne = itemView.findViewById(R.id.ll_aIY8);
            ratingOne = itemView.findViewById(R.id.sp_aox2);
            // The badge fields are not looked up in the order of their numbers; each field gets
            // its own ID.
            ratingBadgeThree = itemView.findViewById(R.id.rv_aNu3);
            ratingBadgeOne = itemView.findViewById(R.id.sp_aQH9);
            ratingBadgeTwo = itemView.findViewById(R.id.btn_aRx9);
            coverTwo = itemView.findViewById(R.id.btn_aDZ1);
            titleTwo = itemView.findViewById(R.id.fl_aOU4);
            ratingTwo = itemView.findViewById(R.id.btn_aiS4);
            coverThree = itemView.findViewById(R.id.rv_aDG7);
            titleThree = itemView.findViewById(R.id.sp_abg3);
            ratingThree = itemView.findViewById(R.id.rl_apB6);
            moreLabel = itemView.findViewById(R.id.ll_aIs7);
            unusedLabelOne = itemView.findViewById(R.id.rl_aIt2);
            unusedLabelTwo = itemView.findViewById(R.id.btn_aIt1);
            hintText = itemView.findViewById(R.id.ll_apE5);
            hintText.setText(StringDecoder.getInstance().getString(443));
            ratingBadgeOne.setMyImageDrawable(292);
            ratingBadgeTwo.setMyImageDrawable(292);
            ratingBadgeThree.setMyImageDrawable(292);
        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        /**
         * Sizes the banner image once per holder, using the screen width measured at adapter
         * construction.
         */
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.rv_aDp8);
            ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
            // The width is a fifth of the screen width. For example, 1080 px gives 216.
            layoutParams.width = screenWidth / 5;
            // Multiplies before dividing so integer division loses less. For example, if 93 dp
            // comes to 279 px, then 18 * 279 = 5022, and 5022 / 5 = 1004.
            layoutParams.height = 18 * AppContext.dp2px(activity, 93.0F) / 5;
            bannerImage.setLayoutParams(layoutParams);
        }
    }
}
