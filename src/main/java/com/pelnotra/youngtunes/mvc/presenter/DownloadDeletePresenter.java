/*
 * Deletes a chosen set of downloads after the user confirms: a dialog asks first, then a loading
 * dialog is shown while a background thread removes the database rows and each entry's folder,
 * optionally tells DownloadTaskService to drop the matching tasks, and finally refreshes the
 * owning fragment on the UI thread. The type of the fragment passed in decides which reload method
 * runs afterwards.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.downservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.fragment.DownloadableSongsFragment;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.mvc.fragment.LocalSongsFragment;
import com.pelnotra.youngtunes.mvc.fragment.RecentSongsFragment;
import com.pelnotra.youngtunes.mvc.fragment.SongListFragment;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import json.ThreadUtils;

public class DownloadDeletePresenter {

    private Context context;
    /**
     * Only DownloadableSongsFragment, LocalSongsFragment, SongListFragment and RecentSongsFragment
     * are refreshed after deletion; any other fragment type gets no refresh.
     */
    private LazyBaseFragment fragment;

    public DownloadDeletePresenter(Context context, LazyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Only the positive button starts deleteInBackground, with useBatch deciding whether the
     * download service is also notified; the negative button has no listener, so it just closes
     * the dialog.
     */
    public void confirmDelete(final List<DownloadBean> list, final boolean useBatch) {
        AlertDialog alertDialog = new AlertDialog.Builder(this.context).setTitle(StringResolver.getInstance().getString(664)).setMessage(StringResolver.getInstance().getString(644)).setPositiveButton(StringResolver.getInstance().getString(598), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DownloadDeletePresenter.this.deleteInBackground(list, useBatch);
            }
        }).setNegativeButton(StringResolver.getInstance().getString(589), (DialogInterface.OnClickListener) null).show();
        // getButton returns the buttons only after show(), so the colours are set here; -1 and -2
        // are BUTTON_POSITIVE and BUTTON_NEGATIVE, and -16777216 is opaque black, 0xFF000000.
        alertDialog.getButton(-1).setTextColor(-16777216);
        alertDialog.getButton(-2).setTextColor(-16777216);
    }

    /**
     * The guards let this and dismissDialog be called with null or repeatedly without showing or
     * dismissing twice.
     */
    private void showDialog(LoadingDialog2 loadingDialog2) {
        if (loadingDialog2 != null && !loadingDialog2.isShowing()) {
            loadingDialog2.show();
        }
    }

    private void dismissDialog(LoadingDialog2 loadingDialog2) {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    private LoadingDialog2 createLoadingDialog() {
        LoadingDialog2 loadingDialog = new LoadingDialog2(this.context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        return loadingDialog;
    }

    private void deleteRecord(DownloadBean downVideoBean) {
        DataBase dataBase = DbManager.getDatabase();
        dataBase.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + downVideoBean.getId()}));
        try {
            FileUtils.deleteDirectory(new File(downVideoBean.getAddress()).getParent());
        } catch (Exception unused) {
        }
    }

    private void startSingleDownloadService(DownloadBean downVideoBean) {
        DownloadTask downloadTask = toDownloadTask(downVideoBean);
        Intent intent = new Intent(this.context, DownloadTaskService.class);
        intent.setAction(DownloadTaskService.ACTION_REMOVE_TASK);
        intent.putExtra(StringResolver.decode("", ""), downloadTask);
        if (Build.VERSION.SDK_INT >= 26) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    private DownloadTask toDownloadTask(DownloadBean downVideoBean) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.status = downVideoBean.downStatus;
        downloadTask.name = downVideoBean.fileName;
        downloadTask.url = downVideoBean.downUrl;
        downloadTask.youtubeId = downVideoBean.getYoutubeId();
        downloadTask.path = downVideoBean.address;
        return downloadTask;
    }

    /**
     * Rows and folders are removed before the service receives the task list, and the fragment
     * reloads only after both, so the reload reads the table without these entries.
     */
    private void deleteInBackground(final List<DownloadBean> list, final boolean useBatch) {
        final LoadingDialog2 createLoadingDialog = createLoadingDialog();
        showDialog(createLoadingDialog);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                deleteFilesAndRecords(list);
                if (useBatch) {
                    startBatchDownloadService(list);
                }
                dismissDialog(createLoadingDialog);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first matching fragment type wins; SongListFragment uses refresh
                        // rather than reload.
                        if (fragment instanceof DownloadableSongsFragment) {
                            ((DownloadableSongsFragment) fragment).reload();
                            return;
                        }
                        if (fragment instanceof LocalSongsFragment) {
                            ((LocalSongsFragment) fragment).reload();
                            return;
                        }
                        if (fragment instanceof SongListFragment) {
                            ((SongListFragment) fragment).refresh();
                        } else if (fragment instanceof RecentSongsFragment) {
                            ((RecentSongsFragment) fragment).reload();
                        }
                    }
                });
            }
        });
    }

    /**
     * All rows are deleted in one call before any folder is touched; each folder deletion has its
     * own try so one failure does not stop the rest. The whole parent directory of each address is
     * removed, not just the file.
     */
    private void deleteFilesAndRecords(List<DownloadBean> list) {
        DbManager.getDatabase().delete(list);
        for (int i = 0; i < list.size(); i++) {
            DownloadBean downVideoBean = list.get(i);
            try {
                FileUtils.deleteDirectory(new File(downVideoBean.getAddress()).getParent());
            } catch (Exception unused) {
            }
        }
    }

    private void startBatchDownloadService(List<DownloadBean> list) {
        List<DownloadTask> downloadTasks = toDownloadTasks(list);
        Intent intent = new Intent(this.context, DownloadTaskService.class);
        intent.setAction(DownloadTaskService.ACTION_REMOVE_TASKS);
        intent.putExtra(StringResolver.decode("", ""), (Serializable) downloadTasks);
        if (Build.VERSION.SDK_INT >= 26) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    /**
     * Copies status, name, URL, YouTube id and path from each bean, keeping list order; an empty
     * list gives an empty task list.
     */
    private List<DownloadTask> toDownloadTasks(List<DownloadBean> list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            DownloadBean downVideoBean = list.get(i);
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.status = downVideoBean.downStatus;
            downloadTask.name = downVideoBean.fileName;
            downloadTask.url = downVideoBean.downUrl;
            downloadTask.youtubeId = downVideoBean.getYoutubeId();
            downloadTask.path = downVideoBean.address;
            arrayList.add(downloadTask);
        }
        return arrayList;
    }
}
