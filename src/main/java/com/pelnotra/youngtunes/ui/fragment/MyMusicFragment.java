/*
 * Shows the signed-in user's saved video list in a RecyclerView, newest first, and offers
 * play-all, sort and per-item delete. refreshData loads the list through UserSyncHelper on a
 * background thread and hands it to showVideos, which refills the shared videos list the adapter
 * was built on; loadIds then marks which of those videos are in the download store. bindViews
 * (from onCreateView) must run before setupRecycler (from onActivityCreated), which registers the
 * receiver and attaches the adapter. Deleting posts the ids to MusicRepository and, only on a 200
 * status, removes them locally and broadcasts the reload action.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryResultBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.VideoRefBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.mvc.adapter.SongListAdapter2;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.ListOptionBean;
import com.pelnotra.youngtunes.mvc.model.PlaySourceBean;
import com.pelnotra.youngtunes.mvc.model.SortBean;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.mvc.model.VideoBean;
import com.pelnotra.youngtunes.mvc.presenter.DownloadDeletePresenter;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.ui.activity.HostActivity;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.popwindow.SongActionDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SongCacheUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import tracking.ActionHelper;

import db.LocalPlaylistHelper;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import dialog.SortDialog;

import retrofit2.Call;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyMusicFragment extends LazyBaseFragment
    implements SongListAdapter2.ItemClickListener, View.OnClickListener
{

    /**
     * Extra key that handleBroadcast puts on the HostActivity intent, with the value 0; the key
     * itself comes from StringResolver.
     */
    public static String EXTRA_POSITION = StringResolver.resolve("", "");
    private RecyclerView recyclerView;
    private TextView emptyView;

    private SongListAdapter2 adapter;

    /**
     * The adapter is built on this exact list object, so it is always refilled in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<VideoBean> videos = new ArrayList<>();

    private TextView countText, actionText, hintText;

    /**
     * Starts at 101 and is replaced by the saved preference in setupRecycler; it is only passed to
     * SortDialog, and showVideos always orders the list by sortByDate whatever this holds.
     */
    private int sortStatus = 101;

    private LinearLayout sortLayout, playLayout;

    /**
     * Created on the first item-menu open and reused by every later SongActionDialog.
     */
    private CallbackManager callbackManager;

    private DownloadDeletePresenter presenter;

    /**
     * Ids from the download store with their last three characters removed; loadIds rebuilds it
     * and the adapter receives the same list through setFavoriteIds.
     */
    private List<String> videoIds = new ArrayList<>();

    /**
     * The three broadcast actions registered in setupRecycler; handleBroadcast maps each to one
     * branch: queue audio, open HostActivity, or reload.
     */
    private String[] actions = new String[]{
        CommonConstants.adVastUrl,
        CommonConstants.adTrackUrl,
        CommonConstants.supportUrl,
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecycler();
    }

    /**
     * Builds one DownloadBean per video and hands the whole batch to VideoDownloadManager in a
     * single call. Each entry is marked audio, not free, with videofrom 0 and format 0. A video
     * with a null or empty ytbid is still queued, but with no youtube id set.
     */
    private void toAudioQueue(List<VideoBean> videos) {
        ArrayList<DownloadBean> audioBeans = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            VideoBean video = videos.get(i);
            DownloadBean audioBean = new DownloadBean();
            String ytbid = video.ytbid;
            if(ytbid!=null&&ytbid.length()>0){
                String suffix = StringResolver.resolve("", "");
                audioBean.setAudio(true);
                audioBean.setYoutubeId(video.ytbid + suffix);
            }
            audioBean.setFileName(video.title);
            audioBean.setIsfree(false);
            audioBean.setVideofrom(0);
            audioBean.videoFormat = 0;
            audioBean.isAudio = true;
            audioBeans.add(audioBean);
            
        }
        VideoDownloadManager.getInstance().addVideos(audioBeans, AppContext.getContext());
    }

    /**
     * Uses recyclerView, so it needs bindViews to have run. The receiver field is set when the
     * object is constructed, so it is already non-null when it is registered here.
     */
    private void setupRecycler() {
        ActionHelper.register(actions, receiver);

        sortStatus = (Integer) PrefsUtil.get(activity,
            StringResolver.resolve("", ""), 101);

        presenter = new DownloadDeletePresenter(activity, this);

        // Stops the RecyclerView from taking focus, in touch mode or otherwise.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Passes the videos list itself, not a copy, so later in-place changes plus
        // notifyDataSetChanged are what update the rows.
        adapter = new SongListAdapter2(activity, videos, this);
        adapter.setSourceOptions(true, SongCacheUtils.songKeyPrefix);

        ListOptionBean message = new ListOptionBean();
        message.type = 0;
        adapter.setType(message);
        recyclerView.setAdapter(adapter);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // bindViews fills every view field here; setupRecycler and onStartFragment depend on them
        // being set.
        View view = inflater.inflate(R.layout.croptrt, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onStartFragment() {
        actionText.setText(StringResolver.getInstance().getString(213));
        hintText.setText(StringResolver.getInstance().getString(530));
        emptyView.setText(AppContext.getString(R.string.text_empty));
    }

    @Override
    public void onClick(View view) {
        // Each of the two layouts wired in bindViews logs a click with its own second code (2 for
        // play-all, 3 for sort) before it acts.
        switch (view.getId()) {
        case R.id.rl_aLE1:
            EventReporter.logClick(1, 2);
            playAllVideos();
            break;
        case R.id.sa_aid3:
            EventReporter.logClick(1, 3);
            showSortDialog();
            break;
        }
    }

    /**
     * If no user is signed in, the empty view is shown and the method returns without loading,
     * leaving the current list untouched. If the user's save-to-db flag is false, the pending-sync
     * message is set and applySyncStatus is started, but loading still goes ahead.
     */
    private void refreshData() {
        AccountBean currentUser = UserSyncHelper.getCurrentUser();
        if (currentUser == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else if (!currentUser.isSuccess_SaveToDb_Mydl) {
            emptyView.setText(StringResolver.getInstance().getString(281));
            UserSyncHelper.applySyncStatus();
        } else {
            emptyView.setText(AppContext.getString(R.string.text_empty));
        }
        // Hidden while loading; showVideos sets the final visibility of both the empty view and
        // the list.
        emptyView.setVisibility(View.GONE);
        showLoading();
        // Read on the calling thread and captured as final so the background task can use it.
        final String cacheKey = PrefsHelper.getString(
            App.getInstance(), AppConstants.PREF_CACHE_KEY, "");
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<VideoBean> datas = UserSyncHelper.getVideosWithType(cacheKey);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order on the UI thread: the list is replaced first, then the async id
                        // reload starts so it marks the new rows, then the loading dialog is
                        // dismissed.
                        showVideos(datas);
                        loadIds();
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Replaces the list contents and sorts them newest first before the adapter is notified. The
     * count text is updated only while a Context is attached. With zero videos, the empty message
     * is chosen the same way as in refreshData: no user or saved flag true gives the plain empty
     * text, otherwise the pending-sync text.
     */
    private void showVideos(List<VideoBean> data) {
        videos.clear();
        videos.addAll(data);
        sortByDate(videos);
        if (getContext()!=null) {
            // The size is passed as a string into the format text; for example, 12 videos inserts
            // "12".
            countText.setText(TextFormatter.format(StringResolver.getInstance().getString(642),videos.size()+""));
        }
        adapter.notifyDataSetChanged();
        if (videos.size() == 0) {
            AccountBean currentUser = UserSyncHelper.getCurrentUser();
            if (currentUser == null || currentUser.isSuccess_SaveToDb_Mydl) {
                emptyView.setText(AppContext.getString(R.string.text_empty));
            } else {
                emptyView.setText(StringResolver.getInstance().getString(281));
            }
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns each video, in its current date-sorted order, into a type-1 Song whose URL is the
     * ytbid between two resolved strings. Playback starts at index 0. An empty list still produces
     * an empty playlist that is handed to UIHelper.
     */
    private void playAllVideos() {
        ArrayList<Song> songs = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            VideoBean model = videos.get(i);
            Song song = new Song(model.title, StringResolver.resolve("", "") + model.ytbid
                + StringResolver.resolve("", ""), "", model.artist, model.ytbid);
            song.setType(1);
            song.youtube_id = model.ytbid;
            songs.add(song);
        }
        Playlist playlist = new Playlist();
        playlist.name = "";
        playlist.albumId = "";
        playlist.cover = "";
        playlist.addSong(songs, 0);
        playlist.prepare();
        playlist.playingIndex = 0;
        UIHelper.playPlaylistWithAds(activity, playlist, 0, 5, true,
            119, 1, "");
    }

    private void playAllAudio() {
        //mlist songs download songs to audio songs 
        toAudioQueue(videos);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };

    /**
     * Broadcasts are ignored while the fragment is not attached, because each branch touches the
     * activity or the views.
     */
    private void handleBroadcast(Context context, Intent intent) {
        if (!isAdded()) {
            return;
        }
        if (CommonConstants.adTrackUrl.equals(intent.getAction())) {
            playAllAudio();
        } else if (CommonConstants.adVastUrl.equals(intent.getAction())) {
            if (activity != null) {
                Intent i = new Intent(activity, HostActivity.class);
                i.putExtra(EXTRA_POSITION, 0);
                activity.startActivity(i);
            }
        } else if (CommonConstants.supportUrl.equals(intent.getAction())) {
            // downloadVideos also sends this action after a delete, so a delete reloads through
            // here as well as through its own direct refreshData call.
            refreshData();
        }
    }

    /**
     * The dialog receives the current sortStatus and type 0; this class does not handle what the
     * user picks.
     */
    private void showSortDialog() {
        SortBean message = new SortBean();
        message.sortStatus = sortStatus;
        message.type = 0;
        SortDialog dialog = new SortDialog(getActivity());
        dialog.setData(message);
        dialog.show();
    }

    /**
     * Orders the list in place by the parsed date, latest first. A comparison where either date
     * fails to parse ends with both values at 0 and returns 0. If o1 fails, the exception comes
     * before endDate is set; if o2 fails, startDate is reset to 0. Either way, an unparseable date
     * compares equal to any other.
     */
    private void sortByDate(List<VideoBean> data) {
        // One formatter instance is shared by every comparison within a single sort call.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(data, new Comparator<VideoBean>() {
            @Override
            public int compare(VideoBean o1, VideoBean o2) {
                long startDate = 0, endDate = 0;
                String date1 = o1.date;
                String date2 = o2.date;
                try {
                    startDate = format.parse(date1).getTime();
                    endDate = format.parse(date2).getTime();
                } catch (Exception exception) {
                    startDate = 0;
                }
                if (startDate > endDate) {
                    return -1;
                } else if (startDate < endDate) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    private void bindViews(View container) {
        recyclerView = (RecyclerView) container.findViewById(R.id.sa_aLR2);
        emptyView = (TextView) container.findViewById(R.id.iv_aAP1);
        countText = (TextView) container.findViewById(R.id.iv_aQZ1);
        sortLayout = (LinearLayout) container.findViewById(R.id.sa_aid3);
        playLayout = (LinearLayout) container.findViewById(R.id.rl_aLE1);
        actionText = (TextView) container.findViewById(R.id.btn_aSI4);
        hintText = (TextView) container.findViewById(R.id.iv_asZ0);

        sortLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
    }

    /**
     * An empty selection only shows a toast and sends nothing; otherwise the request is made by
     * downloadVideos.
     */
    private void deleteVideos(List<VideoBean> videos) {
        if (videos.size() == 0) {
            ToastUtils.show(StringResolver.getInstance().getString(372));
            return;
        }
        downloadVideos(videos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded every time the fragment resumes, which is also what fills it the
        // first time.
        refreshData();
    }

    /**
     * Despite its name, this posts the selected videos as VideoRefBeans (id as a string,
     * video_type, ytbid) to MusicRepository.postPlayHistory for the current uid while a loading
     * dialog is shown. On failure, the dialog is dismissed and an error toast is shown. On a 200
     * status, the videos are removed locally on a background thread, the reload action is
     * broadcast, and then the list is refreshed and the dialog is dismissed on the UI thread.
     */
    private void downloadVideos(final List<VideoBean> videos) {
        final LoadingDialog2 loading = new LoadingDialog2(getActivity());
        loading.setMessage(AppContext.getString(R.string.text_loading));
        loading.show();
        ArrayList<VideoRefBean> historyVideos = new ArrayList<>();
        for (VideoBean m : videos) {
            VideoRefBean h = new VideoRefBean();
            h.id = String.valueOf(m.id);
            h.video_type = m.video_type;
            h.ytbid = m.ytbid;
            historyVideos.add(h);
        }
        MusicRepository.postPlayHistory(UserSyncHelper.getCurrentUid(), historyVideos,
            new ApiCallback<HistoryResultBean>() {
                @Override
                public void onFailure(Call<HistoryResultBean> call, Throwable t) {
                    super.onFailure(call, t);
                    loading.dismiss();
                    ToastUtils.show(StringResolver.getInstance().getString(334));
                }

                @Override
                public void onResponse(Call<HistoryResultBean> call,
                    Response<HistoryResultBean> response) {
                    super.onResponse(call, response);
                    // A null body or any status other than 200 takes the "fail" toast branch.
                    if (response.body() != null && response.body().status == 200) {
                        ThreadUtils.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                LocalPlaylistHelper.removeVideos(videos);
                                ActionHelper.send(CommonConstants.supportUrl);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData();
                                        loading.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        ToastUtils.show("fail");
                    }
                }
            });
    }

    /**
     * The positive button calls downloadVideos directly, so it skips the empty-list check that
     * deleteVideos makes.
     */
    public void showDeleteConfirm(final List<VideoBean> videos) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
            .setTitle(StringResolver.getInstance().getString(664))
            .setMessage(StringResolver.getInstance().getString(644))
            .setPositiveButton(StringResolver.getInstance().getString(598), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadVideos(videos);
                }
            })
            .setNegativeButton(StringResolver.getInstance().getString(589), null).show();

        // AlertDialog buttons only exist once the dialog has been shown, so the colours are set
        // after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Reads the download store off the UI thread and rebuilds videoIds from every non-empty
     * youtube id with its last three characters dropped; each stored id therefore needs at least
     * three characters for substring to succeed. It then gives the list to the adapter and posts a
     * redraw to the UI thread.
     */
    private void loadIds() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<DownloadBean> audios = SongRepository.getDownloadableSongs();
                videoIds.clear();
                for (DownloadBean song : audios) {
                    String id = song.getYoutubeId();
                    if (!TextUtils.isEmpty(id)) {
                        //截断后缀
                        videoIds.add(id.substring(0, id.length() - 3));
                    }
                }
                adapter.setFavoriteIds(videoIds);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Only taps on the menu icon are handled; position indexes the videos list as it is at the
     * moment of the tap.
     */
    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_aFU4) {
            VideoBean video = videos.get(position);
            openSongMenu(new Song(video.title, "", "", video.artist, video.ytbid), position);
        }
    }

    /**
     * The dialog's delete action deletes the video at the position captured when the menu was
     * opened, going through deleteVideos. Delete and playlist-added both close the dialog; share
     * and play-next do nothing.
     */
    private void openSongMenu(Song song, final int position) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        final SongActionDialog actionDialog = new SongActionDialog(
            activity, callbackManager, song, 103,
            3);
        PlaySourceBean songInfo = new PlaySourceBean();
        songInfo.isFromHome = true;
        songInfo.youtubeId = song.youtube_id;
        songInfo.type = 0;
        actionDialog.setSongInfo(songInfo);
        actionDialog.setListener(new SongActionDialog.ActionListener() {
            @Override
            public void onDelete() {
                List<VideoBean> deleteList = new ArrayList();
                deleteList.add(videos.get(position));
                deleteVideos(deleteList);
                if (actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
            }

            @Override
            public void onShare() {
            }

            @Override
            public void onPlayNext() {

            }

            @Override
            public void onPlaylistAdded(boolean added) {
                if (actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
            }
        });
        // Prevents show() from being called on a dialog that is already visible.
        if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

}
