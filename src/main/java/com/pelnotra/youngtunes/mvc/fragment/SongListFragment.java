/*
 * Lists downloaded items as DownloadBean entries with multi-select and two actions on the
 * selection. onCreateView binds views and listeners first, then onActivityCreated builds the
 * presenter and adapter before calling loadSongs, which must come after because showSongs notifies
 * the adapter. Loading runs SongRepository.getDownloadableSongs in the background and refills the
 * songs list on the UI thread, sorted by the stored sortMode. The adapter is backed by that same
 * songs list. Selection state lives in each bean's isSelect field plus the allSelected flag, which
 * toggleSelectAll and toggleSelection keep in step. The header views reflect that state.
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
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.adapter.FileListAdapter2;
import com.pelnotra.youngtunes.mvc.presenter.DownloadDeletePresenter;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SongListFragment extends LazyBaseFragment implements View.OnClickListener, FileListAdapter2.OnItemClickListener {
    private TextView countText;
    private TextView selectedCountText;
    private LinearLayout selectAllLayout;
    private TextView selectAllText;
    private IconView selectAllIcon;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayout downloadLayout;
    private LinearLayout playLayout;

    /**
     * Shared with FileListAdapter2 by reference, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<DownloadBean> songs = new ArrayList<>();
    private FileListAdapter2 adapter;
    private DownloadDeletePresenter presenter;
    /**
     * True only while every item in songs is selected; loadSongs resets it before each reload.
     */
    private boolean allSelected = false;
    /**
     * Holds 101 until initRecyclerView reads the stored value; passed to SongRepository.sort on
     * each load.
     */
    private int sortMode = 101;

    public void refresh() {
        loadSongs();
    }

    /**
     * A count of zero or less hides the label; otherwise n is inserted into resolved string 393
     * through TextFormatter.
     */
    private void updateSelectedCount(int n) {
        if (n > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            String s = StringResolver.getInstance().getString(393);
            s = TextFormatter.format(s, n);
            selectedCountText.setText(s);
        } else {
            selectedCountText.setVisibility(View.GONE);
        }
    }

    private void updateSelectAllButton() {
        if (allSelected) {
            selectAllText.setText(StringResolver.getInstance().getString(589));
            selectAllIcon.setMyImageDrawable(272);
        } else {
            selectAllText.setText(StringResolver.getInstance().getString(540));
            selectAllIcon.setMyImageDrawable(352);
        }
    }

    /**
     * Combines two resolved strings with the size of songs, then refreshes the select-all button
     * so both header parts match the list.
     */
    private void updateSongCount() {
        String str = StringResolver.getInstance().getString(74);
        countText.setText(TextFormatter.format(StringResolver.getInstance().getString(266), str, songs.size() + ""));
        updateSelectAllButton();
    }

    /**
     * Cuts at the last dot: "track.mp3" gives "track", "a.b.mp3" gives "a.b", ".mp3" gives "", and
     * a name without a dot is returned unchanged.
     */
    private String stripExtension(String filename) {
        int lastDot = filename.lastIndexOf(".");
        if (lastDot != -1) {
            return filename.substring(0, lastDot);
        }
        return filename;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onStartFragment() {
    }

    /**
     * Returns a new list in display order; it is empty when nothing is selected.
     */
    private List<DownloadBean> getSelectedSongs() {
        List<DownloadBean> list = new ArrayList<>();
        for (DownloadBean song : songs) {
            if (song.isSelect) {
                list.add(song);
            }
        }
        return list;
    }

    private void initRecyclerView() {
        // Falls back to 101 when nothing is stored under the key.
        sortMode = (Integer) PrefsUtil.get(activity, StringResolver.buildKey("", ""), 101);
        presenter = new DownloadDeletePresenter(activity, this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FileListAdapter2(activity, songs, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadSongs() {
        // Reset before the background query, so the non-empty branch of showSongs need not reset
        // it again.
        allSelected = false;
        showLoading();
        // Query off the main thread, then show the result on the UI thread
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // showSongs calls size() on this result, so the repository must return a list,
                // possibly empty, and never null.
                List<DownloadBean> result = SongRepository.getDownloadableSongs();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dismissLoading follows showSongs, so the dialog stays up until the list
                        // and counts are refreshed.
                        showSongs(result);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Runs from onCreateView, before any load, so on first creation songs is empty and the count
     * shows zero.
     */
    private void bindViews(View root) {
        countText = root.findViewById(R.id.sp_asY7);
        selectedCountText = root.findViewById(R.id.iv_aof3);
        selectAllLayout = root.findViewById(R.id.ll_aiT7);
        selectAllText = root.findViewById(R.id.sa_aNM8);
        selectAllIcon = root.findViewById(R.id.btn_aNB8);
        recyclerView = root.findViewById(R.id.sa_aLR2);
        emptyView = root.findViewById(R.id.iv_aAP1);
        downloadLayout = root.findViewById(R.id.rl_anS2);
        playLayout = root.findViewById(R.id.sp_aoX7);

        TextView downloadText = root.findViewById(R.id.iv_aCl5);
        downloadText.setText(StringResolver.getInstance().getString(661));
        TextView playText = root.findViewById(R.id.fl_aiZ4);
        playText.setText(StringResolver.getInstance().getString(308));

        selectAllLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        updateSongCount();
        updateSelectedCount(0);
    }

    /**
     * Returns after a toast when nothing is selected. Otherwise each item becomes a Song named by
     * its file name without extension, carrying the base id from VideoDownloadManager and empty
     * strings in the other fields, and the list is passed to DialogUtil with mode 2.
     */
    private void downloadSelected() {
        List<DownloadBean> selected = getSelectedSongs();
        if (selected.size() == 0) {
            ToastUtils.show(StringResolver.getInstance().getString(372));
            return;
        }
        List<Song> songList = new ArrayList<>();
        for (DownloadBean song : selected) {
            Song s = new Song(stripExtension(song.fileName), "", "", "", VideoDownloadManager.getInstance().toBaseId(song.getYoutubeId()));
            songList.add(s);
        }
        DialogUtil.showSongsDialog(activity, songList, 2);
    }

    /**
     * Uses the same empty-selection toast as downloadSelected, then passes the selected items to
     * presenter.confirmDelete with false.
     */
    private void playSelected() {
        List<DownloadBean> selected = getSelectedSongs();
        if (selected.size() == 0) {
            ToastUtils.show(StringResolver.getInstance().getString(372));
            return;
        }
        presenter.confirmDelete(selected, false);
    }

    /**
     * Applies the new flag to every item. Turning it on with 5 items shows a count of 5; turning
     * it off leaves nothing selected, so the count label hides.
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

    /**
     * The selection count is reset on every load; a non-empty result is copied into songs and
     * sorted there, so the display order follows sortMode, not repository order.
     */
    private void showSongs(List<DownloadBean> result) {
        updateSelectedCount(0);
        if (result.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            allSelected = false;
            songs.clear();
            updateSongCount();
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            songs.clear();
            songs.addAll(result);
            SongRepository.sort(sortMode, songs);
            updateSongCount();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: with 3 items, 2 selected, selecting the third finds no unselected item, so
     * allSelected becomes true. Deselecting any item sets it false without a scan.
     */
    private void toggleSelection(int position) {
        DownloadBean song = songs.get(position);
        boolean oldSelected = song.isSelect;
        song.isSelect = !oldSelected;
        allSelected = false;
        // Only a newly selected item can make every item selected
        if (!oldSelected) {
            allSelected = true;
            for (DownloadBean s : songs) {
                if (!s.isSelect) {
                    allSelected = false;
                    break;
                }
            }
        }
        updateSelectAllButton();
        updateSelectedCount(getSelectedSongs().size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after onCreateView, so views are already bound; adapter and presenter must exist before
     * loadSongs reaches showSongs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        initRecyclerView();
        loadSongs();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fullcompletefollow, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Matches the three views given this listener in bindViews; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_aiT7) {
            toggleSelectAll();
        } else if (id == R.id.rl_anS2) {
            downloadSelected();
        } else if (id == R.id.sp_aoX7) {
            playSelected();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks from the view with id sa_alo7 toggle selection; other views within an item
        // do nothing.
        if (view.getId() != R.id.sa_alo7) return;
        toggleSelection(position);
    }
}
