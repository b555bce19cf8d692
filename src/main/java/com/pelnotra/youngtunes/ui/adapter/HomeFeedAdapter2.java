/*
 * Renders a feed of sectioned results in one RecyclerView, where each SearchSectionBean's type
 * field picks the row layout. replaceItems fills the shared items list and appends a footer row.
 * getItemViewType reads each row's type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder dispatches by holder class to one bind method per section kind. Most holders
 * host a nested RecyclerView whose inner adapter is filled at bind time, and clicks go to the
 * ActionListener and ItemActionListener set by the host. The cast section also fetches a cast
 * member's works over the network, and ad rows request a banner when their holder is created.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.CastWorksBean;
import com.pelnotra.youngtunes.data.bean.HomeMovieBean;
import com.pelnotra.youngtunes.data.bean.IptvGuideBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.data.bean.ZhGuideBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.activity.ReplenishActivity;
import com.pelnotra.youngtunes.ui.activity.TopicActivity;
import com.pelnotra.youngtunes.ui.fragment.MainTabFragment2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.ui.widget.GridHZHView;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.GuideHelper;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.view.CenterSnapHelper;
import com.pelnotra.youngtunes.view.ShareCardView;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list for every row, including the footer that replaceItems appends. Every bind
     * method indexes it by adapter position, and the ad-slot close handler uses its size to
     * compute the changed range.
     */
    private List<SearchSectionBean> items = new ArrayList<>();
    /**
     * Forwarded to nested adapters and invoked on clicks. Some holders pass it into their inner
     * adapters when they are constructed, so a later replacement does not reach those adapters.
     */
    private ActionListener listener;
    /**
     * Read at the moment a category event fires, so it may be set or replaced at any point; while
     * null, category events are dropped.
     */
    private ItemActionListener callback;
    /**
     * Created lazily from activity on the first onCreateViewHolder call and reused afterwards.
     */
    private LayoutInflater inflater;
    /**
     * May be null; the movie block's more button only switches the pager when a parent fragment is
     * present.
     */
    private MainTabFragment2 parentFragment;
    /**
     * Text shown in the share card, highlighted in the replenish description and handed to each
     * topic chip adapter.
     */
    private String keyword;
    /**
     * Passed unchanged to each topic chip adapter.
     */
    private int sourceType;

    /**
     * Stores the collaborators only; no rows exist until replaceItems is called and the adapter is
     * notified.
     */
    public HomeFeedAdapter2(Activity activity, MainTabFragment2 parentFragment, String keyword, int sourceType) {
        this.activity = activity;
        this.keyword = keyword;
        this.sourceType = sourceType;
        this.parentFragment = parentFragment;
    }

    /**
     * Shows the card, fetches the works of the cast member with movieId and fills the movie and TV
     * lists from the reply. showLoadingIndicator makes sectionContainer visible while the request
     * runs, and both callbacks hide it again. The initial bind passes false and a badge tap passes
     * true. The card is hidden again only when the reply has neither movies nor TV shows.
     */
    private void bindRelatedSections(LinearLayout sectionContainer, String movieId, CastWorkAdapter movieListAdapter, CastWorkAdapter tvListAdapter, final TextView movieCountTextView, final TextView tvCountTextView, FeedRecyclerView movieRecyclerView, FeedRecyclerView tvRecyclerView, boolean showLoadingIndicator, CardView cardView) {
        cardView.setVisibility(View.VISIBLE);
        if (showLoadingIndicator) {
            sectionContainer.setVisibility(View.VISIBLE);
        }
        ApiRequests.postStringValueAlt(movieId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                // Only the loading container is hidden in this path; both lists keep their
                // previous content.
                sectionContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                sectionContainer.setVisibility(View.GONE);
                // The text in msg is parsed as a CastWorksBean; a reply that cannot be parsed or
                // has no data object leaves both lists as they were.
                CastWorksBean relatedData = JsonUtils.fromJson(msg, CastWorksBean.class);
                if (relatedData == null || relatedData.getData() == null) return;

                List<HomeMovieBean.DataBeanX.DataBean.Movies20Bean> movieList = relatedData.getData().getCast_movie();
                List<HomeMovieBean.DataBeanX.DataBean.Movies20Bean> tvList = relatedData.getData().getCast_tvshow();

                // The count labels act as section headers, so each is shown only when its list has
                // at least one entry.
                if (movieList != null && movieList.size() > 0) {
                    movieCountTextView.setVisibility(View.VISIBLE);
                } else {
                    movieCountTextView.setVisibility(View.GONE);
                }
                // The new list replaces the adapter data and the list scrolls back to its start,
                // so a switch to another cast member does not open mid-scroll.
                movieListAdapter.setData(movieList);
                movieListAdapter.notifyDataSetChanged();
                movieRecyclerView.scrollToPosition(0);

                if (tvList != null && tvList.size() > 0) {
                    tvCountTextView.setVisibility(View.VISIBLE);
                } else {
                    tvCountTextView.setVisibility(View.GONE);
                }
                // This runs after both labels are updated because it reads their visibility.
                // Example: three movies and an empty TV list keep the card with only the movie
                // header, while two empty lists hide the whole card.
                if (movieCountTextView.getVisibility() == View.GONE && tvCountTextView.getVisibility() == View.GONE) {
                    cardView.setVisibility(View.GONE);
                }
                tvListAdapter.setData(tvList);
                tvListAdapter.notifyDataSetChanged();
                tvRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Gives the category adapter this row's related words; taps on them reach callback through the
     * listener installed in CategoryViewHolder.
     */
    private void bindCategory(CategoryViewHolder holder, int position) {
        SearchSectionBean item = items.get(position);
        holder.categoryAdapter.setItems(item.rltd_word);
        holder.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Splits mtt_list into editor picks and the rest, and fills both inner adapters on every bind.
     * Which list is visible depends only on the row type, not on which list has items. Types 8 and
     * 9 also map to this holder and get the three-column grid, so a recycled holder changes only
     * visibility.
     */
    private void bindMovieBlock(MovieBlockViewHolder holder, int position) {
        SearchSectionBean item = items.get(position);
        List<SearchAllBean.SearceAllSearchMovieDetail> allItems = item.mtt_list;
        List<SearchAllBean.SearceAllSearchMovieDetail> editorItems = new ArrayList<>();
        List<SearchAllBean.SearceAllSearchMovieDetail> regularItems = new ArrayList<>();
        // Editor picks (medit == 1) go to the vertical list, the rest to the grid.
        for (SearchAllBean.SearceAllSearchMovieDetail movie : allItems) {
            if (movie.medit == 1) {
                editorItems.add(movie);
            } else {
                regularItems.add(movie);
            }
        }
        // Example: a type 8 row with two medit==1 entries and four others shows only the grid with
        // four posters; the two picks are loaded into topicAdapter but stay hidden.
        if (item.type == 0) {
            holder.topicList.setVisibility(View.VISIBLE);
            holder.gridList.setVisibility(View.GONE);
        } else {
            holder.topicList.setVisibility(View.GONE);
            holder.gridList.setVisibility(View.VISIBLE);
        }
        holder.topicAdapter.setItems(editorItems, false);
        holder.topicAdapter.notifyDataSetChanged();
        holder.searchAdapter.setData(regularItems, item.type);
        holder.searchAdapter.notifyDataSetChanged();
        // The title is hidden when it is empty. isNoTitle then overrides a non-empty title, so
        // that check has to come after this one.
        if (TextUtils.isEmpty(item.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(item.title);
            holder.titleView.setVisibility(View.VISIBLE);
        }
        if (item.isNoTitle) {
            holder.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the IPTV guide card and installs a click handler that opens a guide built from the
     * row's iptv_guide. A row without iptv_guide binds nothing, so a recycled holder keeps the
     * images, texts and click handler of its previous row.
     */
    private void bindIptvGuide(IptvGuideViewHolder holder, int position) {
        final SearchSectionBean item = items.get(position);
        IptvGuideBean guide = item.iptv_guide;
        if (guide != null) {
            ImageLoader.load(activity, holder.leftImage, guide.cover, R.drawable.makecommandgnor);
            ImageLoader.load(activity, holder.rightImage, item.iptv_guide.icon1, R.drawable.makecommandgnor);
            holder.titleView.setText(item.iptv_guide.title);
            holder.textView.setText(item.iptv_guide.text1);
            holder.itemView.setOnClickListener(v -> {
                // The event is logged before the null and fast-click checks, so every tap is
                // reported, including taps that are then ignored.
                EventReporter.logEvent(4, "12", "0", "");
                if (item == null || item.iptv_guide == null) {
                    return;
                }
                // ClickGuard.isFastClick drops rapid repeat taps, so a burst of taps opens the
                // guide once.
                if (ClickGuard.isFastClick()) return;

                // Copies link, app name and n from iptv_guide into a new GuideBean with the fixed
                // type "1" and guide_type 6.
                GuideBean userData = new GuideBean();
                userData.link1 = item.iptv_guide.klink;
                userData.app_name = item.iptv_guide.app_name;
                userData.type = "1";
                userData.guide_type = 6;
                userData.text2 = item.iptv_guide.n;
                GuideHelper.showGuide(activity, userData);
            });
        }
    }

    /**
     * Hands the row's share data to the card that onCreateViewHolder built in code for type -3
     * rows.
     */
    private void bindShare(ShareViewHolder holder, int position) {
        SearchSectionBean sane = items.get(position);
        holder.shareView.setShareData(sane.shareData);
    }

    /**
     * Binds the horizontal similar-items row, preferring rltd_like and using mat_list only when
     * rltd_like is null. The flag given to setItems is true whenever mat_list is non-null, even
     * when rltd_like is the list shown. Example: rltd_like null and mat_list with five entries
     * shows those five with the flag true.
     */
    private void bindSimilarMovies(SimilarViewHolder holder, int position) {
        SearchSectionBean item = items.get(position);
        List<SearchAllBean.SearceAllSearchMovieDetail> similarItems = item.rltd_like;
        List<SearchAllBean.SearceAllSearchMovieDetail> filteredItems;
        if (similarItems == null) {
            filteredItems = item.mat_list;
        } else {
            filteredItems = similarItems;
        }
        holder.titleView.setText(item.title);
        holder.similarAdapter.setItems(filteredItems, item.mat_list != null);
        holder.similarAdapter.notifyDataSetChanged();
        // The listener is applied on every bind, so a listener set after the holder was created
        // still reaches this row.
        holder.similarAdapter.setClickListener(listener);
    }

    /**
     * Shows the cast badges and the works of the first cast member, and rewires badge taps to load
     * another member's works into the same holder. The row needs at least one entry in rltd_cast,
     * because the first one is read on every bind.
     */
    private void bindCastTabs(final CastTabsViewHolder holder, int position) {
        final SearchSectionBean item = items.get(position);
        final List<SearchAllBean.SearceAllSearchMovieDetail> castList = item.rltd_cast;
        holder.castAdapter.setItems(castList);
        holder.castAdapter.notifyDataSetChanged();
        // The work adapters get the current listener on each bind, unlike the adapters inside
        // MovieBlockViewHolder.
        holder.movieAdapter.setListener(listener);
        holder.tvAdapter.setListener(listener);
        holder.castAdapter.setListener(new BadgeListAdapter.OnBadgeItemClickListener() {
            @Override
            public void onItemClick(SearchAllBean.SearceAllSearchMovieDetail bean, int i) {
                if (listener != null) {
                    listener.onItemClick(bean, i);
                }
                // Marks only the tapped badge with new_flag "1" and clears the others, then
                // redraws the badge row so the highlight moves. Example: tapping index 2 of four
                // badges leaves the flags 0, 0, 1, 0.
                for (SearchAllBean.SearceAllSearchMovieDetail bean2 : castList) {
                    bean2.new_flag = "0";
                }
                castList.get(i).new_flag = "1";
                holder.castAdapter.notifyDataSetChanged();
                // true shows the loading container while the chosen member's works are fetched.
                HomeFeedAdapter2.this.bindRelatedSections(holder.tabContainer, castList.get(i).id, holder.movieAdapter, holder.tvAdapter, holder.tabMoviesView, holder.tabTvView, holder.movieList, holder.tvList, true, holder.cardView);
            }
        });
        // Loads the first cast member's works without the loading container. This runs on every
        // bind, so each rebind sends a new request and resets the lists to that member.
        bindRelatedSections(holder.tabContainer, castList.get(0).id, holder.movieAdapter, holder.tvAdapter, holder.tabMoviesView, holder.tabTvView, holder.movieList, holder.tvList, false, holder.cardView);
    }

    /**
     * Fills the three-column replenish grid from replenish_data. Tapping the card title reports
     * action 25 when a listener is set, and opens ReplenishActivity in either case.
     */
    private void bindReplenish(ReplenishViewHolder holder, int position) {
        SearchSectionBean item = items.get(position);
        List<SearchMovieBean.SearchMovieDetailBean2> dataList = item.replenish_data;
        holder.posterAdapter.setItems(dataList);
        holder.posterAdapter.notifyDataSetChanged();
        holder.cardTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(25);
                }
                ReplenishActivity.start(activity);
            }
        });
        holder.posterAdapter.setListener(listener);
    }

    /**
     * Binds a row for either a topic or a cast member; topicInfo wins when both are set, and a row
     * with neither binds nothing. Topic rows hide the cover card and cast rows show it. Each
     * variant's click handler first reports a detail bean with only dub and id set, then
     * navigates.
     */
    private void bindTopicOrCast(TopicCastViewHolder holder, int position) {
        final SearchSectionBean item = items.get(position);
        if (item.topicInfo != null) {
            holder.cardView.setVisibility(View.GONE);
            holder.titleView.setText(item.topicInfo.getTitle());
            if (TextUtils.equals(item.topicInfo.getType(), "1")) {
                // The label is the topic's count, a space and resolved string 124 for type "1" or
                // 204 for type "2", with the count highlighted. Any other type leaves the label
                // text from the previous binding.
                String text = item.topicInfo.getMtv_cnt() + " " + StringResolver.getInstance().getString(124);
                SpannableString span = SpanUtils.highlight(AppContext.getColor(R.color.rv_alH), text, item.topicInfo.getMtv_cnt());
                holder.countMoviesView.setText(span);
            } else if (TextUtils.equals(item.topicInfo.getType(), "2")) {
                String text = item.topicInfo.getMtv_cnt() + " " + StringResolver.getInstance().getString(204);
                SpannableString span = SpanUtils.highlight(AppContext.getColor(R.color.rv_alH), text, item.topicInfo.getMtv_cnt());
                holder.countMoviesView.setText(span);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        SearchAllBean.SearceAllSearchMovieDetail movie = new SearchAllBean.SearceAllSearchMovieDetail();
                        movie.dub = StringResolver.getValue("", "");
                        movie.id = item.topicInfo.getId();
                        // position is the value captured when this row was bound, not one re-read
                        // at click time.
                        listener.onItemClick(movie, position);
                    }
                    // Topic type "1" opens the topic screen in movie mode; every other type opens
                    // it in TV mode.
                    TopicActivity.start(activity, item.topicInfo.getId(), item.topicInfo.getTitle(), TextUtils.equals(item.topicInfo.getType(), "1") ? TopicActivity.TYPE_MOVIE : TopicActivity.TYPE_TV, "1");
                }
            });
            holder.chipAdapter.setTopic(item.topicInfo);
        } else if (item.castInfo != null) {
            holder.cardView.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, holder.coverImage, item.castInfo.getCover(), R.drawable.makecommandgnor);
            holder.titleView.setText(item.castInfo.getName());
            // A count is shown only when it is non-empty and not the literal "0". Example: Mcnt
            // "12" yields "12 " plus resolved string 124 with "12" highlighted, while Mcnt "0"
            // hides the label.
            if (!TextUtils.isEmpty(item.castInfo.getMcnt()) && !TextUtils.equals(item.castInfo.getMcnt(), "0")) {
                holder.countMoviesView.setVisibility(View.VISIBLE);
                String text = item.castInfo.getMcnt() + " " + StringResolver.getInstance().getString(124);
                SpannableString span = SpanUtils.highlight(AppContext.getColor(R.color.rv_alH), text, item.castInfo.getMcnt());
                holder.countMoviesView.setText(span);
            } else {
                holder.countMoviesView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.castInfo.getTcnt()) && !TextUtils.equals(item.castInfo.getTcnt(), "0")) {
                holder.countTvView.setVisibility(View.VISIBLE);
                String text = item.castInfo.getTcnt() + " " + StringResolver.getInstance().getString(204);
                SpannableString span = SpanUtils.highlight(AppContext.getColor(R.color.rv_alH), text, item.castInfo.getTcnt());
                holder.countTvView.setText(span);
            } else {
                holder.countTvView.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        SearchAllBean.SearceAllSearchMovieDetail actor = new SearchAllBean.SearceAllSearchMovieDetail();
                        actor.dub = StringResolver.getValue("", "");
                        actor.id = item.castInfo.getId();
                        listener.onItemClick(actor, position);
                    }
                    // Opens the star detail screen with the member's id, name and cover, whether
                    // or not a listener is set.
                    UIHelper.openStarDetail(activity, item.castInfo.getId(), item.castInfo.getName(), item.castInfo.getCover());
                }
            });
        }
    }

    /**
     * Passes the row's zhguide to the guide view with the fixed second argument "1".
     */
    private void bindGuide(GuideViewHolder holder, int position) {
        SearchSectionBean item = items.get(position);
        ZhGuideBean guide = item.zhguide;
        holder.guideView.setGuide(guide, "1");
    }

    /**
     * Adds the premium prompt icon to an ad container; tapping the icon empties the container and
     * refreshes the list. Style 1 redraws every row, and style 2 notifies removal of the holder's
     * row and rebinds everything after it by layout position. In both cases an ItemRemovedEvent
     * with the holder's layout position is posted and an ad event is logged.
     */
    private void showAdInSlot(Context context, final RelativeLayout adContainer, final int style, final RecyclerView.ViewHolder holder) {
        PremiumPromptHelper.addPromptIcon(context, adContainer, style, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.removeAllViews();
                if (style == 1) {
                    HomeFeedAdapter2.this.notifyDataSetChanged();
                } else if (style == 2) {
                    HomeFeedAdapter2.this.notifyItemRemoved(holder.getLayoutPosition());
                    // Example: with ten items and the holder at layout position 3, the range
                    // starts at 3 with count 10 - 3 = 7, covering rows 3 through 9.
                    HomeFeedAdapter2.this.notifyItemRangeChanged(holder.getLayoutPosition(), items.size() - holder.getLayoutPosition());
                }
                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                EventReporter.logAdEvent(2, 7);
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (items.size() > 0) {
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    /**
     * Replaces all rows with data plus one footer of type -1, which becomes the refresh row. A
     * null argument keeps the current rows. No change notification is sent, so the caller must
     * notify the adapter afterwards. Example: four sections give five items, the last of type -1.
     */
    public void replaceItems(List<SearchSectionBean> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
            // Trailing footer row.
            SearchSectionBean refreshItem = new SearchSectionBean();
            refreshItem.type = -1;
            items.add(refreshItem);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieBlockViewHolder) {
            bindMovieBlock((MovieBlockViewHolder) holder, position);
        } else if (holder instanceof CategoryViewHolder) {
            bindCategory((CategoryViewHolder) holder, position);
        } else if (holder instanceof SimilarViewHolder) {
            bindSimilarMovies((SimilarViewHolder) holder, position);
        } else if (holder instanceof CastTabsViewHolder) {
            bindCastTabs((CastTabsViewHolder) holder, position);
        } else if (holder instanceof ReplenishViewHolder) {
            bindReplenish((ReplenishViewHolder) holder, position);
        } else if (holder instanceof TopicCastViewHolder) {
            bindTopicOrCast((TopicCastViewHolder) holder, position);
        } else if (holder instanceof ShareViewHolder) {
            bindShare((ShareViewHolder) holder, position);
        } else if (holder instanceof IptvGuideViewHolder) {
            bindIptvGuide((IptvGuideViewHolder) holder, position);
        } else if (holder instanceof GuideViewHolder) {
            bindGuide((GuideViewHolder) holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        switch (viewType) {
            case 0:
            case 8:
            case 9:
                View movieBlockView = inflater.inflate(R.layout.holdobserversm, parent, false);
                return new MovieBlockViewHolder(movieBlockView);
            case 2:
                View similarMoviesView = inflater.inflate(R.layout.greyinquiryrond, parent, false);
                return new SimilarViewHolder(similarMoviesView);
            case 3:
                View categoryView = inflater.inflate(R.layout.saleunknowndgt, parent, false);
                return new CategoryViewHolder(categoryView);
            case 4:
                View castTabsView = inflater.inflate(R.layout.tonecomm, parent, false);
                return new CastTabsViewHolder(castTabsView);
            case 5:
                View replenishView = inflater.inflate(R.layout.eachdescribeoctt, parent, false);
                return new ReplenishViewHolder(replenishView);
            case 6:
                View topicCastView = inflater.inflate(R.layout.meanotpt, parent, false);
                return new TopicCastViewHolder(topicCastView);
            case 10:
                View iptvGuideView = inflater.inflate(R.layout.ideaseamlessmrkt, parent, false);
                return new IptvGuideViewHolder(iptvGuideView);
            case -4:
                View guideView = inflater.inflate(R.layout.costexplainformt, parent, false);
                return new GuideViewHolder(guideView);
            case -3:
                // The share card is built in code from the keyword instead of being inflated from
                // a layout.
                ShareCardView shareCardView = new ShareCardView(parent.getContext(), keyword);
                return new ShareViewHolder(shareCardView);
            case -2:
                // Creating an ad holder also starts its banner request, because the holder's
                // constructor calls loadAd.
                View adView = inflater.inflate(R.layout.toolcomprisescop, parent, false);
                return new AdViewHolder(adView);
            case -1:
                View refreshView = inflater.inflate(R.layout.unitrefreshclnt, parent, false);
                return new RefreshViewHolder(refreshView);
            default:
                return null;
        }
    }

    /**
     * Some holders copy the listener into their inner adapters at construction, so set it before
     * the list is first laid out.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setCallback(ItemActionListener callback) {
        this.callback = callback;
    }

    /**
     * Requests a banner into adContainer. Once the banner is ready, the prompt icon is added with
     * style 1, so closing it later redraws the whole list.
     */
    public void loadAd(final RelativeLayout adContainer, final RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                showAdInSlot(activity, adContainer, 1, holder);
            }
        }, activity);
    }

    /**
     * Holds a vertical, center-snapping list and a three-column grid, and bindMovieBlock shows one
     * of them. The inner adapters get the listener value current when this holder is constructed.
     */
    public class MovieBlockViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        FeedRecyclerView topicList;
        MovieDetailAdapter topicAdapter;
        FeedRecyclerView gridList;
        TextView titleView;
        View divider;
        TextView moreLabel;
        RelativeLayout moreButton;
        private final SearchResultAdapter8 searchAdapter;

        public MovieBlockViewHolder(View itemView) {
            super(itemView);
            topicList = itemView.findViewById(R.id.sa_aLR2);
            gridList = itemView.findViewById(R.id.btn_aAN5);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            moreButton = itemView.findViewById(R.id.btn_atL4);
            moreLabel = itemView.findViewById(R.id.rl_ajn9);
            divider = itemView.findViewById(R.id.btn_acB0);
            moreLabel.setText(StringResolver.getInstance().getString(443));

            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.VERTICAL);
            topicList.setLayoutManager(manager);
            CenterSnapHelper snapHelper = new CenterSnapHelper();
            snapHelper.attachToRecyclerView(topicList);

            topicAdapter = new MovieDetailAdapter(activity);
            topicAdapter.setClickListener(listener);
            topicList.setAdapter(topicAdapter);

            gridList.setLayoutManager(new GridLayoutManager(activity, 3));
            searchAdapter = new SearchResultAdapter8(activity);
            searchAdapter.setItemListener(listener);
            gridList.setAdapter(searchAdapter);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button reports action 4 and, when a parent fragment is set, moves
                    // its pager to page 1.
                    listener.onAction(4);
                    if (parentFragment != null) {
                        parentFragment.viewPager.setCurrentItem(1);
                    }
                }
            });
        }
    }

    /**
     * Two-column grid of related words. Its select listener reads callback when an event fires, so
     * tab selections go to onPositionChanged and chosen words go to onTextChosen.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        FeedRecyclerView categoryList;
        TextListAdapter categoryAdapter;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryList = itemView.findViewById(R.id.sa_aLR2);
            titleView = itemView.findViewById(R.id.sp_ajl7);
            titleView.setText(StringResolver.getInstance().getString(737));
            GridLayoutManager manager = new GridLayoutManager(activity, 2);
            categoryList.setLayoutManager(manager);
            categoryAdapter = new TextListAdapter(activity);
            categoryAdapter.setSelectListener(new MixedListAdapter.SectionListener() {
                @Override
                public void onTabSelected(int index) {
                    if (callback != null) callback.onPositionChanged(index);
                }

                @Override
                public void onKeywordChanged(String text) {
                    if (callback != null) callback.onTextChosen(text);
                }
            });
            categoryList.setAdapter(categoryAdapter);
        }
    }

    /**
     * Horizontal list of movie details that bindSimilarMovies fills and gives a click listener on
     * each bind.
     */
    public class SimilarViewHolder extends RecyclerView.ViewHolder {
        FeedRecyclerView listView;
        MovieDetailAdapter similarAdapter;
        TextView titleView;

        public SimilarViewHolder(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.sa_aLR2);
            titleView = itemView.findViewById(R.id.sp_ajl7);

            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            listView.setLayoutManager(manager);
            similarAdapter = new MovieDetailAdapter(activity);
            listView.setAdapter(similarAdapter);
        }
    }

    /**
     * Cast badges sit above two horizontal work lists, one for movies and one for TV, and the tab
     * buttons switch between the lists. tabContainer is the loading container, and cardView is the
     * wrapper hidden when a member has no works.
     */
    public class CastTabsViewHolder extends RecyclerView.ViewHolder {
        FeedRecyclerView castList;
        BadgeListAdapter castAdapter;
        FeedRecyclerView movieList;
        TextView titleView;
        FeedRecyclerView tvList;
        CastWorkAdapter movieAdapter;
        CastWorkAdapter tvAdapter;
        TextView tabMoviesView;
        TextView tabTvView;
        LinearLayout tabContainer;
        TextView tabMoviesButton;
        TextView tabTvButton;
        CardView cardView;

        public CastTabsViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.sa_anp3);
            tabMoviesView = itemView.findViewById(R.id.rv_ajt8);
            tabTvView = itemView.findViewById(R.id.iv_ajw1);
            tabMoviesView.setText(StringResolver.getInstance().getString(124));
            tabTvView.setText(StringResolver.getInstance().getString(204));
            tabContainer = itemView.findViewById(R.id.rv_aGI1);
            tabMoviesButton = itemView.findViewById(R.id.iv_aqL8);
            tabTvButton = itemView.findViewById(R.id.sp_aqO4);
            tvList = itemView.findViewById(R.id.rv_aSh5);
            movieList = itemView.findViewById(R.id.sa_aSj7);
            castList = itemView.findViewById(R.id.rv_agy3);
            titleView = itemView.findViewById(R.id.sp_ajl7);

            LinearLayoutManager castManager = new LinearLayoutManager(activity);
            castManager.setOrientation(RecyclerView.HORIZONTAL);
            castList.setLayoutManager(castManager);
            castAdapter = new BadgeListAdapter(activity);
            castList.setAdapter(castAdapter);
            titleView.setText(StringResolver.getInstance().getString(1320));

            movieAdapter = new CastWorkAdapter(activity);
            movieList.setAdapter(movieAdapter);
            LinearLayoutManager movieManager = new LinearLayoutManager(activity);
            movieManager.setOrientation(RecyclerView.HORIZONTAL);
            movieList.setLayoutManager(movieManager);

            tvAdapter = new CastWorkAdapter(activity);
            tvList.setAdapter(tvAdapter);
            LinearLayoutManager tvManager = new LinearLayoutManager(activity);
            tvManager.setOrientation(RecyclerView.HORIZONTAL);
            tvList.setLayoutManager(tvManager);

            tabMoviesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a tab swaps the two button backgrounds and shows only the matching
                    // list; the lists' content is loaded separately by bindRelatedSections.
                    tabMoviesButton.setBackgroundResource(R.drawable.markpackagefond);
                    tabTvButton.setBackgroundResource(R.drawable.flowmthod);
                    movieList.setVisibility(View.VISIBLE);
                    tvList.setVisibility(View.GONE);
                }
            });
            tabTvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabMoviesButton.setBackgroundResource(R.drawable.flowmthod);
                    tabTvButton.setBackgroundResource(R.drawable.markpackagefond);
                    movieList.setVisibility(View.GONE);
                    tvList.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Replenish section: a description with the keyword highlighted, a three-column poster grid
     * and an ad container whose banner is requested as soon as the holder is created.
     */
    public class ReplenishViewHolder extends RecyclerView.ViewHolder {
        TextView cardTitle;
        IconView posterImage;
        TextView descriptionView;
        FeedRecyclerView posterList;
        SearchResultAdapter7 posterAdapter;
        TextView sectionTitle;
        RelativeLayout adContainer;

        public ReplenishViewHolder(View itemView) {
            super(itemView);
            cardTitle = itemView.findViewById(R.id.sa_abs8);
            posterImage = itemView.findViewById(R.id.iv_ahr5);
            descriptionView = itemView.findViewById(R.id.sa_atN9);
            adContainer = itemView.findViewById(R.id.ll_aoM7);
            posterImage.setMyImageDrawable(561);
            posterList = itemView.findViewById(R.id.sa_aLR2);
            sectionTitle = itemView.findViewById(R.id.sp_ajl7);

            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            posterList.setLayoutManager(manager);
            posterAdapter = new SearchResultAdapter7(activity);
            posterList.setAdapter(posterAdapter);
            sectionTitle.setText(StringResolver.getInstance().getString(1322));

            // Example: keyword "jazz" gives resolved string 1429, then "jazz", a line break and
            // resolved string 1430, with "jazz" highlighted.
            String desc = StringResolver.getInstance().getString(1429) + keyword + "\n" + StringResolver.getInstance().getString(1430);
            SpannableString span = SpanUtils.highlight(activity.getResources().getColor(R.color.fl_asr), desc, keyword);
            descriptionView.setText(span);
            loadAd(adContainer, this);
        }
    }

    /**
     * Topic or cast row; bindTopicOrCast fills the cover card, count labels and chip list.
     */
    private class TopicCastViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        CardView cardView;
        IconView coverImage;
        TextView titleView;
        TextView countMoviesView;
        TextView countTvView;
        RecyclerView chipList;
        TimeUtils chipAdapter;
        GridHZHView gridView;

        public TopicCastViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_and4);
            cardView = itemView.findViewById(R.id.iv_alQ6);
            coverImage = itemView.findViewById(R.id.rl_aCy3);
            titleView = itemView.findViewById(R.id.rl_aKj8);
            countMoviesView = itemView.findViewById(R.id.rv_anN7);
            countTvView = itemView.findViewById(R.id.rv_aGB8);
            chipList = itemView.findViewById(R.id.sa_aKh7);

            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            chipList.setLayoutManager(manager);
            // The chip adapter is created once per holder with this adapter's keyword and
            // sourceType; only its topic changes per bind.
            chipAdapter = new TimeUtils(itemView.getContext(), keyword, sourceType);
            chipList.setAdapter(chipAdapter);
            gridView = itemView.findViewById(R.id.btn_aaz2);
        }
    }

    private class GuideViewHolder extends RecyclerView.ViewHolder {
        GridHZHView guideView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            guideView = itemView.findViewById(R.id.btn_aaz2);
        }
    }

    /**
     * Footer row appended by replaceItems; it has nothing to bind.
     */
    private class RefreshViewHolder extends RecyclerView.ViewHolder {
        public RefreshViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ad row whose banner request starts in the constructor. onBindViewHolder never binds it, so a
     * recycled holder keeps whatever its container holds.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        public AdViewHolder(View adView) {
            super(adView);
            adContainer = adView.findViewById(R.id.ll_aoM7);
            loadAd(adContainer, this);
        }
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder {
        public ShareCardView shareView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            // Forces the row to the full screen width, because a view built in code has no layout
            // params inflated from a parent layout.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(DeviceInfo2.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (itemView instanceof ShareCardView) {
                shareView = (ShareCardView) itemView;
            }
        }
    }

    /**
     * IPTV guide card that bindIptvGuide fills when the row carries iptv_guide data.
     */
    private class IptvGuideViewHolder extends RecyclerView.ViewHolder {
        IconView leftImage;
        IconView rightImage;
        TextView titleView;
        TextView textView;

        public IptvGuideViewHolder(View itemView) {
            super(itemView);
            leftImage = itemView.findViewById(R.id.sa_aAL9);
            rightImage = itemView.findViewById(R.id.iv_aAP4);
            titleView = itemView.findViewById(R.id.iv_atQ4);
            textView = itemView.findViewById(R.id.fl_aaC5);
        }
    }

    /**
     * Receives category events: onPositionChanged gets the selected tab index and onTextChosen
     * gets the chosen word.
     */
    public interface ItemActionListener {
        void onPositionChanged(int position);

        void onTextChosen(String text);
    }
}
