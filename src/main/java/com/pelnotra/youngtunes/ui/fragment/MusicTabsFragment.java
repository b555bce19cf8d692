/*
 * Hosts three child pages in a ViewPager under a TabLayout: downloadable songs, local music and
 * folders. They are built only when a stored read- or storage-permission flag is set.
 * onViewCreated finds the two views, and onActivityCreated then reads the arguments (initial tab
 * and source), creates the fragment list and runs checkPermissionsAndLoad. That method fills
 * tabTitles before setupTabs hands them to the adapter and asks the presenter to load files. Page
 * selection updates currentTab, reports analytics, posts edit-mode and download-tab events, and
 * may request storage permission. A granted permission can start a one-time local music scan whose
 * song count is saved to preferences.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.FileGroupBean;
import com.pelnotra.youngtunes.data.event.PlayerStopEvent;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.mvc.fragment.DownloadableSongsFragment;
import com.pelnotra.youngtunes.mvp.other.MvpFragment;
import com.pelnotra.youngtunes.mvp.presenters.FileListPresenter;
import com.pelnotra.youngtunes.ui.activity.Ywj1Activity;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PermissionHelper;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import views.FileListView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicTabsFragment extends MvpFragment<FileListPresenter> implements FileListView, ViewPager.OnPageChangeListener {
    /**
     * Argument key for the starting tab index, written by newInstance and read back in
     * onActivityCreated.
     */
    public static final String TAB_INDEX_KEY = StringResolver.resolve("", "");
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Created with capacity 3 in onActivityCreated; its indices must match tab positions, because
     * the tab listener looks fragments up by tab.getPosition().
     */
    ArrayList<Fragment> fragments;
    String[] tabTitles;
    private Subscription subscription;

    /**
     * Starting tab from the arguments; onPageSelected compares it with the selected page to decide
     * on a permission request and an extra file load.
     */
    int initialTab = 0;
    private DownloadableSongsFragment songsFragment;
    private LocalMusicFragment albumsFragment;
    private FolderListFragment foldersFragment;
    private PagerAdapter pagerAdapter;

    /**
     * Passed into every child fragment's arguments; when non-empty, onPageSelected reports source
     * "2" instead of "1".
     */
    private String source = "";

    /**
     * Reset to false in onDestroyView and checked in onPageSelected before the extra file load for
     * the initial tab.
     */
    private boolean tabsReady = false;

    /**
     * Set by onPageSelected only for positions 0, 1 and 2; other positions leave the previous
     * value.
     */
    public int currentTab = 0;

    /**
     * Runs on grant both from PermissionHelper.requestPermission and from the forwarded
     * onRequestPermissionsResult.
     */
    private PermissionHelper.PermissionCallback permissionCallback2 = new PermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The storage-granted event is posted only while the STORAGE_PROMPT_SHOWN flag is
            // still false.
            if (!PrefsHelper.getBoolean(MusicTabsFragment.this.getActivity(), PrefKeys.STORAGE_PROMPT_SHOWN, false)) {
                EventBus.getDefault().post(PrefKeys.EVENT_STORAGE_GRANTED);
            }
            // NEED_LOCAL_SCAN defaults to true, so the first grant scans; scanLocalMusic clears
            // the flag, so later grants skip the scan.
            if (PrefsHelper.getBoolean(MusicTabsFragment.this.getActivity(), PrefKeys.NEED_LOCAL_SCAN, true)) {
                MusicTabsFragment.this.scanLocalMusic();
            }
        }
    };

    /**
     * Each child fragment is created once and reused, and each gets a Bundle carrying source. They
     * are appended in tab order: songs at 0, local music at 1, folders at 2.
     */
    private void setupTabs() {
        if (this.songsFragment == null) {
            this.songsFragment = new DownloadableSongsFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringResolver.resolve("", ""), this.source);
            this.songsFragment.setArguments(bundle);
        }
        this.fragments.add(this.songsFragment);
        if (this.albumsFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringResolver.resolve("", ""), this.source);
            this.albumsFragment = LocalMusicFragment.newInstanceWithArgs(bundle);
        }
        this.fragments.add(this.albumsFragment);
        if (this.foldersFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringResolver.resolve("", ""), this.source);
            this.foldersFragment = FolderListFragment.newInstance(bundle);
        }
        this.fragments.add(this.foldersFragment);
        // The adapter is built on the first call with the current tabTitles; on later calls it is
        // only told that the data changed.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), this.fragments, this.tabTitles);
            this.viewPager.setAdapter(this.pagerAdapter);
        } else {
            this.pagerAdapter.notifyDataSetChanged();
        }
        this.viewPager.addOnPageChangeListener(this);
        // The limit equals the page count (3), so every page stays alive when the user switches
        // tabs.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        if (this.tabLayout != null) {
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the
            // tabs that setupTabTitles added.
            this.tabLayout.setupWithViewPager(this.viewPager);
        }
        // Always starts on page 0, whatever initialTab holds.
        this.viewPager.setCurrentItem(0);
        initTabAnalytics();
    }

    private void checkPermissionsAndLoad() {
        boolean hasReadPermission = PrefsHelper.getBoolean(getActivity(), PrefKeys.READ_PERMISSION_GRANTED, false);
        boolean hasStoragePermission = PrefsHelper.getBoolean(getActivity(), PrefKeys.STORAGE_PERMISSION_GRANTED, false);
        // With neither flag set it returns early, leaving no adapter and no tabs.
        if (!hasReadPermission && !hasStoragePermission) {
            return;
        }
        // Must run before setupTabs, because setupTabs passes tabTitles to the adapter.
        setupTabTitles(true);
        setupTabs();
    }

    private void initTabAnalytics() {
        // The presenter was created with this fragment as its view in createPresenter.
        presenter.loadFiles();
    }

    /**
     * true selects the tab_local1 title array and false selects tab_local2; the only caller here
     * passes true.
     */
    private void setupTabTitles(boolean addOnlineTab) {
        // With no TabLayout it returns before tabTitles is assigned.
        if (this.tabLayout == null) {
            return;
        }
        this.tabLayout.removeAllTabs();
        if (addOnlineTab) {
            this.tabTitles = App.getInstance().getResources().getStringArray(R.array.tab_local1);
        } else {
            this.tabTitles = App.getInstance().getResources().getStringArray(R.array.tab_local2);
        }
        if (this.tabLayout != null) {
            for (int i = 0; i < this.tabTitles.length; i++) {
                TabLayout tabLayout = this.tabLayout;
                tabLayout.addTab(tabLayout.newTab().setText(this.tabTitles[i]));
            }
        }
        // Besides moving the pager, it toggles setUserVisibleHint on the selected and unselected
        // child fragments so each knows whether it is shown.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener( this.viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MusicTabsFragment.this.viewPager.setCurrentItem(tab.getPosition());
                MusicTabsFragment.this.fragments.get(tab.getPosition()).setUserVisibleHint(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MusicTabsFragment.this.fragments.get(tab.getPosition()).setUserVisibleHint(false);
            }
        });
    }

    private void loadTabs() {
        checkPermissionsAndLoad();
    }

    public static MusicTabsFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(TAB_INDEX_KEY, index);
        MusicTabsFragment fragment = new MusicTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void scanLocalMusic() {
        // The flag is cleared before loading starts, so a failed scan is not retried
        // automatically.
        PrefsHelper.putBoolean(App.getInstance(), PrefKeys.NEED_LOCAL_SCAN, false);
        // Loads on the io scheduler and delivers on the main thread; errors are ignored.
        DataManager.getInstance().loadLocalMusic(1, App.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<LocalMusic> musicList) {
                        // A null result is stored as a count of 0. The REFRESH_SCAN string is
                        // posted on the second event bus so listeners can reload.
                        PrefsHelper.putInt(App.getInstance(), PrefKeys.LOCAL_SONG_COUNT,
                                musicList == null ? 0 : musicList.size());
                        com.shapps.mintubeapp.utils.EventBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The loading dialog that onEmpty shows is dismissed here.
        dismissDialog();
    }

    @Override
    public void onEmpty() {
        showLoadingDialog(0);
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.typealreadydth;
    }

    @Override
    public void onFilesAdded(List<File> files) {
    }

    @Override
    public void onFilesScanned(List<File> files) {
        // A null file list skips grouping; otherwise the files are grouped off the main thread.
        if (files != null) {
            DataManager.getInstance().groupFilesByType(getActivity(), files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<FileGroupBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<FileGroupBean> folders) {
                            if (folders != null) {
                                for (int i = 0; i < folders.size(); i++) {
                                    if (folders.get(i) != null) {
                                        // Null groups are skipped, and the group names are
                                        // compared with two resolved strings.
                                        if (folders.get(i).getName().equals(StringResolver.getInstance().getString(138))) {
                                            if (folders.get(i).getFiles() != null) {
                                                folders.get(i).getFiles().size();
                                            }
                                        } else if (folders.get(i).getName().equals(StringResolver.getInstance().getString(461)) && folders.get(i).getFiles() != null) {
                                            folders.get(i).getFiles().size();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected FileListPresenter createPresenter() {
        return new FileListPresenter(getActivity(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, initialTab stays 0 and source stays the empty string.
        if (getArguments() != null) {
            this.initialTab = getArguments().getInt(TAB_INDEX_KEY);
            this.source = getArguments().getString(StringResolver.resolve("", ""));
        }
        // Must exist before loadTabs, because setupTabs adds the child fragments to it.
        this.fragments = new ArrayList<>(3);
        SongListUtil.saveRedPoint("download", "download", false, false);
        loadTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        // PlayerStopEvent is posted on the second event bus, not on the greenrobot default bus
        // that the permission callback uses.
        com.shapps.mintubeapp.utils.EventBus.getInstance().post(new PlayerStopEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.tabsReady = false;
    }

    /**
     * Example: with a non-empty source and position 1, currentTab becomes 1 and
     * reportTabSelected("2", "2") is sent.
     */
    @Override
    public void onPageSelected(int position) {
        String source;
        if (!TextUtils.isEmpty(this.source)) {
            source = "2";
        } else {
            source = "1";
        }
        if (position == 0) {
            this.currentTab = 0;
            EventReporter.reportTabSelected("1", source);
        } else if (position == 1) {
            this.currentTab = 1;
            EventReporter.reportTabSelected("2", source);
        } else if (position == 2) {
            this.currentTab = 2;
            EventReporter.reportTabSelected("3", source);
        }
        // In edit mode, page 0 posts dl_editall and any other page posts dl_editall_no.
        if (MusicRepository.isEditMode()) {
            if (position == 0) {
                com.shapps.mintubeapp.utils.EventBus.getInstance().post("dl_editall");
            } else {
                com.shapps.mintubeapp.utils.EventBus.getInstance().post("dl_editall_no");
            }
        }
        // When the fragment started on tab 1 and the user moves to page 0, storage permission is
        // requested with code 2. Otherwise page 0 inside Ywj1Activity posts the download-tab
        // event.
        if (this.initialTab == 1 && position == 0) {
            PermissionHelper.requestPermission(this, 2, this.permissionCallback2);
        } else if (position == 0 && (getActivity() instanceof Ywj1Activity)) {
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(PrefKeys.EVENT_DOWNLOAD_TAB);
        }
        if (position == 2) {
            EventBus.getDefault().post(StringResolver.resolve("", ""));
        }
        // A second file load happens only when position equals initialTab, tabsReady is false,
        // position is 1 and exactly three tab titles were loaded.
        if (position == this.initialTab && !this.tabsReady) {
            if (position != 0) {
                if (position == 1) {
                    String[] titles = this.tabTitles;
                    if (titles.length == 3) {
                        initTabAnalytics();
                    }
                }
            }
        }
        // Reports a 1-based page number, so position 0 is sent as 1.
        EventReporter.reportPageSelected(position + 1, 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes the result through the same callback, so a grant here behaves like a grant from
        // requestPermission.
        PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this.permissionCallback2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound here, before onActivityCreated builds the tabs that use them.
        this.tabLayout = view.findViewById(R.id.btn_aSx1);
        this.viewPager = view.findViewById(R.id.sa_aeW6);
    }
}
