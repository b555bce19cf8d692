/*
 * Performs actions on downloaded songs (DownloadBean) for the host screens. It deletes a song's
 * row and folder, renames its file and updates the row, converts items to LocalSongBean, starts or
 * stops the download service, and shows menus whose choices lead back to rename or delete.
 * Database and file work runs through ThreadUtils on a background thread, and toasts and list
 * refreshes are posted back to the UI thread. hostActivity is optional and is used only when it is
 * a SongManageActivity or a DownloadListActivity.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SongListBean;
import com.pelnotra.youngtunes.data.bean.LocalSongBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.mvc.activity.SongManageActivity;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.activity.DownloadListActivity;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.model.MusicInfoBean;
import com.pelnotra.youngtunes.ui.dialogs.MusicMenuDialog;
import com.pelnotra.youngtunes.ui.popwindow.LocalFileMenuDialog;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dialog.SortDialog2;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import tracking.ActionHelper;
import org.greenrobot.eventbus.EventBus;

public class SongPresenter {
    private Activity activity;
    /**
     * Null when the one-argument constructor is used; the list removal and refresh steps are then
     * skipped.
     */
    private BaseActivity hostActivity;
    /**
     * Set by renameSong and read later in the dialog's confirm handler. A second rename started
     * before the first is confirmed overwrites it.
     */
    private String prefix;

    public SongPresenter(Activity ac) {
        this.activity = ac;
    }

    public SongPresenter(Activity ac, BaseActivity castActivityToBaseActivity) {
        this.activity = ac;
        this.hostActivity = castActivityToBaseActivity;
    }

    /**
     * Removes the item from the SongManageActivity list first, on the calling thread, before any
     * database or file work starts.
     */
    public void deleteSong(final DownloadBean lFile) {
        if(this.hostActivity != null && (this.hostActivity instanceof SongManageActivity)) {
            ((SongManageActivity) this.hostActivity).removeSong(lFile);
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Deletes the row by entity, then again through a where clause on its id.
                DbManager.getDatabase().delete(lFile);

                final WhereBuilder whereBuilder = new WhereBuilder(DownloadBean.class, "", new String[]{"" + lFile.getId()});
                DbManager.getDatabase().delete(whereBuilder);
                String filePath = lFile.getAddress();
                // Deletes the whole folder that contains the file, not just the file. The boolean
                // result picks which toast is shown.
                final boolean isDeleted = FileUtils.deleteDir(new File(filePath).getParent());
                // The toast and the DownloadListActivity refresh must run on the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDeleted) {
                            ToastUtils.show(StringResolver.getInstance().getString(579));
                        } else {
                            ToastUtils.show(StringResolver.getInstance().getString(543));
                        }
                        if(hostActivity != null && (hostActivity instanceof DownloadListActivity)) {
                            ((DownloadListActivity) hostActivity).refreshData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies file name, path, youtube id and row id. toMusicItems applies the same mapping to each
     * item in order.
     */
    public LocalSongBean toMusicItem(DownloadBean item) {
        LocalSongBean playListItem = new LocalSongBean();
        playListItem.setFileName(item.getFileName());
        playListItem.setAbsPath(item.getAddress());
        playListItem.setMusicId(item.getYoutubeId());
        playListItem.setnId(item.getId());
        return playListItem;
    }

    public List<LocalSongBean> toMusicItems(List<DownloadBean> mSongs) {
        List<LocalSongBean> playListItems = new ArrayList<>();
        LocalSongBean playListItem;
        for(DownloadBean item : mSongs) {
            playListItem = new LocalSongBean();
            playListItem.setFileName(item.getFileName());
            playListItem.setAbsPath(item.getAddress());
            playListItem.setMusicId(item.getYoutubeId());
            playListItem.setnId(item.getId());
            playListItems.add(playListItem);
        }
        return playListItems;
    }

    /**
     * musicId must be non-null because equals is called on it; item ids may be null. Returns true
     * on the first match.
     */
    public boolean containsMusicId(List<LocalSongBean> playListItems, String musicId) {
        for (LocalSongBean item : playListItems) {
            if (musicId.equals(item.getMusicId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike deleteSong, this neither removes the item from a list nor shows a toast. The row
     * delete happens outside the try block, and any exception from the file step is swallowed.
     */
    public void deleteSongFile(final DownloadBean lFile) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final WhereBuilder whereBuilder = new WhereBuilder(DownloadBean.class, "", new String[]{"" + lFile.getId()});
                DbManager.getDatabase().delete(whereBuilder);
                //delete file
                try {
                    String filePath = lFile.getAddress()+ StringResolver.decode("","");
                    File file = new File(filePath);
                    if (file.exists()) {
                        FileUtils.deleteDir(file.getParent());
                    }
                    // Reached only if the file step threw nothing.
                    ActionHelper.send(CommonConstants.settingsUrl);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Must be called on the UI thread because it opens an input dialog. Returns early with a toast
     * when the file is already gone.
     */
    public void renameSong(final DownloadBean lFile) {
        final File f = new File(lFile.getAddress());
        if (!f.exists()) {
            ToastUtils.show(StringResolver.getInstance().getString(552));
            return;
        }
        String fileName = f.getName();
        // Expects a dot in the file name. For example, "song.mp3" gives name "song" and ext
        // ".mp3".
        int extDotIdx = fileName.lastIndexOf(".");
        String name = fileName.substring(0, extDotIdx);
        final String ext = fileName.substring(extDotIdx);
        final File parentFile = f.getParentFile();
        prefix = "";
        // split off the leading marker part so only the rest of the name is edited
        if(name != null && !TextUtils.isEmpty(name) && name.contains(StringResolver.decode("",""))) {
            // The prefix runs up to four characters past the marker's position, so a marker at
            // position 3 keeps the first 7 characters. They are split off only when the name is
            // longer than that, leaving the rest as the editable text.
            int index = name.indexOf(StringResolver.decode("","")) + 4;
            if(name.length() > index) {
                prefix = name.substring(0, index);
                name = name.substring(index, name.length());
            }
        }
        DialogUtil.showInputDialog(activity, StringResolver.getInstance().getString(535), name, StringResolver.getInstance().getString(598) , StringResolver.getInstance().getString(589), new DialogUtil.InputCallback() {
            @Override
            public void onConfirm(String text) {
                // Checked again because the file may have been removed while the dialog was open.
                if (!f.exists()) {
                    ToastUtils.show(StringResolver.getInstance().getString(552));
                    return;
                }
                // The new file stays in the same folder and is built from the kept prefix, the
                // typed text and the original extension.
                File newFile = new File(parentFile, prefix + text + ext);
                if (f.renameTo(newFile)) {
                    lFile.setAddress(newFile.getPath());
                    lFile.setFileName(newFile.getName());
                    lFile.setTitle(newFile.getName()+ StoragePaths.getTempFolderName());
                    // Replace conflict handling; a result above 0 counts as success.
                    long updateInt = DbManager.getDatabase().update(lFile, ConflictAlgorithm.Replace);
                    if(updateInt > 0) {
                        ToastUtils.show(StringResolver.getInstance().getString(431));
                    } else {
                        ToastUtils.show(StringResolver.getInstance().getString(552));
                    }
                    if(hostActivity != null && (hostActivity instanceof DownloadListActivity)) {
                        ((DownloadListActivity) hostActivity).refreshData();
                    }
                    // Tells EventBus subscribers that a song was renamed.
                    EventBus.getDefault().post(PrefKeys.textLowerE3);
                } else {
                    ToastUtils.show(StringResolver.getInstance().getString(552));
                }
            }

            @Override
            public void onCancel(DialogInterface di) {
                if (di != null) di.dismiss();
            }
        });

    }
    /**
     * On Android O and later a foreground start is required, so the service must then call
     * startForeground.
     */
    public void startDownloadService() {
        Intent intent = new Intent(activity, DownloadTaskService.class);
        String action = DownloadTaskService.ACTION_START;
        intent.setAction(action);
        intent.putExtra(MovieDownloadService.EXTRA_KEY, DownloadTaskService.COMMAND_START);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * The stop request is delivered as a start intent carrying the stop action, so the service
     * handles stopping itself.
     */
    public void stopDownloadService() {
        Intent intent = new Intent(activity, DownloadTaskService.class);
        String action = DownloadTaskService.ACTION_STOP_SERVICE;
        intent.setAction(action);
        // Unlike startDownloadService, the extra carries the action string instead of
        // COMMAND_START.
        intent.putExtra(MovieDownloadService.EXTRA_KEY, action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }
    public void showInfoDialog(MusicInfoBean music){
        SortDialog2 musicInfoDialog = new SortDialog2(activity);
        musicInfoDialog.setMusic(music);
        musicInfoDialog.show();
    }

    /**
     * The menu's open choice triggers renameSong and its remove choice triggers deleteSong, both
     * for the same row.
     */
    public void showSongPopup(SongListBean songAdapter, final DownloadBean lFile, int position, int positionInView) {
        LocalFileMenuDialog lFileDialog = new LocalFileMenuDialog(songAdapter, activity, new File(lFile.getAddress()), position, 1, positionInView);
        lFileDialog.setListener(new LocalFileMenuDialog.LocalFileListener() {
            @Override
            public void onOpen(File file, int newPosition) {
                renameSong(lFile);
            }
            @Override
            public void onRemove(File file, int newPosition) {
                deleteSong(lFile);
            }
        });
        lFileDialog.show();
    }

    public void showSongDialog(SongListBean mAdapter, final DownloadBean lFile, int positionNano, int positionInView) {
        MusicMenuDialog songDialog = new MusicMenuDialog(mAdapter, activity, lFile, true, positionNano, positionInView);
        songDialog.setListener(new MusicMenuDialog.MusicMenuListener() {
            @Override
            public void onDelete(String idPlaylist) {
                // Deletes only when the path handed back by the menu exists.
                File file = new File(idPlaylist);
                if (file.exists()) {
                    deleteSong(lFile);
                }
            }

            @Override
            public void onRename(String idPlaylist) {
                renameSong(lFile);
            }

            @Override
            public void onDetail(String idPlaylist) {
            }
        });
        // Avoids calling show on a dialog that is already on screen.
        if (!songDialog.isShowing()) {
            songDialog.show();
        }
    }
}
