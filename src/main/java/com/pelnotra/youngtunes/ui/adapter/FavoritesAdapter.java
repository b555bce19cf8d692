/*
 * Renders a mixed list of CollectItemBean entries, where each entry's type selects a layout, a
 * holder and the bean field read. Type 1 reads favoriteBean, type 2 reads subscribeBean and type 3
 * reads topicBean. Holder constructors size their cards once from the screen width taken at
 * adapter construction, then attach click listeners that look up the current entry by layout
 * position at click time. Each holder's more button opens a confirm dialog. On delete, the dialog
 * removes the entry locally, runs the MovieDataManager call for that bean kind, posts
 * COLLECTION_CHANGED and refreshes the whole list. Tapping an item reports an event and opens a
 * detail or filter screen chosen from the bean's fields.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CollectItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.SelectedItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.ui.activity.MovieFilterActivity;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry's type field must be 1, 2 or 3 to get a holder, and only the bean field matching
     * that type is read when binding and on clicks.
     */
    private List<CollectItemBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Read once here. Every holder constructor derives its card width from this value.
     */
    private final int screenWidth;


    public FavoritesAdapter(Context context) {
        this.context = context;
        screenWidth = (DeviceInfo2.getScreenWidth(context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type field is the view type that onCreateViewHolder maps to a layout.
        return items.size() > 0 ? items.get(position).type : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FavoritesAdapter.FavoriteViewHolder) {
            bindFavorite((FavoritesAdapter.FavoriteViewHolder) viewHolder, position);
        } else if (viewHolder instanceof FavoritesAdapter.SubscribeViewHolder) {
            bindSubscribe((FavoritesAdapter.SubscribeViewHolder) viewHolder, position);
        } else if (viewHolder instanceof FavoritesAdapter.TopicViewHolder) {
            bindTopic((FavoritesAdapter.TopicViewHolder) viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        // 1 maps to the favorite layout, 2 to the subscribe layout and 3 to the topic layout.
        switch (viewType) {
            case 1:
                return new FavoritesAdapter.FavoriteViewHolder(layoutInflater.inflate(R.layout.copyotherwisenlog, viewGroup, false));
            case 2:
                return new SubscribeViewHolder(layoutInflater.inflate(R.layout.justprss, viewGroup, false));
            case 3:
                return new TopicViewHolder(layoutInflater.inflate(R.layout.withreversengt, viewGroup, false));
        }
        return null;
    }


    /**
     * Callers pass the bean's movieId as title and its title as content. pos is the layout
     * position read when the more button was tapped.
     */
    private void showDeleteDialog(String title, String content, final int pos, final View.OnClickListener confirmClickListener) {
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(context, title, content, 0, 0, true);
        deleteDialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDelete() {
                // The size check skips the removal when pos no longer exists, for example if the
                // list was replaced while the dialog was open. The confirm action and the
                // broadcast below still run in that case.
                if (items != null && items.size() > pos) {
                    items.remove(pos);
                }
                // Every confirm action passed in by the holders ignores its View argument, so null
                // is passed.
                confirmClickListener.onClick(null);
                EventBus.getInstance().post(AppConstants.COLLECTION_CHANGED);
                // A full refresh rebinds every row, which also updates the layout positions the
                // holders read on their next click.
                notifyDataSetChanged();
            }

            @Override
            public void onItemSelected(SelectedItemBean optionItemBean) {
            }
        });
        deleteDialog.show();
    }

    private void bindFavorite(FavoriteViewHolder holder, int pos) {
        final RecentMovieBean bean = items.get(pos).favoriteBean;
        holder.titleText.setText(bean.title);
        // Only videofrom 1 hides the badge area; every other value shows it.
        if (bean.videofrom == 1) {
            holder.badgeLayout.setVisibility(View.GONE);
        } else {
            holder.badgeLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, bean.postUrl, R.drawable.poolsubscriptss);
        // An empty new_flag gives the plain style with just the episode text. A non-empty flag
        // switches to the highlight colors and bold text, and prefixes a resolved string to the
        // episode text.
        if (TextUtils.isEmpty(bean.getNew_flag())) {
            holder.badgeText.setTextColor(context.getResources().getColor(R.color.btn_aIR));
            holder.badgeText.setBackgroundColor(context.getResources().getColor(R.color.btn_akW));
            holder.badgeText.setText(bean.getSs_eps());
            holder.badgeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.badgeText.setTextColor(context.getResources().getColor(R.color.fl_ahx));
            holder.badgeText.setBackgroundColor(context.getResources().getColor(R.color.iv_aRQ));
            holder.badgeText.setText(StringResolver.getInstance().getString(444) + "" + bean.getSs_eps());
            holder.badgeText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Visibility is decided after styling, so an empty ss_eps hides the badge text even when
        // new_flag is set.
        if (TextUtils.isEmpty(bean.getSs_eps())) {
            holder.badgeText.setVisibility(View.GONE);
        } else {
            holder.badgeText.setVisibility(View.VISIBLE);
        }
    }

    private void bindTopic(FavoritesAdapter.TopicViewHolder holder, int pos) {
        final CollectionBean bean = items.get(pos).topicBean;
        holder.titleText.setText(bean.title);
        // Topic covers use loadCover with the adapter context, while poster rows use loadImage
        // with the application context.
        ImageLoader.loadCover(context, holder.cover, bean.postUrl, R.drawable.shipcircuitmcro);
    }

    private void bindSubscribe(FavoritesAdapter.SubscribeViewHolder holder, int pos) {
        final HistoryItemBean bean = items.get(pos).subscribeBean;
        holder.titleText.setText(bean.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, bean.postUrl, R.drawable.poolsubscriptss);
        // Hidden first on every bind, so a recycled holder shows the quality label only when one
        // of the two cases below sets it again.
        holder.qualityText.setVisibility(View.GONE);
        if (TextUtils.equals(bean.s_quality, StringResolver.resolve("", ""))) {
            holder.qualityText.setText(StringResolver.resolve("", ""));
            holder.qualityText.setVisibility(View.VISIBLE);
        } else if (bean.videofrom == 3) {
            holder.qualityText.setText(StringResolver.resolve("", ""));
            holder.qualityText.setVisibility(View.VISIBLE);
        }
        // For videofrom 2 the status is blank unless s_update is "3", which shows a resolved
        // prefix plus s_ss_eps. The early return keeps the s_update "1" and "2" cases below from
        // applying to it.
        if (bean.videofrom == 2) {
            holder.statusText.setText("");
            if (TextUtils.equals(bean.s_update, "3")) {
                holder.statusText.setText(StringResolver.getInstance().getString(1330) + " " + bean.s_ss_eps);
            }
            return;
        }
        // For other sources, s_update "1" and "2" pick different resolved prefixes before
        // s_quality, and any other value clears the status. For example, "2" with quality "HD"
        // shows getString(1333) followed by " HD".
        if (TextUtils.equals(bean.s_update, "1")) {
            holder.statusText.setText(StringResolver.getInstance().getString(1330) + " " + bean.s_quality);
        } else if (TextUtils.equals(bean.s_update, "2")) {
            holder.statusText.setText(StringResolver.getInstance().getString(1333) + " " + bean.s_quality);
        } else {
            holder.statusText.setText("");
        }
    }

    /**
     * A null list is ignored. Otherwise entries are copied in and no notify is issued, so the
     * caller must refresh the adapter.
     */
    public void setItems(List<CollectItemBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder {
        IconView moreButton;
        IconView cover;
        TextView titleText;
        LinearLayout itemLayout;
        CardView card;

        public TopicViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.sp_abu8);
            card = view.findViewById(R.id.fl_aJa9);
            titleText = view.findViewById(R.id.sp_ajl7);
            cover = view.findViewById(R.id.iv_anE7);
            moreButton = view.findViewById(R.id.rl_aKC7);
            moreButton.setMyImageDrawable(481);
            // Topic cards are (screenWidth - 144) / 1.5 wide and half the 268:182 poster ratio
            // tall. For example, width 1080 gives 936 / 1.5 = 624 wide and 624 * 268 / 182 / 2 =
            // 918 / 2 = 459 tall, with integer division.
            int itemWidth = (int) Math.round((getOuter().screenWidth - 48 * 3) / 1.5);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth * 268 / 182 / 2;
            card.setLayoutParams(params);
            ViewGroup.LayoutParams paramsLayout = itemLayout.getLayoutParams();
            paramsLayout.width = itemWidth;
            paramsLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            itemLayout.setLayoutParams(paramsLayout);

            // Listeners are attached once per holder, and they read the current entry through
            // getLayoutPosition rather than a captured position.
            bindClickListeners();
        }

        private void bindClickListeners() {
            moreButton.setOnClickListener(v -> {
                int pos = getLayoutPosition();
                final CollectionBean bean = getOuter().items.get(pos).topicBean;
                // The delete confirmation for a topic persists through saveRecordItem on the same
                // bean that was shown when the button was tapped.
                getOuter().showDeleteDialog(bean.movieId, bean.title, pos, v1 -> MovieDataManager.getInstance().saveRecordItem(bean, true, false));
            });

            itemLayout.setOnClickListener(v -> {
                // When ClickGuard.isFastClick returns true, both the launch and the report are
                // skipped. Only topic item taps have this check.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                int pos = getLayoutPosition();
                final CollectionBean item = getOuter().items.get(pos).topicBean;
                // Opens the filter screen with the topic's movieId, title, info_type_2 and
                // data_type, passing "2" as a fixed argument.
                MovieFilterActivity.launch(getOuter().context, item.movieId, item.title, item.info_type_2, item.data_type, "2", StringResolver.resolve("", ""));
                EventReporter.reportDetailedEvent(21, item.movieId, item.title);
            });
        }

        private FavoritesAdapter getOuter() {
            return FavoritesAdapter.this;
        }
    }

    private class SubscribeViewHolder extends RecyclerView.ViewHolder {
        TextView qualityText, statusText, titleText;
        CardView card;
        IconView moreButton;
        ImageView poster;
        LinearLayout itemLayout;

        public SubscribeViewHolder(View view) {
            super(view);
            qualityText = view.findViewById(R.id.fl_aiM2);
            card = view.findViewById(R.id.fl_aJa9);
            itemLayout = view.findViewById(R.id.iv_aqX5);
            poster = view.findViewById(R.id.fl_atu5);
            titleText = view.findViewById(R.id.sp_ajl7);
            statusText = view.findViewById(R.id.fl_asr9);
            moreButton = view.findViewById(R.id.rl_aKC7);
            moreButton.setMyImageDrawable(481);
            // Three-column cards are (screenWidth - 144) / 3 wide at the 268:182 ratio. For
            // example, 1080 gives 312 wide and 312 * 268 / 182 = 459 tall, the same height as a
            // topic card.
            int itemWidth = (getOuter().screenWidth - 48 * 3) / 3;
            ViewGroup.LayoutParams params = card.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth * 268 / 182;
            card.setLayoutParams(params);
            ViewGroup.LayoutParams paramsLayout = itemLayout.getLayoutParams();
            paramsLayout.width = itemWidth;
            paramsLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            itemLayout.setLayoutParams(paramsLayout);
            bindClickListeners();
        }

        private void bindClickListeners() {
            moreButton.setOnClickListener(v -> {
                int pos = getLayoutPosition();
                final HistoryItemBean bean = getOuter().items.get(pos).subscribeBean;
                // The delete confirmation for a subscription persists through saveHistoryItem.
                getOuter().showDeleteDialog(bean.movieId, bean.title, pos, v1 -> MovieDataManager.getInstance().saveHistoryItem(bean, true, false));
            });
            itemLayout.setOnClickListener(v -> {
                int pos = getLayoutPosition();
                final HistoryItemBean item = getOuter().items.get(pos).subscribeBean;
                // The event is reported before navigation, for every videofrom value.
                EventReporter.reportDetailedEvent(20, item.movieId, item.title);
                // videofrom 0 opens the detail screen with the raw movieId. Other values pass the
                // id through stripSuffix first: 3 uses the short overload, 2 passes 3 and any
                // other value passes 2 in the long overload.
                if (item.videofrom == 0) {
                    UIHelper.openMovieDetail(getOuter().context, item.movieId, item.title, 1, 3, "", "", false);
                } else if (item.videofrom == 3) {
                    String vid = MovieDownloadService2.getInstance().stripSuffix(item.movieId);
                    UIHelper.openMovieDetail(getOuter().context, vid, item.title);
                } else {
                    String vid = MovieDownloadService2.getInstance().stripSuffix(item.movieId);
                    if (item.videofrom == 2) {
                        UIHelper.openMovieDetail(getOuter().context, vid, "", "", 3, item.videofrom, item.title, 3, "", "", false);
                    } else {
                        UIHelper.openMovieDetail(getOuter().context, vid, "", "", 3, item.videofrom, item.title, 2, "", "", false);
                    }
                }
            });
        }

        private FavoritesAdapter getOuter() {
            return FavoritesAdapter.this;
        }
    }

    private class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, badgeText;
        IconView moreButton;
        IconView cover;
        ImageView poster;
        RelativeLayout container;
        LinearLayout badgeLayout;
        LinearLayout itemLayout;



        public FavoriteViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.iv_aqX5);
            poster = view.findViewById(R.id.fl_atu5);
            badgeText = view.findViewById(R.id.fl_asr9);
            titleText = view.findViewById(R.id.sp_ajl7);
            moreButton = view.findViewById(R.id.iv_aFU4);
            badgeLayout = view.findViewById(R.id.rv_aKq3);
            itemLayout = view.findViewById(R.id.ll_aIn1);

            moreButton.setMyImageDrawable(481);
            int itemWidth = (getOuter().screenWidth - 48 * 3) / 3;
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth * 268 / 182;
            container.setLayoutParams(params);
            ViewGroup.LayoutParams layoutparams = itemLayout.getLayoutParams();
            layoutparams.width = itemWidth;
            layoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            itemLayout.setLayoutParams(layoutparams);
            bindClickListeners();
        }

        private void bindClickListeners() {
            moreButton.setOnClickListener(v -> {
                int pos = getLayoutPosition();
                final RecentMovieBean bean = getOuter().items.get(pos).favoriteBean;
                // The adapter's context is cast to Activity here, so this delete path requires the
                // adapter to have been built with an Activity.
                getOuter().showDeleteDialog(bean.movieId, bean.title, pos, v1 -> MovieDataManager.getInstance().toggleRecentMovie((Activity) getOuter().context, bean, true, false));
            });
            // Unlike the other holders, taps are taken on the poster container. There is no
            // videofrom 3 case, so 3 falls into the long overload with 2.
            container.setOnClickListener(v -> {
                int pos = getLayoutPosition();
                final RecentMovieBean item = getOuter().items.get(pos).favoriteBean;
                EventReporter.reportDetailedEvent(20, item.movieId, item.title);
                if (item.videofrom == 0) {
                    UIHelper.openMovieDetail(getOuter().context, item.movieId, item.title, 1, 3, "", "", false);
                } else {
                    String vid = MovieDownloadService2.getInstance().stripSuffix(item.movieId);
                    if (item.videofrom == 2) {
                        UIHelper.openMovieDetail(getOuter().context, vid, "", "", 3, item.videofrom, item.title, 3, "", "", false);
                    } else {
                        UIHelper.openMovieDetail(getOuter().context, vid, "", "", 3, item.videofrom, item.title, 2, "", "", false);
                    }
                }
            });
        }


        private FavoritesAdapter getOuter() {
            return FavoritesAdapter.this;
        }
    }


}
