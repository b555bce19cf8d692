/*
 * Lists DownloadBean rows from SongRepository.getRecentSongs with per-row and select-all
 * selection, a selected-count label and one action on the chosen rows. onCreateView binds the
 * views, and onActivityCreated then creates the adapter and starts loading, in that order because
 * showSongs uses it. Each bean's isSelect flag holds the selection, and allSelected mirrors it
 * through toggleItem and toggleSelectAll; every load resets it. The play layout hands the
 * selection to DownloadDeletePresenter.confirmDelete with true.
 */
package com.pelnotra.youngtunes.mvc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.mvc.adapter.FileListAdapter;
import com.pelnotra.youngtunes.mvc.presenter.DownloadDeletePresenter;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

public class RecentSongsFragment extends LazyBaseFragment implements View.OnClickListener, FileListAdapter.OnItemClickListener {

    private TextView countText;

    private TextView selectedCountText;

    private LinearLayout selectAllLayout;

    private TextView selectAllText;

    private IconView actionButton;

    private RecyclerView recyclerView;

    private TextView emptyView;

    private FileListAdapter adapter;

    private List<DownloadBean> songs = new ArrayList<>();

    /**
     * Set once every row is selected, either by the scan in toggleItem or by toggleSelectAll;
     * cleared by each load and by an empty result.
     */
    private boolean allSelected = false;

    private int sortMode = 101;

    private DownloadDeletePresenter presenter;

    private LinearLayout playLayout;

    public RecentSongsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alsocompilebort, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // loadSongs must follow initRecyclerView, because its UI callback redraws through the
        // adapter created there.
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        loadSongs();
    }

    private void initRecyclerView() {
        // Overwrites sortMode from PrefsUtil, passing 101, the value the field starts with, as the
        // third argument.
        sortMode = (int) PrefsUtil.get(this.activity,
            StringResolver.buildKey("", ""), 101);
        presenter = new DownloadDeletePresenter(this.activity, this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter gets the songs field and this fragment as its listener, which delivers row
        // taps to onItemClick.
        adapter = new FileListAdapter(this.activity, songs, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hands the fetch to ThreadUtils.runInBackground and posts showSongs, then dismissLoading,
     * through ThreadUtils.runOnUiThread, since Android views may only change on the main thread.
     */
    private void loadSongs() {
        allSelected = false;
        showLoading();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<DownloadBean> loaded = SongRepository.getRecentSongs();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSongs(loaded);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * An empty result swaps in emptyView and clears the rows; otherwise the rows are replaced and
     * sorted by sortMode. Both paths hide the selected count first, then refresh the title and
     * redraw.
     */
    private void showSongs(List<DownloadBean> list) {
        updateSelectedCount(0);
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            allSelected = false;
            songs.clear();
            updateTitle();
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            songs.clear();
            songs.addAll(list);
            SongRepository.sort(sortMode, songs);
            updateTitle();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lookups must come before updateTitle, which uses countText, selectAllText and actionButton.
     */
    private void initViews(View view) {
        countText = view.findViewById(R.id.sp_asY7);
        selectedCountText = view.findViewById(R.id.iv_aof3);
        selectAllLayout = view.findViewById(R.id.ll_aiT7);
        selectAllText = view.findViewById(R.id.sa_aNM8);
        actionButton = view.findViewById(R.id.btn_aNB8);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        emptyView = view.findViewById(R.id.iv_aAP1);
        playLayout = view.findViewById(R.id.sp_aoX7);
        ((TextView) view.findViewById(R.id.iv_aCl5)).setText(
            StringResolver.getInstance().getString(661));
        selectAllLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        updateTitle();
        updateSelectedCount(0);
    }

    private void updateTitle() {
        String sortName = StringResolver.getInstance().getString(74);
        // Fills string 266 with the label from string 74 and the row count, so two rows pass "2".
        countText.setText(TextFormatter.format(StringResolver.getInstance().getString(266), sortName, songs.size() + ""));
        updateSelectAllButton();
    }

    /**
     * A positive count is formatted with string 393; zero hides the label.
     */
    private void updateSelectedCount(int count) {
        if (count > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            String template = StringResolver.getInstance().getString(393);
            selectedCountText.setText(TextFormatter.format(template, count));
        } else {
            selectedCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses string 589 and image 272 while allSelected is set, and string 540 and image 352
     * otherwise.
     */
    private void updateSelectAllButton() {
        if (allSelected) {
            selectAllText.setText(StringResolver.getInstance().getString(589));
            actionButton.setMyImageDrawable(272);
        } else {
            selectAllText.setText(StringResolver.getInstance().getString(540));
            actionButton.setMyImageDrawable(352);
        }
    }

    public void reload() {
        loadSongs();
    }

    /**
     * Clicks from the select-all and play layouts are handled; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_aiT7) {
            toggleSelectAll();
        } else if (id == R.id.sp_aoX7) {
            playSelected();
        }
    }

    /**
     * Turning the flag off clears every row, so the recount is 0 and the label hides; on an empty
     * list, turning it on also passes 0.
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;
        for (DownloadBean song : songs) {
            song.isSelect = allSelected;
        }
        updateSelectAllButton();
        if (allSelected) {
            updateSelectedCount(songs.size());
        } else {
            updateSelectedCount(getSelectedSongs().size());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only view sa_alo7 inside a row toggles its selection.
        switch (view.getId()) {
            case R.id.sa_alo7:
                toggleItem(position);
                break;
        }
    }

    /**
     * With two rows and one selected, tapping the other leaves none unselected, so allSelected
     * becomes true and the count shows 2. position must index into songs.
     */
    private void toggleItem(int position) {
        DownloadBean song = songs.get(position);
        song.isSelect = !song.isSelect;
        boolean hasUnselected = false;
        for (DownloadBean item : songs) {
            if (!item.isSelect) {
                hasUnselected = true;
                break;
            }
        }
        allSelected = !hasUnselected;
        updateSelectAllButton();
        updateSelectedCount(getSelectedSongs().size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list of rows whose isSelect is set, keeping display order; it is empty when
     * nothing is selected.
     */
    private List<DownloadBean> getSelectedSongs() {
        List<DownloadBean> selected = new ArrayList<>();
        for (DownloadBean song : songs) {
            if (song.isSelect) {
                selected.add(song);
            }
        }
        return selected;
    }

    /**
     * When nothing is selected, shows string 372 as a toast and does not reach the presenter.
     */
    private void playSelected() {
        List<DownloadBean> selected = getSelectedSongs();
        if (selected.size() == 0) {
            ToastUtils.show(StringResolver.getInstance().getString(372));
        } else {
            presenter.confirmDelete(selected, true);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onStartFragment() {
    }
}
