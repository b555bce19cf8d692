/*
 * Shows a paged comment list with a title bar, back button, user avatar and tab bar, and hands
 * user actions to an outside Listener. onViewCreated binds the views and sets the title.
 * onActivityCreated then reads the id and name arguments and runs setupViews, which builds the
 * adapter and wires the clicks using those already-bound views. The host pushes data in: showItems
 * and showItemsWithHeader swap the adapter's list, showEmpty and onNoMoreData end a load, and
 * load-more requests go back to the host activity. An EventBus subscription reloads the avatar on
 * certain events and is ended in onDestroyView.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.CommentBean;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.view.PlayerOverlayView;
import com.pelnotra.youngtunes.ui.activity.SecondaryHostActivity;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.view.ItemSwitchBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shapps.mintubeapp.utils.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself as the adapter's OrderListener so that order changes can be passed on to the
 * Listener.
 */
public class ContentListFragment extends BaseFragment implements CommentListAdapter.OrderListener {

    RecyclerView recyclerView;
    TextView titleText;
    public TextView subtitleText;
    ImageView backButton;
    ImageView avatarView;
    SmartRefreshLayout refreshLayout;
    PlayerOverlayView emptyView;
    public ItemSwitchBar tabSpinner;
    CommentListAdapter adapter;
    /**
     * Read from the arguments in onActivityCreated before the adapter is built; the adapter only
     * receives these values at construction.
     */
    private String sourceId;
    private String sourceName;
    /**
     * Added to the adapter as a footer, not a header; it is the placeholder block shown while no
     * items are listed.
     */
    private View headerView;
    /**
     * Set once by subscribeUserFace; the null check there keeps a second call from subscribing
     * again.
     */
    Subscription loadSubscription;
    /**
     * Optional; every callback checks it for null, so with no listener set the clicks do nothing.
     */
    public Listener listener;
    /**
     * The list the adapter starts with; the show methods give the adapter new lists and leave this
     * one unchanged.
     */
    private ArrayList<DetailItemBean> items = new ArrayList<>();

    /**
     * Only ends the load-more animation, since pull-to-refresh is turned off in setupViews; the
     * null check keeps it harmless before the views are bound.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Must run after onViewCreated has bound every view field, because it uses them without null
     * checks.
     */
    private void setupViews() {
        subscribeUserFace();
        // Only a logged-in user has a face to load; after this the event subscription keeps the
        // avatar current.
        if (UserSyncHelper.isLoggedIn()) {
            ImageLoader.loadImage(getContext(), avatarView, UserSyncHelper.getCurrentUser().user_face, R.drawable.nulltensiongn);
        }
        tabSpinner.removeUnderLine();
        // Only load-more at the bottom stays enabled.
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(getActivity(), sourceId, sourceName, items);
        recyclerView.setAdapter(adapter);
        // Inflated without a parent, so its layout params are set by hand: full width, wrapped
        // height, and 45dp margins above and below.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.roomlinkagebcom, null);
        IconView placeholderView = headerView.findViewById(R.id.iv_agL4);
        placeholderView.setMyImageDrawable(396);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppContext.dpToPx(getActivity(), 45f), 0, AppContext.dpToPx(getActivity(), 45f));
        headerView.setLayoutParams(layoutParams);
        // Added as a footer so the empty list shows the placeholder until items arrive.
        adapter.addFooterView(headerView);
        adapter.setOrderListener(this);
        adapter.notifyDataSetChanged();

        adapter.setActionListener(new CommentListAdapter.CommentActionListener() {
            @Override
            public void onCommentClick(DetailItemBean comment, int position) {

            }

            @Override
            public void onCommentDelete(DetailItemBean comment, int position) {

            }
        });
        // Load-more is passed on according to the host type: a VideoPlayerActivity loads its next
        // page, and a SecondaryHostActivity refreshes its detail fragment. Any other host gets no
        // request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (getActivity() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) getActivity()).loadNextPage();
                } else if (getActivity() instanceof SecondaryHostActivity) {
                    ((SecondaryHostActivity) getActivity()).refreshDetailFragment();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick();
                }
            }
        });

        tabSpinner.setOnItemClickListener(new ItemSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView tv) {
                if (listener != null) {
                    // Sends the tapped tab's label text, not its position.
                    listener.onTabSelected(tv.getText().toString());
                }
            }
        });

        tabSpinner.startWithText(StringResolver.getInstance().getString(1258));
    }

    /**
     * Id and title go into the arguments, which onActivityCreated reads back; arguments are kept
     * when the system re-creates the fragment.
     */
    public static ContentListFragment newInstance(String id, String title) {
        Bundle args = new Bundle();
        ContentListFragment fragment = new ContentListFragment();
        args.putString(StringResolver.resolve("", ""), id);
        args.putString(StringResolver.resolve("", ""), title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onOrderChanged(String title) {
        if (listener != null) {
            listener.onTagSubmitted(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nextdefaultlyot;
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, sourceId and sourceName stay null when setupViews builds the adapter.
        if (getArguments() != null) {
            sourceId = getArguments().getString(StringResolver.resolve("", ""));
            sourceName = getArguments().getString(StringResolver.resolve("", ""));
        }
        setupViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends avatar updates once the views are gone, because the event handler writes to
        // avatarView.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.ll_aNf8);
        titleText = (TextView) view.findViewById(R.id.sa_att5);
        subtitleText = (TextView) view.findViewById(R.id.sa_aJF7);
        backButton = (ImageView) view.findViewById(R.id.btn_aHF2);
        avatarView = (ImageView) view.findViewById(R.id.sa_aHQ6);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        emptyView = (PlayerOverlayView) view.findViewById(R.id.iv_aOH6);
        tabSpinner = (ItemSwitchBar) view.findViewById(R.id.sp_aSA4);
        // Only needs titleText, so it runs here, ahead of setupViews.
        setTitle();
    }

    /**
     * Ends any load and shows emptyView's empty state; emptyView is used without a null check, so
     * this needs the view to be created.
     */
    public void showEmpty() {
        finishRefresh();
        emptyView.setEmptyVisible(true);
    }

    /** The list's adapter; null until the fragment's view is made. */
    public CommentListAdapter getAdapter() {
        return adapter;
    }

    /** The last page is in: the list's footer shows its end. */
    public void onNoMoreData() {
        finishRefresh();
        if (emptyView != null) {
            emptyView.setNoMoreData(true);
        }
    }

    /**
     * Points the adapter at the given list and redraws it. A non-empty list removes the
     * placeholder footer, but an empty one does not add it back, unlike showItemsWithHeader. When
     * clear is true the list jumps back to the top, as for a fresh first page. Before the adapter
     * exists, only the load is finished.
     */
    public void showItems(List<DetailItemBean> items, boolean clear) {
        finishRefresh();
        if (adapter != null) {
            if (items != null && items.size() > 0) {
                adapter.removeFooterView();
            }
            adapter.items = items;
            adapter.notifyDataSetChanged();
            if (clear) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Like showItems, but first hands the media id, source url and title to the adapter, and adds
     * the placeholder footer again when items is null or empty.
     */
    public void showItemsWithHeader(List<DetailItemBean> items, boolean clear, String mediaId, String sourceUrl, String sourceTitle) {
        finishRefresh();
        if (adapter != null) {
            if (items != null && items.size() > 0) {
                adapter.removeFooterView();
            } else if (headerView != null) {
                adapter.addFooterView(headerView);
            }
            adapter.setMediaId(mediaId);
            adapter.setSourceUrl(sourceUrl);
            adapter.setSourceTitle(sourceTitle);
            adapter.items = items;
            adapter.notifyDataSetChanged();
            if (clear) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Protected so a subclass can set a different title; it is called from onViewCreated.
     */
    protected void setTitle() {
        titleText.setText(StringResolver.getInstance().getString(1296));
    }

    /**
     * Once a subscription exists, later calls return at once. The handler runs on the main thread
     * because it touches avatarView.
     */
    public void subscribeUserFace() {
        if (loadSubscription == null) {
            loadSubscription = EventBus.getInstance().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Object>() {
                        @Override
                        public void call(Object event) {
                            // Events that arrive while the fragment is not visible are ignored,
                            // and no reload is done for them later.
                            if (event != null && getUserVisibleHint()) {
                                // Only these two event values trigger a reload of the current
                                // user's face.
                                if (event.equals(CommonConstants.adTermsUrl) || event.equals(CommonConstants.adPolicyUrl)) {
                                    ImageLoader.loadImage(getContext(), avatarView, UserSyncHelper.getCurrentUser().user_face, R.drawable.nulltensiongn);
                                }
                            }
                        }
                    })
                    .subscribe(EventBus.defaultSubscriber());
        }
    }

    /**
     * Implemented by the host to react to header clicks, tab picks and adapter order changes.
     */
    public interface Listener {
        void onBackClick();

        void onAvatarClick();

        void onTabSelected(String labelName);

        void onTagSubmitted(String tag);
    }
}
