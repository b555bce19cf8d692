/*
 * Carries out the user actions on downloaded items shown by an Activity: removing records and
 * their folders, renaming files, starting the download task service for playback, opening item
 * menus and info dialogs, sorting lists in place and grouping entries for the downloads page.
 * Deletions run on a background thread through ThreadUtils and report back on the UI thread, then
 * post EVENT_DOWNLOADS_CHANGED on the default EventBus so listeners can reload. The menu dialogs
 * send their callbacks back into deleteAsync and renameFile. renameFile keeps the split-off name
 * prefix in a field that its confirm callback reads later, so one rename dialog should finish
 * before the next is opened.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.LocalSongBean;
import com.pelnotra.youngtunes.data.bean.VideoBaseBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.mvc.model.DownPageGroupBean;
import com.pelnotra.youngtunes.mvc.model.DownPageItemBean;
import com.pelnotra.youngtunes.mvc.model.InfoBean;
import com.pelnotra.youngtunes.ui.dialogs.MusicMenuDialog;
import com.pelnotra.youngtunes.ui.popwindow.LocalFileMenuDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import widget.SortDialog2;

public class DownloadActionPresenter {
    /**
     * Used as the Context for dialogs and for starting the service.
     */
    private Activity activity;
    /**
     * Part of the base name that renameFile keeps out of the edit box and puts back in front on
     * confirm; reset to empty at the start of every rename.
     */
    private String fileNamePrefix;

    public DownloadActionPresenter(Activity activity2) {
        this.activity = activity2;
    }

    /**
     * Removes the entry by entity and again through a WhereBuilder carrying its id, then deletes
     * the folder holding the file, all on a background thread; the result toast and change event
     * follow on the UI thread.
     */
    public void deleteAsync(final DownloadBean downVideoBean) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                DbManager.getDatabase().delete(downVideoBean);
                DataBase dataBase = DbManager.getDatabase();
                dataBase.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + downVideoBean.getId()}));
                // The whole parent directory of the stored address is removed, not just the file,
                // so anything stored beside it goes too; the returned flag only picks which toast
                // to show.
                final boolean deleted = FileUtils.deleteDirectory(new File(downVideoBean.getAddress()).getParent());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deleted) {
                            ToastUtils.show(StringResolver.getInstance().getString(579));
                        } else {
                            ToastUtils.show(StringResolver.getInstance().getString(543));
                        }
                        // Posted after either toast, so lists refresh even when the folder could
                        // not be removed.
                        EventBus.getDefault().post(AppConstants.EVENT_DOWNLOADS_CHANGED);
                    }
                });
            }
        });
    }

    /**
     * Builds one LocalSongBean per download in the same order, copying name, path and YouTube id
     * and putting the database id into nId; an empty input gives an empty list.
     */
    public List<LocalSongBean> toLocalSongList(List<DownloadBean> list) {
        ArrayList arrayList = new ArrayList();
        for (DownloadBean downVideoBean : list) {
            LocalSongBean localSongBean = new LocalSongBean();
            localSongBean.setFileName(downVideoBean.getFileName());
            localSongBean.setAbsPath(downVideoBean.getAddress());
            localSongBean.setMusicId(downVideoBean.getYoutubeId());
            localSongBean.setnId(downVideoBean.getId());
            arrayList.add(localSongBean);
        }
        return arrayList;
    }

    /**
     * Unlike deleteAsync, the folder is removed on the calling thread and only if the file exists,
     * and any exception is swallowed so the database removal still runs; no toast or change event
     * follows.
     */
    public void deleteRecord(final DownloadBean downVideoBean) {
        try {
            File file = new File(downVideoBean.getAddress() + StringResolver.decode("", ""));
            if (file.exists()) {
                FileUtils.deleteDirectory(file.getParent());
            }
        } catch (Exception unused) {
        }
        // Rows are removed on a background thread, so a caller reading the table right after this
        // returns may still see the entry.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                DbManager.getDatabase().delete(downVideoBean);
                DataBase dataBase = DbManager.getDatabase();
                dataBase.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + downVideoBean.getId()}));
            }
        });
    }

    /**
     * On confirm the file is renamed inside the same folder with its extension kept, then the
     * bean's address, file name and title are updated and written back with
     * ConflictAlgorithm.Replace.
     */
    public void renameFile(final DownloadBean downVideoBean) {
        final File file = new File(downVideoBean.getAddress());
        // A missing file shows the failure toast at once and no dialog opens.
        if (!file.exists()) {
            ToastUtils.show(StringResolver.getInstance().getString(552));
            return;
        }
        String name = file.getName();
        // The name must contain a dot, since lastIndexOf returns -1 otherwise and the substring
        // calls throw. For "song.v2.mp3" the base is "song.v2" and the kept extension is ".mp3",
        // dot included.
        int lastIndexOf = name.lastIndexOf(".");
        String substring = name.substring(0, lastIndexOf);
        final String substring2 = name.substring(lastIndexOf);
        final File parentFile = file.getParentFile();
        this.fileNamePrefix = "";
        // The prefix is kept aside so that only the rest of the name is offered for editing
        if (substring != null && !TextUtils.isEmpty(substring) && substring.contains("")) {
            // The prefix runs to four characters past where the marker starts; it is split off
            // only if some name text remains after it, otherwise the whole base name is offered.
            int indexOf = substring.indexOf("") + 4;
            if (substring.length() > indexOf) {
                this.fileNamePrefix = substring.substring(0, indexOf);
                substring = substring.substring(indexOf, substring.length());
            }
        }
        DialogUtil.showInputDialog(this.activity, StringResolver.getInstance().getString(535), substring, StringResolver.getInstance().getString(598), StringResolver.getInstance().getString(589), new DialogUtil.InputListener() {
            @Override
            public void onConfirm(String str) {
                // Checked again because the file can be moved or deleted while the dialog is open.
                if (file.exists()) {
                    File newFile = new File(parentFile, fileNamePrefix + str + substring2);
                    // renameTo reports failure by returning false, which shows the failure toast
                    // and leaves the bean unchanged.
                    if (file.renameTo(newFile)) {
                        downVideoBean.setAddress(newFile.getPath());
                        downVideoBean.setFileName(newFile.getName());
                        downVideoBean.setTitle(newFile.getName() + StoragePaths.getTitleSuffix());
                        // The file is already renamed here, so a failed update shows the failure
                        // toast while the file on disk keeps its new name; the change event is
                        // posted either way.
                        if (DbManager.getDatabase().update(downVideoBean, ConflictAlgorithm.Replace) > 0) {
                            ToastUtils.show(StringResolver.getInstance().getString(431));
                        } else {
                            ToastUtils.show(StringResolver.getInstance().getString(552));
                        }
                        EventBus.getDefault().post(AppConstants.EVENT_DOWNLOADS_CHANGED);
                        return;
                    }
                    ToastUtils.show(StringResolver.getInstance().getString(552));
                    return;
                }
                ToastUtils.show(StringResolver.getInstance().getString(552));
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    /**
     * From API 26 a service started this way must go through startForegroundService, which obliges
     * it to call startForeground soon after; older versions use startService.
     */
    public void startPlayAll() {
        Activity activity2 = this.activity;
        Intent intent = new Intent(activity2, DownloadTaskService.class);
        intent.setAction(DownloadTaskService.ACTION_PLAY_ALL);
        intent.putExtra(MovieDownloadService.EXTRA_KEY, DownloadTaskService.EXTRA_PLAY_ALL);
        if (Build.VERSION.SDK_INT >= 26) {
            activity2.startForegroundService(intent);
        } else {
            activity2.startService(intent);
        }
    }

    public void startPlayback() {
        Activity activity2 = this.activity;
        Intent intent = new Intent(activity2, DownloadTaskService.class);
        intent.setAction(DownloadTaskService.ACTION_PLAYBACK);
        // Unlike startPlayAll, the extra carries the action string itself.
        intent.putExtra(MovieDownloadService.EXTRA_KEY, DownloadTaskService.ACTION_PLAYBACK);
        if (Build.VERSION.SDK_INT >= 26) {
            activity2.startForegroundService(intent);
        } else {
            activity2.startService(intent);
        }
    }

    /**
     * Delete only proceeds when the path handed back by the dialog exists, rename always goes to
     * renameFile, and detail does nothing; i and i2 pass straight to MusicMenuDialog.
     */
    public void showEditDialog(VideoBaseBean videoBaseBean, final DownloadBean downVideoBean, int i, int i2) {
        MusicMenuDialog musicMenuDialog = new MusicMenuDialog(videoBaseBean, this.activity, downVideoBean, true, i, i2);
        musicMenuDialog.setListener(new MusicMenuDialog.MusicMenuListener() {
            @Override
            public void onDelete(String str) {
                if (new File(str).exists()) {
                    deleteAsync(downVideoBean);
                }
            }

            @Override
            public void onRename(String str) {
                renameFile(downVideoBean);
            }

            @Override
            public void onDetail(String str) {
            }
        });
        if (!musicMenuDialog.isShowing()) {
            musicMenuDialog.show();
        }
    }

    public void showInfoDialog(InfoBean infoBean) {
        SortDialog2 sortDialog2 = new SortDialog2(this.activity);
        sortDialog2.setData(infoBean);
        sortDialog2.show();
    }

    /**
     * The open callback starts a rename and the remove callback a deleteAsync, both acting on the
     * bean rather than on the File passed back.
     */
    public void showFileDialog(VideoBaseBean videoBaseBean, final DownloadBean downVideoBean, int i, int i2) {
        LocalFileMenuDialog localFileMenuDialog = new LocalFileMenuDialog(videoBaseBean, this.activity, new File(downVideoBean.getAddress()), i, 1, i2);
        localFileMenuDialog.setListener(new LocalFileMenuDialog.LocalFileListener() {
            @Override
            public void onOpen(File file, int i) {
                renameFile(downVideoBean);
            }

            @Override
            public void onRemove(File file, int i) {
                deleteAsync(downVideoBean);
            }
        });
        localFileMenuDialog.show();
    }

    /**
     * Entries whose file reports lastModified 0, which File returns for a missing file or an I/O
     * error, come first in reverse of their original order; the rest follow newest first. Files
     * modified at 100, 300 and 200 end up as 300, 200, 100 after the zero-time entries.
     */
    private void sortByModified(List<DownloadBean> list) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            DownloadBean downVideoBean = list.get(i);
            String address = downVideoBean.getAddress();
            // A null address is replaced so the File constructor, which rejects null, can be
            // called.
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            if (new File(address).lastModified() == 0) {
                arrayList2.add(downVideoBean);
            } else {
                arrayList.add(downVideoBean);
            }
        }
        Collections.sort(arrayList, new Comparator<DownloadBean>() {
            @Override
            public int compare(DownloadBean downVideoBean, DownloadBean downVideoBean2) {
                // Times are read from disk on each comparison; larger times sort earlier, and
                // equal times keep their relative order because Collections.sort is stable.
                long lastModified = new File(downVideoBean.getAddress()).lastModified();
                long lastModified2 = new File(downVideoBean2.getAddress()).lastModified();
                if (lastModified > lastModified2) {
                    return -1;
                }
                return lastModified < lastModified2 ? 1 : 0;
            }
        });
        Collections.reverse(arrayList2);
        list.clear();
        list.addAll(arrayList2);
        list.addAll(arrayList);
    }

    /**
     * Entries with a null or empty file name come first, in reverse of their original order, then
     * the rest in case-insensitive ascending order, so "beta", "Alpha", "gamma" become "Alpha",
     * "beta", "gamma".
     */
    private void sortByName(List<DownloadBean> list) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (DownloadBean downVideoBean : list) {
            if (TextUtils.isEmpty(downVideoBean.getFileName())) {
                arrayList2.add(downVideoBean);
            } else {
                arrayList.add(downVideoBean);
            }
        }
        Collections.sort(arrayList, new Comparator<DownloadBean>() {
            @Override
            public int compare(DownloadBean downVideoBean, DownloadBean downVideoBean2) {
                String fileName = downVideoBean.getFileName();
                String fileName2 = downVideoBean2.getFileName();
                int compareTo = fileName.toLowerCase().compareTo(fileName2.toLowerCase());
                if (compareTo > 0) {
                    return 1;
                }
                return compareTo < 0 ? -1 : 0;
            }
        });
        Collections.reverse(arrayList2);
        list.clear();
        list.addAll(arrayList2);
        list.addAll(arrayList);
    }

    /**
     * Code 101 sorts by modification time and 102 by file name; any other code leaves the list
     * unchanged.
     */
    public void sortList(int i, List<DownloadBean> list) {
        if (i == 101) {
            sortByModified(list);
        } else if (i == 102) {
            sortByName(list);
        }
    }

    /**
     * Applies the same two orders as sortByModified and sortByName to LocalSongBean, using its
     * absolute path and file name.
     */
    public void sortLocalSongList(int i, List<LocalSongBean> list) {
        if (i == 101) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            for (LocalSongBean next : list) {
                String absPath = next.getAbsPath();
                if (TextUtils.isEmpty(absPath)) {
                    absPath = "";
                }
                if (new File(absPath).lastModified() == 0) {
                    arrayList2.add(next);
                } else {
                    arrayList.add(next);
                }
            }
            Collections.sort(arrayList, new Comparator<LocalSongBean>() {
                @Override
                public int compare(LocalSongBean localSongBean, LocalSongBean localSongBean2) {
                    long lastModified = new File(localSongBean.getAbsPath()).lastModified();
                    long lastModified2 = new File(localSongBean2.getAbsPath()).lastModified();
                    if (lastModified > lastModified2) {
                        return -1;
                    }
                    return lastModified < lastModified2 ? 1 : 0;
                }
            });
            Collections.reverse(arrayList2);
            list.clear();
            list.addAll(arrayList2);
            list.addAll(arrayList);
        } else if (i == 102) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            for (LocalSongBean next : list) {
                if (TextUtils.isEmpty(next.getFileName())) {
                    arrayList2.add(next);
                } else {
                    arrayList.add(next);
                }
            }
            Collections.sort(arrayList, new Comparator<LocalSongBean>() {
                @Override
                public int compare(LocalSongBean localSongBean, LocalSongBean localSongBean2) {
                    String fileName = localSongBean.getFileName();
                    String fileName2 = localSongBean2.getFileName();
                    int compareTo = fileName.toLowerCase().compareTo(fileName2.toLowerCase());
                    if (compareTo > 0) {
                        return 1;
                    }
                    return compareTo < 0 ? -1 : 0;
                }
            });
            Collections.reverse(arrayList2);
            list.clear();
            list.addAll(arrayList2);
            list.addAll(arrayList);
        }
    }

    /**
     * Wraps each download in a DownPageItemBean and returns them as one TYPE_DOWNFILE group under
     * the given name.
     */
    private DownPageGroupBean buildGroup(List<DownloadBean> list, String str) {
        ArrayList arrayList = new ArrayList();
        for (DownloadBean downVideoBean : list) {
            DownPageItemBean downPageItemBean = new DownPageItemBean();
            downPageItemBean.downVideoBean = downVideoBean;
            arrayList.add(downPageItemBean);
        }
        DownPageGroupBean downPageBean = new DownPageGroupBean();
        downPageBean.viewType = DownPageGroupBean.TYPE_DOWNFILE;
        downPageBean.name = str;
        downPageBean.downPageItemList = arrayList;
        return downPageBean;
    }

    /**
     * Returns two groups in fixed order, both present even when empty: entries that are not audio,
     * then audio entries whose videofrom is not 2. A video and two audio items with videofrom 1
     * give groups of sizes 1 and 2.
     */
    public List<DownPageGroupBean> splitByType(List<DownloadBean> list) {
        ArrayList arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        List arrayList3 = new ArrayList();
        List arrayList4 = new ArrayList();
        for (DownloadBean next : list) {
            if (next.isAudio) {
                if (next.videofrom == 2) {
                    arrayList4.add(next);
                } else {
                    arrayList3.add(next);
                }
            } else {
                arrayList2.add(next);
            }
        }
        DownPageGroupBean buildGroup = buildGroup(arrayList2, StringResolver.getInstance().getString(138));
        DownPageGroupBean buildGroup2 = buildGroup(arrayList3, StringResolver.getInstance().getString(461));
        arrayList.add(buildGroup);
        arrayList.add(buildGroup2);
        return arrayList;
    }
}
