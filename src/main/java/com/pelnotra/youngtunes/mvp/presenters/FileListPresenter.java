/*
 * Lists music files through DataManager on an io thread and passes them to the view on the main
 * thread. The context is held weakly, so once it has been collected both methods return without
 * doing anything. loadFiles and refreshFiles run the same query but report to different view
 * callbacks: loadFiles sends the files to onFilesAdded and reports errors through onMessage, while
 * refreshFiles sends them to onFilesScanned and drops errors.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import android.content.Context;

import com.pelnotra.youngtunes.data.DataManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import views.FileListView;

public class FileListPresenter extends BasePresenter<FileListView> {

    private WeakReference<Context> contextRef;

    public FileListPresenter(Context context, FileListView view) {
        super(view);
        contextRef = new WeakReference<>(context);
    }

    public void loadFiles() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        addSubscription(DataManager.getInstance().listMusicFiles(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // e.getMessage() can be null, and that value is passed on unchanged.
                            view.onMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<File> files) {
                        if (view != null) {
                            view.onFilesAdded(files);
                        }
                    }
                }));
    }

    public void refreshFiles() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        addSubscription(DataManager.getInstance().listMusicFiles(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed rescan makes no view call at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<File> files) {
                        if (view != null) {
                            view.onFilesScanned(files);
                        }
                    }
                }));
    }

}
