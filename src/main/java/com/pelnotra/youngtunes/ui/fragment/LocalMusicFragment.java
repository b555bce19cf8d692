/*
 * Shows the device's local audio either as a flat song list or as a list of the folders that hold
 * it, chosen by showType (0 for songs, 1 for folders). Once the media-audio or storage permission
 * is granted, onViewCreated restores the stored mode and calls initData, which builds the matching
 * adapter; in song mode it asks the presenter to load music, and the result comes back through
 * showLocalMusic. Sort, play, refresh and scan requests arrive as broadcasts handled in
 * handleBroadcast, and EventBus string events trigger reloads. The static musicList is pointed at
 * the same list object the song adapter shows.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.FolderBean;
import com.pelnotra.youngtunes.data.bean.ReportInfoBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.utils.LocalMusicScanner;
import com.pelnotra.youngtunes.mvc.common.MusicActions;
import com.pelnotra.youngtunes.mvc.model.SortBean;
import com.pelnotra.youngtunes.mvp.other.MvpFragment;
import com.pelnotra.youngtunes.mvp.presenters.LocalMusicPresenter;
import com.pelnotra.youngtunes.ui.activity.FolderSongsActivity;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.adapter.FolderAdapter2;
import com.pelnotra.youngtunes.ui.adapter.LocalMusicAdapter3;
import com.pelnotra.youngtunes.ui.dialogs.SongOptionsDialog;
import com.pelnotra.youngtunes.ui.irecyclerview.IRecyclerView;
import com.pelnotra.youngtunes.util.FileUtil;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.KeyUtil;
import com.pelnotra.youngtunes.util.PermissionUtil;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.ResUtil;
import com.pelnotra.youngtunes.util.SettingsUtil;
import com.pelnotra.youngtunes.util.SharedPrefsUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import tracking.ActionHelper;
import dialog.SortDialog;
import prefs.AppSignatureChecker;
import com.pelnotra.youngtunes.ui.fragment.FolderMusicFragment;
import views.LocalMusicView;
import com.pelnotra.youngtunes.util.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the view interface so the presenter can hand results back, and the folder click
 * interface so taps on folder rows reach onItemClick.
 */
public class LocalMusicFragment extends MvpFragment<LocalMusicPresenter>
        implements LocalMusicView,  FolderAdapter2.FolderClickListener {

    IRecyclerView songList;
    TextView emptyView;
    TextView songCountText;
    RelativeLayout permissionLayout;
    ImageView showTypeButton;
    EditText searchBox;

    /**
     * Set true only after every view is bound in onViewCreated; onResume does nothing until then,
     * so it never touches unbound views.
     */
    boolean isViewReady;
    /**
     * The list object given to the song adapter; initData replaces it each time it runs in song
     * mode, and showLocalMusic refills it in place, so the adapter and musicList see the same
     * contents.
     */
    List<LocalMusic> songs;

    /** The songs listed, for MusicPlayerService's next/previous. */
    public static List<LocalMusic> musicList;
    LocalMusicAdapter3 songAdapter;
    private List<FolderBean> folders;
    private FolderAdapter2 folderAdapter;
    /**
     * 0 shows songs and 1 shows folders; it flips in toggleShowType and is saved through
     * SettingsUtil.
     */
    private int showType;
    private Set<String> folderPaths;
    /**
     * Paths of folders that are marked and left out of the folder view; read from storage on each
     * folder-mode initData.
     */
    private List<String> checkedFolders;
    /**
     * 101 is ascending and 102 descending, as set in handleBroadcast; the stored value replaces
     * this default in onActivityCreated.
     */
    private int sortStatus = 101;
    String playlistId = "";
    /**
     * Stays 1 when a playlist id argument is present, otherwise becomes 107; it is passed to the
     * sort dialog, the song options report bean and the play event report.
     */
    int source = 1;
    /**
     * Actions passed to ActionHelper for actionReceiver; registration happens in onActivityCreated
     * and is undone in onDestroy.
     */
    private String[] filterActions = new String[]{
            MusicActions.ACTION_SORT_ASC,
            MusicActions.ACTION_SORT_DESC,
            MusicActions.ACTION_SORT_BY_TIME,
            MusicActions.ACTION_SORT_BY_NAME,
            MusicActions.ACTION_SORT_BY_ARTIST,
            MusicActions.ACTION_PLAY,
            MusicActions.ACTION_REFRESH,
            MusicActions.ACTION_MEDIA_SCAN,
            MusicActions.ACTION_RELOAD,
    };
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };

    @Override
    public void initViews() {

    }

    /**
     * Sorts songs in place by sortStatus, saves the status and redraws. Because musicList is the
     * same list object, it is reordered too. With songs null or empty nothing is sorted or saved.
     */
    private void saveAndRefreshList() {
        if (songs != null && songs.size() != 0) {
            com.pelnotra.youngtunes.mvc.presenter.MusicSortHelper.sort(sortStatus, songs);
            SharedPrefsUtil.put(getContext(),
                    KeyUtil.buildKey("", ""),
                    sortStatus);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected LocalMusicPresenter createPresenter() {
        return new LocalMusicPresenter(this,activity);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * An empty Bundle returns null for any key, so playlistId ends up null and onActivityCreated
     * sets source to 107.
     */
    public static LocalMusicFragment newInstance() {
        Bundle args = new Bundle();
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LocalMusicFragment newInstanceWithArgs(Bundle args){
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every click first clears the show-hint preference, whichever button was pressed.
     */
    public void onViewClick(View v) {
        SharedPrefsUtil.put(ResUtil.getContext(), PrefKeys.KEY_SHOW_HINT, Boolean.FALSE);
        switch (v.getId()) {
            case R.id.rl_aLE1:
                EventReporter.report(2, 2, 2, 2, "");
                if (presenter != null) {
                    presenter.openPlaylist(107);
                }
                break;
            case R.id.iv_aOB2:
                // On API 33 and above only the audio media permission applies; older versions ask
                // for read and write external storage. Request code 200 is used in both cases, and
                // a grant is picked up the next time onResume finds the permission held.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                            200);
                }else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            200);
                }
                break;
            case R.id.rl_anY2:
                // Flips the mode, saves it, then rebuilds the list so the new mode takes effect at
                // once.
                toggleShowType(false);
                SettingsUtil.putInt(activity,
                        KeyUtil.buildKey("", ""),
                        showType);
                initData();
                break;
            case R.id.iv_arp2:
                EventReporter.report(2, 2, 29, 2, "");
                showSortDialog();
                break;
        }
    }

    /**
     * With onLaunch true only the icon is synced to the stored showType. Otherwise the mode flips
     * and is reported; for example showType 0 becomes 1, the icon becomes markcompletercll and
     * event 31 is reported.
     */
    private void toggleShowType(boolean onLaunch) {
        if (onLaunch) {
            if (showType == 0) {
                showTypeButton.setImageResource(R.drawable.copycont);
            } else {
                showTypeButton.setImageResource(R.drawable.markcompletercll);
            }
        } else {
            if (showType == 0) {
                EventReporter.report(2, 2, 31, 2, "");
                showType = 1;
                showTypeButton.setImageResource(R.drawable.markcompletercll);
            } else {
                EventReporter.report(2, 2, 30, 2, "");
                showTypeButton.setImageResource(R.drawable.copycont);
                showType = 0;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyexplicitsockt;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            playlistId = getArguments().getString(KeyUtil.buildKey("", ""));
        }
        // TextUtils.isEmpty is true for both null and "", so a missing argument and an empty id
        // both give source 107.
        if (TextUtils.isEmpty(playlistId)) {
            source = 107;
        }
        sortStatus = (Integer) SharedPrefsUtil.get(getContext(),
                KeyUtil.buildKey("", ""),
                sortStatus);
        // Broadcast handling starts here and stops in onDestroy; handleBroadcast may therefore run
        // while the view is being rebuilt.
        ActionHelper.register(filterActions, actionReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActionHelper.unregister(actionReceiver);
    }

    @Subscribe
    public void onEvent(String event) {
        // REFRESH_SCAN rebuilds the whole view in its current mode, while REFRESH_SCAN_DATABASE
        // only asks the presenter to reload. In folder mode with no song adapter built,
        // showLocalMusic drops that reloaded result.
        if (event.equals("REFRESH_SCAN")) {
            initData();
        } else if (event.equals("REFRESH_SCAN_DATABASE")) {
            if (presenter != null) {
                presenter.loadLocalMusic();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewReady) {
            // While the permission is missing it returns here, leaving the permission layout as it
            // is and loading nothing.
            if (PermissionUtil.hasPermission(getContext(), Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionLayout.setVisibility(View.GONE);
            } else {
                return;
            }
            // The folder view is rebuilt on every resume; the song view is rebuilt only when it
            // holds no songs, so a loaded list and its scroll position survive.
            if (showType == 1) {
                initData();
            } else {
                if (songs == null || songs.size() <= 0) {
                    initData();
                }
            }
        }
    }

    /**
     * Called from onViewCreated, onResume, onEvent and the mode toggle; it does nothing without an
     * attached activity. The song branch loads asynchronously through the presenter, while the
     * folder branch queries and builds its rows on the calling thread.
     */
    @Override
    protected void initData() {
        if (activity != null) {
            permissionLayout.setVisibility(View.GONE);
            songList.setLayoutManager(new LinearLayoutManager(activity));
            songList.setRefreshEnabled(false);
            songList.setLoadMoreEnabled(false);
            if (showType == 0) {
                songs = new ArrayList<>();
                songs.clear();
                songAdapter = new LocalMusicAdapter3(activity, songs);
                songAdapter.setListener(new OnItemClickListener<LocalMusic>() {
                    @Override
                    public void onItemClick3(int position, LocalMusic mData, View v) {
                        if (mData != null) {
                            SharedPrefsUtil.put(ResUtil.getContext(), PrefKeys.KEY_SHOW_HINT, Boolean.FALSE);
                            SharedPrefsUtil.put(ResUtil.getContext(), PrefKeys.KEY_PLAY_SOURCE_TYPE, 0);
                            // Only two child views react: ll_aeX7 plays the whole list from this
                            // position, and sp_aGT6 opens the song options dialog. Taps on other
                            // views are ignored.
                            if (v != null && v.getId() == R.id.ll_aeX7) {
                                EventReporter.report(2, 2, 1, 2, mData.getName());
                                UIHelper.playLocalMusicList(activity, songs, position, 107, 3);
                            } else if (v != null && v.getId() == R.id.sp_aGT6) {
                                ReportInfoBean statBean = new ReportInfoBean();
                                statBean.source = source;
                                statBean.pagetype = 2;
                                statBean.cardtype = 5;
                                statBean.name = mData.getName();
                                SongOptionsDialog d = new SongOptionsDialog(statBean, activity, mData, false, 107, 3);
                                if (!d.isShowing()) {
                                    d.show();
                                }
                            }
                        }
                    }
                });
                songList.setIAdapter(songAdapter);
                if (presenter != null) {
                    presenter.loadLocalMusic();
                }
            } else {
                checkedFolders = AppSignatureChecker.getStringList(activity,
                        KeyUtil.buildKey("", ""));
                folders = new ArrayList<>();
                folders.clear();
                folderPaths = new HashSet<>();
                // Folders are derived from the parent directory of each song's path, and the set
                // drops duplicates; songs /a/x.mp3 and /a/y.mp3 give the single folder /a. Row
                // order follows HashSet iteration, not sorted order.
                List<LocalMusic> list = LocalMusicScanner.queryLocalMusic(activity);
                if (list.size() > 0) {
                    for (LocalMusic s : list) {
                        File f = new File(s.getLocalPath());
                        folderPaths.add(f.getParent());
                    }
                }
                // emptyView is only hidden here; when no folder is found it keeps whatever
                // visibility it had.
                if (folderPaths.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    for (String path : folderPaths) {
                        FolderBean fl = new FolderBean();
                        fl.setFolderName(FileUtil.getFolderName(path));
                        fl.setFolderPath(path);
                        fl.setSongCount(FileUtil.getSongCount(path));
                        // Folders in the stored list are marked and left out of the list
                        if (checkedFolders.size() > 0) {
                            for (String checkFolder : checkedFolders) {
                                if (TextUtils.equals(path, checkFolder)) {
                                    fl.setCheck(true);
                                    break;
                                }
                            }
                        }
                        if (!fl.isCheck()) {
                            folders.add(fl);
                        }
                    }

                }
                folderAdapter = new FolderAdapter2(activity, folders);
                // The check box is hidden because rows here are only for navigation; taps go to
                // onItemClick through this fragment.
                folderAdapter.setCheckVisibility(View.GONE);
                folderAdapter.setClickListener(this);
                songList.setIAdapter(folderAdapter);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before isViewReady is set, and the sp_aAh3 view and the search box are
        // hidden in this screen.
        songList = (IRecyclerView) view.findViewById(R.id.sa_aPG4);
        emptyView = (TextView) view.findViewById(R.id.btn_atq8);
        songCountText = (TextView) view.findViewById(R.id.iv_aQZ1);
        permissionLayout = (RelativeLayout) view.findViewById(R.id.btn_akJ6);
        showTypeButton = (ImageView) view.findViewById(R.id.rl_anY2);
        searchBox = (EditText) view.findViewById(R.id.rl_ahR5);
        view.findViewById(R.id.sp_aAh3).setVisibility(View.GONE);
        view.findViewById(R.id.rl_aLE1).setOnClickListener(v -> onViewClick(v));
        view.findViewById(R.id.iv_aOB2).setOnClickListener(v -> onViewClick(v));
        view.findViewById(R.id.iv_arp2).setOnClickListener(v -> onViewClick(v));
        showTypeButton.setOnClickListener(v -> onViewClick(v));
        isViewReady = true;
        searchBox.setVisibility(View.GONE);

        // When the permission is missing only the permission layout is shown; showType keeps its
        // default of 0 and initData is not called until onResume finds the permission.
        if (Build.VERSION.SDK_INT >= 33){
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED){
                permissionLayout.setVisibility(View.VISIBLE);
            }else {
                showType = SettingsUtil.getInt(activity,
                        KeyUtil.buildKey("", ""),
                        0);
                toggleShowType(true);
                initData();
                // The count starts at 0 and is updated by showLocalMusic once the presenter
                // delivers songs.
                songCountText.setText(TextFormatter.format(ResUtil.getString(R.string.num_songs), "0"));
            }

        }else {
            if (!PermissionUtil.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionLayout.setVisibility(View.VISIBLE);
            } else {
                showType = SettingsUtil.getInt(activity,
                        KeyUtil.buildKey("", ""),
                        0);
                toggleShowType(true);
                initData();
                songCountText.setText(TextFormatter.format(ResUtil.getString(R.string.num_songs), "0"));
            }
        }


    }

    @Override
    public void showLocalMusic(List<LocalMusic> list) {
        // Returns until views are bound and song mode has built an adapter, so results that arrive
        // in folder mode are dropped.
        if (emptyView == null || songAdapter == null) {
            return;
        }
        // An empty but non-null list still hides emptyView and shows a count of 0; only a null
        // list shows the empty view.
        if (list != null) {
            songs.clear();
            songs.addAll(list);
            musicList = songs;
            songAdapter.setBitmapCache(presenter.getBitmapCache());
            emptyView.setVisibility(View.GONE);
            songAdapter.setData(songs);
            songCountText.setText(TextFormatter.format(ResUtil.getString(R.string.num_songs), "" + list.size()));
        } else {
            songCountText.setText(TextFormatter.format(ResUtil.getString(R.string.num_songs), "0"));
            songAdapter.clearList();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the folder's songs screen, passing its path, name and stored song count as extras.
     */
    @Override
    public void onItemClick(int position, final FolderBean folder) {
        EventReporter.report(2, 2, 1, 2, folder.getFolderName());
        Intent intent = new Intent(activity, FolderSongsActivity.class);
        intent.putExtra(FolderMusicFragment.EXTRA_FOLDER_PATH, folder.getFolderPath());
        intent.putExtra(FolderSongsActivity.EXTRA_FOLDER_NAME, folder.getFolderName());
        intent.putExtra(FolderMusicFragment.EXTRA_SONG_COUNT, folder.getSongCount());
        activity.startActivity(intent);
    }


    /**
     * Sends the current sort status, source and show type to the dialog; nothing is sorted here,
     * since sortStatus changes only when an ASC or DESC broadcast reaches handleBroadcast.
     */
    private void showSortDialog() {
        SortBean vb = new SortBean();
        vb.sortStatus = sortStatus;
        vb.source = source;
        vb.type = 0;
        vb.youtubeId = KeyUtil.buildKey("", "");
        vb.showType = showType;
        SortDialog d = new SortDialog(getActivity());
        d.setupViews();
        d.setData(vb);
        d.show();
    }


    private void handleBroadcast(Context context, Intent intent) {
        if (MusicActions.ACTION_REFRESH.equals(intent.getAction())) {
            if (presenter != null) {
                presenter.rescanMusic();
            }
            ToastUtil.show(ResUtil.getString(R.string.refresh_success));
        } else if (MusicActions.ACTION_RELOAD.equals(intent.getAction())) {
            if (presenter != null) {
                presenter.loadRecentMusic(false);
            }
        } else if (MusicActions.ACTION_MEDIA_SCAN.equals(intent.getAction())) {
            // After a 500 ms delay the whole external storage root is scanned, and the presenter
            // reloads when the scan completes; with one path given, the callback runs once.
            HandlerUtil.getHandler(getContext()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaScannerConnection.scanFile(App.getInstance(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            if (presenter != null) {
                                presenter.loadRecentMusic(false);
                            }
                        }
                    });
                }
            }, 500);
        } else if (MusicActions.ACTION_SORT_ASC.equals(intent.getAction())) {
            // Re-sorts only when the order actually changes; for example with sortStatus 102 an
            // ASC broadcast sets 101, sorts and saves, and a second ASC does nothing.
            if (sortStatus != 101) {
                sortStatus = 101;
                saveAndRefreshList();
            }
        } else if (MusicActions.ACTION_SORT_DESC.equals(intent.getAction())) {
            if (sortStatus != 102) {
                sortStatus = 102;
                saveAndRefreshList();
            }
        } else if (MusicActions.ACTION_PLAY.equals(intent.getAction())) {
            EventReporter.report(source, 2, 8, 5, "");
            // The event is always reported, but only a resumed fragment starts playback, so
            // instances that are not in the foreground ignore the request.
            if (isResumed()) {
                if (presenter != null) {
                    presenter.playPlaylist(107);
                }
            }
        }
    }
}
