/*
 * Presenter that loads and adds songs for a single playlist. loadPlaylistMusic sends the
 * playlist's songs to LocalSongsView, and sends an empty list when the load fails.
 * addMusicsToPlaylist writes songs into a playlist and reloads it for every value the write emits,
 * so the view shows the new contents. When the write completes it shows a message and posts
 * REFRESH_SCAN_DATABASE; when it fails it shows a different message. Every stream runs on the io
 * scheduler and delivers on the main thread.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import android.app.Activity;

import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaylistPresenter extends BasePresenter<views.LocalSongsView> {

    private Activity activity;

    public PlaylistPresenter(Activity activity, views.LocalSongsView view) {
        super(view);

        this.activity = activity;
    }

    public void loadPlaylistMusic(final long playlistId) {
        Subscription subscription = DataManager.getInstance().getPlaylistMusic(playlistId).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalMusic>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed load still ends in a showMusicList call, with an empty list.
                if (view != null) {
                    view.showMusicList(new ArrayList<LocalMusic>());
                }
            }

            @Override
            public void onNext(List<LocalMusic> localMusicList) {
                if (view != null) {
                    view.showMusicList(localMusicList);
                }
            }
        });


        addSubscription(subscription);
    }

    public void addMusicsToPlaylist(final long playlistId, List<LocalMusic> localMusics) {
        Subscription subscription = DataManager.getInstance().addMusicToPlaylist(playlistId, localMusics).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                // The message and the refresh event are both skipped when the view has already
                // been detached.
                if (view != null) {
                    view.showMessage(StringResolver.getInstance().getString(579));
                    EventBus.getDefault().post("REFRESH_SCAN_DATABASE");
                }


            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showMessage(StringResolver.getInstance().getString(543));
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Every emitted value, true or false, triggers a reload of the same playlist.
                loadPlaylistMusic(playlistId);
            }
        });


        addSubscription(subscription);
    }
}
