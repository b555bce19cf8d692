/*
 * Shows paged search results for one keyword in a list, with a radio group of tabs that switches
 * the result category. Each tab change, pull-to-refresh, retry or load-more sets the page number
 * and calls loadPage, which either replays a cached first page for the selected tab or sends a
 * request for keyword, page and tab type. Parsed results are grouped into adapter sections by
 * buildResultItems and pushed to the adapter through notifyAdapterChanged. First-page responses
 * also update counters that reportStats sends once, the first time the fragment becomes visible.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.activity.PageType;
import com.pelnotra.youngtunes.ui.adapter.MixedFeedAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results fragment.
 * */
public class SearchResultFragment extends LazyBaseFragment implements OnRefreshListener, 
				OnLoadMoreListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Set by newInstance and again from the arguments bundle in onActivityCreated, so it is still
	 * present after the fragment is recreated.
	 */
	private String keyword;
	private String sourceTag;
	private int sourceId;
	private int intentValue;
	SmartRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	View loadingView;
	Button retryButton;
	View errorView;
	LinearLayout bottomBar;
	TextView summaryText;
	TextView feedbackText;
	TextView loadingText;
	ImageView closeImage;

	RadioGroup tabGroup;
	RadioButton firstTab;
	RadioButton thirdTab;
	RadioButton secondTab;
	RadioButton fourthTab;
	View scrollHintView;
	/**
	 * Filled only when the parent fragment is a MainTabFragment2; otherwise it stays null.
	 */
	private MainTabFragment2 parentTabs;
	private MixedFeedAdapter resultAdapter;
	/**
	 * Sections shown by the adapter; created in setupViews, so loadPage must not run before that.
	 */
	private List<SearchSectionBean> items;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * 1-based page number; 1 means a fresh load that clears items and may use the tab cache.
	 */
	private int page = 1;
	private int tabType = 0; // index of the selected result tab
	private int pageSize = 30;

	/**
	 * Set to true when loading reports no further data; onRefresh clears it again.
	 */
	boolean noMoreData = false;
	/**
	 * Once the user closes the bottom bar or taps its feedback text, the bar is not shown again on
	 * later second-page loads.
	 */
	private boolean barDismissed = false;
	private int rankType = 2; // 3 once a loaded result is marked best
	private int boardCount = 0;// number of loaded results that carry a board label
	/**
	 * Per-tab copies of first-page results, indexed by tabType 0 to 4. A non-empty list makes
	 * loadPage show it instead of sending a request. Only page-1 results are stored, and nothing
	 * here clears these lists.
	 */
	List<SearchResultBean.SearceAllSearchMovieDetail> cachedResultsAll = new ArrayList();
	List<SearchResultBean.SearceAllSearchMovieDetail> cachedResultsFirst = new ArrayList();
	List<SearchResultBean.SearceAllSearchMovieDetail> cachedResultsSecond = new ArrayList();
	List<SearchResultBean.SearceAllSearchMovieDetail> cachedResultsThird = new ArrayList();
	List<SearchResultBean.SearceAllSearchMovieDetail> cachedResultsFourth = new ArrayList();

	/**
	 * Passed to reportStats; it stays 0 until a response has been handled.
	 */
	private int loadState; // 1 when results were loaded, 2 when none came back

	/**
	 * Guards reportStats so the stats event is sent at most once per fragment instance.
	 */
	boolean statsSent = false; // whether search stats reported

	@Override
	public void onStartFragment() {
		feedbackText.setText(StringResolver.getInstance().getString(447));
		loadingText.setText(AppContext.getString(R.string.text_loading));
		retryButton.setText(AppContext.getString(R.string.retry));
	}
	
	@Override
	protected void lazyLoad() {
		// Empty implementation
	}

	/**
	 * Stores keyword and sourceId both in the arguments bundle and in fields. Only the bundle
	 * values survive recreation by the framework, and onActivityCreated reads them back.
	 */
	public static SearchResultFragment newInstance(String source, String keyword, int sourceId) {
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.ARG_KEYWORD, keyword);
		bundle.putInt(AppConstants.ARG_SOURCE_ID, sourceId);
		SearchResultFragment frag = new SearchResultFragment();
		frag.setArguments(bundle);
		frag.sourceId = sourceId;
		frag.sourceTag = source;
		frag.keyword = keyword;
		return frag;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Only inflates the layout; views are looked up in onViewCreated, which the framework
		// calls after this returns.
		View view = inflater.inflate(R.layout.manydegradecolmn, container, false);

		Fragment parent = getParentFragment();
		if (parent != null) {
			if (parent instanceof MainTabFragment2) {
				parentTabs = (MainTabFragment2) parent;
			}
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Lets the adapter release what it holds while the fragment is not in the foreground;
		// resumeAdapter undoes this.
		pauseAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a fragment marked visible resumes the adapter, so a hidden page in a tab set does
		// not restart its feed.
		if (getUserVisibleHint()) {
			resumeAdapter();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments override the fields set by newInstance, so both a fresh instance and a
		// recreated one end up with the same keyword and id.
		if (getArguments() != null) {
			keyword = getArguments().getString(AppConstants.ARG_KEYWORD);
			sourceId = getArguments().getInt(AppConstants.ARG_SOURCE_ID);
		}
		
		Intent intent = getActivity().getIntent();
		intentValue = intent.getIntExtra(StringResolver.resolve("", ""), 0);
		sourceTag = intentValue + "";
		

		// setupViews relies on the views bound in onViewCreated, which runs before this callback.
		// It must come before loadPage because it creates the items list that loadPage clears.
		setupViews();

		loadPage();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can change before the views and adapter exist; resumeAdapter and pauseAdapter
		// null-check the adapter, and the catch keeps any other exception from escaping the
		// framework call.
		try{
			if (getUserVisibleHint()) {
				// The first time the fragment becomes visible, the flag is set before the call, so
				// a later hint change cannot report twice.
				if (!statsSent) {
					statsSent = true;
					reportStats();
				}
				resumeAdapter();
			} else {
				pauseAdapter();
			}
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = view.findViewById(R.id.iv_aGK3);
		recyclerView = view.findViewById(R.id.sa_aLR2);

		loadingView = view.findViewById(R.id.rv_aGI1);

		retryButton = view.findViewById(R.id.sa_aHG4);

		errorView = view.findViewById(R.id.btn_aby5);

		bottomBar = view.findViewById(R.id.btn_aHk0);
		summaryText = view.findViewById(R.id.sp_ahg2);
		feedbackText = view.findViewById(R.id.rv_aqF4);
		loadingText = view.findViewById(R.id.rl_aef4);
		closeImage = view.findViewById(R.id.sa_aSi8);
		
		tabGroup = view.findViewById(R.id.ll_alb7);
		firstTab = view.findViewById(R.id.btn_abC8);
		thirdTab = view.findViewById(R.id.ll_aeF3);
		secondTab = view.findViewById(R.id.rl_aAd9);
		fourthTab = view.findViewById(R.id.sp_aoZ0);
		scrollHintView = view.findViewById(R.id.ll_aQP4);
		// Retry always restarts from page 1 for the current tab, so a cached first page is shown
		// without a new request when one exists.
		retryButton.setOnClickListener(view1 -> reloadFirstPage());
	}

	/**
	 * Resets paging and reloads the current tab; a non-empty cache for that tab is replayed
	 * instead of requested.
	 */
	public void reloadFirstPage() {
		page = 1;
		loadPage();
	}

	private void setupViews() {
		tabGroup.setVisibility(View.VISIBLE);
		items = new ArrayList();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		
		// All four tabs share onCheckedChanged, which tells them apart by view id.
		firstTab.setOnCheckedChangeListener(this);
		thirdTab.setOnCheckedChangeListener(this);
		secondTab.setOnCheckedChangeListener(this);
		fourthTab.setOnCheckedChangeListener(this);
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.setFocusable(false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		// Uses a large view cache and a private recycled pool, so rows scrolled away stay bound
		// rather than being rebound.
		recyclerView.setItemViewCacheSize(300);
		recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(manager);
		resultAdapter = new MixedFeedAdapter(activity);
		resultAdapter.setKeyword(keyword);
		recyclerView.setAdapter(resultAdapter);
		// Runs only when scrolling stops and the bottom bar is showing; the hint view ends visible
		// only if isAtBottom is true.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView view, int newState) {
				super.onScrollStateChanged(view, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (bottomBar.getVisibility() == View.VISIBLE) {
						if (recyclerView.canScrollVertically(-1)) {
							scrollHintView.setVisibility(View.GONE);
						} else {
							scrollHintView.setVisibility(View.GONE);
						}
						if (recyclerView.canScrollVertically(1)) {
							scrollHintView.setVisibility(View.GONE);
						}
						if (isAtBottom(view)) {
							scrollHintView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		feedbackText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the FAQ page with the summary text, then hides the bar for good by setting
				// barDismissed.
				launchResultActivity(PageType.FEEDBACK_FAQ);
				barDismissed = true;
				bottomBar.setVisibility(View.GONE);
				bottomBar.startAnimation(hideAnimation);
				scrollHintView.setVisibility(View.GONE);
			}
		});
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				barDismissed = true;
				bottomBar.setVisibility(View.GONE);
				bottomBar.startAnimation(hideAnimation);
				scrollHintView.setVisibility(View.GONE);
			}
		});
		
		
		firstTab.setText(StringResolver.getInstance().getString(358));
		thirdTab.setText(StringResolver.getInstance().getString(204));
		secondTab.setText(StringResolver.getInstance().getString(124));
		fourthTab.setText(StringResolver.getInstance().getString(736));
		
		loadAnimations();
	}

	/**
	 * Counts as bottom once the visible window's end reaches three quarters of the scroll range.
	 * Example: range 1000 gives 750, so an offset of 500 plus an extent of 300 (800) qualifies.
	 * Integer division rounds first: a range of 999 gives 249 * 3 = 747.
	 */
	protected boolean isAtBottom(RecyclerView recyclerView) {
		if (recyclerView != null) {
			int scrollY = recyclerView.computeVerticalScrollOffset();
			int height = recyclerView.computeVerticalScrollExtent();
			int range = recyclerView.computeVerticalScrollRange();
			boolean atBottom = scrollY + height >= (range / 4) * 3;
			return atBottom;
		}
		return false;
	}

	private void loadAnimations() {
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loserecursivethnk);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.warnprovideshll);
	}

	/**
	 * Ends the load-more animation. When hasMore is false it also sets noMoreData; every call in
	 * this class passes true, so only the animation is ended.
	 */
	private void finishRefresh(boolean hasMore) {
		if (refreshLayout != null) {
			refreshLayout.finishLoadMore();
			if (hasMore == false) {
				refreshLayout.setEnableLoadMore(true);
				noMoreData = true;
			}
		}
	}

	/**
	 * Ends the pull-to-refresh animation; it does nothing when the layout is not bound.
	 */
	private void finishLoadMore() {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// Requests the next page for the current tab; buildResultItems appends the results to the
		// existing sections.
		page++;
		loadPage();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// Clearing noMoreData and returning to page 1 restarts paging; with a cached first page
		// for the tab, no request is made.
		noMoreData = false;
		page = 1;
		loadPage();
	}

	private void loadPage() {
		// A first-page load first stops both refresh animations and empties the sections, so
		// cached or new results never mix with the previous tab's list.
		if (page == 1){
			finishLoadMore();
			finishRefresh(true);
			items.clear();
			// Cache hit: the stored first page is rebuilt and shown, and the method returns before
			// any event or request. tabType 4 has a branch here, but onCheckedChanged only sets 0
			// to 3.
			if (tabType == 0 && cachedResultsAll.size() > 0) {
				showItems(cachedResultsAll);
				return;
			} else if (tabType == 1 && cachedResultsFirst.size() > 0) {
				showItems(cachedResultsFirst);
				return;
			} else if (tabType == 2 && cachedResultsSecond.size() > 0) {
				showItems(cachedResultsSecond);
				return;
			} else if (tabType == 3 && cachedResultsThird.size() > 0) {
				showItems(cachedResultsThird);
				return;
			} else if (tabType == 4 && cachedResultsFourth.size() > 0) {
				showItems(cachedResultsFourth);
				return;
			}
			
			// A download event is reported only for non-default tabs, and only when the first page
			// is actually requested.
			if (tabType == 1) {
				EventReporter.reportDownloadEvent(6, "", keyword, SearchFragment3.searchMode, 1, "", 0, 0);
			} else if (tabType == 2) {
				EventReporter.reportDownloadEvent(7, "", keyword, SearchFragment3.searchMode, 1, "", 0, 0);
			} else if (tabType == 3) {
				EventReporter.reportDownloadEvent(8, "", keyword, SearchFragment3.searchMode, 1, "", 0, 0);
			} else if (tabType == 4) {
				EventReporter.reportDownloadEvent(9, "", keyword, SearchFragment3.searchMode, 4, "", 0, 0);
			}
		}

		// The loading view stays up until one of the callbacks hides it, and retry is hidden while
		// the request runs.
		loadingView.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		ApiRequests.postStringIntsSettings(keyword, page, tabType, new ResultCallback() {
			@Override
			public void onSuccess(int statusCode, String responseString) {
				loadingView.setVisibility(View.GONE);

				finishLoadMore();
				finishRefresh(true);

				if (retryButton != null){
					retryButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, String result) {
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);

				finishLoadMore();
				finishRefresh(true);
				// A page-1 response empties the sections again before they are rebuilt from it.
				if (page == 1) {
					items.clear();
				}
				// The body is parsed as SearchResultBean. A null bean or an empty or missing list
				// ends in the no-results path below.
				SearchResultBean bean = JsonUtils.fromJson(result, SearchResultBean.class);
				if (bean != null) {
					List<SearchResultBean.SearceAllSearchMovieDetail> temp = bean.data.mtt_list;

					if (temp != null && temp.size() > 0) {
						buildResultItems(bean.data.mtt_list);
						notifyAdapterChanged();
						// rankType and boardCount are updated only from first-page data and are
						// never reset here, so repeated page-1 requests add to boardCount.
						// Example: two such loads with three board-labelled items each give 6.
						if (page == 1) {
							for (int i = 0; i < bean.data.mtt_list.size(); i++) {
								SearchResultBean.SearceAllSearchMovieDetail tempContent = bean.data.mtt_list.get(i);

								if (tempContent.best == 1) {
									rankType = 3;
								}
								if (TextUtils.isEmpty(tempContent.board) == false) {
									boardCount = boardCount + 1;
								}
							}
							// Only the cache for the current tab receives the page. Since cache
							// hits return early, these lists are filled only after an empty cache.
							if (tabType == 0) {
								cachedResultsAll.addAll(bean.data.mtt_list);
							}
							if (tabType == 1) {
								cachedResultsFirst.addAll(bean.data.mtt_list);
							}
							if (tabType == 2) {
								cachedResultsSecond.addAll(bean.data.mtt_list);
							}
							if (tabType == 3) {
								cachedResultsThird.addAll(bean.data.mtt_list);
							}
							if (tabType == 4) {
								cachedResultsFourth.addAll(bean.data.mtt_list);
							}
						}
						// The summary bar appears when the second page arrives, unless the user
						// dismissed it earlier.
						if (page == 2){
                            if (barDismissed == false){
                                bottomBar.setVisibility(View.VISIBLE);
                                bottomBar.startAnimation(showAnimation);
                                scrollHintView.setVisibility(View.VISIBLE);
                                summaryText.setText(TextFormatter.format(StringResolver.getInstance().getString(453), keyword));
                            }
                        }
						loadState = 1;
						return;
					}
				}
				// Reached when nothing could be shown; the adapter is refreshed with whatever
				// items hold, which is empty on page 1.
				loadState = 2;
				notifyAdapterChanged();

				refreshLayout.setEnableLoadMore(true);
				noMoreData = true;

				ToastUtils.show(StringResolver.getInstance().getString(1372));
			}
		});
	}

	/**
	 * On page 1 the list is split into sections: with at least 9 results, the first 9 go to a type
	 * 0 section, then a type 2 section with no data, then a type 0 section with the rest. For
	 * example, 30 results give sections of 9, none and 21, and exactly 9 leaves the last one
	 * empty. Fewer than 9 give only the first two sections.
	 */
	private void buildResultItems(List<SearchResultBean.SearceAllSearchMovieDetail> results) {
		if (results == null) {
			return;
		}

		if (page == 1) {
			if (results.size() >= 9) {
				SearchSectionBean firstCategoryGroup = new SearchSectionBean();
				firstCategoryGroup.type = 0;
				firstCategoryGroup.SearchData = new ArrayList();
				firstCategoryGroup.SearchData.addAll(results.subList(0, 9));
				items.add(firstCategoryGroup);
				
				SearchSectionBean hintGroup = new SearchSectionBean();
				hintGroup.type = 2;
				items.add(hintGroup);

				SearchSectionBean secondCategoryGroup = new SearchSectionBean();
				secondCategoryGroup.type = 0;
				secondCategoryGroup.SearchData = new ArrayList();
				secondCategoryGroup.SearchData.addAll(results.subList(9, results.size()));
				items.add(secondCategoryGroup);
			} else {
				SearchSectionBean firstCategoryGroup = new SearchSectionBean();
				firstCategoryGroup.type = 0;
				firstCategoryGroup.SearchData = new ArrayList();
				firstCategoryGroup.SearchData.addAll(results);
				items.add(firstCategoryGroup);
				
				SearchSectionBean hintGroup = new SearchSectionBean();
				hintGroup.type = 2;
				items.add(hintGroup);
			}
		} else {
			// Later pages join the third section when there are exactly three. Otherwise a new
			// type 0 section is added: after a first page of 5, page 2 creates the third section
			// and page 3 is appended to it.
			if (items.size() == 3) {
				List<SearchResultBean.SearceAllSearchMovieDetail> categories = items.get(2).SearchData;
				categories.addAll(results);

			} else {
				SearchSectionBean tab = new SearchSectionBean();
				tab.type = 0;
				tab.SearchData = new ArrayList();
				tab.SearchData.addAll(results);
				items.add(tab);
			}
		}
	}

	private void notifyAdapterChanged() {
		// The adapter gets the same list instance each time, and a full data-set change makes it
		// redraw every section.
		resultAdapter.setItems(items);
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * refresh feeds
	 * */
	private void resumeAdapter() {
		if (resultAdapter != null) {
			resultAdapter.refresh();

		}
	}

	private void pauseAdapter() {
		if (resultAdapter != null) {
			resultAdapter.releaseResources();
		}
	}

	/**
	 * Replays a cached page through the same grouping as a fresh first page; it relies on page
	 * being 1 when called.
	 */
	private void showItems(List<SearchResultBean.SearceAllSearchMovieDetail> l) {
		buildResultItems(l);
		notifyAdapterChanged();
	}

	private void launchResultActivity(PageType pageType) {
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra(ContainerActivity.EXTRA_PAGE_TYPE, pageType.getValue());

		// The current summary text is passed to the opened page as an extra.
		String stateKey = summaryText.getText().toString();
		intent.putExtra(StringResolver.resolve("", ""), stateKey);
		intent.putExtra(StringResolver.resolve("", ""), 17);

		getActivity().startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each tab loads only on its checked event. The radio group also sends an unchecked event
		// to the tab being left, which the isChecked guards ignore. The view order does not match
		// tabType: thirdTab sets 2 and secondTab sets 1.
		int id = buttonView.getId();
		switch (id) {
		case R.id.btn_abC8:
			if (isChecked) {
				page = 1;
				tabType = 0;
				loadPage();
			}
			break;
		case R.id.ll_aeF3:
			if (isChecked) {
				page = 1;
				tabType = 2;
				 loadPage();
			}
			break;
		case R.id.rl_aAd9:
			if (isChecked) {
				page = 1;
				tabType = 1;
				 loadPage();
			}
			break;
		case R.id.sp_aoZ0:
			if (isChecked) {
				page = 1;
				tabType = 3;
				 loadPage();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Checking a tab fires onCheckedChanged, which loads its page; a tab that is already checked
	 * does not change state, so it triggers no load. Positions outside 0 to 3 are ignored.
	 */
	public void selectTab(int position) {
		if (position == 0) {
			firstTab.setChecked(true);
		} else if (position == 1) {
			secondTab.setChecked(true);
		} else if (position == 2) {
			thirdTab.setChecked(true);
		} else if (position == 3) {
			fourthTab.setChecked(true);
		}
	}

	/**
	 * The count argument is "1" only after a first-page result was marked best (rankType 3);
	 * loadState and boardCount carry whatever the responses set before the first visibility.
	 */
	public void reportStats(){
		String resultCount = "0";
		if (rankType == 3){
			resultCount = "1";
		}
		EventReporter.reportSearchResultEvent(sourceTag, 8, resultCount, loadState, keyword, "null", rankType, sourceId, boardCount);

	}
}
