/*
 * Loads the downloaded songs, sorts the finished ones into three named groups for the view, and
 * deletes chosen songs after the user confirms. loadDownloadedSongs asks
 * DataManager.removeMissingDownloads for the download list on an io thread and hands the result,
 * on the main thread, to showGroupedSongs, which builds the groups and calls the view.
 * confirmDelete shows a dialog whose positive button calls deleteSongs, which deletes the rows and
 * then calls loadDownloadedSongs again. The public methods all return at once when the activity is
 * null, and the two delete methods show a toast instead when the selection is null or empty.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.DownloadGroupBean;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import views.DownloadedSongsView;

public class DownloadedSongsPresenter extends BasePresenter<DownloadedSongsView> {

    /**
     * Held as a strong reference; the public methods all check it for null before using
     * DataManager, the toast or the dialog.
     */
    private Activity activity;

    public DownloadedSongsPresenter(Activity activity, DownloadedSongsView view) {
        super(view);
        this.activity = activity;
    }

    /**
     * refresh only decides whether hideLoading is called after the groups are delivered;
     * deleteSongs reloads with false, so no loading indicator is hidden then.
     */
    public void loadDownloadedSongs(final boolean refresh) {
        if (activity == null) {
            return;
        }
        // The subscription is handed to the base presenter through addSubscription; the query runs
        // on io and the callbacks run on the main thread, where the view is called.
        addSubscription(DataManager.getInstance().removeMissingDownloads(activity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is shown as no downloads: null makes showGroupedSongs send
                        // an empty group list.
                        dispatchSongs(null, refresh);
                    }

                    @Override
                    public void onNext(List<DownloadBean> songs) {
                        dispatchSongs(songs, refresh);
                    }
                }));
    }

    private void dispatchSongs(List<DownloadBean> songs, boolean refresh) {
        showGroupedSongs(songs, refresh);
    }

    /**
     * Only entries with a download status of 8 are kept. Video entries go to the first group;
     * audio entries go to the second unless their videofrom is 2, in which case they go to the
     * third. For example A (audio, videofrom 1), B (video), C (audio, videofrom 2) and D (status
     * 5) give [B], [A] and [C], and D is dropped. Each group is reversed relative to the input
     * order.
     */
    private void showGroupedSongs(@Nullable List<DownloadBean> songs, boolean refresh) {
        List<DownloadGroupBean> groups = new ArrayList<>();
        List<DownloadBean> videSongs = new ArrayList<>();
        List<DownloadBean> audioSongs = new ArrayList<>();
        List<DownloadBean> videoFrom = new ArrayList<>();

        // With a null or empty list no groups are made; otherwise all three groups are added in
        // this fixed order even when some of them are empty.
        if (songs != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i ++) {
                if (songs.get(i) != null && songs.get(i).getDownStatus() == 8) {
                    if (songs.get(i).isAudio()) {
                        if (songs.get(i).getVideofrom() != 2) {
                            audioSongs.add(songs.get(i));
                        } else {
                            videoFrom.add(songs.get(i));
                        }
                    } else {
                        videSongs.add(songs.get(i));
                    }
                }
            }

            DownloadGroupBean videoGroup = new DownloadGroupBean();
            videoGroup.setName(StringResolver.getInstance().getString(138));
            Collections.reverse(videSongs);
            videoGroup.setDvbList(videSongs);
            groups.add(videoGroup);

            DownloadGroupBean audioGroup = new DownloadGroupBean();
            audioGroup.setName(StringResolver.getInstance().getString(461));
            Collections.reverse(audioSongs);
            audioGroup.setDvbList(audioSongs);
            groups.add(audioGroup);

            DownloadGroupBean videoFromGroup = new DownloadGroupBean();
            videoFromGroup.setName(StringResolver.getInstance().getString(607));
            Collections.reverse(videoFrom);
            videoFromGroup.setDvbList(videoFrom);
            groups.add(videoFromGroup);
        }

        // When a view is attached it receives the list even if it is empty, and hideLoading
        // follows only on a refresh.
        if (view != null) {
            view.onDataLoaded(groups);

            if (refresh) {
                view.hideLoading();
            }
        }
    }

    public void deleteSongs(List<DownloadBean> songs) {
        if (activity == null) {
            return;
        }
        if (songs != null && songs.size() > 0) {
            // The rows are deleted one after another on one io thread, and the list is reloaded only
            // once they are all gone: reloading alongside the deletes (each on its own io thread)
            // could read the rows before they were deleted and keep showing the deleted songs.
            List<Observable<Boolean>> deletes = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                DownloadBean downloadBean = songs.get(i);
                File file = new File(downloadBean.getAddress());
                deletes.add(DataManager.getInstance().deleteDownload(downloadBean));
                // Each song file's parent folder is passed to FileUtils.deleteIfEmpty inside this
                // loop, on the calling thread, while the delete observables are still being
                // collected.
                FileUtils.deleteIfEmpty(file.getParent());
            }
            // toList emits one list only after every delete has completed, so onNext fires once;
            // onError reloads as well, so the view is refreshed even when a delete fails.
            Observable.concat(Observable.from(deletes))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Boolean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadDownloadedSongs(false);
                        }

                        @Override
                        public void onNext(List<Boolean> deleted) {
                            loadDownloadedSongs(false);
                        }
                    });
        } else {
            ToastUtils.show(activity, StringResolver.getInstance().getString(372));
        }
    }

    public void confirmDelete(final List<DownloadBean> songs) {
        if (activity == null) {
            return;
        }
        if (songs != null && songs.size() > 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(StringResolver.getInstance().getString(664))
                    .setMessage(StringResolver.getInstance().getString(644))
                    .setPositiveButton(StringResolver.getInstance().getString(598), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSongs(songs);
                        }
                    })
                    .setNegativeButton(StringResolver.getInstance().getString(589), null)
                    .show();
            // AlertDialog creates its buttons when show() runs, so getButton can only be used
            // after it; the negative button has no listener and just closes the dialog.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        } else {
            ToastUtils.show(activity, StringResolver.getInstance().getString(372));
        }
    }
}
