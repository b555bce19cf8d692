/*
 * Builds a tabbed pager of search-result child fragments for the text in the host activity's
 * search bar. `newInstance` packs the source id, mode and start tab into arguments, which
 * `onCreate` reads back. `onViewCreated` binds the views and calls `setupTabs`. `setupTabs` picks
 * which fragments and titles to show from saved flags and `AdBrandManager` state, wires the
 * `ViewPager` to the `TabLayout` and chooses the first page. A page listener matches the selected
 * title to change the promo row and the callback root's visibility, pause or resume the playlist
 * web view, and subscribe to messaging topics.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter2;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;

public class HomeTabsFragment extends SubscriptionFragment3 {
	private int launchType;
	public String sourceId;
	/**
	 * Read only inside `setupTabs`, so `setPageCallback` must run before `onViewCreated` for child
	 * fragments and page changes to see it.
	 */
	public SearchFragment3 pageCallback;
	private String[] tabTitles;
	TabLayout tabLayout;
	public ViewPager viewPager;
	LinearLayout promoLayout;
	TextView headerText;
	private SearchEditText searchBar;
	public SearchResultFragment4 songsFragment;
	public SearchResultFragment2 favoritesFragment;
	public PlaylistFragment albumsFragment;

	public ArtistsFragment artistsFragment;
	public SearchResultFragment foldersFragment;
	public YoutubePlaylistFragment playlistFragment;
	/**
	 * Defaults to 1 only when there are no arguments; a bundle without the key makes `getInt`
	 * return 0.
	 */
	private int tabMode = 1;
	private int startTab;
	/**
	 * Pager order; position i pairs with `tabTitles[i]`, so both must be filled in the same order.
	 * The capacity of 4 is only a starting size and the list grows to six when needed.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>(4);

	@Override
	protected int getLayoutId() {
		return R.layout.longblst;
	}

	protected void initViews() {

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			sourceId = getArguments().getString(AppConstants.textUpperV4);
			tabMode = getArguments().getInt(AppConstants.textUpperW4);
			startTab = getArguments().getInt(AppConstants.textUpperX4);

		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabLayout = view.findViewById(R.id.btn_aHR3);
		viewPager = view.findViewById(R.id.rl_aNQ9);
		promoLayout = view.findViewById(R.id.ll_aiI4);
		headerText = view.findViewById(R.id.sa_aJD3);
		// Passed to each child fragment as a string, as `launchType + ""`.
		launchType = getActivity().getIntent().getIntExtra(StringResolver.l("", ""), 0);
		setupTabs();
	}

	public void setPageCallback(SearchFragment3 callback) {
		this.pageCallback = callback;
	}

	private void setupTabs() {
		// Looked up in the activity rather than this fragment's view, so the activity layout must
		// contain this search bar.
		searchBar = getActivity().findViewById(R.id.sp_aNH3);
		String newHint = StringResolver.n().f(145);
		newHint = TextFormatter.c(newHint, searchBar.getText().toString());
		headerText.setText(newHint);
		promoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Jumps to pager index 2, whichever page sits there in the layout built below,
				// then reports the click with the source id and mode.
				viewPager.setCurrentItem(2);
				EventReporter.c4(9, "", "",
						sourceId, tabMode);
			}
		});
		String favoritesTab = StringResolver.n().f(358);
		String songsTab = StringResolver.n().f(222);
		boolean neGuide = AdBrandManager.getInstance().isGuideDone();
		// The same variable is compared in `onPageSelected`, so the all-songs match works
		// whichever title was chosen here.
		String allSongsTab = neGuide ? StringResolver.n().f(30) : StringResolver.n().f(124);
		String folderTab = StringResolver.n().f(131);
		String albumsTab = StringResolver.n().f(185);
		String artistsTab = StringResolver.n().f(614);
		boolean showPlaylists = PrefsHelper.b(getActivity(), AppConstants.textUpperA0
				, false) || (Boolean) PrefsUtil.b(getActivity(),
				AppConstants.textUpperQ, false);
		// Each branch pairs fragments with titles by position. For example, when ready,
		// `initialStep` is not 1 and `lType` is 0, the fragments are folders, favorites, albums
		// and artists, and the titles are all-songs, songs, albums and artists: four of each.
		if (showPlaylists) {
			songsFragment = SearchResultFragment4.newInstance(launchType + "", sourceId, tabMode, startTab);
			favoritesFragment = SearchResultFragment2.newInstance(launchType + "", sourceId, tabMode);
			foldersFragment = SearchResultFragment.newInstance(launchType + "", sourceId, tabMode);
			playlistFragment = YoutubePlaylistFragment.newInstance(launchType + "",
					sourceId, tabMode);
			albumsFragment = PlaylistFragment.newInstanceWithKeyword(launchType + "", sourceId, tabMode);
			artistsFragment = ArtistsFragment.newInstance(launchType + "", sourceId, tabMode);
			int lType = (int) PrefsUtil.b(AppContext.j(),
					AppConstants.textLowerQ1, 0);
			if (AdBrandManager.getInstance().isReady()) {
				if (AdBrandManager.getInstance().initialStep == 1) {
					fragments.add(songsFragment);
				}
				fragments.add(foldersFragment);
				fragments.add(favoritesFragment);
				if (lType == 1) {
					if (AdBrandManager.getInstance().initialStep == 1) {
						tabTitles = new String[]{
								favoritesTab, allSongsTab, songsTab, folderTab, albumsTab, artistsTab
						};
					} else {
						tabTitles = new String[]{
								allSongsTab, songsTab, folderTab, albumsTab, artistsTab
						};
					}
					fragments.add(playlistFragment);
				} else {
					if (AdBrandManager.getInstance().initialStep == 1) {
						tabTitles = new String[]{
								favoritesTab, allSongsTab, songsTab, albumsTab, artistsTab
						};
					} else {
						tabTitles = new String[]{
								allSongsTab, songsTab, albumsTab, artistsTab
						};
					}

				}
				fragments.add(albumsFragment);
				fragments.add(artistsFragment);

			} else {
				fragments.add(favoritesFragment);
				if (lType == 1) {
					tabTitles = new String[]{
							songsTab, folderTab, albumsTab, artistsTab
					};
					fragments.add(playlistFragment);
				} else {
					tabTitles = new String[]{
							songsTab, albumsTab, artistsTab
					};
				}
				fragments.add(albumsFragment);
				fragments.add(artistsFragment);
			}
			// Both listeners get the callback held right now; a later `setPageCallback` does not
			// reach these fragments.
			favoritesFragment.setListener(pageCallback);
			songsFragment.setListener(pageCallback);
		} else {
			favoritesFragment = SearchResultFragment2.newInstance(launchType + "", sourceId, tabMode);
			artistsFragment = ArtistsFragment.newInstance(launchType + "", sourceId, tabMode);
			tabTitles = new String[]{
					songsTab, albumsTab
			};
			fragments.add(favoritesFragment);
			fragments.add(artistsFragment);
		}
		// The child fragment manager ties the pages to this fragment's lifecycle rather than the
		// activity's.
		TabPagerAdapter2 adapter = new TabPagerAdapter2(getChildFragmentManager(),
				fragments, tabTitles);
		for (int i = 0; i < tabTitles.length; i++) {
			tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
		}
		viewPager.setAdapter(adapter);
		// `setupWithViewPager` repopulates the tab strip from the adapter, so the pager decides
		// the tabs from here on.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				if (tabTitles != null && tabTitles.length > 0) {
					// Pages are matched by title text rather than index because the index of each
					// page changes with the layout chosen above.
					if (TextUtils.equals(songsTab, tabTitles[i])) {
						subscribeToTopic3(StringResolver.l("", ""),
								AppConstants.textLowerC2);
						promoLayout.setVisibility(View.GONE);
						if (pageCallback != null) {
							pageCallback.setRootVisibility(View.VISIBLE);
						}
						if (playlistFragment != null) {
							playlistFragment.pauseWebView();
						}
					} else if (TextUtils.equals(folderTab, tabTitles[i])) {
						// Opening the folder tab stores this flag as true and hides the callback's
						// root, which the songs tab shows again.
						PrefsUtil.d(getActivity(),
								AppConstants.textLowerB0, true);
						promoLayout.setVisibility(View.GONE);
						if (pageCallback != null) {
							pageCallback.setRootVisibility(View.GONE);
						}
						if (playlistFragment != null) {
							playlistFragment.resumeWebView();
						}
					} else if (TextUtils.equals(albumsTab, tabTitles[i])) {
						promoLayout.setVisibility(View.GONE);
						if (playlistFragment != null) {
							playlistFragment.pauseWebView();
						}
					} else if (TextUtils.equals(artistsTab, tabTitles[i])) {

					} else if (TextUtils.equals(allSongsTab, tabTitles[i])) {
						subscribeToTopic3(StringResolver.l("", ""),
								AppConstants.textLowerD2);
					}
					// Runs for every selected page that has titles, after the title-specific
					// handling above.
					applyTabAction(i);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// When `initialStep` is 1 the pager stays on its first page.
		if (AdBrandManager.getInstance().initialStep == 1) {
			// nothing
		} else {
			int dGo = getActivity().getIntent().getIntExtra(
					StringResolver.l("", ""),
					0);
			// With the two-page layout, a value of 3 selects page 0 when ready and page 1
			// otherwise. With more pages this value leaves the pager where it is.
			if (dGo == 3) {
				if (!showPlaylists) {
					if (AdBrandManager.getInstance().isReady()) {
						viewPager.setCurrentItem(0);
					} else {
						viewPager.setCurrentItem(1);
					}
				}
			} else {
				// Zero is skipped because it is already the first page. With five titles,
				// `startTab` 4 selects the last page and 5 is ignored.
				if (startTab != 0 && startTab < tabTitles.length) {
					viewPager.setCurrentItem(startTab);
				}
			}
		}

	}

	private void subscribeToTopic3(String topic, String key) {
		// An empty topic skips subscribing. Any exception thrown while starting the subscription
		// is swallowed, so page selection carries on.
		if (topic != null && topic.isEmpty()) {
			return;
		}
		try {
			FirebaseMessaging.getInstance().subscribeToTopic(topic)
					.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							// The key is stored as true only after a successful subscription; a
							// failure stores nothing.
							if (task.isSuccessful()) {
								PrefsUtil.d(AppContext.j(),
										key, true);
							}
						}
					});
		} catch (Exception e) {

		}

	}

	public static HomeTabsFragment newInstance(String sourceId, int mode, int startTab) {
		Bundle args = new Bundle();
		args.putString(AppConstants.textUpperV4, sourceId);
		args.putInt(AppConstants.textUpperW4, mode);
		args.putInt(AppConstants.textUpperX4, startTab);
		HomeTabsFragment fragment = new HomeTabsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The title is compared with string 131, the same resource used for `folderTab`. `position`
	 * indexes `tabTitles` directly, so it must be a valid page index.
	 */
	public void applyTabAction(int position) {
		String[] titles = this.tabTitles;
		// reads the flag only while the folder tab is selected; the value is not used
		if (titles != null && titles.length >= 1
				&& TextUtils.equals(StringResolver.n().f(131), tabTitles[position])
				&& getActivity() != null) {
			((Boolean) PrefsUtil.b(getActivity(), AppConstants.textLowerZ, Boolean.FALSE)).booleanValue();
		}
	}
}
