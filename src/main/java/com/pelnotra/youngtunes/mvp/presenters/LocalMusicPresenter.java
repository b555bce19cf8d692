/*
 * Presenter for local music. It plays or opens the default playlist, loads song lists with their
 * covers cached by file path, and rescans the device. Each DataManager observable runs on the io
 * scheduler and delivers to the main thread. Those subscriptions are registered through
 * addSubscription so that detachView cancels them, except the one in rescanMusic, which is not
 * stored. The play and open paths write KEY_LOCAL_PLAY_FLAG as false before handing off to
 * UIHelper.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.BitmapUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalMusicPresenter extends BasePresenter<views.LocalMusicView> {

    private Activity activity;

    /**
     * Keyed by each song's local path and filled by loadLocalMusic and loadRecentMusic. Nothing
     * here removes entries, and getBitmapCache returns this same map to callers.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    public LocalMusicPresenter(views.LocalMusicView view, Activity activity) {
        super(view);

        this.activity = activity;
    }

    /**
     * Fetches the default playlist and plays all of its songs starting at position.
     */
    public void playPlaylist(final int position) {
        Subscription subscription = DataManager.getInstance().getDefaultPlaylist().subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(LocalPlayList localPlayList) {
                // Stops if the activity, the playlist, its id or its song list is missing, or if
                // the list is empty.
                if (activity == null || localPlayList == null || localPlayList.getId() == null || localPlayList.getLocalMusics()
                        == null || localPlayList.getLocalMusics().size() <= 0)
                    return;
                PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_LOCAL_PLAY_FLAG, Boolean.FALSE);
                UIHelper.playLocalMusic(activity, localPlayList.getLocalMusics(),
                        0, position, 3);

            }
        });


        addSubscription(subscription);
    }

    /**
     * Plays only the songs of the default playlist whose local path contains itemKey, starting at
     * position within that filtered list.
     */
    public void playFilteredMusic(final int position, final String itemKey) {
        Subscription subscription = DataManager.getInstance().getDefaultPlaylist().subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(LocalPlayList localPlayList) {
                if (activity == null || localPlayList == null || localPlayList.getId() == null)
                    return;
                List<LocalMusic> musicList = localPlayList.getLocalMusics();
                if (musicList == null || musicList.size() <= 0)
                    return;
                PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_LOCAL_PLAY_FLAG, Boolean.FALSE);
                List<LocalMusic> filteredList = new ArrayList<>();
                for (LocalMusic mus : musicList) {
                    // Matching is a plain substring test. For example, the key "/Music/Rock" keeps
                    // "/sdcard/Music/Rock/a.mp3" and drops "/sdcard/Download/b.mp3". An empty key
                    // matches every song. If nothing matches, an empty list is still passed on to
                    // playLocalMusic.
                    if (mus.getLocalPath().contains(itemKey)) {
                        filteredList.add(mus);
                    }
                }
                UIHelper.playLocalMusic(activity, filteredList,
                        0, position, 3);

            }
        });


        addSubscription(subscription);
    }

    public Map<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Opens the default playlist screen at position instead of starting playback.
     */
    public void openPlaylist(final int position) {
        Subscription subscription = DataManager.getInstance().getDefaultPlaylist().subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(LocalPlayList localPlayList) {
                if (activity == null || localPlayList == null || localPlayList.getId() == null || localPlayList.getLocalMusics()
                        == null || localPlayList.getLocalMusics().size() <= 0)
                    return;
                PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_LOCAL_PLAY_FLAG, Boolean.FALSE);
                UIHelper.openLocalPlaylist(activity,
                        localPlayList.getName() + "",
                        localPlayList.getId(), true, false, position);

            }
        });


        addSubscription(subscription);
    }


    public void loadLocalMusic() {
        // Reads the songs of playlist id 1 and shows them once their covers are cached.
        Subscription subscription = DataManager.getInstance().getPlaylistMusics(1L).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalMusic>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Only an error whose message equals the value StringResolver.resolve returns for
                // these arguments makes the view show null. Any other error is dropped.
                if (TextUtils.equals(StringResolver.resolve("", ""), throwable.getMessage()) && (view != null)) {
                    view.showLocalMusic(null);
                }
            }

            @Override
            public void onNext(List<LocalMusic> localMusicList) {


                if (view != null && localMusicList != null) {

                    // These cover decodes run on the main thread, because observeOn moved delivery
                    // there. Each cover that is found is stored under its path before the list is
                    // shown.
                    for (LocalMusic every : localMusicList) {
                        Bitmap bitmap = BitmapUtil.loadCover(every.getLocalPath());
                        if (bitmap != null) {
                            bitmapCache.put(every.getLocalPath(), bitmap);
                        }
                    }
                    view.showLocalMusic(localMusicList);
                }
            }
        });


        addSubscription(subscription);
    }

    public void loadRecentMusic(final boolean showMsg) {
        if (activity == null) {
            return;
        }
        // Loads the recent songs; when showMsg is set, the same toast appears whether the load
        // completes or fails.
        Subscription subscription = DataManager.getInstance().loadLocalMusic(2, activity).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalMusic>>() {
            @Override
            public void onCompleted() {
                if (showMsg) {
                    ToastUtils.show(activity, StringResolver.getInstance().getString(111));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                if (showMsg) {
                    ToastUtils.show(activity, StringResolver.getInstance().getString(111));
                }
            }

            @Override
            public void onNext(List<LocalMusic> localMusicList) {
                // A non-empty list has its covers cached and is shown if the view is attached. A
                // null or empty list makes the view show null instead.
                if (localMusicList != null
                        && localMusicList.size() > 0) {
                    if (view != null) {
                        for (LocalMusic every : localMusicList) {
                            Bitmap bitmap = BitmapUtil.loadCover(every.getLocalPath());
                            if (bitmap != null) {
                                bitmapCache.put(every.getLocalPath(), bitmap);
                            }

                        }

                        view.showLocalMusic(localMusicList);
                    }
                } else {
                    view.showLocalMusic(null);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Resets KEY_SCAN_FLAG before starting a full scan. This subscription is not stored, so
     * detachView does not cancel it.
     */
    public void rescanMusic() {
        PrefsHelper.putBoolean(App.getContext(), AppConstants.KEY_SCAN_FLAG, false);
        DataManager.getInstance().scanLocalMusic(1, App.getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<List<LocalMusic>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusics) {
                        // A null result is counted as 0 songs.
                        PrefsHelper.putInt(App.getContext(), AppConstants.KEY_LOCAL_MUSIC_COUNT, localMusics == null ? 0
                                : localMusics.size());
                        // The same refresh event is posted on two buses, so listeners registered
                        // on either one are told the scan is done.
                        com.shapps.mintubeapp.utils.EventBus.getInstance().post("REFRESH_SCAN");
                        EventBus.getDefault().post("REFRESH_SCAN");
                    }
                }
        );


    }

}
