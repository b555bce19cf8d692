/*
 * Runs the video grid screen. onCreateView binds the views and the retry button. onActivityCreated
 * sets up the grid, search box and buttons, starts the first load, then applies user-info flags:
 * getK3 controls the VIP button and a one-time dialog, and getK4 triggers cacheSourceFile. Each
 * loadVideos result is appended to allVideos, which updateAdapter shuffles and hands to
 * VideoAdapter. The page counter is reset by pull-to-refresh and retry and raised by load-more;
 * typing in the search box swaps in a title-filtered subset. onResume may also open
 * MessageListActivity.
 */
package com.pelnotra.youngtunes.ui.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.VideoListBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.activity.VideoCategoryActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.player.ConfirmDialog;
import com.pelnotra.youngtunes.ui.activity.MessageListActivity;
import com.pelnotra.youngtunes.ui.player.ProActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PathUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideoListFragment extends LazyBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Taken from the stored "source" preference only when it is non-empty; otherwise it stays
     * null.
     */
    private String source;

    SmartRefreshLayout refreshLayout;
    RecyclerView videoList;
    View loadingView;
    Button retryButton;
    View emptyView;

    TextView loadingText;
    EditText searchInput;
    ImageView categoryButton;
    ImageView menuButton;
    ImageView vipButton;

    private VideoAdapter adapter;
    /**
     * Every loaded item across pages; created in setupViews, so the load callbacks depend on
     * setupViews having run.
     */
    private List<VideoListBean.VideoBean> allVideos;
    /**
     * The vreg value from the last non-empty response, passed to the adapter as the category.
     */
    private String region;
    /**
     * Not sent with the request; page 1 makes a load replace allVideos and lets the empty view
     * show, while higher pages only append.
     */
    private int page = 1;
    private int pageSize = 30;

    @Override
    public void onStartFragment() {
        loadingText.setText(AppContext.getString(R.string.text_loading));
        retryButton.setText(AppContext.getString(R.string.retry));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String source = (String) PrefsUtil.get(getContext(), "source", "");
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
        // setupViews must come before loadVideos, because the load callbacks write to allVideos
        // and the adapter that it creates.
        setupViews();
        loadVideos();

        // With no user info the VIP button keeps its layout visibility; otherwise it shows only
        // when isFlagEnabled is false and getK3() is 1.
        UserInfoBean configBean = AdBrandManager.getInstance().loadUserInfo();
        if (configBean != null) {
            if (!DataRepository.isFlagEnabled() && configBean.getK3() == 1) {
                vipButton.setVisibility(View.VISIBLE);
            } else {
                vipButton.setVisibility(View.GONE);
            }

            // the dialog is shown only once
            boolean oncePopVip = PrefsHelper.getBoolean(getContext(), ConfirmDialog.defaultText, false);
            if (!oncePopVip && !DataRepository.isFlagEnabled() && configBean.getK3() == 1) {
                new ConfirmDialog(getContext(), () -> ProActivity.start(getContext())).show();
                // The flag is written right after show, so the dialog doesn't return on later
                // starts whatever the user does with it.
                PrefsHelper.putBoolean(getContext(), ConfirmDialog.defaultText, true);
            }
        }
        if(configBean!=null) {
            if (configBean.getK4() == 1) {
                cacheSourceFile();
            }
        }
    }

    /**
     * Limits the re-run triggered from onSuccess to one per fragment instance; it is never reset.
     */
    int retryCount = 0;

    // Loads the content once into a per-language text file; one retry on error
    private void cacheSourceFile() {
        try {
            // The cache file is <temp dir>/<dir name>/<dir name><language>.txt, so each language
            // has its own file, and a request is made only while that file's text is empty.
            String fileDir = StoragePaths.getTempDir() + File.separator + PathUtil.getDirName(AppContext.get()) + File.separator;
            String fileName = PathUtil.getDirName(AppContext.get()) + AppInfoHelper.getLanguage2() + ".txt";
            String content = FileUtils.readText(new File(fileDir + fileName));
            if (TextUtils.isEmpty(content)) {
                ApiRequests.postNoParamsFour(new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                        EventReporter.reportThreeCounts(3, 3, 1);
                        // The single re-run reads the file again and requests again if it is still
                        // empty.
                        if (retryCount == 0) {
                            retryCount++;
                            cacheSourceFile();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The first report argument tells an empty message apart from a non-empty
                        // one.
                        if (!TextUtils.isEmpty(message)) {
                            EventReporter.reportThreeCounts(1, 3, 1);
                        } else {
                            EventReporter.reportThreeCounts(2, 3, 1);
                        }
                        // The message text is written to the cache file, and once written,
                        // non-empty content is loaded into StringResolver.
                        FileUtils.writeText(message, fileDir, fileName, (c) -> {
                            if (TextUtils.isEmpty(c)) return;
                            StringResolver.getInstance().load(c);
                        });
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    private void setupViews() {
        allVideos = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, a new page is fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        videoList.setFocusableInTouchMode(false);
        videoList.setFocusable(false);
        videoList.setHasFixedSize(true);
        videoList.setNestedScrollingEnabled(false);
        // Up to 300 off-screen item views are kept bound instead of being sent to the pool.
        videoList.setItemViewCacheSize(300);
        videoList.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        // Three columns, matching the width split in VideoAdapter's holder.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        videoList.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(activity);
        videoList.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters from allVideos, so the grid follows the box as the user
                // types.
                filterVideos(s.toString());
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String toastStr = searchInput.getText().toString();
                    // On the keyboard search action the typed text goes to unlockWithAd; only when
                    // that returns true and the fragment is attached is unlock type "3" stored and
                    // ACTION_UNLOCK broadcast with value 2 under a key from StringResolver.
                    boolean isShow = AdBrandManager.getInstance().unlockWithAd(toastStr, getActivity());
                    if (isShow && getActivity() != null) {
                        PrefsHelper.putString(getContext(), AppConstants.KEY_UNLOCK_TYPE, "3");
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.ACTION_UNLOCK);
                        intent.putExtra(StringResolver.resolve("", ""), 2);
                        getActivity().sendBroadcast(intent);
                    }
                }
                // Returning false lets the default handling of the action run as well.
                return false;
            }
        });

        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCategoryActivity.start(getActivity(), -1);
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openMainNewTask(activity);
            }
        });

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProActivity.start(getContext());
            }
        });
    }

    private void loadVideos() {
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);

        // The request carries no page number. Both callbacks hide the loader and end the refresh
        // and load-more indicators.
        ApiRequests.postNoParamsAlt(new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                loadingView.setVisibility(View.GONE);
                dismissRefresh();
                updateRefreshState(true);
                if (retryButton != null)
                    retryButton.setVisibility(View.VISIBLE);
                // On page 1 the empty view shows alongside the retry button.
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String data) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                dismissRefresh();
                updateRefreshState(true);
                // Clearing on page 1 makes pull-to-refresh and retry replace the list rather than
                // extend it.
                if (page == 1) {
                    allVideos.clear();
                }
                // A non-empty list updates region and is appended to allVideos, and updateAdapter
                // then redraws the grid.
                VideoListBean bean = JsonUtils.fromJson(data, VideoListBean.class);
                if (bean != null) {
                    List<VideoListBean.VideoBean> list = bean.data.infolist_t;
                    if (list != null && list.size() > 0) {
                        region=bean.data.vreg;
                        allVideos.addAll(bean.data.infolist_t);
                        updateAdapter();
                    } else {
                        // An empty later page leaves the existing grid as it is.
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The bundle is empty; the fragment's settings come from preferences and user info.
     */
    public static VideoListFragment newInstance() {
        Bundle args = new Bundle();
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateAdapter() {
        if (adapter != null) {
            // Shuffled on every call, so each load, and each clearing of the search box, shows a
            // new order, and the adapter rerolls every rating.
            Collections.shuffle(allVideos);
            adapter.updateData(allVideos,region);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateRefreshState(boolean enableLoadMore) {
        if (refreshLayout != null) {
            // Ends the load-more indicator after each response.
            refreshLayout.finishLoadMore();
            if (!enableLoadMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Reused between searches; the adapter copies its references, so clearing this list doesn't
     * empty the grid.
     */
    List<VideoListBean.VideoBean> filteredVideos = new ArrayList<>();

    public void filterVideos(String query) {
        // An empty query restores the full list, reshuffled.
        if (TextUtils.isEmpty(query)) {
            filteredVideos.clear();
            updateAdapter();
            return;
        }
        filteredVideos.clear();
        // When nothing has loaded yet, the adapter isn't touched and keeps its current items.
        if (allVideos.size() > 0 && !TextUtils.isEmpty(query)) {
            for (int i = 0; i < allVideos.size(); i++) {
                // Case-insensitive substring match on titles, skipping null or empty ones; e.g.
                // "star" matches "Lone Star" and "STARLIGHT". Matches keep allVideos' current
                // order, unshuffled.
                if (!TextUtils.isEmpty(allVideos.get(i).title) && allVideos.get(i).title.toLowerCase().contains(query.toLowerCase())) {
                    filteredVideos.add(allVideos.get(i));
                }
            }
            adapter.updateData(filteredVideos,region);
            adapter.notifyDataSetChanged();
        }
    }

    public void onVisibleRefresh() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raising page past 1 makes the next response append instead of replace.
        page++;
        loadVideos();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1, so the response replaces allVideos.
        page = 1;
        loadVideos();
    }

    @Override
    protected void lazyLoad() {

    }

    private void dismissRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bootdesktoplngth, container, false);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        videoList = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        emptyView = view.findViewById(R.id.btn_aby5);
        loadingText = view.findViewById(R.id.rl_aef4);
        searchInput = view.findViewById(R.id.rl_ahR5);
        categoryButton = view.findViewById(R.id.sa_aNi0);
        menuButton = view.findViewById(R.id.btn_agP2);
        vipButton = view.findViewById(R.id.fl_aQy0);

        // Retry restarts from page 1 through the same path as pull-to-refresh.
        retryButton.setOnClickListener(v -> {
            reloadFirstPage();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibleRefresh();

        // While getK4() is 1 and the stored KEY_NOTICE_SHOWN flag reads false, every resume opens
        // MessageListActivity.
        UserInfoBean configBean = AdBrandManager.getInstance().loadUserInfo();
        boolean popShow = PrefsHelper.getBoolean(getContext(), AppConstants.KEY_NOTICE_SHOWN, false);
        if (configBean != null) {
            if (configBean.getK4() == 1 && !popShow) {
                MessageListActivity.start(getContext(),  1);
            }
        }
    }

    /**
     * Public entry for the page-1 reload that the retry button uses.
     */
    public void reloadFirstPage() {
        page = 1;
        loadVideos();
    }
}
