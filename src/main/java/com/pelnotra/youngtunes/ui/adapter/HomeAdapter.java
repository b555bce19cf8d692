/*
 * Shows a home feed as a vertical list of section rows, with an optional header view at position
 * 0. Each HomeSectionBean's type picks the row kind: 0 movie grid, 6 recommendations, 7 search
 * results, 1 history, 2 banner ad and 3 a "more" link. Grid and history rows host their own nested
 * RecyclerView and child adapter, which onBindViewHolder refills from the bean. When a header is
 * set, every adapter position is one more than its bean index, and the bind, view-type and
 * ad-removal code all subtract that offset. replaceData and setDataWithKeys only swap the list, so
 * the caller must notify the adapter afterwards.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.activity.MovieMoreActivity;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The header view is not part of beans, so getItemCount, getItemViewType, onBindViewHolder and the
 * ad-removal handler each apply the one-position shift themselves.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lies outside the section codes 0 to 7 that onCreateViewHolder handles, so the header can
     * never be mistaken for a section row.
     */
    public static final int HEADER_TYPE = 101;

    /**
     * Compared with "1" in bindRecommendHolder: "1" passes "1" to the recommendation adapter, and
     * any other value, including null, passes "2".
     */
    private String category;
    private OnItemClickListener itemClickListener;
    /**
     * Forwarded as a string to each recommendation and search child adapter when its holder is
     * created.
     */
    private String screenWidth;

    /**
     * When non-null, takes adapter position 0 and shifts every bean to position index + 1.
     */
    private View headerView;

    private final int spanCount;
    private LayoutInflater inflater;
    /**
     * One entry per section row, in display order; each entry's type field becomes the row's view
     * type.
     */
    private List<HomeSectionBean> beans = new ArrayList<>();

    public RelativeLayout adContainer;
    private String sourceId;
    private String sourceType;
    private String sourceTag;
    private List<RelativeLayout> adContainers = new ArrayList<>();
    private Activity activity;

    /**
     * The activity is the context for inflation, for every child adapter and for the activities
     * started from history and "more" rows.
     */
    public HomeAdapter(Activity activity, String category, String screenWidth) {
        this.activity = activity;
        this.category = category;
        this.screenWidth = screenWidth;

        spanCount = DeviceInfo2.getScreenWidth(activity);

        initViews();

    }

    private void initViews() {

    }

    /**
     * Clears and refills without notifying, so the list stays stale until the caller notifies;
     * videos must not be null, because ArrayList.addAll throws on null.
     */
    public void replaceData(List<HomeSectionBean> videos) {
        // 更新之前清空列表
        beans.clear();
        // 更新数据
        beans.addAll(videos);
    }

    /**
     * A null list is ignored entirely, so the three keys keep their old values too. The keys are
     * read on every recommendation-row bind, so new keys only show after a notify.
     */
    public void setDataWithKeys(List<HomeSectionBean> videos, String sourceId, String sourceType, String sourceTag) {
        if (videos != null) {
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            this.sourceTag = sourceTag;
            // 更新数据前清空列表
            beans.clear();
            // 添加数据
            beans.addAll(videos);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Setting the header shifts all existing rows down by one. notifyItemInserted(0) tells the
     * RecyclerView about that shift.
     */
    public void addHeaderView(View view) {
        this.headerView = view;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (headerView != null) {
            i -= 1;
        }
        if (holder instanceof MovieGridViewHolder) {
            bindMovieHolder((MovieGridViewHolder) holder, i);
        } else if (holder instanceof RecommendViewHolder) {
            bindRecommendHolder((RecommendViewHolder) holder, i);
        } else if (holder instanceof HistoryViewHolder) {
            bindHistoryHolder((HistoryViewHolder) holder, i);
        } else if (holder instanceof MoreViewHolder) {
            bindMoreHolder((MoreViewHolder) holder, i);
        } else if (holder instanceof AdViewHolder) {
            bindAdHolder((AdViewHolder) holder, i);
        } else if (holder instanceof SearchViewHolder) {
            bindSearchHolder((SearchViewHolder) holder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Created lazily from the activity on the first call and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view;
        // Types 0, 6 and 7 inflate the same layout but get different holders, so the same nested
        // list is filled by a different child adapter.
        switch (i) {
            case 0:

                view = inflater.inflate(R.layout.corelrn, viewGroup, false);
                return new MovieGridViewHolder(view);
            case 6:
                view = inflater.inflate(R.layout.corelrn, viewGroup, false);
                return new RecommendViewHolder(view);
            case 1://历史记录
                view = inflater.inflate(R.layout.alsoresolvemodl, viewGroup, false);
                return new HistoryViewHolder(view);
            case 2://广告
                view = inflater.inflate(R.layout.toolcomprisescop, viewGroup, false);
                return new AdViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.warerefreshlv, viewGroup, false);
                return new MoreViewHolder(view);
            case 7://搜索
                view = inflater.inflate(R.layout.corelrn, viewGroup, false);
                return new SearchViewHolder(view);
            case HEADER_TYPE:
                // Wraps the view passed to addHeaderView instead of inflating one.
                return new HeaderViewHolder(headerView);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        if (headerView == null) {
            return beans.size();
        } else {
            return beans.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and position p reads beans[p - 1]. With an empty
        // list and no header, the call falls to the default, which is 0.
        if (position == 0 && headerView != null) {
            return HEADER_TYPE;
        }
        if (beans.size() > 0 && headerView != null) {
            return beans.get(position - 1).type;
        } else if (beans.size() > 0) {
            return beans.get(position).type;
        }
        return super.getItemViewType(position);
    }

    /**
     * Hands the section's dataList to the nested grid and redraws the whole grid.
     */
    private void bindMovieHolder(MovieGridViewHolder holder, int i) {
        HomeSectionBean bean = beans.get(i);
        holder.movieAdapter.setMovies(bean.dataList);
        holder.movieAdapter.notifyDataSetChanged();
    }

    private void bindRecommendHolder(RecommendViewHolder holder, int i) {
        HomeSectionBean bean = beans.get(i);
        // The category decides the flag argument (see the category field). The three keys come
        // from the latest setDataWithKeys call.
        holder.recommendAdapter.setData(bean.featureData, sourceId, sourceType, sourceTag,
                !TextUtils.equals("1", category) ? "2" : "1", "");
        holder.recommendAdapter.notifyDataSetChanged();
    }

    private void bindSearchHolder(SearchViewHolder holder, int i) {
        HomeSectionBean bean = beans.get(i);

        holder.searchAdapter.setResults(bean.SearchData);
        // Re-registered on every bind. itemClickListener is read at click time, so a listener set
        // after binding still receives clicks from nested results.
        holder.searchAdapter.setItemClickListener(movie -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(movie);
            }
        });
        holder.searchAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the nested three-column grid and its adapter once per holder. Recycled holders keep
     * both and only get new data on bind.
     */
    private class MovieGridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieHomeAdapter movieAdapter;

        MovieGridViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            movieAdapter = new MovieHomeAdapter(activity);
            recyclerView.setAdapter(movieAdapter);
        }
    }

    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieCategoryAdapter recommendAdapter;

        RecommendViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recommendAdapter = new MovieCategoryAdapter(activity, screenWidth, "1");
            recyclerView.setAdapter(recommendAdapter);
        }
    }

    /**
     * Like the grid rows, but the nested list scrolls horizontally.
     */
    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;
        TextView clearButton;
        MovieGridAdapter8 historyAdapter;
        LinearLayout historyContainer;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.sp_ajl7);
            historyContainer = itemView.findViewById(R.id.sa_aPX7);
            clearButton = itemView.findViewById(R.id.sa_abs8);
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setText(StringResolver.getInstance().getString(443));
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            historyAdapter = new MovieGridAdapter8(activity);
            recyclerView.setAdapter(historyAdapter);
        }
    }

    private void bindHistoryHolder(HistoryViewHolder holder, int i) {
        HomeSectionBean bean = beans.get(i);
        // The title and the button text are fixed resolved strings; only the nested list's data
        // comes from the bean.
        holder.titleView.setText(StringResolver.getInstance().getString(101));
        holder.historyAdapter.setMovies(bean.historyData);
        holder.historyAdapter.notifyDataSetChanged();

        // Reports an event, then opens HistoryActivity. The listener is replaced on each bind, so
        // it never stacks.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.appendAdEvent(5, "", "", "", "", 1);
                HistoryActivity.startActivity(activity);
            }
        });
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView actionButton;
        RelativeLayout container;

        public MoreViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            container = itemView.findViewById(R.id.sa_aPX7);
            actionButton = itemView.findViewById(R.id.sa_abs8);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(StringResolver.getInstance().getString(238));
        }
    }

    /**
     * The index is not used; every "more" row shows the same title and opens MovieMoreActivity
     * with argument 1.
     */
    private void bindMoreHolder(MoreViewHolder holder, int i) {

        holder.titleView.setText(StringResolver.getInstance().getString(31));

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieMoreActivity.start(activity, 1);
            }
        });

    }

    /**
     * The banner is requested in the constructor, not in onBindViewHolder, so a recycled ad holder
     * keeps the banner it already loaded and binding only makes it visible again.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;

        public AdViewHolder(View itemView) {
            super(itemView);
            // 初始化广告容器布局
            container = itemView.findViewById(R.id.ll_aoM7);

            loadAdInto(container,this);
        }
    }

    private void bindAdHolder(AdViewHolder holder, int i) {

        holder.container.setVisibility(View.VISIBLE);

    }

    /**
     * When the banner manager calls back, the removal prompt icon is attached to the same
     * container. This path always passes type 1, so removal takes the full-refresh branch.
     */
    public void loadAdInto(RelativeLayout container, RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(container, () -> {
            showRemoveDialog(activity,container,1,holder);
        }, activity);
    }


    private void showRemoveDialog(Context context, RelativeLayout container, int type, RecyclerView.ViewHolder holders) {

        PremiumPromptHelper.addPromptIcon(context, container, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
                // Uses the holder's layout position at click time, not at bind time. For example,
                // with a header and the ad at layout position 4, bean 3 is removed.
                int index = headerView != null ? holders.getLayoutPosition() - 1 : holders.getLayoutPosition();
                beans.remove(index);
                // Type 1 redraws everything. Type 2 animates the single removal, then rebinds the
                // rows after it so their positions stay right.
                if (type == 1) {
                    notifyDataSetChanged();
                } else if (type == 2) {
                    notifyItemRemoved(holders.getLayoutPosition());
                    notifyItemRangeChanged(holders.getLayoutPosition(), beans.size() - holders.getLayoutPosition());
                }
                // The event carries the bean index, not the adapter position, so listeners see the
                // index without the header offset.
                EventBus.getInstance().post(new ItemRemovedEvent(index));
                EventReporter.reportPairEvent(2, 7);
            }
        });

    }

    private class SearchViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        SearchResultAdapter2 searchAdapter;

        SearchViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            searchAdapter = new SearchResultAdapter2(activity, screenWidth);
            recyclerView.setAdapter(searchAdapter);
        }
    }

    /**
     * Receives a search result clicked inside any search row.
     */
    public interface OnItemClickListener {
        void onItemClick(SearchMovieBean.SearchMovieDetailBean2 movie);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The player of a video row; this adapter has no video row, so there is none to release. */
    public Object player;

    public void onDestroy() {

    }

    public void release() {

    }
}
