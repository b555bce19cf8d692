/*
 * Lets the user put one song or a whole source playlist into another playlist, either the
 * favorites list, an existing local playlist or a newly created one. Construction builds a list
 * whose header holds the new-playlist and favorite buttons, loads local playlists from DataManager
 * into playLists and subscribes to EventBus, which reloads the list or adds songs when other
 * screens post events. Picking a row calls addSongsToPlaylist, which swaps rows in the local
 * database and refreshes the playlist's count and cover once the last entry is saved. Outcomes
 * reach the caller through ResultListener, and most paths end by dismissing the dialog.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.PlaylistEventBean;
import com.pelnotra.youngtunes.data.bean.PlaylistIdBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.bean.StatusMsgBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.PlaylistAdapter4;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddToPlaylistDialog extends Dialog {

    /**
     * Callback for the owner; receives true after a favorite, add or reload succeeds and false
     * when the server rejects or fails the favorite request.
     */
    public interface ResultListener{
        void onResult(boolean isSuccess);
    }

    /**
     * May stay null; every call site checks it before use.
     */
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    private Context context;

    /**
     * Source of the songs: a single song, or a playlist when song is null; several branches pick
     * between them by which one is null.
     */
    private Song song;
    private Playlist playList;
    /**
     * Backing list shared with adapter; loadPlaylists clears and refills it in place, so the
     * adapter must keep this same instance.
     */
    List<Playlist> playLists;
    PlaylistAdapter4 adapter;
    ListView listView;
    /**
     * Passed as a string to every EventReporter call; stays 0 when the three-argument constructor
     * is used.
     */
    private int pageSource;

    /**
     * Handed to the create-playlist dialog; runs after the server has created a playlist and
     * returns its new id.
     */
    private ApiCallback<PlaylistIdBean> callback = new ApiCallback<PlaylistIdBean>(){

        @Override
        public void onFailure(Call<PlaylistIdBean> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtils.show(context,StringResolver.getInstance().getString(121));
        }

        @Override
        public void onResponse(Call<PlaylistIdBean> call, Response<PlaylistIdBean> response) {
            super.onResponse(call, response);
            // Only a 200 status with a data body continues; any other response is dropped without
            // feedback.
            if(response!=null && response.body()!=null && response.body().getStatus() == 200){
                if(response.body().getData()!=null){
                    String playlist_id = "" + response.body().getData().getPlaylist_id();
                    String songids = SongListUtil.getSongIds(song, playList);
                    String ytids = SongListUtil.getYoutubeIds(song, playList);

                    // A real list of song ids goes up as ids; otherwise a lone song is sent with
                    // its name, duration and views so the server can resolve it.
                    if(!TextUtils.isEmpty(songids) && !songids.equals("0")){
                        requestFavoritePlaylist(playlist_id, songids, ytids, "", "", "");


                    }else {

                        // A source playlist with more than one song and no ids matches neither
                        // branch, so no favorite request is made for it.
                        if(song==null && playList!=null && playList.songs.size()==1){
                            Song item = playList.songs.get(0);
                            requestFavoritePlaylist(playlist_id, "", ytids, item.getSong_name(), item.getDuration(), item.getViews());
                        }else if(song!=null && playList == null){
                            Song item = song;
                            requestFavoritePlaylist(playlist_id, "", ytids, item.getSong_name(), item.getDuration(), item.getViews()==null?"0":item.getViews());
                        }
                    }

                    //歌单
                    if(song==null && playList!=null && playList.songs != null && playList.songs.size()>0){
                        // Every non-null song in the source is reported one by one with action
                        // flag 3.
                        for (int i = 0; i < playList.songs.size(); i++) {
                            Song item = playList.songs.get(i);
                            if(item!=null)
                                sendSongAction(3, "0", "0", ""+item.getId(), ""+item.getYoutube_id());
                        }
                    }else if(song!=null){
                        sendSongAction(3, "0", "0", ""+song.getId(), ""+song.getYoutube_id());
                    }

                }
            }
        }
    };

    /**
     * The dialog is fully built here: setupWindow inflates views and starts loading playlists
     * before the bus subscription is made.
     */
    public AddToPlaylistDialog(Context context, Song song, Playlist playList) {
        super(context, R.style.NoBackGroundDialog);

        this.context = context;
        this.song = song;
        this.playList = playList;
        setupWindow();

        registerBusEvents();
    }

    /**
     * Same as the other constructor but also records where the dialog was opened from, for event
     * reporting.
     */
    public AddToPlaylistDialog(Context context, Song song, Playlist playList, int pageSource) {
        super(context, R.style.NoBackGroundDialog);

        this.context = context;
        this.song = song;
        this.playList = playList;
        this.pageSource = pageSource;
        setupWindow();

        registerBusEvents();
    }

    /**
     * Both buttons live in a list header, so the list's positions are shifted by one; setupList
     * relies on this.
     */
    private void setupHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.signinhibittrc, null, false);
        //new playlist
        TextView newPlaylistTextView = headerView.findViewById(R.id.rv_art8);
        newPlaylistTextView.setText(StringResolver.getInstance().getString(84));
        View newPlaylistBtn = headerView.findViewById(R.id.btn_aEN6);
        //favorite
        View favoriteBtn = headerView.findViewById(R.id.fl_aGZ6);
        TextView favoriteTextView = headerView.findViewById(R.id.iv_aqp5);
        favoriteTextView.setText(StringResolver.getInstance().getString(269));
        newPlaylistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logErrorEvent(pageSource + "", "1", "", playList == null ? "" : playList.name, "0");
                EventReporter.noopString2(pageSource + "");

                // The event code differs only by login state: 2 when logged in, 1 otherwise.
                if (UserSyncHelper.isLoggedIn()){
                    EventReporter.reportVideoOrMusicEvent(2,11);
                }else {
                    EventReporter.reportVideoOrMusicEvent(1,11);
                }
                // The current playlist count goes to the create dialog (0 before the first load),
                // and callback handles the server reply.
                SongListUtil.showCreatePlaylistDialog(false, context, playLists == null ? 0 : playLists.size(), callback);
            }
        });
        favoriteBtn.setOnClickListener(v -> {
            EventReporter.logErrorEvent(pageSource + "", "2","", playList == null ? "" : playList.name, "0");
            // Reports each song first, before the favorite write has started, so reporting happens
            // even if the write fails.
            if(song==null && playList!=null && playList.songs != null && playList.songs.size()>0){
                for (int i = 0; i < playList.songs.size(); i++) {
                    Song item = playList.songs.get(i);
                    if(item!=null)
                        sendSongAction(3, "0", StringResolver.resolve("", ""), ""+item.getId(), ""+item.getYoutube_id());
                }
            }else if(song!=null){
                sendSongAction(3, "0", StringResolver.resolve("", ""), ""+song.getId(), ""+song.getYoutube_id());
            }

            // A single song is wrapped in a fresh Playlist so the same favorite call can serve
            // both cases.
            if(song!=null){
                Playlist favPlaylist = new Playlist();
                favPlaylist.addSong(song, 0);
                // Runs the database write on the io scheduler and delivers to the main thread,
                // where the toast and dismiss are allowed.
                DataManager.getInstance().setPlaylistFavorite(favPlaylist, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Playlist>() {
                            @Override
                            public void onCompleted() {
                                ToastUtils.show(context,StringResolver.getInstance().getString(147));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Playlist favPlaylist) {
                                if(listener!=null)
                                    listener.onResult(true);
                                EventBus.getInstance().post(new PlaylistChangedEvent(favPlaylist));
                                notifyFavoriteSongsChanged(favPlaylist);
                                if(isShowing())
                                    dismiss();
                            }
                        });
            }else {
                // Playlist case: the whole source playlist is marked as favorite; the result
                // mirrors the single-song branch.
                DataManager.getInstance().setPlaylistFavorite(playList, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Playlist>() {
                            @Override
                            public void onCompleted() {
                                ToastUtils.show(context,StringResolver.getInstance().getString(147));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Playlist favPlaylist) {
                                if(listener!=null)
                                    listener.onResult(true);
                                EventBus.getInstance().post(new PlaylistChangedEvent(favPlaylist));
                                notifyFavoriteSongsChanged(favPlaylist);
                                if(isShowing())
                                    dismiss();
                            }
                        });
            }

        });
        // Header is added before setAdapter is called in setupList, as older ListView versions
        // require.
        if(listView != null)
            listView.addHeaderView(headerView);
    }

    /**
     * Reacts to app-wide bus events for as long as the subscription lives; most branches act only
     * while the dialog is visible.
     */
    private void registerBusEvents(){
        EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> {
                    // A reload request refreshes the list even while hidden.
                    if(o.equals(AppConstants.RELOAD_PLAYLISTS)) {
                        loadPlaylists();
                    }else if(o instanceof PlaylistChangedEvent){
                        // A change elsewhere refreshes the list and reports success to the owner.
                        if(isShowing()){
                            loadPlaylists();
                            if(listener!=null)
                                listener.onResult(true);
                        }
                    }else if(o instanceof PlaylistEventBean){
                        // A playlist handed over through the bus gets the source songs exactly
                        // like a tapped row, and the dialog then closes.
                        if(isShowing()){
                            Playlist playlist = ((PlaylistEventBean)o).getPlayList();
                            EventReporter.logErrorEvent(pageSource + "", "3", "0", playlist.name + "", "0");

                            addSongsToPlaylist(context, playList, song, playlist);
                            sendSongAction(3, "0", ""+playlist.name, ""+song.id, ""+song.getYoutube_id());
                            // Assigned after addSongsToPlaylist has already received the old
                            // source.
                            playList = playlist;

                            dismiss();
                        }
                    }else if(o.equals(StringResolver.resolve("", ""))){
                        // Any other matching signal just closes a visible dialog.
                        if(isShowing()){
                            dismiss();
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Loads stored playlists on the io scheduler and rebuilds playLists on the main thread; errors
     * leave the list unchanged.
     */
    private void loadPlaylists(){
        DataManager.getInstance()
                .getGenres()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistEntity>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PlaylistEntity> playlistEntities) {
                        // Cleared before the null check, so an empty or null result leaves an
                        // empty list.
                        playLists.clear();
                        if(playlistEntities!=null && playlistEntities.size()>0){
                            for (PlaylistEntity playlistEntity : playlistEntities) {

                                // Only id, name, cover and count are copied, so list rows carry no
                                // songs.
                                Playlist playlist = new Playlist();
                                playlist.id = String.valueOf(playlistEntity.getId());
                                playlist.name = playlistEntity.getName();
                                playlist.cover = playlistEntity.getCover();
                                playlist.numOfSongs = playlistEntity.songNumber;
                                playLists.add(playlist);

                            }
                        }
                        // The adapter sees the refill only through this notify, so it must stay
                        // after the loop.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * playLists and adapter must exist before setupHeaderView and loadPlaylists touch them.
     */
    private void setupList(){
        playLists = new ArrayList<>();
        adapter = new PlaylistAdapter4(context,  playLists);
        setupHeaderView();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the header view
                if (i == 0)
                    return;

                // getItemAtPosition on a ListView with a header already maps to the adapter item,
                // so no index shift is needed.
                Playlist playlist = (Playlist) adapterView.getItemAtPosition(i);
                EventReporter.logErrorEvent(pageSource + "", "3", "0", playlist.name +"", "0");

                addSongsToPlaylist(context, playList, song, playlist);
                // From here playList points at the chosen target, so the report below uses the
                // target's songs when no single song was given.
                playList = playlist;
                if ((song == null) && (playList != null) && (playList.songs != null) && (playList.songs.size() > 0)) {
                    for (int j = 0; j < playList.songs.size(); j++) {
                        Song item = playList.songs.get(j);
                        if (item != null) {
                            sendSongAction(3, "0", "" + playlist.name, "" + item.getId(), "" + item.getYoutube_id());
                        }
                    }
                } else if (song != null) {
                    sendSongAction(3, "0", "" + playlist.name, "" + song.getId(), "" + song.getYoutube_id());
                }
            }
        });

        loadPlaylists();
    }

    /**
     * listView must be assigned before setupList, which adds the header and sets the adapter on
     * it.
     */
    private void initViews(View contentView){

        listView = contentView.findViewById(R.id.rl_aLs0);
        TextView titleTextView = contentView.findViewById(R.id.rl_aHh5);
        titleTextView.setText(StringResolver.getInstance().getString(159));
        setupList();
    }

    /**
     * Sends an action record to the server for the signed-in user; the reply is not acted on.
     */
    private void sendSongAction(int flag,  String playlist_name, String song_id, String song_name, String yt_id) {
        String userid = PrefsHelper.getString(context, AppConstants.PREF_USER_ID,"");
        // With no stored user id nothing is sent.
        if(TextUtils.isEmpty(userid))
            return;

        subscribeAsync(com.pelnotra.youngtunes.data.newnet.ApiClient.buildSongAction(flag, userid, ""+song_id, ""+playlist_name, ""+song_name, ""+yt_id), new com.pelnotra.youngtunes.data.newnet.ApiCallback<StatusMsgBean>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(StatusMsgBean statusMsgBean) {

            }

            @Override
            public void onFinish() {

            }

        });
    }

    private void sendPlaylistAction(String pid, String pname, String channel){
        sendSongAction(2, pid, "0", pname, channel);
    }

    View contentView;
    /**
     * Called from the constructor; cancelling by back key or outside tap is allowed.
     */
    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.memoexclusivenpck, null, false);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initViews(contentView);
    }

    /**
     * Copies the source songs into targetPlaylist, then for each of its songs replaces any
     * database row with the same playlist and YouTube id with a new row.
     */
    public void addSongsToPlaylist(final Context context, Playlist playList, final Song song, final Playlist targetPlaylist) {
        // For the favorites target the single song is flagged as favorite.
        if(targetPlaylist.favorite){
            song.favorite = true;
        }
        // Songs go in at index 0, at the front of the target list.
        if(playList != null)
            targetPlaylist.addSong(playList.songs, 0);
        else targetPlaylist.addSong(song, 0);
        // The loop walks every song now in the target, not only the ones just added.
        if(targetPlaylist.songs!=null){
            for (int i = 0; i < targetPlaylist.songs.size(); i++) {
                Song item = targetPlaylist.songs.get(i);
                //删除重复数据
                List<PlaylistSong> per = DbManager.getInstance().query(QueryBuilder.create(PlaylistSong.class)
                        .whereEquals(StringResolver.resolve("", ""), Integer.valueOf(targetPlaylist.id))
                        .whereAppendAnd()
                        .whereEquals("youtubeId", item.getYoutube_id()));
                // Only the first matching row is deleted; the query and delete run on the calling
                // thread.
                if (null != per && per.size() >0){
                    DbManager.getInstance().delete(WhereBuilder.create(PlaylistSong.class).andEquals("", Integer.valueOf(per.get(0).id)));
                }

                // Playlist rows store the target playlist's id through setSongId, with type 1.
                PlaylistSong songItem = new PlaylistSong();
                songItem.setTitle(item.getSong_name());
                songItem.setType(1);
                songItem.setYoutubeId(item.getYoutube_id());
                songItem.setSongId(targetPlaylist.id);
                songItem.setArtistName(item.getArtist_name());




                // Each insert is a separate async stream, so rows may finish in any order.
                DataManager.getInstance().insertSongRef(songItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlaylistSong>() {
                            @Override
                            public void onStart() {
                                // onStart runs on subscription, before the insert, so the marker
                                // is saved even if the insert fails.
                                SongListUtil.saveRedPoint(targetPlaylist.id + "", targetPlaylist.name + "", false, true);

                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure listeners are still told to refresh, with a null
                                // playlist.
                                EventBus.getInstance().post(new PlaylistChangedEvent(null));

                            }

                            @Override
                            public void onNext(PlaylistSong playlistSong) {
                                //目标歌单最后一首保存完成后才刷新

                                if (null != targetPlaylist.songs && targetPlaylist.songs.size() > 0 && null != targetPlaylist.songs.get(targetPlaylist.songs.size() - 1) &&null != targetPlaylist.songs.get(targetPlaylist.songs.size()-1).getYoutube_id()
                                            &&item.getYoutube_id().equals(targetPlaylist.songs.get(targetPlaylist.songs.size() - 1).getYoutube_id())) {
                                    // This runs when the saved song's YouTube id equals that of
                                    // the target's last entry, so the refresh normally happens
                                    // once per call.
                                    EventBus.getInstance().post(new PlaylistChangedEvent(null));
                                    //更新封面图和歌单数量
                                    List<PlaylistEntity> playlistEntities = DbManager.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("", Integer.valueOf(targetPlaylist.id)));
                                    // Count and cover are rebuilt from the rows really stored, not
                                    // from the in-memory list.
                                    if (null != playlistEntities && playlistEntities.size()>0){
                                        PlaylistEntity playlistEntity = playlistEntities.get(0);
                                        List<PlaylistSong> songs = DbManager.getInstance().query(QueryBuilder.create(PlaylistSong.class).whereIn(StringResolver.resolve("", ""), Integer.valueOf(targetPlaylist.id)));
                                        if (null != songs && songs.size()>0){
                                            // For example, 3 existing rows plus 2 added, with no
                                            // duplicates, gives a count of 5.
                                            playlistEntity.setSongNumber(songs.size());
                                            // The cover is built from the YouTube id of the last
                                            // row the query returns.
                                            if (null != songs.get(songs.size() -1 ) && null != songs.get(songs.size() -1 ).getYoutubeId()){
                                                PlaylistSong playlistSong1 = songs.get(songs.size() -1 );
                                                playlistEntity.setCover(StringResolver.resolve("", "") + playlistSong1.getYoutubeId() + StringResolver.resolve("", ""));
                                            }

                                        }
                                        DbManager.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                                    }

                                    // The message names the playlist when it has a name.
                                    String text = StringResolver.resolve("", "");
                                    if(!TextUtils.isEmpty(targetPlaylist.name)){
                                        text = TextFormatter.format(StringResolver.getInstance().getString(562), targetPlaylist.name);
                                    }
                                    ToastUtils.show(context, text);

                                    // Uses the playList parameter, so this reports the original
                                    // source songs.
                                    if(song==null && playList!=null && playList.songs != null && playList.songs.size()>0){
                                        for (int i = 0; i < playList.songs.size(); i++) {
                                            Song item = playList.songs.get(i);
                                            if(item!=null)
                                                SongListUtil.sendPlaylistRequest(3, "0", StringResolver.resolve("", ""), ""+item.getId(), ""+item.getYoutube_id());
                                        }
                                    }else if(song!=null){
                                        SongListUtil.sendPlaylistRequest(3, "0", StringResolver.resolve("", ""), ""+song.getId(), ""+song.getYoutube_id());
                                    }

                                    // Dismissed here, after the last save, not when the row was
                                    // tapped.
                                    if(isShowing())
                                        dismiss();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Window size and position can only be set once show has created the window, so super.show
     * must come first.
     */
    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width and half its height; on a 1080 by 2340 screen the dialog is 1080 by
        // 1170 and sits at the bottom.
        lp.width = DeviceInfo2.getScreenWidth(context); // 宽度
        lp.height = DeviceInfo2.getScreenHeight(context)/2; //高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER);

    }

    /**
     * Refreshes the favorite-songs status each time the favorites count crosses a multiple of
     * five.
     */
    private void notifyFavoriteSongsChanged(Playlist favoritePlaylist){
        if(favoritePlaylist==null || favoritePlaylist.songs ==null)
            return;
        int favSize = favoritePlaylist.songs.size();
        int showCount = 0;
        if(favSize>0){
            // Integer division: 12 songs give 2, while fewer than 5 give 0 and skip the rest.
            showCount = favSize/5;
        }
        if(showCount>0){
            // Writing the new step first means the same count will not trigger a second refresh.
            if((Integer)PrefsUtil.get(context,AppConstants.PREF_FAV_SONG_STEP, 0)!=showCount){
                PrefsUtil.put(context,AppConstants.PREF_FAV_SONG_STEP, showCount);
                SongListUtil.refreshPlaylistStatus(PlaylistType.FAV_SONGS);
            }
        }
    }

    /**请求喜欢接口*/
    private void requestFavoritePlaylist(final String playlist_id, String songids, String ytids, String song_name, String song_duration, String song_views) {

        // Empty or missing fields become "0" so no parameter is sent blank.
        if(song_views == null)
            song_views = "0";

        if(TextUtils.isEmpty(song_name))
            song_name = "0";
        if(TextUtils.isEmpty(song_duration))
            song_duration = "0";

        // The duration is turned into seconds by SongListUtil before it is sent.
        song_duration = String.valueOf(SongListUtil.getDurationSeconds(song_duration));
        // Thousands separators are removed, so "1,234,567" is sent as "1234567".
        song_views = song_views.replaceAll(",", "");

        // Sends the new playlist's id plus either song ids or a single song's details; on every
        // outcome with a body the dialog closes.
        MusicRepository.loadFilteredSongs(playlist_id, songids, ytids, song_name
                , song_duration, song_views, new ApiCallback<StatusMsgBean>() {

            @Override
            public void onFailure(Call<StatusMsgBean> call, Throwable t) {
                super.onFailure(call, t);
                if(listener!=null)
                    listener.onResult(false);
                ToastUtils.show(context, ""+StringResolver.getInstance().getString(585));
                if(isShowing())
                    dismiss();
            }

            @Override
            public void onResponse(Call<StatusMsgBean> call, Response<StatusMsgBean> response) {
                super.onResponse(call, response);
                // A null body ends without calling the listener or dismissing.
                if(response!=null && response.body()!=null){
                    StatusMsgBean bean = response.body();
                    if(bean.getStatus() == 200){
                        if(listener!=null)
                            listener.onResult(true);
                        SongListUtil.saveRedPoint(playlist_id, playlist_id, true, true);
                        ToastUtils.show(context, ""+StringResolver.getInstance().getString(368));
                        // Posted as a plain string event so other screens can refresh.
                        EventBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                        if(isShowing())
                            dismiss();
                    }else{
                        if(listener!=null)
                            listener.onResult(false);
                        ToastUtils.show(context, ""+bean.getMsg());
                        if(isShowing())
                            dismiss();
                    }
                }
            }
        });

    }


    /**
     * RxJava 2 helper: subscribes on the io scheduler and delivers to the main thread, next to the
     * RxJava 1 streams used elsewhere here.
     */
    public <T> void subscribeAsync(Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
