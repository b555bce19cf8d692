/*
 * Runs the local-music and downloaded-file actions behind the screens: a static scan that fills
 * greenDAO tables for folders, songs and a default playlist, plus instance methods that delete,
 * rename, convert and present downloaded items. Deletion and scanning do their database and file
 * work off the UI thread or inside the caller's thread, then report back through toasts,
 * host-activity refreshes or event-bus posts. Renaming shares the pendingPrefix field between the
 * method that opens the input dialog and the dialog's confirm callback. The dialog helpers route
 * menu callbacks back into the delete and rename methods, and the two service starters send
 * intents to the download service.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.DownFileBean;
import com.pelnotra.youngtunes.data.bean.LocalSongBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.MusicJoinPlayList;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalMusicDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.MusicJoinPlayListDao;
import com.pelnotra.youngtunes.localplayer.utils.LocalMusicScanner;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.activity.PlaybackActivity;
import com.pelnotra.youngtunes.mvc.activity.DownloadsActivity;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.model.FileInfoBean;
import com.pelnotra.youngtunes.ui.dialogs.MusicMenuDialog;
import com.pelnotra.youngtunes.ui.popwindow.LocalFileMenuDialog;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.TextFormatter;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import tracking.ActionHelper;
import dialog.SortDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class MusicFilePresenter {

    /**
     * Set by renameSongFile and read later in its confirm callback; since the callback reads the
     * field, the prefix used is the one set by the latest renameSongFile call.
     */
    private String pendingPrefix;
    private Activity activity;
    /**
     * Null when the one-argument constructor is used; every use checks for null and for the
     * concrete activity type before calling it.
     */
    private BaseActivity hostActivity;


    public MusicFilePresenter(Activity activity, BaseActivity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    public MusicFilePresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static and synchronized on the class, so two scans cannot run at once. It scans the device,
     * upserts a folder row per existing file, upserts each song keyed by path with its folder id,
     * creates and fills the default playlist only if it is missing, then stores the scan count and
     * posts a refresh event.
     */
    public static synchronized void scanLocalMusic(int event_type, Context context) {
        AbstractDao localFolderDao = GreenDaoManager.getInstance().getFolderDao();
        long current = System.currentTimeMillis();
        List<LocalMusic> musics = LocalMusicScanner.scan(context);
        // The elapsed time is converted to seconds before formatting, so a scan taking 1500 ms
        // passes 1.5.
        String time = TextFormatter.format("", ((double) System.currentTimeMillis() - current) / 1000.0);
        // A null result is reported as a count of 0.
        EventReporter.reportEventWithTriple(event_type, time, musics == null ? 0 : musics.size());
        AbstractDao localDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (localDao != null) {
            for (int i = 0; i < musics.size(); i++) {
                LocalMusic music = musics.get(i);
                File file = new File(music.getLocalPath());
                // Stays -1 when the file no longer exists, so such songs are stored with a leader
                // id of -1.
                long folderId = -1;
                if (file.exists()) {
                    String folderPath = file.getParent();
                    Folder folder = new Folder();
                    folder.setPath(folderPath);
                    folder.setName(file.getParentFile().getName());
                    localFolderDao.insertOrReplace(folder);
                    // The folder is re-read by path after the upsert to obtain its row id;
                    // unique() expects at most one row per path.
                    Folder folder1 = (Folder) localFolderDao.queryBuilder().where(FolderDao.Properties.Path.eq(folderPath)).unique();
                    if (folder1 != null) {
                        folderId = folder1.getId();
                    }
                }

                // Songs without a path are skipped. Both branches set the folder id; an existing
                // path is replaced, and a new one is inserted.
                if (!TextUtils.isEmpty(music.getLocalPath())) {
                    long count = localDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(music.getLocalPath())).count();
                    if (count > 0) {
                        music.setLeaderId(folderId);
                        localDao.insertOrReplace(music);
                    } else {
                        music.setLeaderId(folderId);
                        localDao.insert(music);
                    }
                }

            }
            // Reads every stored song, not just this scan's results, so songs from earlier scans
            // are also considered for the default playlist.
            List<LocalMusic> localMusics = localDao.queryBuilder().build().list();
            //默认播放歌单
            AbstractDao playListDao = GreenDaoManager.getInstance().getLocalPlayListDao();
            AbstractDao localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
            // The playlist name comes from a string resource; if it resolves to null, the playlist
            // step is skipped.
            String defaultPlayList = StringResolver.getInstance().getString(385);
            if (playListDao != null && defaultPlayList != null) {
                long listCount = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(defaultPlayList)).count();
                // Filling only happens when the playlist is first created; on later scans it
                // already exists, so songs found later are not added here.
                if (listCount <= 0) {//数据库中没有默认列表
                    LocalPlayList playList = new LocalPlayList();
                    playList.setName(defaultPlayList);
                    playList.setType(1);
                    // A positive returned row id is taken as a successful insert.
                    long pid = playListDao.insert(playList);//创建默认列表
                    if (pid > 0) {
                        if (localMusics != null && localMusics.size() > 0) {
                            //拿到默认歌单
                            List<LocalPlayList> localPlayLists = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(defaultPlayList)).list();
                            if (localPlayLists != null && localPlayLists.size() > 0) {
                                long lPlaylistId = -1;
                                List<MusicJoinPlayList> insertList = new ArrayList<>();
                                AbstractDao musicJoinPlayDao = GreenDaoManager.getInstance().getMusicJoinPlayListDao();
                                {
                                    // Uses the first playlist with the default name as the target.
                                    lPlaylistId = localPlayLists.get(0).getId();
                                    for (int i = 0; i < localMusics.size(); i++) {
                                        long lMusicJoinId = -1;
                                        // A song with an id is checked for an existing join row
                                        // directly; otherwise its id is looked up by path and
                                        // copied onto it before checking. If no stored row is
                                        // found, the count stays -1, so the song is still queued.
                                        if (localMusics.get(i).getId() != null) {//本地已扫一次
                                            lMusicJoinId = musicJoinPlayDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(localMusics.get(i).getId())).count();
                                        } else {
                                            String localPath = localMusics.get(i).getLocalPath();
                                            LocalMusic musicDb = (LocalMusic) localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                            if (musicDb != null && musicDb.getId() != null) {//该音乐在本地歌单
                                                lMusicJoinId = musicJoinPlayDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musicDb.getId())).count();
                                                localMusics.get(i).setId(musicDb.getId());
                                            }
                                        }
                                        if (lMusicJoinId <= 0) {//本地歌单中没有这首歌
                                            insertList.add(new MusicJoinPlayList(null, lPlaylistId, localMusics.get(i).getId()));
                                        }
                                    }
                                    // All new join rows are inserted in one transaction.
                                    musicJoinPlayDao.insertInTx(insertList);
                                }
                            }
                        }
                        // Posted whenever the default playlist was just created, even if it
                        // received no songs.
                        com.shapps.mintubeapp.utils.EventBus.getInstance().post(AppConstants.DEFAULT_PLAYLIST_CREATED);
                    }
                }
            }
            // Stores the number of songs found by this scan, not the total number of stored rows.
            PrefsHelper.putInt(App.getContext(), AppConstants.KEY_SCANNED_MUSIC_COUNT, musics.size());
            com.shapps.mintubeapp.utils.EventBus.getInstance().post("REFRESH_SCAN");
        }
    }

    /**
     * Removes the item from a PlaybackActivity host at once on the calling thread. It then deletes
     * the database row by id and the file's folder in the background, and finally shows a toast
     * and refreshes a DownloadsActivity host on the UI thread.
     */
    public void deleteSongRecord(DownloadBean bean) {
        if (hostActivity != null && hostActivity instanceof PlaybackActivity) {
            ((PlaybackActivity) hostActivity).removeItem(bean);
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                DataBase helper = DbManager.getDatabase();
                helper.delete(new WhereBuilder(DownloadBean.class, "", new String[]{bean.getId() + ""}));
                String filePaht = bean.getAddress();
                // Deletes the whole parent directory of the file, so any other files in that
                // folder are removed too; the result picks which toast is shown.
                boolean state = FileUtils.deleteDir(new File(filePaht).getParent());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state) {
                            ToastUtils.show(StringResolver.getInstance().getString(579));
                        } else {
                            ToastUtils.show(StringResolver.getInstance().getString(543));
                        }
                        if (hostActivity != null && hostActivity instanceof DownloadsActivity) {
                            ((DownloadsActivity) hostActivity).refreshList();
                        }
                    }
                });

            }
        });

    }

    /**
     * Copies the file name, path, video id and row id into a new play item.
     */
    public LocalSongBean toPlayItem(DownloadBean bean) {
        LocalSongBean itemBean = new LocalSongBean();
        itemBean.setFileName(bean.getFileName());
        itemBean.setAbsPath(bean.getAddress());
        itemBean.setMusicId(bean.getYoutubeId());
        itemBean.setnId(bean.getId());
        return itemBean;
    }

    /**
     * Applies the same mapping as toPlayItem to each bean in order; an empty input gives an empty
     * list.
     */
    public List<LocalSongBean> toPlayItems(List<DownloadBean> downVideoBeans) {
        List<LocalSongBean> localSongBeanList = new ArrayList<>();
        for (DownloadBean bean : downVideoBeans) {
            LocalSongBean itemBean = new LocalSongBean();
            itemBean.setFileName(bean.getFileName());
            itemBean.setAbsPath(bean.getAddress());
            itemBean.setMusicId(bean.getYoutubeId());
            itemBean.setnId(bean.getId());
            localSongBeanList.add(itemBean);
        }
        return localSongBeanList;
    }

    /**
     * Linear scan that returns on the first match. musicId must be non-null, since equals is
     * called on it.
     */
    public boolean containsMusicId(List<LocalSongBean> localBeanList, String musicId) {
        for (LocalSongBean bean : localBeanList) {
            if (musicId.equals(bean.getMusicId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Background-only deletion with no toast or refresh: removes the row by id, then deletes the
     * parent folder only if the adjusted path exists, then sends the settings action. Any
     * exception inside the try is ignored.
     */
    public void deleteSongFile(DownloadBean bean) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                DataBase helper = DbManager.getDatabase();
                helper.delete(new WhereBuilder(DownloadBean.class, "", new String[]{bean.getId() + ""}));
                try {
                    // A resolved suffix is appended to the stored address before the existence
                    // check.
                    String filePath = bean.getAddress() + StringResolver.resolve("", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        FileUtils.deleteDir(file.getParent());
                    }
                    ActionHelper.send(CommonConstants.settingsUrl);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Splits the file name at its last dot, so "song.mp3" gives "song" and ".mp3". The name must
     * contain a dot, because a lastIndexOf of -1 makes substring throw. The user edits only the
     * part after any kept prefix, and the extension is reattached on confirm.
     */
    public void renameSongFile(DownloadBean bean) {
        final File file = new File(bean.getAddress());
        if (!file.exists()) {
            ToastUtils.show(StringResolver.getInstance().getString(552));
            return;
        }
        String name = file.getName();
        int lastIndex = name.lastIndexOf(".");
        final String nameStr = name.substring(0, lastIndex);
        final String typeStr = name.substring(lastIndex);
        final File fileParent = file.getParentFile();
        // Reset on each call, so a name without the marker gets no prefix.
        pendingPrefix = "";
        String renameStr = nameStr;
        if (renameStr != null&&!TextUtils.isEmpty(renameStr) && renameStr.contains(StringResolver.resolve("", ""))) {
            // The prefix runs four characters past the start of the marker; for example, a marker
            // found at index 3 keeps the first 7 characters as the prefix.
            int startIndex = renameStr.indexOf(StringResolver.resolve("", "")) + 4;
            // The prefix is split off only if characters remain after it; otherwise the whole name
            // stays editable with an empty prefix.
            if (renameStr.length() > startIndex) {
                pendingPrefix = renameStr.substring(0, startIndex);
                renameStr = renameStr.substring(startIndex, renameStr.length());
            }
        }
        DialogUtil.showInputDialog(activity, StringResolver.getInstance().getString(535), renameStr, StringResolver.getInstance().getString(598), StringResolver.getInstance().getString(589), new DialogUtil.InputListener() {
            @Override
            public void onConfirm(String newName) {
                // Checked again because the file may have been removed while the dialog was open.
                if (!file.exists()) {
                    ToastUtils.show(StringResolver.getInstance().getString(552));
                    return;
                }
                // The new file stays in the same folder, named prefix plus input plus original
                // extension.
                File newFile = new File(fileParent, pendingPrefix + newName + typeStr);
                // renameTo only reports true or false; on false, nothing is updated and a toast is
                // shown.
                boolean result = file.renameTo(newFile);
                if (result) {
                    bean.setAddress(newFile.getPath());
                    bean.setFileName(newFile.getName());
                    // The title is the new file name followed by the storage suffix.
                    bean.setTitle(newFile.getName() + StoragePaths.getSuffix());
                    // The file is already renamed at this point, so a failed row update still
                    // leaves the new name on disk; only the toast differs.
                    if (DbManager.getDatabase().update(bean, ConflictAlgorithm.Replace) > 0) {
                        ToastUtils.show(StringResolver.getInstance().getString(431));
                    } else {
                        ToastUtils.show(StringResolver.getInstance().getString(552));
                    }
                    if (hostActivity != null && hostActivity instanceof DownloadsActivity) {
                        ((DownloadsActivity) hostActivity).refreshList();
                    }
                    // Posts on greenrobot's default bus, a different bus from the one
                    // scanLocalMusic posts to.
                    EventBus.getDefault().post(AppConstants.FILE_RENAMED);
                } else {
                    ToastUtils.show(StringResolver.getInstance().getString(552));
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the download action to DownloadTaskService. From API 26 the service must be started as
     * a foreground service, and it then has to call startForeground promptly or the system stops
     * it.
     */
    public void startDownloadService() {

        {
            Activity context = activity;
            Intent cancelintent = new Intent(context, DownloadTaskService.class);
            cancelintent.setAction(DownloadTaskService.ACTION_DOWNLOAD);
            cancelintent.putExtra(MovieDownloadService.EXTRA_KEY, DownloadTaskService.EXTRA_DOWNLOAD);

            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(cancelintent);
            } else {
                context.startService(cancelintent);
            }
        }

    }

    /**
     * Same start pattern as startDownloadService, but the background action string is used both as
     * the intent action and as the extra value.
     */
    public void startBackgroundService() {
        Activity context = activity;
        Intent cancelintent = new Intent(context, DownloadTaskService.class);
        cancelintent.setAction(DownloadTaskService.ACTION_BACKGROUND);
        cancelintent.putExtra(MovieDownloadService.EXTRA_KEY, DownloadTaskService.ACTION_BACKGROUND);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(cancelintent);
        } else {
            context.startService(cancelintent);
        }

    }

    /**
     * Delete acts only if a file exists at the given url, rename goes to renameSongFile, and
     * detail does nothing. The dialog is shown only if it is not already showing.
     */
    public void showVideoDialog(DownFileBean downFile, DownloadBean song, int position, int plPosition) {
        MusicMenuDialog dialog = new MusicMenuDialog(downFile, activity, song, true, position, plPosition);
        dialog.setListener(new MusicMenuDialog.MusicMenuListener() {
            @Override
            public void onDelete(String url) {
                File file = new File(url);
                if (file.exists()) {
                    deleteSongRecord(song);
                }
            }

            @Override
            public void onRename(String url) {
                renameSongFile(song);
            }

            @Override
            public void onDetail(String url) {
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Passes the file info to the dialog and shows it at once.
     */
    public void showInfoDialog(FileInfoBean fileBean) {

        SortDialog2 dialog = new SortDialog2(activity);
        dialog.setData(fileBean);
        dialog.show();
    }

    /**
     * Builds the menu for the file at the song's address. Open triggers a rename, and remove
     * deletes the record with no existence check, unlike the video dialog.
     */
    public void showFileDialog(DownFileBean model, DownloadBean song, int itemPosition, int clickedType) {

        final LocalFileMenuDialog menuDialog = new LocalFileMenuDialog(model, activity, new File(song.getAddress()), itemPosition, 1, clickedType);
        menuDialog.setListener(new LocalFileMenuDialog.LocalFileListener() {
            @Override
            public void onOpen(File file, int position) {
                renameSongFile(song);
            }

            @Override
            public void onRemove(File file, int position) {
                deleteSongRecord(song);
            }
        });
        menuDialog.show();
    }
}
