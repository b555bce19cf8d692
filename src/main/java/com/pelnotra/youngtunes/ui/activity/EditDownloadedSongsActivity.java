/*
 * Edit-mode screen for downloaded songs grouped in an expandable list. The presenter loads groups
 * into the beans list the FileExpandableAdapter was built on, and onDataLoaded refreshes the list
 * and the empty hint. Two buttons act on the adapter's current selection: one asks the presenter
 * to confirm deletion, the other turns the selection into Song objects shown in a song-list
 * dialog. On destroy a downloads-changed event is posted on the default EventBus.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadGroupBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvp.other.MvpActivity;
import com.pelnotra.youngtunes.mvp.presenters.BasePresenter;
import com.pelnotra.youngtunes.mvp.presenters.DownloadedSongsPresenter;
import com.pelnotra.youngtunes.ui.adapter.FileExpandableAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditDownloadedSongsActivity extends MvpActivity<DownloadedSongsPresenter> implements views.DownloadedSongsView, FileExpandableAdapter.OnSelectionListener, ExpandableListView.OnChildClickListener {

    TextView headerTitle;
    TextView emptyHint;
    ExpandableListView expandableList;

    /**
     * Same list instance the adapter holds; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the data.
     */
    List<DownloadGroupBean> beans;
    FileExpandableAdapter adapter;
    private boolean selectionActive = false;

    /**
     * Both buttons are wired to this listener in onCreate; the delete branch returns early if the
     * adapter or presenter is not yet set.
     */
    private final View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.fl_atG5:
                if (adapter == null || presenter == null) {
                    return;
                }
                List<DownloadBean> selected = adapter.getSelectedSongs();
                ((DownloadedSongsPresenter) presenter).confirmDelete(selected);
                break;
            case R.id.rl_atn0:
                sendSelectedToDownload();
                break;
            default:
                break;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.suredisregarddsr;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected DownloadedSongsPresenter createPresenter() {
        return new DownloadedSongsPresenter(this, this);
    }

    /**
     * Uses headerTitle and emptyHint, so it must run only after onCreate has bound them.
     */
    protected void refreshLabels() {
        headerTitle.setText(StringResolver.getInstance().getString(661));
        emptyHint.setText(StringResolver.getInstance().getString(308));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Draw behind a transparent status bar
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        headerTitle = findViewById(R.id.iv_aCl5);
        emptyHint = findViewById(R.id.fl_aiZ4);
        expandableList = findViewById(R.id.fl_aQJ8);
        findViewById(R.id.rl_atn0).setOnClickListener(clickListener);
        findViewById(R.id.fl_atG5).setOnClickListener(clickListener);
        setToolbarTitle(StringResolver.getInstance().getString(449));
        beans = new ArrayList();
        adapter = new FileExpandableAdapter(this, beans);
        adapter.setEditMode(true);
        adapter.setListener(this);
        expandableList.setAdapter(adapter);
        expandableList.setOnChildClickListener(this);
        // Loading is requested after the adapter is attached, so onDataLoaded finds the list and
        // adapter in place.
        BasePresenter downloadedSongsPresenter = presenter;
        if (downloadedSongsPresenter != null) {
            ((DownloadedSongsPresenter) downloadedSongsPresenter).loadDownloadedSongs(true);
        }
        refreshLabels();
    }

    private void sendSelectedToDownload() {
        // Does nothing when no files are selected; otherwise each selected song becomes a Song
        // named by its file name without extension and keyed by the base form of its YouTube id,
        // and the list is shown with mode 2.
        selectionActive = false;
        if (adapter != null && adapter.getSelectedFiles() != null && adapter.getSelectedFiles().size() > 0) {
            List<Song> songs = new ArrayList<>();
            List<DownloadBean> downloadedSongs = adapter.getSelectedSongs();
            for (int i = 0; i < downloadedSongs.size(); i++) {
                DownloadBean downloadedSong = downloadedSongs.get(i);
                songs.add(new Song(stripExtension(downloadedSong.fileName), "", "", "", VideoDownloadManager.getInstance().toBaseId(downloadedSong.getYoutubeId())));
            }
            DialogUtil.showSongList(this, songs, 2);
        }
    }

    /**
     * Cuts at the last dot: "track.v2.mp3" gives "track.v2", a name without a dot comes back
     * unchanged, and ".mp3" gives an empty string.
     */
    private String stripExtension(String name) {
        int extPos = name.lastIndexOf(".");
        return extPos != -1 ? name.substring(0, extPos) : name;
    }

    @Override
    protected void onDestroy() {
        // The event is posted before super.onDestroy tears the activity down.
        EventBus.getDefault().post(AppConstants.downloadsChangedEvent);
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(List<DownloadGroupBean> songData) {
        // A null or empty result leaves beans empty, which shows the empty hint; selection is
        // reset before the redraw so no old positions stay selected.
        beans.clear();
        if (songData != null && songData.size() > 0) {
            beans.addAll(songData);
        }
        if (beans == null || beans.size() <= 0) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.GONE);
        }
        adapter.resetSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupClick(boolean bCollapsed, DownloadGroupBean bean, int group, View childView) {
        // Only clicks on the iv_aPc2 view toggle a group, and only when its index is below the
        // adapter's group count; a true bCollapsed collapses it, otherwise it expands with
        // animation.
        if (childView.getId() == R.id.iv_aPc2 && adapter != null && expandableList != null) {
            if (adapter.getGroupCount() > group) {
                if (bCollapsed) {
                    expandableList.collapseGroup(group);
                } else {
                    expandableList.expandGroup(group, true);
                }
            }
        }
    }

    @Override
    public void onChildClick2(DownloadGroupBean parent, DownloadBean child, int parentPosition, int childPosition, View v) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    @Override
    public void expandAllGroups() {
        // Expands every group from 0 to the adapter's count minus one, without animation.
        if (adapter != null && expandableList != null) {
            int groupcount = adapter.getGroupCount();
            for (int i = 0; i < groupcount; i++) {
                expandableList.expandGroup(i);
            }
        }
    }

    protected boolean shouldShowBackButton() {
        return true;
    }
}
