/*
 * Shows the songs of one local folder or playlist in a RecyclerView and lets the user play them,
 * pick some and add them to a playlist. onCreate reads the id and title from the Intent, builds
 * the adapter over an empty list and, when the id is positive, asks PlaylistPresenter to load the
 * songs. The presenter answers through showMusicList, which fills the adapter and sets the
 * selection state. One shared click listener serves the select, play-all, add and playlist
 * buttons. selectMode, the adapter's selection mode and the visibility of toggleButton and
 * selectBar are changed together on each path that touches them.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvp.other.MvpActivity;
import com.pelnotra.youngtunes.mvp.presenters.PlaylistPresenter;
import com.pelnotra.youngtunes.ui.adapter.LocalMusicAdapter;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.dialogs.PlaylistDialog;
import com.pelnotra.youngtunes.ui.dialogs.SongOptionsDialog2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import views.LocalSongsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

/**
 * Acts as the presenter's LocalSongsView and as the adapter's item-click listener, so both the
 * loaded list and row taps come back to this activity.
 */
public class YcugActivity extends MvpActivity<PlaylistPresenter> implements LocalSongsView, OnItemClickListener<LocalMusic> {

    /**
     * Intent extra keys under which onCreate reads the folder id, title, finish-on-done flag and
     * header flag, so a caller must build its Intent with these same constants.
     */
    public static final String EXTRA_FOLDER_ID = StringDecoder.decode("", "");
    public static final String EXTRA_TITLE = StringDecoder.decode("", "");
    public static final String EXTRA_FINISH_ON_DONE = StringDecoder.decode("", "");
    public static final String EXTRA_SHOW_HEADER = StringDecoder.decode("", "");
    View playerBar;
    TextView titleLabel;
    private List<LocalMusic> musicList;
    private LocalMusicAdapter adapter;
    IconView toggleButton;
    private AdBannerManager adManager;
    View moreButton;
    View headerView;
    String title = "";
    /**
     * Read from AppConstants.EXTRA_SOURCE_TYPE with a default of 0, and passed unchanged to the
     * play and song-options calls.
     */
    private int sourceType;
    TextView titleView;
    TextView actionText;
    View playAllButton;
    View selectButton;
    View bottomBar;
    RecyclerView recyclerView;
    /**
     * Database id of the folder or playlist; it stays -1 when neither id extra is given, and then
     * no songs are loaded. The value 1 is handled apart in the add path and in onBackPressed.
     */
    long folderId;
    /**
     * Mirrors the adapter's selection mode; flipped by the select button and forced true by
     * showMusicList when finishAfterAction is set.
     */
    boolean selectMode = false;
    /**
     * When true, the list opens straight into selection mode and the activity closes after a
     * successful PlaylistDialog result.
     */
    boolean finishAfterAction;
    boolean showHeader;
    View selectAllView;
    TextView selectAllLabel;
    @Override
    protected String getScreenTitle() { return null; }

    /**
     * Serves the four buttons wired in onCreate; playerBar and bottomBar are the same fl_atG5
     * view, and selectAllView and selectButton are the same sa_aDL6 view, so each id reaches one
     * case.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sa_aDL6:
                    // Flipping selectMode also relabels the button and shows or hides the
                    // select-all toggle and the selection bar, so all four stay in step; this case
                    // also runs when selectAllView.performClick is called after a playlist dialog
                    // succeeds.
                    selectMode = !selectMode;
                    if (selectMode) {
                        selectAllLabel.setText(StringDecoder.getInstance().getString(589));
                    } else {
                        selectAllLabel.setText(StringDecoder.getInstance().getString(449));
                    }
                    adapter.setSelectionMode(selectMode);
                    toggleButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    break;
                case R.id.btn_aIt5:
                    // Play all songs in this Folder
                    if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
                        // Playback starts at index 0 of the whole adapter list, not only the
                        // selected songs.
                        UIHelper.playLocalMusicList(YcugActivity.this, adapter.getItems(), 0, sourceType, 3);
                    }
                    break;
                case R.id.fl_atG5:
                    // Add selected songs to playlist
                    if (adapter != null && adapter.getSelectedItems() != null && adapter.getSelectedItems().size() > 0) {
                        // The presenter gets the current folderId together with the selected
                        // songs.
                        presenter.addMusicsToPlaylist(folderId, adapter.getSelectedItems());

                        // Remove the folder of the first selected song from the database
                        if (folderId != 1) {
                            AbstractDao daoSession = GreenDaoManager.getInstance().getFolderDao();
                            if (daoSession != null) {
                                // Only the first selected song is used: its path minus the last
                                // segment is the folder path looked up in FolderDao. For
                                // "/music/rock/a.mp3", lastIndex is 11 and the folder path becomes
                                // "/music/rock".
                                String path = ((LocalMusic) adapter.getSelectedItems().get(0)).getLocalPath();
                                if (!TextUtils.isEmpty(path)) {
                                    int lastIndex = path.lastIndexOf("/");
                                    if (path.length() > lastIndex) {
                                        path = path.substring(0, lastIndex);

                                        // unique() yields the single Folder whose path matches, or
                                        // null when there is none; a match is then deleted by its
                                        // key.
                                        Folder folder = (Folder) daoSession.queryBuilder().where(FolderDao.Properties.Path.eq(path)).unique();
                                        if (folder != null) {
                                            daoSession.deleteByKey(folder.getId());
                                        }
                                    }
                                }
                            }
                        }
                        // Clearing the selection leaves selectMode and the visible bars as they
                        // were.
                        adapter.clearSelection();
                    } else {
                        // With nothing selected, only a message is shown and no add happens.
                        showMessage(StringDecoder.getInstance().getString(109));
                    }
                    break;
                case R.id.rl_atn0:
                    if (adapter != null && adapter.getSelectedItems() != null && adapter.getSelectedItems().size() > 0) {
                        // The dialog receives the selected songs. On success, the select button is
                        // clicked in code, which toggles selection mode through the case above,
                        // and the activity closes when finishAfterAction is set.
                        PlaylistDialog dialog = new PlaylistDialog(YcugActivity.this, adapter.getSelectedItems());
                        dialog.setListener(new PlaylistDialog.PlaylistSelectListener() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    selectAllView.performClick();
                                    if (finishAfterAction) {
                                        finish();
                                    }
                                }
                            }
                        });
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        showMessage(StringDecoder.getInstance().getString(109));
                    }
                    break;
            }
        }
    };
    
    @Override
    public void showMessage(String msg) { ToastHelper.show(this, msg + ""); }
    @Override
    protected PlaylistPresenter createPresenter() { return new PlaylistPresenter(this, this); }
    
    View selectBar;
    
    @Override
    public void showMusicList(List<LocalMusic> songs) {
        if (songs != null) {
            adapter.setData(songs);
            if (finishAfterAction) {
                headerView.setVisibility(View.GONE);
                playerBar.setVisibility(View.VISIBLE);
                selectMode = true;
                adapter.setSelectionMode(selectMode);
                toggleButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            } else {
                if (!showHeader && !finishAfterAction) {
                    playerBar.setVisibility(View.VISIBLE);
                }
                adapter.setSelectionMode(false);
                adapter.selectAll(false);
                toggleButton.setVisibility(View.GONE);
                selectBar.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onItemClick3(int pos, LocalMusic item, View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_aFU4:
                    if (item != null) {
                        SongOptionsDialog2 dialog = new SongOptionsDialog2(this, item, false, sourceType, 3);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                    break;
                case R.id.sa_alo7:
                    if (item != null) {
                        // PREF_LOCAL_PLAY_FLAG is stored as false before a one-song list is played
                        // from index 0.
                        PrefsUtil.put(AppContext.getContext(), AppConstants.PREF_LOCAL_PLAY_FLAG, Boolean.FALSE);
                        List<LocalMusic> localMusicList = new ArrayList<>();
                        localMusicList.add(item);
                        UIHelper.playLocalMusicList(this, localMusicList, 0, sourceType, 3);
                    }
                    break;
            }
        }
    }
    
    /**
     * Puts the toggle in its unselected state and sets the starting texts of the title, labels and
     * select button; onCreate calls it last, after the listeners are attached.
     */
    protected void resetViews() {
        toggleButton.setSelected(false);
        toggleButton.setMyImageDrawable(352);
        titleLabel.setText(StringDecoder.getInstance().getString(102));
        titleView.setText(StringDecoder.getInstance().getString(661));
        actionText.setText(StringDecoder.getInstance().getString(308));
        selectAllLabel.setText(StringDecoder.getInstance().getString(449));
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (folderId == 1) {
            EventBus.getDefault().post(StringDecoder.decode("", ""));
        } else {
            EventBus.getDefault().post(StringDecoder.decode("", ""));
        }
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.movesttc;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before any content is set, so the window setup runs ahead of
        // super.onCreate; the flags let the layout draw under a transparent status bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        // These lookups rely on the layout that super.onCreate has set, so they must follow it.
        selectAllView = findViewById(R.id.sa_aDL6);
        selectAllLabel = findViewById(R.id.sa_aSn1);
        titleLabel = findViewById(R.id.btn_aSI4);
        selectBar = findViewById(R.id.ll_aNI7);
        playerBar = findViewById(R.id.fl_atG5);

        recyclerView = findViewById(R.id.fl_aNX6);
        toggleButton = findViewById(R.id.iv_afp2);
        headerView = findViewById(R.id.ll_aii4);
        titleView = findViewById(R.id.iv_aCl5);
        actionText = findViewById(R.id.fl_aiZ4);

        playAllButton = findViewById(R.id.btn_aIt5);
        selectButton = findViewById(R.id.sa_aDL6);
        bottomBar = findViewById(R.id.fl_atG5);
        moreButton = findViewById(R.id.rl_atn0);
        
        playAllButton.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);
        bottomBar.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        
        // Get folder id from Intent
        folderId = getIntent().getLongExtra(EXTRA_FOLDER_ID, -1);
        // Get source type from Intent
        sourceType = getIntent().getIntExtra(AppConstants.EXTRA_SOURCE_TYPE, 0);
        // Get title from Intent
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // A LocalPlaylistActivity.EXTRA_DB_ID extra overrides the id read above and keeps it when
        // absent; likewise an EXTRA_PLAYLIST_ID extra, when present, replaces the title.
        folderId = getIntent().getLongExtra(LocalPlaylistActivity.EXTRA_DB_ID, folderId);
        if (getIntent().hasExtra(LocalPlaylistActivity.EXTRA_PLAYLIST_ID)) title = getIntent().getStringExtra(LocalPlaylistActivity.EXTRA_PLAYLIST_ID);
        finishAfterAction = getIntent().getBooleanExtra(EXTRA_FINISH_ON_DONE, false);
        // Defaults to true, so showMusicList forces the player bar visible only when a caller
        // passes false.
        showHeader = getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, true);
        musicList = new ArrayList<>();
        // The adapter starts on an empty list, and showMusicList later replaces its data.
        adapter = new LocalMusicAdapter(this, musicList);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setToolbarTitle(title + "");
        // Ids of 0 or below, including the -1 default, load nothing, so the list stays empty.
        if (folderId > 0) {
            presenter.loadPlaylistMusic(folderId);
        }
        if (toggleButton != null) {
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle's selected state decides both its icon and whether every row is
                    // selected or cleared.
                    toggleButton.setSelected(!toggleButton.isSelected());
                    if (toggleButton.isSelected()) {
                        toggleButton.setMyImageDrawable(272);
                    } else {
                        toggleButton.setMyImageDrawable(352);
                    }
                    boolean selected = toggleButton.isSelected();
                    if (adapter != null) {
                        adapter.selectAll(selected);
                    }
                }
            });
        }
        resetViews();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen without going through onBackPressed, so no
        // event is posted on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onResume() { super.onResume(); }
    
}
