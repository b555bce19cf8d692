/*
 * Runs a paged online playlist search for a keyword and shows the results in a list with
 * pull-to-refresh and load-more. onCreate reads a source id from the host activity's intent and
 * the keyword and kind from the arguments. onViewCreated binds the views, then onActivityCreated
 * resets the page and initViews builds the adapter and loads the first page. loadData takes the
 * current text from the host's search box and calls MusicRepository.searchPlaylists; a successful
 * response goes to bindPlayList, which replaces the list on page 1 and appends on later pages. The
 * first page's outcome is kept in loadState and sent in a page-view report the first time the
 * fragment becomes visible.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.ChannelListBean2;
import com.pelnotra.youngtunes.data.bean.PlaylistResultBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.ui.adapter.PlayListAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaylistFragment extends SubscriptionFragment3 implements com.chad.library.adapter.base.listener.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        com.chad.library.adapter.base.listener.OnLoadMoreListener {

    /**
     * Overwritten by loadData whenever the host activity has the search box, so refresh and
     * load-more search its current text.
     */
    public String keyword;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyLayout;
    View emptyView;
    PlayListAdapter adapter;
    ArrayList<ChannelListBean2.ItemsBean> playLists;
    /**
     * loadState stays 0 until a first page arrives, then is 1 when it held playlists and 2 when it
     * held none; it is only reported, never used for display.
     */
    private int sourceKind, sourceId, loadState;
    /**
     * onCreate overwrites this with the intent's source id, so a value given to
     * newInstanceWithKeyword is replaced once the fragment is created.
     */
    private String sourceTypeText = "-1";
    /**
     * Pages count from 1; page 1 replaces the list and higher pages append.
     */
    private int page = 1, pageSize = 20;
    /**
     * Makes the page-view report go out only once per instance.
     */
    boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.flowbtton;
    }

    protected void loadContent() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated fragment starts again from the first page.
        page = 1;
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extra gives 0, reported as "0".
        sourceId = getActivity().getIntent().getIntExtra(StringResolver.resolve("", ""), 0);

        if (getArguments() != null) {
            keyword = getArguments().getString(AppConstants.KEYWORD_KEY);
            sourceKind = getArguments().getInt(AppConstants.SOURCE_KIND_KEY);
        }
        sourceTypeText = sourceId+"";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_aey7);
        refreshLayout = view.findViewById(R.id.iv_aoe2);
        emptyLayout = view.findViewById(R.id.sa_aIB9);
        emptyView = view.findViewById(R.id.fl_alw8);
    }

    public static PlaylistFragment newInstance(String keyword, int sourceKind) {
        Bundle args = new Bundle();
        args.putString(AppConstants.KEYWORD_KEY, keyword);
        args.putInt(AppConstants.SOURCE_KIND_KEY, sourceKind);
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the keyword goes into the arguments; the kind and source type are set on the instance,
     * and onCreate later reassigns both from the arguments and the intent.
     */
    public static PlaylistFragment newInstanceWithKeyword(String sourceType, String keyword, int sourceKind) {
        Bundle args = new Bundle();
        args.putString(AppConstants.KEYWORD_KEY, keyword);
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        fragment.keyword = keyword;
        fragment.sourceKind = sourceKind;
        fragment.sourceTypeText = sourceType;
        return fragment;
    }

    private void initViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no items; rows arrive through bindPlayList.
        adapter = new PlayListAdapter(getActivity(), new ArrayList<PlaylistResultBean.DataBean.PlayListBean>(), keyword);
        // Keeps headers and footers visible while the empty layout is shown.
        adapter.setHeaderWithEmptyEnable(true); adapter.setFooterWithEmptyEnable(true);
        adapter.setOnItemClickListener(this);
        adapter.setClickListener(new PlayListAdapter.PlayListClickListener() {
            @Override
            public void onPlayListClick(View view, int position, PlaylistResultBean.DataBean.PlayListBean itemsBean) {
                // Favouriting needs a non-zero id plus a name and a cover, so incomplete entries
                // are ignored.
                if (isAdded() && itemsBean != null && itemsBean.getId() != 0 && itemsBean.getName() != null && itemsBean.getCover() != null) {
                    SongListUtil.favoriteOrUnfavoritePlaylist(getActivity(), true, itemsBean.getId() + "", itemsBean.getCover(), itemsBean.getName() + "");
                }

            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        recyclerView.setAdapter(adapter);

        // Scrolling to the end calls onLoadMore, which requests the next page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

        adapter.setEmptyView(R.layout.salecollapsetwc);

        refreshLayout.setOnRefreshListener(this);

        // Shows the loading layout before the first request.
        showLoading();

        loadData();

    }

    private void bindPlayList(PlaylistResultBean channelList) {
        List<PlaylistResultBean.DataBean.PlayListBean> playList = channelList.getData().getPlay_list();
        if (playList.size() > 0) {
            // Empty placeholder entry after the fifth playlist, or at the end of a shorter list
            PlaylistResultBean.DataBean.PlayListBean itemsBean = new PlaylistResultBean.DataBean.PlayListBean();
            itemsBean.setCover("");
            // With 8 results the placeholder goes in at index 5, giving 9 rows; with 3 results it
            // becomes the 4th row.
            if (playList.size() > 5) {
                playList.add(5, itemsBean);
            } else {
                playList.add(itemsBean);
            }
        }

        // loadState is only set from the first page; later pages do not change what is reported.
        if(page == 1){
            adapter.setList(playList);
            if (channelList.getData() != null && playList.size() > 0) {
                loadState = 1;
            }else{
                loadState = 2;
            }
        }else{
            adapter.addData(playList);
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            // An empty page ends load-more; a non-empty page always gained the placeholder, so
            // size 0 means the server sent none.
            if (channelList.getData() == null || playList.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }

    private void addHeader() {
        if (adapter != null) {
            View headerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.gigainterfacelyot, null);
            LinearLayout llPlayListView = headerView.findViewById(R.id.rv_aqj2);
            adapter.addHeaderView(headerView);
        }
    }


    private void loadData() {
        if(getActivity() == null){
            return;
        }
        // The search box belongs to the host activity and may be absent, in which case the keyword
        // from arguments stays.
        SearchEditText etContent = getActivity().findViewById(R.id.sp_aNH3);
        if (etContent != null)
            keyword = etContent.getText().toString();

        MusicRepository.searchPlaylists(page, keyword, new ApiCallback<PlaylistResultBean>() {
            @Override
            public void onFailure(Call<PlaylistResultBean> call, Throwable t) {
                super.onFailure(call, t);
                // A detached fragment ignores the failure and leaves its views alone.
                if (isDetached())
                    return;
                showEmpty();

                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);

                // A failed request also ends load-more, so scrolling does not retry it.
                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onResponse(Call<PlaylistResultBean> call, Response<PlaylistResultBean> response) {
                super.onResponse(call, response);

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

                // A non-successful response or a null body both fall to the empty state.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        showContent();
                        bindPlayList(response.body());
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);

        // Only playlist beans open a detail screen; other item types are ignored.
        if (item instanceof PlaylistResultBean.DataBean.PlayListBean) {

            final PlaylistResultBean.DataBean.PlayListBean playListBean = (PlaylistResultBean.DataBean.PlayListBean) item;

            if (getActivity() != null) {
                if (getActivity() != null) {
                    UIHelper.openPlaylist(
                            getActivity(),
                            "" + playListBean.getName(),
                            "" + playListBean.getId(),
                            -1,
                            "" + playListBean.getCover(),
                            17);
                }
                // Reports the click with the playlist id and the keyword used for the search.
                EventReporter.reportPlaylistClick(4, "" + playListBean.getId(), keyword);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and is not lowered if it fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so bindPlayList replaces rather than appends.
        refreshLayout.setRefreshing(true);
        page = 1;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Failures here are printed and swallowed so a visibility change cannot crash the
            // fragment.
            if (getUserVisibleHint()) {
                if (!loaded) {
                    loaded = true;
                    reportPageView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportPageView() {
        // If the fragment becomes visible before the first response, loadState is still 0 in this
        // report.
        EventReporter.reportPageShow(sourceTypeText, 2, "0", loadState, keyword, "null", 2, 1, 0);
    }

    /**
     * The three show methods switch between loading layout, list and empty view; each null-checks
     * its views so they can run before binding or after destruction.
     */
    protected void showContent() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            // The empty view appears only when the adapter holds no items, so a failed later page
            // leaves it hidden even though the list is hidden too.
            if (adapter != null && adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showLoading() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

}
