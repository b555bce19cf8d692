/*
 * Presenter for the folder screen. loadFolders scans folders through DataManager on the io
 * scheduler and passes the list to FolderView on the main thread. openFolderPlaylist saves a
 * playlist built from a folder and then opens the local playlist screen for it. The dialog methods
 * show folder options only for folders that contain music. Errors from either stream are ignored,
 * and both subscriptions are registered so that detachView cancels them.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import android.app.Activity;

import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.ItemBean;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.ui.dialogs.FolderOptionsDialog;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderPresenter extends BasePresenter<views.FolderView> {

    /**
     * Needed by the scan, the playlist screen and the dialogs. When it is null, loadFolders and
     * openFolderPlaylist return without doing anything.
     */
    private Activity activity;

    public FolderPresenter(Activity activity, views.FolderView view) {
        super(view);

        this.activity = activity;
    }

    public void loadFolders() {
        if (activity == null) {
            return;
        }
        Subscription subscription = DataManager.getInstance().scanFolders(activity).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Folder>>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(List<Folder> folders) {
                // The view is checked because detachView may have nulled it before the scan
                // finished.
                if (view != null) {
                    view.showFolders(folders);
                }
            }
        });


        addSubscription(subscription);
    }

    public void openFolderPlaylist(Folder folder, final int position) {
        if (activity == null) {
            return;
        }
        Subscription subscription = DataManager.getInstance().savePlaylistForFolder(folder).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(LocalPlayList localPlayList) {

                // The screen opens only when the saved playlist has at least one song; a playlist
                // with no songs is skipped.
                if (localPlayList != null && localPlayList.getLocalMusics() != null && localPlayList.getLocalMusics().size() > 0) {
                    // Appending an empty string turns a null name into the text "null" rather than
                    // passing null.
                    UIHelper.openLocalPlaylist(activity,
                            localPlayList.getName() + "",
                            localPlayList.getId(), false, false, position);
                }
            }
        });


        addSubscription(subscription);
    }

    public void showFolderDialogWithBean(ItemBean bean, Folder folder, int position) {
        // A null folder or one with no music gets no dialog.
        if (folder == null || folder.getMusicList() == null || folder.getMusicList().size() <= 0)
            return;
        // This variant also passes the ItemBean to the dialog; showFolderDialog builds the dialog
        // without it.
        FolderOptionsDialog foldersDialog = new FolderOptionsDialog(bean, activity, folder, position);
        if (!foldersDialog.isShowing()) {
            foldersDialog.show();
        }
    }

    public void showFolderDialog(Folder folder, int position) {
        if (folder == null || folder.getMusicList() == null || folder.getMusicList().size() <= 0)
            return;
        FolderOptionsDialog foldersDialog = new FolderOptionsDialog(activity, folder, position);
        if (!foldersDialog.isShowing()) {
            foldersDialog.show();
        }
    }
}
