/*
 * Shows the signed-in user's videos for a stored playlist id as a date-sorted list and lets the
 * user play them all, open a sort dialog, or remove one through a row menu. onActivityCreated
 * builds the adapter over the shared listData, and each onResume calls loadData, which reads the
 * videos on a background thread and then fills the list on the UI thread. After that,
 * loadYoutubeIds marks downloadable ids in the adapter. Removing an item posts it to the server
 * and, on success, deletes it locally and reloads. A broadcast receiver registered for three
 * actions can also queue every listed video for download, open HostActivity or trigger a reload.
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
import com.pelnotra.youngtunes.data.bean.VideoRefBean;
import com.pelnotra.youngtunes.data.bean.HistoryResultBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.mvc.adapter.SongListAdapter2;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.ListOptionBean;
import com.pelnotra.youngtunes.mvc.model.PlaySourceBean;
import com.pelnotra.youngtunes.mvc.model.SortBean;
import com.pelnotra.youngtunes.mvc.model.UserBean;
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

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import db.LocalPlaylistHelper;

import dialog.SortDialog;

import retrofit2.Call;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the adapter's item click listener for the row menu icon and as the click listener for
 * the sort and play-all rows.
 */
public class SongListFragment extends LazyBaseFragment implements SongListAdapter2.ItemClickListener, View.OnClickListener {
  private TextView emptyView;
  private TextView hintLabel;
  private TextView songCountView;
  private RecyclerView recyclerView;

  private SongListAdapter2 adapter;

  private CallbackManager callbackManager;

  /**
   * The adapter receives this same list instance in setupRecycler, so showSongs refills it in
   * place rather than replacing it, and positions from onItemClick index into it.
   */
  private List<VideoBean> listData = new ArrayList<>();

  /**
   * Defaults to 101 until setupRecycler reads the saved value; here it is only passed to
   * SortDialog, while showSongs sorts by date whatever its value.
   */
  private int sortStatus = 101;

  private LinearLayout sortLayout;

  private LinearLayout playAllLayout;

  private TextView actionLabel;

  private DownloadDeletePresenter presenter;

  /**
   * Refilled on a background thread by loadYoutubeIds and handed to the adapter as the same list
   * instance.
   */
  private List<String> favoriteIds = new ArrayList();

  /**
   * The three actions the receiver is registered for in setupRecycler; handleBroadcast picks
   * behaviour by comparing the incoming action with each.
   */
  private String[] actions = {CommonConstants.adPixelUrl, CommonConstants.adCacheUrl, CommonConstants.supportUrl};

  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      SongListFragment.this.handleBroadcast(context, intent);
    }
  };

  @Override
  protected void lazyLoad() {
  }

  /**
   * Must run before onStartFragment, setupRecycler or loadData, since all of them use these fields
   * without null checks.
   */
  private void bindViews(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
    emptyView = (TextView) view.findViewById(R.id.iv_aAP1);
    songCountView = (TextView) view.findViewById(R.id.iv_aQZ1);
    sortLayout = (LinearLayout) view.findViewById(R.id.sa_aid3);
    playAllLayout = (LinearLayout) view.findViewById(R.id.rl_aLE1);

    actionLabel = (TextView) view.findViewById(R.id.btn_aSI4);
    hintLabel = (TextView) view.findViewById(R.id.iv_asZ0);

    sortLayout.setOnClickListener(this);
    playAllLayout.setOnClickListener(this);
  }

  @Override
  public void onStartFragment() {
    // Texts come from StringResolver by numeric key, except the empty text, which is a plain
    // string resource.
    actionLabel.setText(StringResolver.getInstance().getText(213));
    hintLabel.setText(StringResolver.getInstance().getText(530));
    emptyView.setText(AppContext.getString(R.string.text_empty));
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.croptrt, container, false);
    bindViews(view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter is created here so that it exists before onResume calls loadData and showSongs
    // uses it.
    setupRecycler();
  }

  public void onResume() {
    super.onResume();
    // Reloading on every resume picks up changes made while the fragment was not visible.
    loadData();
  }

  /**
   * Builds one DownloadBean per video and passes the whole batch to VideoDownloadManager in a
   * single call.
   */
  private void saveToLocal(List<VideoBean> selectedItems) {
    ArrayList<DownloadBean> videos = new ArrayList<>();
    for (int i = 0; i < selectedItems.size(); i++) {
      VideoBean data = selectedItems.get(i);
      DownloadBean video = new DownloadBean();
      // Only items with a non-empty ytbid get a YouTube id; the others are still queued with just
      // the file name and the fixed flags below.
      if (data.ytbid != null && data.ytbid.length() > 0) {
        String suffix = StringResolver.resolve("","");
        video.setAudio(false);
        video.setYoutubeId(data.ytbid + suffix);
      }
      video.setFileName(data.title);
      video.setIsfree(false);
      video.setVideofrom(0);
      video.videoFormat = 3;
      video.isAudio = false;
      videos.add(video);
    }
    VideoDownloadManager.getInstance().addVideos(videos, AppContext.getContext());
  }

  private void setupRecycler() {
    // Registers the receiver for the three actions, so those actions, including the one
    // saveToServer sends, reach handleBroadcast.
    ActionHelper.register(this.actions, this.receiver);
    // Reads the saved sort status, falling back to 101 when nothing is stored.
    sortStatus = (int) PrefsUtil.get(activity, StringResolver.resolve("",""), 101);
    this.presenter = new DownloadDeletePresenter(activity, this);
    recyclerView.setFocusableInTouchMode(false);
    recyclerView.setFocusable(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    SongListAdapter2 newAdapter = new SongListAdapter2(activity, this.listData, this);
    adapter = newAdapter;
    newAdapter.setSourceOptions(true, SongCacheUtils.songKeySuffix);
    ListOptionBean songListModel = new ListOptionBean();
    songListModel.type = 1;
    adapter.setType(songListModel);
    recyclerView.setAdapter(adapter);
  }

  /**
   * With no current user it shows the empty view and returns without loading. Otherwise it picks
   * the empty text from the user's sync flag, hides the empty view and loads the videos off the
   * main thread.
   */
  private void loadData() {
    UserBean currentUser = UserSyncHelper.getCurrentUser();
    if (currentUser == null) {
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      return;
    }
    // When the user's flag is false, the empty view gets the alternate text and
    // UserSyncHelper.applySyncStatus is called; otherwise the plain empty text is restored.
    if (!currentUser.isSuccess_SaveToDb_Mydl) {
      emptyView.setText(StringResolver.getInstance().getText(281));
      UserSyncHelper.applySyncStatus();
    } else {
      emptyView.setText(AppContext.getString(R.string.text_empty));
    }
    emptyView.setVisibility(View.GONE);
    showLoading();
    // The playlist id is read before the background task starts, with an empty string when none is
    // stored.
    String favoritePlaylistId = PrefsHelper.getString(App.getInstance(), AppConstants.playlistIdKey, "");
    ThreadUtils.runInBackground(new Runnable() {
      public void run() {
        final List<VideoBean> youtubeFavoriteVideos = UserSyncHelper.getVideosWithOtherType(favoritePlaylistId);
        // Views and the adapter are only touched back on the UI thread; loadYoutubeIds runs after
        // showSongs so its notify covers the new rows.
        ThreadUtils.runOnUiThread(new Runnable() {
          public void run() {
            SongListFragment.this.showSongs(youtubeFavoriteVideos);
            SongListFragment.this.loadYoutubeIds();
            SongListFragment.this.dismissLoading();
          }
        });
      }
    });
  }

  /**
   * A modal loading dialog covers the request. Each item becomes a VideoRefBean whose numeric id
   * is sent as a string, along with its type and ytbid.
   */
  private void saveToServer(final List<VideoBean> items) {
    final LoadingDialog2 loadingDialog = new LoadingDialog2(getActivity());
    loadingDialog.setLoadingText(AppContext.getString(R.string.text_loading));
    loadingDialog.show();
    ArrayList<VideoRefBean> historyList = new ArrayList<>();
    for (VideoBean item : items) {
      VideoRefBean history = new VideoRefBean();
      history.id = String.valueOf(item.id);
      history.video_type = item.video_type;
      history.ytbid = item.ytbid;
      historyList.add(history);
    }
    MusicRepository.postPlayHistory(UserSyncHelper.getCurrentUid(), historyList, new ApiCallback<HistoryResultBean>() {
      @Override
      public void onFailure(Call<HistoryResultBean> call, Throwable t) {
        super.onFailure(call, t);
        loadingDialog.dismiss();
        ToastUtils.show(StringResolver.getInstance().getText(334));
      }

      @Override
      public void onResponse(Call<HistoryResultBean> call, Response<HistoryResultBean> response) {
        super.onResponse(call, response);
        // A missing body or any status other than 200 counts as failure; every path, failure
        // included, dismisses the dialog.
        if (response.body() == null || response.body().status != 200) {
          loadingDialog.dismiss();
          ToastUtils.show("fail");
          return;
        }
        ThreadUtils.runInBackground(new Runnable() {
          public void run() {
            // Local deletion runs off the main thread and is followed by sending the supportUrl
            // action. The list is then reloaded on the UI thread before the dialog closes.
            LocalPlaylistHelper.delete(items);
            ActionHelper.send(CommonConstants.supportUrl);
            ThreadUtils.runOnUiThread(new Runnable() {
              public void run() {
                SongListFragment.this.loadData();
                loadingDialog.dismiss();
              }
            });
          }
        });
      }
    });
  }

  /**
   * Replaces the shared list's contents, sorts them newest first and shows the count; for example,
   * with 3 items the formatted text receives "3".
   */
  private void showSongs(List<VideoBean> datas) {
    this.listData.clear();
    this.listData.addAll(datas);
    sortByDate(this.listData);
    songCountView.setText(TextFormatter.format(StringResolver.getInstance().getText(642), "" + this.listData.size()));
    adapter.notifyDataSetChanged();
    // For an empty result, the plain empty text is used when there is no user or the user's flag
    // is set, and the alternate text otherwise. The list is then hidden.
    if (this.listData.size() == 0) {
      UserBean currentUser = UserSyncHelper.getCurrentUser();
      if (currentUser == null || currentUser.isSuccess_SaveToDb_Mydl) {
        emptyView.setText(AppContext.getString(R.string.text_empty));
      } else {
        emptyView.setText(StringResolver.getInstance().getText(281));
      }
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      return;
    }
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  private void saveAllSongs() {
    saveToLocal(this.listData);
  }

  private void showSortDialog() {
    SortBean songListModel = new SortBean();
    songListModel.sortStatus = this.sortStatus;
    songListModel.type = 1;
    SortDialog sortDialog = new SortDialog(getActivity());
    sortDialog.setData(songListModel);
    sortDialog.show();
  }

  /**
   * Turns each listed video into a Song of type 1 keyed by its ytbid and starts playback from
   * index 0 through UIHelper. An empty list still builds and passes an empty playlist.
   */
  private void playAll() {
    ArrayList<Song> songs = new ArrayList();
    for (int i = 0; i < this.listData.size(); i++) {
      VideoBean data = this.listData.get(i);
      Song song = new Song(data.title, StringResolver.resolve("","") + data.ytbid + StringResolver.resolve("",""), "", data.artist, data.ytbid);
      song.setType(1);
      song.youtube_id = data.ytbid;
      songs.add(song);
    }
    Playlist playlist = new Playlist();

    playlist.name = "";
    playlist.albumId = "";
    playlist.cover = "";
    // Songs are added and prepare is called before the playing index is set to the first song.
    playlist.addSong(songs, 0);
    playlist.prepare();
    playlist.playingIndex = 0;

    UIHelper.playPlaylistWithAds(getActivity(), playlist, 0, 5, true, 119, 1, "");
  }

  /**
   * The isAdded check keeps broadcasts that arrive while the fragment is detached from touching
   * views or the activity.
   */
  private void handleBroadcast(Context context, Intent intent) {
    if (isAdded()) {
      if (CommonConstants.adCacheUrl.equals(intent.getAction())) {
        saveAllSongs();
      } else if (CommonConstants.adPixelUrl.equals(intent.getAction())) {
        if (this.activity != null) {
          Intent intent2 = new Intent(this.activity, HostActivity.class);
          intent2.putExtra(MyMusicFragment.EXTRA_POSITION, 1);
          this.activity.startActivity(intent2);
        }
      } else if (CommonConstants.supportUrl.equals(intent.getAction())) {
        loadData();
      }
    }
  }

  @Override
  public void onClick(View view) {

    // Each button reports its own event code before acting; any other view id is ignored.
    switch (view.getId()) {
      case R.id.rl_aLE1:
        EventReporter.report(2, 2);
        this.playAll();
        break;
      case R.id.sa_aid3:
        EventReporter.report(2, 3);
        showSortDialog();
        break;
    }


  }


  /**
   * Creates the CallbackManager on first use and reuses it for every later menu. Only delete does
   * any work here: it wraps the row's item in a one-element list and dismisses the dialog
   * afterwards.
   */
  private void showMoreMenu(Song song, int i) {
    if (this.callbackManager == null) {
      this.callbackManager = CallbackManager.Factory.create();
    }

    SongActionDialog songActionDialog = new SongActionDialog(this.activity, this.callbackManager, song, 0, 0);
    PlaySourceBean songListModel = new PlaySourceBean();
    songListModel.isFromHome = true;
    songListModel.youtubeId = song.youtube_id;
    songListModel.type = 1;
    songActionDialog.setSongInfo(songListModel);
    final SongActionDialog menuDialog = songActionDialog;
    final int itemPosition = i;
    songActionDialog.setListener(new SongActionDialog.ActionListener() {
      @Override
      public void onShare() {
      }

      @Override
      public void onPlaylistAdded(boolean close) {
        if (menuDialog.isShowing()) {
          menuDialog.dismiss();
        }
      }

      @Override
      public void onDelete() {
        List<VideoBean> selectedTemp = new ArrayList<>();
        // The position captured when the menu opened is read from listData only at the moment
        // delete is tapped.
        selectedTemp.add(listData.get(itemPosition));
        saveIfNotEmpty(selectedTemp);
        if (menuDialog.isShowing()) {
          menuDialog.dismiss();
        }
      }

      @Override
      public void onPlayNext() {
      }
    });
    if (!songActionDialog.isShowing()) {
      songActionDialog.show();
    }
  }

  /**
   * Sorts in place with the latest time first, parsing dates as "yyyy-MM-dd HH:mm:ss". If either
   * parse throws, both times end up 0: a failed first parse leaves t2 at 0, and a failed second
   * parse resets t1. The pair then compares as equal.
   */
  private void sortByDate(List<VideoBean> tempList) {
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Collections.sort(tempList, new Comparator<VideoBean>() {
      public int compare(VideoBean first, VideoBean second) {
        String s1 = first.date;
        String s2 = second.date;
        long t1 = 0;
        long t2 = 0;
        try {
          t1 = sdf.parse(s1).getTime();
          t2 = sdf.parse(s2).getTime();
        } catch (Exception e) {
          t1 = 0;
        }
        if (t1 > t2) {
          return -1;
        } else if (t1 < t2) {
          return 1;
        } else {
          return 0;
        }
      }
    });
  }

  /**
   * The int is the row position in listData; only the menu icon's id opens the action menu.
   */
  @Override
  public void onItemClick(View view, int id) {
    switch (view.getId()) {
      case R.id.iv_aFU4:
        VideoBean item = this.listData.get(id);
        showMoreMenu(new Song(item.title, "", "", item.artist, item.ytbid), id);
        break;
    }
  }

  /**
   * An empty selection only shows a toast; otherwise the items go to saveToServer.
   */
  private void saveIfNotEmpty(List<VideoBean> itemsToSelect) {
    if (itemsToSelect.size() == 0) {
      ToastUtils.show(StringResolver.getInstance().getText(372));
    } else {
      saveToServer(itemsToSelect);
    }
  }

  /**
   * Confirming sends the items straight to saveToServer without the empty check; the negative
   * button has no listener and just closes the dialog.
   */
  public void showDeleteConfirm(final List<VideoBean> itemsToSelect) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(StringResolver.getInstance().getText(664)).setMessage(StringResolver.getInstance().getText(644)).setPositiveButton(StringResolver.getInstance().getText(598), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        saveToServer(itemsToSelect);
        dialog.dismiss();
      }
    }).setNegativeButton(StringResolver.getInstance().getText(589), null);
    AlertDialog show = builder.show();
    // Button colours are set after show, because AlertDialog only creates its buttons once the
    // dialog is shown.
    show.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    show.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
  }

  /**
   * Collects the ids of downloadable songs on a background thread, dropping the last three
   * characters of each non-empty id. Empty ids are skipped.
   */
  private void loadYoutubeIds() {
    ThreadUtils.runInBackground(new Runnable() {
      @Override
      public void run() {
        List<DownloadBean> youtubeFavoriteVideos = SongRepository.getDownloadableSongs();
        SongListFragment.this.favoriteIds.clear();
        for (DownloadBean item : youtubeFavoriteVideos) {
          String youtubeId = item.getYoutubeId();
          if (!TextUtils.isEmpty(youtubeId)) {
            // stored ids carry a three-character suffix after the YouTube id
            int length = youtubeId.length() - 3;
            youtubeId = youtubeId.substring(0, length);
            SongListFragment.this.favoriteIds.add(youtubeId);
          }
        }
        // The id list is handed to the adapter on the background thread, and only the redraw is
        // posted to the UI thread.
        SongListFragment.this.adapter.setFavoriteIds(SongListFragment.this.favoriteIds);
        ThreadUtils.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            SongListFragment.this.adapter.notifyDataSetChanged();
          }
        });
      }
    });
  }
}
