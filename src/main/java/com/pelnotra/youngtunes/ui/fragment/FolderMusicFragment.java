/*
 * Shows the local tracks found under one folder and lets the user play them or open per-track
 * options. The folder path and song count come from the fragment arguments in onActivityCreated.
 * onViewCreated binds the views and wires four click targets to onButtonClick, then initData
 * builds the adapter and asks the presenter for all local music. The presenter answers through
 * showLocalMusic, which keeps only tracks whose path contains folderPath and puts them into the
 * shared musicList. String events on EventBus either rebuild the adapter or only reload the data.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ReportInfoBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.mvp.other.MvpFragment;
import com.pelnotra.youngtunes.mvp.presenters.LocalMusicPresenter;
import com.pelnotra.youngtunes.ui.adapter.LocalMusicAdapter3;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.dialogs.SongOptionsDialog;
import com.pelnotra.youngtunes.ui.irecyclerview.IRecyclerView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import views.LocalMusicView;

public class FolderMusicFragment extends MvpFragment<LocalMusicPresenter> implements LocalMusicView {

    /**
     * These keys are read first in onActivityCreated; their values are fixed when the class loads.
     */
    public static final String FOLDER_PATH_KEY = StringResolver.resolve("", ""), SONG_COUNT_KEY = StringResolver.resolve("", "");
    /**
     * These plain keys are read second, with the earlier value as the default, so they win when a
     * bundle carries both pairs.
     */
    public static final String EXTRA_FOLDER_PATH = "folder_music_path";
    public static final String EXTRA_SONG_COUNT = "folder_music_song_count";
    IRecyclerView recyclerView;
    LocalMusicAdapter3 adapter;
    List<LocalMusic> musicList;
    TextView emptyText;
    TextView countText;
    TextView titleText;
    LinearLayout headerLayout;
    TextView actionText;

    RelativeLayout contentLayout;

    boolean viewCreated;
    private int songCount;
    /**
     * Copied into the report bean handed to the options dialog.
     */
    int sourceType = 107;
    private String folderPath;

    /**
     * The bundle becomes the arguments read in onActivityCreated, so it must hold the path and
     * count under one of the two key pairs.
     */
    public static FolderMusicFragment newInstance(Bundle bundle) {
        FolderMusicFragment fragment = new FolderMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onButtonClick(View view) {
        // Every button resets the flag; only this one starts playback of the folder
        PrefsUtil.put(AppContext.getContext(), AppConstants.SHIFT_LEFT_KEY, Boolean.FALSE);
        // Playback goes through the presenter with folderPath, so the filter is applied there and
        // not in this list.
        if (view.getId() == R.id.rl_aLE1) {
            EventReporter.reportFlagged(52, "", "", false, "");
            if (presenter != null) {
                presenter.playFilteredMusic(107, folderPath);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLocalMusic(List<LocalMusic> list) {
        // Returns silently when called before initData has bound the adapter or after the views
        // are gone.
        if (emptyText == null || adapter == null)
            return;
        if (list != null) {
            List<LocalMusic> folderMusic = new ArrayList<>();
            for (LocalMusic music : list) {
                // This is a plain substring match: with folderPath "/music/rock",
                // "/music/rock/a.mp3" and "/music/rock2/b.mp3" both pass. Tracks are kept only
                // when folderPath has been set from the arguments.
                if (music.getLocalPath().contains(folderPath)) {
                    folderMusic.add(music);
                }
            }
            // Clears and refills the same list instance that the adapter and the item-click
            // playback hold, so both see the filtered tracks.
            musicList.clear();
            musicList.addAll(folderMusic);
            emptyText.setVisibility(View.GONE);
            adapter.setBitmapCache(presenter.getBitmapCache());
            adapter.setData(musicList);
            // The count shown is songCount from the arguments, not the size of the filtered list.
            countText.setText(TextFormatter.format(StringResolver.getInstance().getString(642), "" + songCount));
        } else {
            countText.setText(TextFormatter.format(StringResolver.getInstance().getString(642), "0"));
            adapter.clearList();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (activity == null) return;
        contentLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // A new list and adapter on each call, so a REFRESH_SCAN rebuild replaces what the old
        // adapter held.
        musicList = new ArrayList<>();
        musicList.clear();
        adapter = new LocalMusicAdapter3(activity, musicList);
        adapter.setListener(new OnItemClickListener<LocalMusic>() {
            @Override
            public void onItemClick3(int position, LocalMusic music, View view) {
                if (music != null) {
                    PrefsUtil.put(AppContext.getContext(), AppConstants.SHIFT_LEFT_KEY, Boolean.FALSE);
                    PrefsUtil.put(AppContext.getContext(), AppConstants.EASY_TONEZOOM_KEY, 0);
                    // Both click kinds first reset the two preferences; a tap on the row plays the
                    // whole filtered list starting at the tapped position.
                    if (view != null && view.getId() == R.id.ll_aeX7) {
                        EventReporter.reportFlagged(53, "", "", false, "");
                        UIHelper.playLocalMusicList(activity, musicList, position, 107, 3);
                    } else if ((view != null && view.getId() == R.id.sp_aGT6)) {
                        // Fills the report bean that the options dialog receives along with the
                        // track.
                        ReportInfoBean reportBean = new ReportInfoBean();
                        reportBean.source = sourceType;
                        reportBean.pagetype = 2;
                        reportBean.cardtype = 5;
                        reportBean.name = music.getName();
                        SongOptionsDialog dialog = new SongOptionsDialog(reportBean, activity, music, false, 107, 3);
                        if (!dialog.isShowing())
                            dialog.show();
                    }
                }
            }
        });
        recyclerView.setIAdapter(adapter);
        // The result arrives later through showLocalMusic.
        if (presenter != null)
            presenter.loadLocalMusic();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyexplicitsockt;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            folderPath = getArguments().getString(FOLDER_PATH_KEY);
            songCount = getArguments().getInt(SONG_COUNT_KEY);
            folderPath = getArguments().getString(EXTRA_FOLDER_PATH, folderPath);
            songCount = getArguments().getInt(EXTRA_SONG_COUNT, songCount);
        }
        // The header is hidden for folder views whatever the arguments hold.
        headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // REFRESH_SCAN rebuilds the list and adapter; REFRESH_SCAN_DATABASE only reloads into the
        // existing adapter.
        if (event.equals("REFRESH_SCAN")) {
            initData();
        } else if (event.equals("REFRESH_SCAN_DATABASE")) {
            if (presenter != null)
                presenter.loadLocalMusic();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (IRecyclerView) view.findViewById(R.id.sa_aPG4);
        emptyText = (TextView) view.findViewById(R.id.btn_atq8);
        countText = (TextView) view.findViewById(R.id.iv_aQZ1);
        titleText = (TextView) view.findViewById(R.id.sp_ajl7);
        headerLayout = (LinearLayout) view.findViewById(R.id.sa_aid3);
        actionText = (TextView) view.findViewById(R.id.btn_aSI4);
        contentLayout = (RelativeLayout) view.findViewById(R.id.btn_akJ6);
        // Four views share onButtonClick; only this one does more than reset the flag.
        view.findViewById(R.id.rl_aLE1).setOnClickListener(clicked -> onButtonClick(clicked));
        view.findViewById(R.id.iv_aOB2).setOnClickListener(clicked -> onButtonClick(clicked));
        view.findViewById(R.id.iv_arp2).setOnClickListener(clicked -> onButtonClick(clicked));
        view.findViewById(R.id.rl_anY2).setOnClickListener(clicked -> onButtonClick(clicked));
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // initData needs the views bound above, so these finds must stay before it.
        initData();
        initViews();
    }

    @Override
    public void initViews() {
        // Labels come from the resolver by numeric id.
        actionText.setText(StringResolver.getInstance().getString(213));
        emptyText.setText(StringResolver.getInstance().getString(244));
        titleText.setText(StringResolver.getInstance().getString(469));
    }

    @Override
    protected LocalMusicPresenter createPresenter() {
        // The presenter gets this fragment as its view and calls showLocalMusic back.
        return new LocalMusicPresenter(this, activity);
    }
}
