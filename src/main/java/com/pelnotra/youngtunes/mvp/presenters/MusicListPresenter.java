/*
 * Presenter that loads the full list of local songs and hands it to MusicListView on the main
 * thread. When scanAllMusic is false the call does nothing. Errors are ignored, and the
 * subscription is registered so that detachView cancels it.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicListPresenter extends BasePresenter<views.MusicListView> {

    public MusicListPresenter(views.MusicListView view) {
        super(view);
    }

    public void loadAllMusic(boolean scanAllMusic, String query) {
        if (scanAllMusic) {
            Subscription subscription = DataManager.getInstance().getLocalMusicList().subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalMusic>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(List<LocalMusic> localMusics) {
                    // The view is checked because it may have been detached before the list
                    // arrived.
                    if (view != null) {
                        view.showAllMusic(localMusics);
                    }
                }
            });


            addSubscription(subscription);
        }
    }

}
