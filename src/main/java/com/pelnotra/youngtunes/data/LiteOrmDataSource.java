package com.pelnotra.youngtunes.data;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.StreamBean;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.CategoryVideoBean;
import com.pelnotra.youngtunes.data.bean.FileGroupBean;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.bean.RedPointBean;
import com.pelnotra.youngtunes.data.bean.FavoriteInfoBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.PushBean;
import com.pelnotra.youngtunes.data.bean.VideoListBean;
import com.pelnotra.youngtunes.data.bean.FavoriteSummaryBean;
import com.pelnotra.youngtunes.data.bean.SearchHistory;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.ChannelPlaylistBean;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.HistoryRecord;
import com.pelnotra.youngtunes.data.bean.SongCollection;
import com.pelnotra.youngtunes.data.bean.PlaylistUrlBean;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.dbtable.YtbFavVideo;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.Music;
import com.pelnotra.youngtunes.localplayer.MusicJoinPlayList;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalMusicDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.MusicJoinPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.YtbFavVideoDao;
import com.pelnotra.youngtunes.localplayer.utils.LocalMusicScanner;
import com.pelnotra.youngtunes.receiver.ConnectivityReceiver;
import com.pelnotra.youngtunes.ui.notifications.DownloadNotifier;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ListUtils2;
import com.pelnotra.youngtunes.util.PlaylistFactory;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.Utility;
import com.shapps.mintubeapp.utils.EventBus;

import org.greenrobot.greendao.AbstractDao;

import json.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package-private AppContract implementation. Every overridden method returns an Observable built
 * with Observable.create, so calling a method and discarding the Observable changes nothing in
 * either database. Most bodies follow one shape: do the work, emit the result with onNext or an
 * Exception with onError, then call onCompleted.
 */
@SuppressWarnings("unchecked")
class LiteOrmDataSource implements AppContract {
  /**
   * Context used for PlaylistFactory seeding, PreferenceHelper reads and the broadcasts sent from
   * red-point callbacks. Several methods take their own context parameter, which shadows this
   * field inside their bodies.
   */
  private Context context;
  /**
   * Every LiteOrm read and write in this class goes through this handle, except the read-back in
   * insertAndQueryGenre, which uses DbManager.getInstance(). Local-music data never goes through
   * it; those methods use greenDAO DAOs from GreenDaoManager.
   */
  private LiteOrm liteOrm;
  /**
   * Path of the file finished by the latest syncDownloadStatus call that completed a download. It
   * is an instance field shared by every call, and the notification callback reads it when the
   * callback runs, not when the sync stored it.
   */
  String downloadedPath;


  /**
   * Only stores the two references; no query or scan happens until one of the returned Observables
   * is subscribed.
   */
  public LiteOrmDataSource(Context context, LiteOrm liteOrm) {
    this.context = context;
    this.liteOrm = liteOrm;
  }

  /**
   * Looks up the stored red-point flag for a point name. A null bean short-circuits to false.
   * Otherwise the query matches the pointname column and a second column, named by
   * StringDecoder.decode, against the bean's net flag as the text "true" or "false". The first
   * match's hasPoint is emitted, and no match also yields false, so callers cannot tell a missing
   * row from a row whose hasPoint is false.
   */
  @Override
  public Observable<Boolean> hasPointByName(final RedPointBean redPointBean, boolean netPoint) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        if (redPointBean == null) {
          subscriber.onNext(false);
          subscriber.onCompleted();
          return;
        }
        List<RedPointBean> redPointBeans;
        if (!redPointBean.isNet()) {
          // Prefixing "" keeps the argument non-null: a null point name is compared as the text
          // "null".
          redPointBeans = liteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + redPointBean.getPointName()).whereAppendAnd().whereEquals(StringDecoder.decode("", ""), String.valueOf(redPointBean.isNet())));
        } else {
          redPointBeans = liteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + redPointBean.getPointName()).whereAppendAnd().whereEquals(StringDecoder.decode("", ""), String.valueOf(redPointBean.isNet())));
        }
        // When several rows match, only the first one LiteOrm returns decides the emitted value.
        if (!redPointBeans.isEmpty() && redPointBeans.size() > 0) {
          subscriber.onNext(redPointBeans.get(0).isHasPoint());
        } else {
          subscriber.onNext(false);
        }
        subscriber.onCompleted();
      }
    });
  }

  @Override
  public List<Playlist> getBeans() {
    return null;
  }

  /**
   * Scans the device for music, syncs the results into the greenDAO Folder and LocalMusic tables,
   * and on first run creates the catch-all playlist and links every stored music to it. It then
   * emits the whole LocalMusic table. The type argument only feeds the analytics event sent after
   * the scan.
   */
  @Override
  public Observable<List<LocalMusic>> loadLocalMusic(final int type, final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {

        AbstractDao<Folder, Long> folderDao = GreenDaoManager.getInstance().getFolderDao();
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        // Scan time in seconds is the elapsed milliseconds divided by 1000.0, so 2500 ms gives
        // 2.5. TextFormatter formats it, and EventReporter receives it with the caller's type and
        // the number of files found, or 0 for a null scan result.
        long l = System.currentTimeMillis();
        List<LocalMusic> scannedMusics = LocalMusicScanner.scanMusic(context);
        String durationTriple = TextFormatter.formatDuration("", (System.currentTimeMillis() - l) / 1000.0);

        EventReporter.reportEventWithTriple(type, durationTriple, scannedMusics == null ? 0 : scannedMusics.size());
        //同步数据
        if (localMusicDao != null) {
          // Each scanned entry is tied to a Folder row by its parent directory. For
          // /sdcard/Music/a.mp3 the folder path is /sdcard/Music and its name is Music.
          for (int i = 0; i < scannedMusics.size(); i++) {
            LocalMusic localMusic = scannedMusics.get(i);
            File musicFile = new File(localMusic.getLocalPath());
            // -1 stays as the leaderId when the file no longer exists on disk or the folder row
            // cannot be read back, so such music is stored without a folder link.
            long folderId = -1L;
            if (musicFile.exists()) {
              String folderPath = musicFile.getParent();
              Folder folder = new Folder();
              folder.setPath(folderPath);
              folder.setName(musicFile.getParentFile().getName()); //文件夹名称
              // The new Folder carries no id, so the row is queried again by path to learn its id.
              // unique() expects at most one row per path and throws greenDAO's DaoException if it
              // finds more.
              folderDao.insertOrReplace(folder);
              Folder queryFolder = folderDao.queryBuilder().where(FolderDao.Properties.Path.eq(folderPath)).unique();
              if (queryFolder != null) {
                //更新音频文件所属文件夹
                folderId = queryFolder.getId();
              }
            }
            // Music with an empty path is skipped entirely. For the rest, the count only chooses
            // between two branches, and both store the entry with its folder id through
            // insertOrReplace.
            if (!TextUtils.isEmpty(localMusic.getLocalPath())) {
              long l_2 = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count();
              if (l_2 > 0) {
                //代表当前路径本地音乐表已经存在 就进行修改
                localMusic.setLeaderId(folderId);
                localMusicDao.insertOrReplace(localMusic);

              } else {
                //数据库表中不存在就被插入表中
                localMusic.setLeaderId(folderId);
                localMusicDao.insertOrReplace(localMusic);
              }
            }
          }
          // The whole table is re-read after the writes so that each entry carries its database
          // id, which the join rows below need.
          List<LocalMusic> localsList = localMusicDao.queryBuilder().build().list(); //查询出本地的 全部数据
          AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
          AbstractDao<LocalMusic, Long> musicDao = GreenDaoManager.getInstance().getLocalMusicDao();
          // The playlist named by StringDecoder index 385 is the shared catch-all list.
          // scanLocalMusic, scanFolders and getDefaultPlaylist look it up by the same name, so the
          // lookup must stay identical in all of them.
          String playlistName = StringDecoder.getInstance().decode(385);
          if (playlistDao != null && playlistName != null) {
            long namedCount = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playlistName)).count();
            // Creation and linking happen only when no playlist has this name yet. Once it exists,
            // this method leaves its join rows untouched, so music found by later scans is not
            // linked here.
            if (namedCount <= 0) {
              LocalPlayList namedPlayList = new LocalPlayList();
              namedPlayList.setName(playlistName);
              // Type 1 marks this list. getFolderPlaylists filters out every Type 1 playlist, and
              // savePlaylistForFolder uses the same value for its per-folder lists.
              namedPlayList.setType(1);
              if (localsList != null) {
                namedPlayList.setLocalMusics(localsList);
              }

              // greenDAO's insert returns the new row id, so a value above 0 means the playlist
              // row was written.
              long insertId = playlistDao.insert(namedPlayList);
              if (insertId > 0) {
                if (localsList != null && localsList.size() > 0) {
                  //先查询插入的歌单信息
                  List<LocalPlayList> list = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playlistName)).list();
                  // The playlist is read back by name to obtain its id, because the links below
                  // take the id from this query rather than from insertId.
                  if (list != null && list.size() > 0) {
                    List<MusicJoinPlayList> listData = new ArrayList<>();
                    AbstractDao<MusicJoinPlayList, Long> musicJoinPlayListDao = GreenDaoManager.getInstance().getJoinDao();
                    Long playListID = list.get(0).getId();
                    for (int i = 0; i < localsList.size(); i++) {
                      // count is the number of existing links between this music and the playlist.
                      // It comes from the join table, or is -1 when the music has no id and no row
                      // matches its path. Any value <= 0 queues a new link, so -1 also queues one,
                      // carrying the music's id as it stands.
                      long count;
                      if (localsList.get(i).getId() != null) {
                        count = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(localsList.get(i).getId())).count();
                      } else {
                        //如果说音乐ID为空 就需要根据音乐的路径去查当前音乐 如果有重新赋值当前音乐的ID
                        String localPath = localsList.get(i).getLocalPath();
                        // unique() throws if two rows share this path. The id that is found is
                        // copied onto the in-memory entry, so the link queued below carries it.
                        LocalMusic musics1 = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                        if (musics1 != null && musics1.getId() != null) {
                          count = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics1.getId())).count();
                          //重新赋值ID
                          localsList.get(i).setId(musics1.getId());
                        } else {
                          count = -1;
                        }

                      }

                      if (count <= 0) {
                        listData.add(new MusicJoinPlayList(null, playListID, localsList.get(i).getId()));
                      }
                    }
                    // All queued links are written in one transaction, and an empty list writes
                    // nothing.
                    musicJoinPlayListDao.insertInTx(listData);
                  }

                }
                // LOCAL_PLAYLIST_CHANGED is posted only in the call that created the catch-all
                // playlist.
                EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
              } else {
                subscriber.onError(new Exception(StringDecoder.decode("", "")));
              }
            }
          }
          // The table is emitted only when the LocalMusic DAO exists. Without the DAO the call
          // just completes with no item.
          subscriber.onNext(localsList);
        }
        subscriber.onCompleted();
      }
    });

  }

  /**
   * Full rescan that rebuilds the local tables. It clears every LocalMusic row and inserts the
   * scanned entries that have unique, non-empty paths. It then clears the whole join table and
   * links all music to the catch-all playlist named by index 385. Unlike loadLocalMusic, it writes
   * no Folder rows and sets no leaderId.
   */
  @Override
  public Observable<List<LocalMusic>> scanLocalMusic(final int type, final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {
        long l = System.currentTimeMillis();
        List<LocalMusic> scannedMusics = LocalMusicScanner.scanMusic(context);
        String durationTriple = TextFormatter.formatDuration("", (System.currentTimeMillis() - l) / 1000.0);
        EventReporter.reportEventWithTriple(type, durationTriple, scannedMusics == null ? 0 : scannedMusics.size());
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (localMusicDao != null) {
          // deleteAll runs before the inserts, so the path count below only catches two scanned
          // entries with the same path, and the first of them is kept.
          localMusicDao.deleteAll();
          for (int i = 0; i < scannedMusics.size(); i++) {
            LocalMusic localMusic = scannedMusics.get(i);
            if (localMusic != null && !TextUtils.isEmpty(localMusic.getLocalPath())
                    && localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count() <= 0) {
              localMusicDao.insert(localMusic);
            }
          }
          // Ids are assigned by the inserts above, so this read supplies the music ids for the
          // links.
          List<LocalMusic> localsList = localMusicDao.queryBuilder().build().list();
          try {
            String playlistName = StringDecoder.getInstance().decode(385);
            List<LocalPlayList> playLists = GreenDaoManager.getInstance().getPlaylistDao().queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playlistName)).list();
            AbstractDao<MusicJoinPlayList, Long> joinDao = GreenDaoManager.getInstance().getJoinDao();
            if (joinDao != null) {
              // This removes the links of every local playlist, including user-made and per-folder
              // lists. Only the catch-all list is relinked below.
              joinDao.deleteAll();
            }
            List<MusicJoinPlayList> listData = new ArrayList<>();
            // If the catch-all playlist was never created, get(0) throws and the catch below skips
            // linking. By then the join table is already empty, and the music list is still
            // emitted.
            Long playListID = playLists.get(0).getId();
            for (int i = 0; i < localsList.size(); i++) {
              if (joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(localsList.get(i).getId())).count() <= 0) {
                listData.add(new MusicJoinPlayList(null, playListID, localsList.get(i).getId()));
              }
            }
            joinDao.insertInTx(listData);
          } catch (Exception e) {
            // linking to the playlist is skipped when it fails
          }
          subscriber.onNext(localsList);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Adds only the entries whose path is not stored yet, then emits the full LocalMusic table. A
   * null or empty input simply emits the current table, and a missing DAO completes with no item.
   */
  @Override
  public Observable<List<LocalMusic>> insertMissingMusics(final List<LocalMusic> musics) {
    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {
        AbstractDao<LocalMusic, Long> musicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (musicDao != null) {
          if (musics != null && musics.size() > 0) {
            for (int i = 0; i < musics.size(); i++) {
              // The "" prefix makes a null path compare as the text "null" instead of passing null
              // to the query.
              long localCount = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq("" + musics.get(i).getLocalPath())).count();
              if (localCount <= 0) {
                musicDao.insert(musics.get(i));
              }
            }
          }
          subscriber.onNext(musicDao.queryBuilder().build().list());
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Marks the given messages read by setting both unread and commentReadStatus to 1 and writing
   * each one with Replace. It then emits the entire stored message table, not only the updated
   * beans. In these fields 1 means read, since markDataBeansUnread resets unread to 0.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> markDataBeansRead(final List<MessageBean.DataBean> dataBeans) {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        for (MessageBean.DataBean messageBean : dataBeans) {
          messageBean.setUnread(1);
          messageBean.setCommentReadStatus(1);
          liteOrm.update(messageBean, ConflictAlgorithm.Replace);
        }
        List<MessageBean.DataBean> messageBeans = liteOrm.query(MessageBean.DataBean.class);
        if (messageBeans != null && messageBeans.size() > 0) {
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onNext(messageBeans);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Same flow as markDataBeansRead, but only commentReadStatus is set to 1. unread is written back
   * as each bean holds it, because Replace writes the whole bean.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> markCommentsRead(final List<MessageBean.DataBean> dataBeans) {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        for (MessageBean.DataBean messageBean : dataBeans) {
          messageBean.setCommentReadStatus(1);
          liteOrm.update(messageBean, ConflictAlgorithm.Replace);
        }
        List<MessageBean.DataBean> messageBeans = liteOrm.query(MessageBean.DataBean.class);
        if (messageBeans == null || messageBeans.size() <= 0) {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onNext(messageBeans);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Resets unread to 0 on every stored message, whatever the caller holds, then emits the table
   * re-read after the updates.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> markDataBeansUnread() {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        for (MessageBean.DataBean messageBean : liteOrm.query(MessageBean.DataBean.class)) {
          messageBean.setUnread(0);
          liteOrm.update(messageBean, ConflictAlgorithm.Replace);
        }
        List<MessageBean.DataBean> messageBeans = liteOrm.query(MessageBean.DataBean.class);
        if (messageBeans == null || messageBeans.size() <= 0) {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onNext(messageBeans);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Inserts each message with ConflictAlgorithm.Abort, so a message whose key is already stored
   * keeps its stored values. It then emits the whole message table.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> saveDataBeans(final List<MessageBean.DataBean> dataBeans) {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        // An exception thrown inside this try is caught, and no onNext, onError or onCompleted is
        // sent for it.
        try {
          for (MessageBean.DataBean messageBean : dataBeans) {
            liteOrm.insert(messageBean, ConflictAlgorithm.Abort);
          }
          List<MessageBean.DataBean> messageBeans = liteOrm.query(MessageBean.DataBean.class);
          if (messageBeans == null || messageBeans.size() <= 0) {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
          subscriber.onNext(messageBeans);
          subscriber.onCompleted();
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * Emits FileUtils.getMediaFiles exactly as returned, with no filtering, sorting or empty check.
   * getDeviceMusicFiles reads the same source but turns an empty result into onError.
   */
  @Override
  public Observable<List<File>> listMusicFiles(final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<File>>() {
      @Override
      public void call(Subscriber<? super List<File>> subscriber) {
        subscriber.onNext(FileUtils.getMediaFiles(context));
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Reads the playlist's join rows into musicIds, then emits the LocalMusic table as queried
   * below, or onError when that table is empty.
   */
  @Override
  public Observable<List<LocalMusic>> getPlaylistMusics(final long playListId) {

    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        AbstractDao<MusicJoinPlayList, Long> musicLinkPlaylistDao = GreenDaoManager.getInstance().getJoinDao();
        // Without the LocalMusic DAO the whole body is skipped, including onCompleted.
        if (localMusicDao != null) {
          List<MusicJoinPlayList> musicLinkPlaylists = musicLinkPlaylistDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListId)).list();
          List<Long> musicIds = new ArrayList<>();
          if (musicLinkPlaylists != null && musicLinkPlaylists.size() > 0) {
            for (int i = 0; i < musicLinkPlaylists.size(); i++) {
              musicIds.add(musicLinkPlaylists.get(i).getMusicId());
            }
          }
          List<LocalMusic> localsList = localMusicDao.queryBuilder().list();
          if (localsList != null && localsList.size() > 0) {
            subscriber.onNext(localsList);
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
          subscriber.onCompleted();
        }
      }
    });
  }

  /**
   * Emits every stored PlaylistUrlBean row after passing the list through Collections.sort with
   * the comparator below.
   */
  @Override
  public Observable<List<PlaylistUrlBean>> getYtbPlaylists() {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistUrlBean>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistUrlBean>> subscriber) {
        ArrayList<PlaylistUrlBean> playlistUrlBeans = liteOrm.query(PlaylistUrlBean.class);
        Collections.sort(playlistUrlBeans, new Comparator<PlaylistUrlBean>() {
          @Override
          public int compare(PlaylistUrlBean playlistUrlBean, PlaylistUrlBean t1) {
            if (playlistUrlBean.getId() > playlistUrlBean.getId()) {
              return 1;
            }
            return -1;
          }
        });
        subscriber.onNext(playlistUrlBeans);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Nothing is written here. The stored messages and the passed ones are merged in memory, sorted
   * by push_time newest first (times 10, 30, 20 come out as 30, 20, 10), and emitted. A bean that
   * is both stored and passed appears twice, and an empty merge emits null rather than an empty
   * list.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> insertDataBeansSorted(final List<MessageBean.DataBean> dataBeans) {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        List<MessageBean.DataBean> messageBeans = liteOrm.query(MessageBean.DataBean.class);
        if (messageBeans != null) {
          messageBeans.addAll(dataBeans);
        }
        if (messageBeans.isEmpty()) {
          subscriber.onNext(null);
          subscriber.onCompleted();
          return;
        }
        Collections.sort(messageBeans, new Comparator<MessageBean.DataBean>() {
          @Override
          public int compare(MessageBean.DataBean data1, MessageBean.DataBean data2) {
            // Equal push times return 0, and Collections.sort is stable, so stored messages stay
            // ahead of passed ones that have the same time.
            int push_time1 = data1.getPush_time();
            int push_time2 = data2.getPush_time();
            if (push_time1 > push_time2) {
              return -1;
            }
            if (push_time1 == push_time2) {
              return 0;
            }
            return 1;
          }
        });
        subscriber.onNext(messageBeans);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Inserts each song with Abort, so songs already stored keep their stored values, and emits the
   * whole Song table. The result of each insert is not checked.
   */
  @Override
  public Observable<List<Song>> insertSongs(final List<Song> songs) {
    return Observable.create(new Observable.OnSubscribe<List<Song>>() {
      @Override
      public void call(Subscriber<? super List<Song>> subscriber) {
        for (Song song : songs) {
          liteOrm.insert(song, ConflictAlgorithm.Abort);
        }
        subscriber.onNext(liteOrm.query(Song.class));
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stores the text as a new SearchHistory row with Replace, so a row conflicting on a key or
   * unique column is overwritten instead of failing. On success it emits all history rows.
   */
  @Override
  public Observable<List<SearchHistory>> insertSearchHistory(final String text) {
    return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
      @Override
      public void call(Subscriber<? super List<SearchHistory>> subscriber) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setText(text);
        long l = liteOrm.insert(searchHistory, ConflictAlgorithm.Replace);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(SearchHistory.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes by the entity's key. A result of 0, as for an entity that was never saved, gives
   * onError instead of the list.
   */
  @Override
  public Observable<List<SearchHistory>> deleteSearchHistory(final SearchHistory history) {
    return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
      @Override
      public void call(Subscriber<? super List<SearchHistory>> subscriber) {
        long l = liteOrm.delete(history);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(SearchHistory.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits every history row after Collections.sort with the comparator below; no row is filtered
   * or removed.
   */
  @Override
  public Observable<List<SearchHistory>> getSortedSearchHistory() {
    return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
      @Override
      public void call(Subscriber<? super List<SearchHistory>> subscriber) {
        ArrayList<SearchHistory> searchHistoryList = liteOrm.query(SearchHistory.class);
        Collections.sort(searchHistoryList, new Comparator<SearchHistory>() {
          @Override
          public int compare(SearchHistory searchHistory, SearchHistory t1) {
            if (searchHistory.getId() > searchHistory.getId()) {
              return 1;
            }
            return -1;
          }
        });
        subscriber.onNext(searchHistoryList);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stamps createdAt and updatedAt with one shared Date instance until updateHistoryRecord assigns
   * a new Date to updatedAt. Abort makes an insert of an already stored key fail, which is
   * reported through onError.
   */
  @Override
  public Observable<HistoryRecord> insertHistoryRecord(final HistoryRecord record) {
    return Observable.create(new Observable.OnSubscribe<HistoryRecord>() {
      @Override
      public void call(Subscriber<? super HistoryRecord> subscriber) {
        Date date = new Date();
        record.createdAt = date;
        record.updatedAt = date;
        long l = liteOrm.insert(record, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(record);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Refreshes updatedAt and writes with Abort. Both branches emit the record, so subscribers
   * cannot tell a matched update from one that changed no row.
   */
  @Override
  public Observable<HistoryRecord> updateHistoryRecord(final HistoryRecord record) {
    return Observable.create(new Observable.OnSubscribe<HistoryRecord>() {
      @Override
      public void call(Subscriber<? super HistoryRecord> subscriber) {
        record.updatedAt = new Date();
        long l = liteOrm.update(record, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(record);
        } else {
          subscriber.onNext(record);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Tries a direct entity delete first. If that removes nothing and the record has a non-empty id
   * string, it scans every stored row for that id, deletes the first match and emits the stored
   * row rather than the argument. Example: a record with id "v9" but no saved key fails the first
   * delete, and the scan then finds and deletes the row whose id is "v9". A non-empty id with no
   * match ends with onCompleted only.
   */
  @Override
  public Observable<HistoryRecord> deleteHistoryRecord(final HistoryRecord record) {
    return Observable.create(new Observable.OnSubscribe<HistoryRecord>() {
      @Override
      public void call(Subscriber<? super HistoryRecord> subscriber) {
        long l = liteOrm.delete(record);
        if (l > 0) {
          subscriber.onNext(record);
        } else if (!TextUtils.isEmpty(record.id)) {
          List<HistoryRecord> list = liteOrm.query(HistoryRecord.class);
          if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
              // Rows with an empty id are skipped, so equals is never called on a null id.
              if (TextUtils.isEmpty(list.get(i).id)) {
              } else if (list.get(i).id.equals(record.id)) {
                long result = liteOrm.delete(list.get(i));
                if (result > 0) {
                  subscriber.onNext(list.get(i));
                  break;
                } else {
                  subscriber.onError(new Exception(StringDecoder.decode("", "")));
                  break;
                }
              }
            }
          }
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits every HistoryRecord in the order LiteOrm returns them, with no sorting or filtering.
   */
  @Override
  public Observable<List<HistoryRecord>> getHistoryRecords() {
    return Observable.create(new Observable.OnSubscribe<List<HistoryRecord>>() {
      @Override
      public void call(Subscriber<? super List<HistoryRecord>> subscriber) {
        List<HistoryRecord> list = liteOrm.query(HistoryRecord.class);
        subscriber.onNext(list);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Removes songs from the favorite playlist, the Playlist row whose favorite column is "true".
   * When none is stored, a new PlaylistFactory favorite playlist is used in memory, and the
   * Replace insert below saves it, so the first removal also creates the row.
   */
  @Override
  public Observable<List<Song>> removeFavoriteSongs(final List<Song> songs) {
    return Observable.create(new Observable.OnSubscribe<List<Song>>() {
      @Override
      public void call(Subscriber<? super List<Song>> subscriber) {
        List<Playlist> list = liteOrm.query(QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        if (list.isEmpty()) {
          list.add(PlaylistFactory.createFavoritePlaylist(context));
        }
        Playlist playlist = list.get(0);
        playlist.updatedAt = new Date();
        for (int i = 0; i < songs.size(); i++)
          playlist.removeSong(songs.get(i));
        // The result of this Replace insert decides success. The emitted songs come from the
        // re-query below, so they show what was stored rather than the in-memory object.
        long insertResult = liteOrm.insert(playlist, ConflictAlgorithm.Replace);
        List<Playlist> list2 = liteOrm.query(QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        if (list2.isEmpty()) {
          list2.add(PlaylistFactory.createFavoritePlaylist(context));
        }
        Playlist playlist2 = list2.get(0);

        if (insertResult > 0) {
          subscriber.onNext(playlist2.songs);

        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Removes songs from the first playlist that has no albumId and whose name equals playlistName,
   * then emits that playlist's song list. Album playlists, which have albumId set, are never
   * matched here. When no playlist matches, the call ends with onCompleted only.
   */
  @Override
  public Observable<List<Song>> removeSongsFromNamedPlaylist(final List<Song> songs, final String playlistName) {
    return Observable.create(new Observable.OnSubscribe<List<Song>>() {
      @Override
      public void call(Subscriber<? super List<Song>> subscriber) {
        List<Playlist> list = liteOrm.query(Playlist.class);
        // Seeding: an empty Playlist table gets the favorite and the default playlist saved, in
        // that order. loadBeans, removeSongsFromAlbum and both summary builders seed the table the
        // same way.
        if (list.isEmpty()) {
          Playlist favoritePlaylist = PlaylistFactory.createFavoritePlaylist(context);
          liteOrm.save(favoritePlaylist);
          list.add(favoritePlaylist);
          Playlist playlist = PlaylistFactory.createDefaultPlaylist(context);
          liteOrm.save(playlist);
          list.add(playlist);
        }
        // Only the first playlist's songs are sorted, newest updatedAt first, and only in memory.
        // That order reaches the database only if the same playlist is the one updated below.
        // Every song needs a non-null updatedAt for after() to run.
        Collections.sort(list.get(0).songs, new Comparator<Song>() {
          @Override
          public int compare(Song o1, Song o2) {
            if (o1.updatedAt.after(o2.updatedAt)) {
              return -1;
            }
            return 1;
          }
        });

        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).albumId == null && list.get(i).name != null) {
            if (list.get(i).name.equals(playlistName)) {
              List<Song> songs1 = list.get(i).songs;
              // Removal is all or nothing. With songs [A, B, C] and input [A, B], both are
              // removed. With input [A, D], containsAll fails and nothing is removed, but the
              // playlist is still written back with Replace.
              if (songs1.containsAll(songs)) {
                songs1.removeAll(songs);
              }
              Playlist playlist = list.get(i);
              playlist.songs = songs1;
              liteOrm.update(playlist, ConflictAlgorithm.Replace);
              break;
            }
          }
        }

        // This second pass reads the in-memory list, not a fresh query, so it shows the removal
        // whether or not the update stored it.
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).albumId == null && list.get(i).name != null) {
            if (list.get(i).name.equals(playlistName)) {
              subscriber.onNext(list.get(i).songs);
              break;
            }
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Same flow as removeSongsFromNamedPlaylist, but the target is the first playlist whose albumId
   * equals albumId, and the result is re-read from the database before it is emitted.
   */
  @Override
  public Observable<List<Song>> removeSongsFromAlbum(final List<Song> songs, final String albumId) {
    return Observable.create(new Observable.OnSubscribe<List<Song>>() {
      @Override
      public void call(Subscriber<? super List<Song>> subscriber) {
        List<Playlist> list = liteOrm.query(Playlist.class);
        if (list.isEmpty()) {
          Playlist favoritePlaylist = PlaylistFactory.createFavoritePlaylist(context);
          liteOrm.save(favoritePlaylist);
          list.add(favoritePlaylist);
          Playlist playlist = PlaylistFactory.createDefaultPlaylist(context);
          liteOrm.save(playlist);
          list.add(playlist);
        }
        Collections.sort(list.get(0).songs, new Comparator<Song>() {
          @Override
          public int compare(Song o1, Song o2) {
            if (o1.updatedAt.after(o2.updatedAt)) {
              return -1;
            }
            return 1;
          }
        });

        for (int i = 0; i < list.size(); i++) {
          // The update runs only when the playlist holds every song to remove. Otherwise the loop
          // moves on to later playlists with the same albumId.
          if (list.get(i).albumId != null && list.get(i).albumId.equals(albumId)
                  && list.get(i).songs.containsAll(songs)) {
            list.get(i).songs.removeAll(songs);
            liteOrm.update(list.get(i), ConflictAlgorithm.Replace);
            break;
          }
        }

        // Emits the songs of the first stored playlist with that albumId after a fresh query. When
        // no such playlist exists, the call ends with onCompleted only.
        List<Playlist> list2 = liteOrm.query(Playlist.class);
        for (int i = 0; i < list2.size(); i++) {
          if (list2.get(i).albumId != null && list2.get(i).albumId.equals(albumId)) {
            subscriber.onNext(list2.get(i).songs);
            break;
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits local playlists whose Type is not 1. This leaves out the catch-all list and the
   * per-folder lists, both of which this class creates with setType(1). A missing DAO gives
   * onError with the message at index 457.
   */
  @Override
  public Observable<List<LocalPlayList>> getFolderPlaylists() {
    return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
      @Override
      public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        if (playlistDao != null)
        {
          // detachAll empties greenDAO's cached playlist entities, so the query builds fresh
          // objects instead of returning cached ones that may hold older field values.
          playlistDao.detachAll();
          List<LocalPlayList> folderList = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Type.notEq(1)).build().list();
          subscriber.onNext(folderList);
        }
        else
        {
          subscriber.onError(new Exception(StringDecoder.getInstance().decode(457)));
        }
        subscriber.onCompleted();

      }
    });
  }


  /**
   * Builds the sync summary with a 0/1 flag and an info string for five groups: favorite songs,
   * playlists made in the app, collected album playlists, stored PlaylistUrlBean rows and stored
   * ChannelPlaylistBean rows. Each empty group gets 0 and "". As side effects it seeds an empty
   * Playlist table and assigns the static fields MusicRepository.playlistHistory and
   * favoritesList.
   */
  @Override
  public Observable<FavoriteSummaryBean> buildFavoriteSummary() {
    return Observable.create(new Observable.OnSubscribe<FavoriteSummaryBean>() {
      @Override
      public void call(Subscriber<? super FavoriteSummaryBean> subscriber) {
        FavoriteSummaryBean favoriteSummary = new FavoriteSummaryBean();
        // Favorites
        List<Playlist> list2 = liteOrm.query(QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        // A missing favorite row is replaced in memory by a new PlaylistFactory favorite playlist;
        // nothing is saved for it here.
        if (list2.isEmpty()) {
          list2.add(PlaylistFactory.createFavoritePlaylist(context));
        }
        Playlist favoriteList = list2.get(0);

        if (favoriteList != null && favoriteList.songs != null && favoriteList.songs.size() > 0) {
          favoriteSummary.setFav_song_pl(1);
          String listUtils = ListUtils2.favoriteSongsInfo(favoriteList);
          favoriteSummary.setFav_song_pl_info(listUtils);
        } else {
          //收藏列表为空
          favoriteSummary.setFav_song_pl(0);
          favoriteSummary.setFav_song_pl_info("");
        }


        List<Playlist> list = liteOrm.query(Playlist.class);
        if (list.isEmpty()) {
          Playlist favoritePlaylist = PlaylistFactory.createFavoritePlaylist(context);
          liteOrm.save(favoritePlaylist);
          list.add(favoritePlaylist);
          Playlist playlist = PlaylistFactory.createDefaultPlaylist(context);
          liteOrm.save(playlist);
          list.add(playlist);
        }
        Collections.sort(list.get(0).songs, new Comparator<Song>() {
          @Override
          public int compare(Song o1, Song o2) {
            if (o1.updatedAt.after(o2.updatedAt)) {
              return -1;
            }
            return 1;
          }
        });
        // Playlists are identified by name. If none carries the default or favorite name, the
        // static fields keep the values an earlier call assigned, and the two removals below act
        // on those values.
        for (Playlist playlist : list) {
          if (playlist.name.equals(PlaylistFactory.defaultPlaylistName)) {
            MusicRepository.playlistHistory = playlist;
          } else if (playlist.name.equals(PlaylistFactory.favoritePlaylistName)) {
            MusicRepository.favoritesList = playlist;
          }
        }
        //删除list里面的favoriteList 和播放历史
        list.remove(MusicRepository.playlistHistory);
        list.remove(MusicRepository.favoritesList);

        // What remains after removing the history and favorite lists counts as playlists made in
        // the app. Album playlists with albumId set stay in this list too.
        if (list.size() <= 0) {
          favoriteSummary.setOwn_create_pl(0); //自歌单为空
          favoriteSummary.setOwn_create_pl_info(""); //data info 为空
        } else {
          favoriteSummary.setOwn_create_pl(1); //自歌单不为空
          favoriteSummary.setOwn_create_pl_info(ListUtils2.playlistsInfo(list));
        }


        // Joins the album ids of the remaining playlists whose preference PLAYLIST_COLLECT_PREFIX
        // + albumId is true. For example, collected ids a1 and a3 give "a1,a3". Playlists without
        // an albumId, or not collected, are skipped.
        StringBuffer url = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
          String albumId = list.get(i).albumId;
          if (albumId != null) {
            boolean isCollection = (boolean) PreferenceHelper.get(context, AppConstants.PLAYLIST_COLLECT_PREFIX + albumId, false);
            if (isCollection) {
              if (url.length() <= 0) {
                url.append(albumId);
              } else {
                url.append("," + albumId);
              }
            }
          }
        }

        if (url.toString().length() <= 0) {
          favoriteSummary.setFav_playlist(0);
          favoriteSummary.setFav_playlist_info("");
        } else {
          favoriteSummary.setFav_playlist(1);
          favoriteSummary.setFav_playlist_info(url.toString());
        }


        // The last two groups cover the whole PlaylistUrlBean and ChannelPlaylistBean tables,
        // formatted by ListUtils2.
        List<PlaylistUrlBean> ytbPlaylists = liteOrm.query(PlaylistUrlBean.class);
        if (ytbPlaylists.isEmpty()) {
          favoriteSummary.setFav_ytb_playlist(0);
          favoriteSummary.setFav_ytb_playlist_info("");
        } else {
          favoriteSummary.setFav_ytb_playlist(1);
          String listUtils = ListUtils2.ytbPlaylistsInfo(ytbPlaylists);
          favoriteSummary.setFav_ytb_playlist_info(listUtils);
        }


        List<ChannelPlaylistBean> channelPlaylistBeens = liteOrm.query(ChannelPlaylistBean.class);
        if (channelPlaylistBeens.isEmpty()) {
          favoriteSummary.setFav_ytb_channel(0);
          favoriteSummary.setFav_ytb_channel_info("");
        } else {
          favoriteSummary.setFav_ytb_channel(1);
          String listUtils = ListUtils2.channelsInfo(channelPlaylistBeens);
          favoriteSummary.setFav_ytb_channel_info(listUtils);
        }
        subscriber.onNext(favoriteSummary);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits the stored Folder rows whenever the folder query returns a list, even an empty one. Only
   * a null query result leads to the scan branch. That branch repeats loadLocalMusic's folder and
   * music sync using plain insert, creates the catch-all playlist on first run, and then emits the
   * folders re-read afterwards.
   */
  @Override
  public Observable<List<Folder>> scanFolders(final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<Folder>>() {
      @Override
      public void call(Subscriber<? super List<Folder>> subscriber) {
        AbstractDao<Folder, Long> folderDao = GreenDaoManager.getInstance().getFolderDao();
        if (folderDao != null){
          List<Folder> queryFolders = folderDao.queryBuilder().list();
          if (queryFolders != null) {
            subscriber.onNext(queryFolders);
          } else {
            List<LocalMusic> scannedMusics = LocalMusicScanner.scanMusic(context);
            AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
            if (localMusicDao != null) {
              for (int i = 0; i < scannedMusics.size(); i++) {
                LocalMusic localMusic = scannedMusics.get(i);
                File musicFile = new File(localMusic.getLocalPath());
                long folderId = -1L;
                if (musicFile.exists()) {
                  String folderPath = musicFile.getParent();
                  Folder folder = new Folder();
                  folder.setPath(folderPath);
                  folder.setName(musicFile.getParentFile().getName()); //文件夹名称
                  folderDao.insertOrReplace(folder);

                  Folder queryFolder = folderDao.queryBuilder().where(FolderDao.Properties.Path.eq(folderPath)).unique();
                  if (queryFolder != null) {
                    //更新音频文件所属文件夹
                    folderId = queryFolder.getId();
                  }
                }
                if (TextUtils.isEmpty(localMusic.getLocalPath())) {

                } else {
                  long l_2 = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count();
                  if (l_2 > 0) {
                    localMusic.setLeaderId(folderId);
                    localMusicDao.insert(localMusic);
                  } else {
                    localMusic.setLeaderId(folderId);
                    localMusicDao.insert(localMusic);
                  }
                }
              }

              List<LocalMusic> localsList = localMusicDao.queryBuilder().build().list(); //查询出本地的 全部数据
              AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
              AbstractDao<LocalMusic, Long> musicDao = GreenDaoManager.getInstance().getLocalMusicDao();
              String playlistName = StringDecoder.getInstance().decode(385);
              if (playlistDao != null && playlistName != null) {

                long namedCount = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playlistName)).count();
                if (namedCount <= 0) {
                  LocalPlayList namedPlayList = new LocalPlayList();
                  namedPlayList.setName(playlistName);
                  namedPlayList.setType(1);
                  // Unlike loadLocalMusic, the new playlist gets no setLocalMusics before the
                  // insert. Its contents come only from the join rows written below.
                  long insertId = playlistDao.insert(namedPlayList);
                  if (insertId > 0) {
                    if (localsList != null && localsList.size() > 0) {
                      //先查询插入的歌单信息
                      List<LocalPlayList> list = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playlistName)).list();
                      if (list != null && list.size() > 0) {
                        List<MusicJoinPlayList> listData = new ArrayList<>();
                        AbstractDao<MusicJoinPlayList, Long> musicJoinPlayListDao = GreenDaoManager.getInstance().getJoinDao();
                        Long playListID = list.get(0).getId();
                        for (int i = 0; i < localsList.size(); i++) {
                          long count;
                          if (localsList.get(i).getId() != null) {
                            count = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(localsList.get(i).getId())).count();
                          } else {
                            //如果说音乐ID为空 就需要根据音乐的路径去查当前音乐 如果有重新赋值当前音乐的ID
                            String localPath = localsList.get(i).getLocalPath();
                            LocalMusic musics1 = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                            if (musics1 != null && musics1.getId() != null) {
                              count = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics1.getId())).count();
                              //重新赋值ID
                              localsList.get(i).setId(musics1.getId());
                            } else {
                              count = -1;
                            }

                          }

                          if (count <= 0) {
                            listData.add(new MusicJoinPlayList(null, playListID, localsList.get(i).getId()));
                          }
                        }
                        musicJoinPlayListDao.insertInTx(listData);
                      }

                    }
                    EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
                  } else {
                    subscriber.onError(new Exception(StringDecoder.decode("", "")));
                  }
                }
              }
            }
            // Folders are re-read after the scan so the emitted list includes the rows inserted
            // above. A null result gives onError with the message at index 504.
            List<Folder> folders = folderDao.queryBuilder().list();
            if (folders != null) {
              subscriber.onNext(folders);
            } else {
              subscriber.onError(new Exception(StringDecoder.getInstance().decode(504)));
            }
          }
        }
        // A missing Folder DAO skips everything except onCompleted.
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes by entity first. On a zero result, a playlist with a non-empty albumId is matched
   * against stored rows by albumId, and the first match is deleted and emitted. A playlist without
   * an albumId that fails the first delete gives onError. A non-empty albumId with no stored match
   * ends with onCompleted only.
   */
  @Override
  public Observable<Playlist> deletePlaylist(final Playlist playlist) {
    return Observable.create(new Observable.OnSubscribe<Playlist>() {
      @Override
      public void call(Subscriber<? super Playlist> subscriber) {
        long l = liteOrm.delete(playlist);
        if (l > 0) {
          subscriber.onNext(playlist);
        } else {
          if (!TextUtils.isEmpty(playlist.albumId)) {
            List<Playlist> list = liteOrm.query(Playlist.class);
            if (!list.isEmpty()) {
              for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).albumId)) {
                } else if (list.get(i).albumId.equals(playlist.albumId)) {
                  long l2 = liteOrm.delete(list.get(i));
                  if (l2 > 0) {
                    subscriber.onNext(list.get(i));
                    break;
                  } else {
                    subscriber.onError(new Exception(StringDecoder.decode("", "")));
                    break;
                  }
                }
              }
            }
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stamps updatedAt and writes with Abort. The playlist is emitted in both branches, so an update
   * that changed no row still looks like success to subscribers.
   */
  @Override
  public Observable<Playlist> updatePlaylist(final Playlist playlist) {
    return Observable.create(new Observable.OnSubscribe<Playlist>() {
      @Override
      public void call(Subscriber<? super Playlist> subscriber) {
        playlist.updatedAt = new Date();
        long l2 = liteOrm.update(playlist, ConflictAlgorithm.Abort);
        if (l2 > 0) {
          subscriber.onNext(playlist);
        } else {
          subscriber.onNext(playlist);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Sets createdAt and updatedAt to one Date instance and inserts with Abort. A failed insert,
   * such as a key already stored, is reported with onError.
   */
  @Override
  public Observable<Playlist> insertPlaylist(final Playlist playlist) {
    return Observable.create(new Observable.OnSubscribe<Playlist>() {
      @Override
      public void call(Subscriber<? super Playlist> subscriber) {
        Date date = new Date();
        playlist.createdAt = date;
        playlist.updatedAt = date;
        long l = liteOrm.insert(playlist, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(playlist);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }


  /**
   * Splits the given files into three FileGroupBeans emitted in a fixed order. They are: video
   * (named by decoded index 138), music whose path lacks a marker string from StringDecoder.decode
   * (index 461), and music whose path contains it (index 607). Callers that read the groups by
   * position depend on this order. Null entries and files of any other type are dropped.
   */
  @Override
  public Observable<List<FileGroupBean>> groupFilesWithVideo(final Context context, final List<File> files) {
    return Observable.create(new Observable.OnSubscribe<List<FileGroupBean>>() {
      @Override
      public void call(Subscriber<? super List<FileGroupBean>> subscriber) {
        // The capacity of 2 is only a starting size; the list grows to hold all three groups.
        List<FileGroupBean> data = new ArrayList<>(2);
        List<File> videoDatas = new ArrayList<>();
        List<File> musicDatas = new ArrayList<>();
        List<File> downloadedMusicDatas = new ArrayList<>();
        data.clear();
        videoDatas.clear();
        musicDatas.clear();
        downloadedMusicDatas.clear();

        final FileGroupBean videoBean = new FileGroupBean();
        videoBean.setName(StringDecoder.getInstance().decode(138));

        final FileGroupBean musicBean = new FileGroupBean();
        musicBean.setName(StringDecoder.getInstance().decode(461));

        final FileGroupBean downloadedMusicBean = new FileGroupBean();
        downloadedMusicBean.setName(StringDecoder.getInstance().decode(607));

        if (files != null){
          for (int j = 0; j < files.size(); j++){
            if (files.get(j) == null){
              continue;
            }
            // File type is decided by Utility.getFileType from the file name alone, not from the
            // file's content.
            if (Utility.getFileType(files.get(j).getName()) == Utility.FileType.VIDEO){
              videoDatas.add(files.get(j));
            }else if (Utility.getFileType(files.get(j).getName()) == Utility.FileType.MUSIC){
              // indexOf returning -1 means the path does not contain the marker. The test is a
              // plain, case-sensitive substring match.
              if (files.get(j).getPath().indexOf(StringDecoder.decode("", "")) == -1){
                musicDatas.add(files.get(j));
              }else{
                downloadedMusicDatas.add(files.get(j));
              }
            }
          }
        }
        // Sorted newest first by lastModified, so files modified at 200 and 100 come out as 200,
        // 100.
        Collections.sort(musicDatas, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0){
              return -1;
            }
            return 1;
          }
        });
        Collections.sort(videoDatas, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0){
              return -1;
            }
            return 1;
          }
        });
        videoBean.setFiles(videoDatas);
        musicBean.setFiles(musicDatas);
        // The third group is not sorted, so it keeps the order of the input list.
        downloadedMusicBean.setFiles(downloadedMusicDatas);
        data.add(videoBean);
        data.add(musicBean);
        data.add(downloadedMusicBean);
        subscriber.onNext(data);
        subscriber.onCompleted();
      }
    });
  }


  /**
   * Reads the same source as listMusicFiles, but a null or empty result becomes onError, so
   * subscribers only ever receive a non-empty list.
   */
  @Override
  public Observable<List<File>> getDeviceMusicFiles(final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<File>>() {
      @Override
      public void call(Subscriber<? super List<File>> subscriber) {
        List<File> musicFile = FileUtils.getMediaFiles(context);
        if (musicFile != null && musicFile.size() != 0) {
          subscriber.onNext(musicFile);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Two-group variant of groupFilesWithVideo: video first, then music whose path lacks the marker
   * string. Music whose path contains the marker is dropped instead of grouped.
   */
  @Override
  public Observable<List<FileGroupBean>> groupFilesByType(final Context context, final List<File> files) {
    return Observable.create(new Observable.OnSubscribe<List<FileGroupBean>>() {
      @Override
      public void call(Subscriber<? super List<FileGroupBean>> subscriber) {
        List<FileGroupBean> data = new ArrayList<>(2);
        List<File> videoDatas = new ArrayList<>();
        List<File> musicDatas = new ArrayList<>();
        data.clear();
        videoDatas.clear();
        musicDatas.clear();

        final FileGroupBean videoBean = new FileGroupBean();
        videoBean.setName(StringDecoder.getInstance().decode(138));

        final FileGroupBean musicBean = new FileGroupBean();
        musicBean.setName(StringDecoder.getInstance().decode(461));

        if (files != null) {
          for (int j = 0; j < files.size(); j++) {
            if (files.get(j) == null) {
              continue;
            }

            if (Utility.getFileType(files.get(j).getName()) == Utility.FileType.VIDEO) {
              videoDatas.add(files.get(j));
            } else if (Utility.getFileType(files.get(j).getName()) == Utility.FileType.MUSIC) {
              if (files.get(j).getPath().indexOf(StringDecoder.decode("", "")) == -1) {
                musicDatas.add(files.get(j));
              }
            }
          }
        }
        Collections.sort(musicDatas, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0) {
              return -1;
            }
            return 1;
          }
        });
        Collections.sort(videoDatas, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0) {
              return -1;
            }
            return 1;
          }
        });
        videoBean.setFiles(videoDatas);
        musicBean.setFiles(musicDatas);
        data.add(videoBean);
        data.add(musicBean);
        subscriber.onNext(data);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits every stored search result, or null when the table is empty, so subscribers must handle
   * a null list.
   */
  @Override
  public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> getSearchResults() {
    return Observable.create(new Observable.OnSubscribe<List<SearchMovieBean.SearchMovieDetailBean2>>() {
      @Override
      public void call(Subscriber<? super List<SearchMovieBean.SearchMovieDetailBean2>> subscriber) {
        List<SearchMovieBean.SearchMovieDetailBean2> list = liteOrm.query(SearchMovieBean.SearchMovieDetailBean2.class);
        if (list.isEmpty()) {
          subscriber.onNext(null);
          subscriber.onCompleted();
          return;
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits the first DownloadBean that the youtube_id condition returns, or onError when the query
   * finds nothing.
   */
  @Override
  public Observable<DownloadBean> getDownloadByYoutubeId(final String youtubeId) {
    return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
      @Override
      public void call(Subscriber<? super DownloadBean> subscriber) {
        ArrayList<DownloadBean> list = liteOrm.query(QueryBuilder.create(DownloadBean.class).where("youtube_id", youtubeId));
        if (list != null && list.size() > 0) {
          subscriber.onNext(list.get(0));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Replace insert: a DownloadBean that conflicts on a key is overwritten, and the same object is
   * emitted on success.
   */
  @Override
  public Observable<DownloadBean> insertDownload(final DownloadBean download) {
    return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
      @Override
      public void call(Subscriber<? super DownloadBean> subscriber) {
        long l = liteOrm.insert(download, ConflictAlgorithm.Replace);
        if (l > 0) {
          subscriber.onNext(download);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes the entity, then runs a second delete built from a WhereBuilder with an empty clause
   * and the bean id as its argument. Only the first delete's count decides the emitted Boolean;
   * the second call's result is ignored.
   */
  @Override
  public Observable<Boolean> deleteDownload(final DownloadBean download) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        long l = liteOrm.delete(download);
        liteOrm.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + download.getId()}));
        if (l > 0) {
          subscriber.onNext(true);
        } else {
          subscriber.onNext(false);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Replace update. Zero rows changed gives onError, unlike updatePlaylist and
   * updateHistoryRecord, which emit in either case.
   */
  @Override
  public Observable<DownloadBean> updateDownload(final DownloadBean download) {
    return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
      @Override
      public void call(Subscriber<? super DownloadBean> subscriber) {
        long l = liteOrm.update(download, ConflictAlgorithm.Replace);
        if (l > 0) {
          subscriber.onNext(download);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Collects the downTagId of every stored download. syncDownloadStatus passes the same value to
   * DownloadManager.Query.setFilterById, so these are the system download ids. A null query result
   * is emitted as null rather than an empty list.
   */
  @Override
  public Observable<List<Long>> getDownloadIds() {
    return Observable.create(new Observable.OnSubscribe<List<Long>>() {
      @Override
      public void call(Subscriber<? super List<Long>> subscriber) {
        ArrayList<DownloadBean> list = liteOrm.query(DownloadBean.class);
        List<Long> listLong = null;
        if (list != null) {
          listLong = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
            listLong.add(list.get(i).getDownTagId());
          }
        }
        subscriber.onNext(listLong);
        subscriber.onCompleted();
      }
    });
  }

  @Override
  public Observable<List<DownloadBean>> getVideosByFolder(final Context context, final String filePath) {
    return Observable.create(new Observable.OnSubscribe<List<DownloadBean>>() {
      @Override
      public void call(Subscriber<? super List<DownloadBean>> subscriber) {
        ArrayList<DownloadBean> list = liteOrm.query(DownloadBean.class);
        List<DownloadBean> matchedList = null;
        if (list != null) {
          matchedList = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
            // The "" prefix turns a null address into the text "null" before parsing. replace
            // removes the suffix wherever it occurs in the path, not only at the end.
            String path = Uri.parse("" + list.get(i).getAddress()).getPath().replace(StoragePaths.getDownloadSuffix(), "");
            if (list.get(i).getVideofrom() == 1 && path.equalsIgnoreCase("" + filePath)) {
              matchedList.add(list.get(i));
            }
          }
        }
        subscriber.onNext(matchedList);
        subscriber.onCompleted();
      }
    });
  }



  /**
   * Copies the system DownloadManager state for the download's downTagId into the bean, saves it
   * with Replace and emits it. On the first successful sync it also renames the finished file to
   * drop the download suffix and saves a "download" red point. Once that save completes on the
   * main thread, it reports the event, shows the finished-download notification and posts the
   * red-point signals. Errors while reading the cursor are reported through EventReporter, and the
   * bean is still saved and emitted.
   */
  @Override
  public Observable<DownloadBean> syncDownloadStatus(final Context context, final DownloadBean download) {
    return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
      @Override
      public void call(Subscriber<? super DownloadBean> subscriber) {
        // Inside the anonymous class, this is the OnSubscribe object, a new one for each call. The
        // lock therefore only serialises repeated subscriptions to the same returned Observable,
        // not syncs of different downloads.
        synchronized (this) {
          String title;
          DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
          long downloadingId=download.getDownTagId();
          try{
            DownloadManager.Query query=new DownloadManager.Query().setFilterById(downloadingId);
            Cursor cursor=downloadManager.query(query);
            // moveToFirst returns false when DownloadManager does not know the id, and the bean is
            // then saved unchanged below. With a null cursor, cursor.close() throws a
            // NullPointerException that the catch reports.
            if (cursor != null &&cursor.moveToFirst()){
              int status=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
              download.setDownStatus(status);
              title=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
              download.setTitle(title);  //任务名称
              String uriString=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
              // Byte counts are read with getInt, so only values up to 2,147,483,647 are read as
              // stored.
              int byteDowned=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
              download.setByte_downed(byteDowned); //已下载大小
              int byteTotal= cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
              download.setBytes_total(byteTotal);  //总大小
              // Truncated integer percent: 2,500,000 of 10,000,000 bytes gives 25, and 999 of 1000
              // gives 99. DownloadManager reports a total of -1 while the size is unknown, which
              // gives negative values such as -50000 for 500 bytes. A total of 0 gives
              // Integer.MAX_VALUE, or 0 when nothing is downloaded either, by Java's double-to-int
              // rules.
              int progress = new Double(byteDowned * 100.0 / byteTotal).intValue();
              download.setProgress(progress);
              download.setRead(true);
              // hasRenamed guards the one-time work below. Once it is set, later syncs of a
              // finished download only refresh fields and save.
              if (download.getDownStatus() == DownloadManager.STATUS_SUCCESSFUL && !download.isHasRenamed()){
                if (uriString==null){
                  // Returning here leaves the synchronized block at once, so the save, onNext,
                  // onCompleted and cursor.close() below are not reached for this call.
                  return ;
                }
                Uri uri=Uri.parse(uriString);
                downloadedPath = uri.getPath();
                File downFile = new File(downloadedPath);
                // Only a file name ending in the download suffix is renamed. For example,
                // /d/song.mp3 plus the suffix becomes /d/song.mp3. If that name is taken, the
                // current millisecond count goes before the last dot, so with 123456 the file
                // becomes /d/song123456.mp3.
                if (downFile.getName().endsWith(StoragePaths.getDownloadSuffix())){
                  String spec = StoragePaths.getDownloadSuffix();
                  String retName = downloadedPath.substring(0, downloadedPath.length() - spec.length());
                  if (new File(retName).exists()){
                    // A target name with no dot makes lastIndexOf return -1 and substring throw,
                    // and the catch below reports it.
                    int dot = retName.lastIndexOf(".");
                    String prefix = retName.substring(0, dot);
                    String suffix = retName.substring(dot, retName.length());
                    retName = prefix +System.currentTimeMillis() + suffix;
                  }
                  download.setAddress(retName);
                  File renameFile = new File(retName);
                  // The boolean result of renameTo is not checked; the address and hasRenamed are
                  // updated either way.
                  downFile.renameTo(renameFile);
                  download.setHasRenamed(true);
                  downloadedPath = renameFile.getAbsolutePath();
                }

                // jobTag is the stored fileName with the download suffix removed and serves as the
                // notification key. format is the text after its last dot in upper case, so
                // clip.mp4 gives MP4, and a name without a dot gives the whole name upper-cased.
                final String jobTag = download.fileName.replace(StoragePaths.getDownloadSuffix(), "");
                RedPointBean redPointBean = new RedPointBean();
                redPointBean.setPlaylistId("download");
                redPointBean.setPointName("download");
                redPointBean.setHasPoint(true);
                redPointBean.setNet(false);

                final String format = jobTag.substring(jobTag.lastIndexOf(".")+1,jobTag.length()).toUpperCase();

                // Value passed to EventReporter: 3 when SongListUtil reports premium, else 1 when
                // subscribed, else 5 for a download marked free, else 4. Premium is tested first,
                // so it wins over a subscription.
                int bwVlue=4;
                if(SongListUtil.isPremium()){
                    bwVlue=3;
                }else{
                    if(SongListUtil.isSubscribed()){
                        bwVlue=1;
                    }else {
                        if(download.isIsfree()){
                          bwVlue=5;
                        }
                    }
                }

                // Copied into a final local so the anonymous callback can capture it.
                final int finalBwVlue = bwVlue;
                // The red point is saved on the io scheduler and its callbacks run on the main
                // thread, after this call has already emitted. downloadedPath is read from the
                // field when onCompleted runs.
                DataManager.getInstance().saveRedPoint(redPointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RedPointBean>() {
                              @Override
                              public void onCompleted() {
                                EventReporter.reportSessionStart(download.getYoutubeId()+"",StringDecoder.decode("", ""),
                                        FileUtils.formatFileSize(App.getInstance(),download.getBytes_total()),download.isAudio()? 1:2,format, finalBwVlue);
                                DownloadNotifier.getInstance(context).notifyDownloaded(jobTag, download.getId(),downloadedPath);
                                EventBus.getDefault().post("RX_RED_POINT");
                                // The outer class's context is named explicitly because the
                                // method's context parameter shadows it; the notifier call above
                                // uses the parameter.
                                LiteOrmDataSource.this.context.sendBroadcast(new Intent(ConnectivityReceiver.ACTION));
                              }

                              @Override
                              public void onError(Throwable e) {
                                String errormsg = e.getMessage();
                                EventReporter.reportSessionStart(download.getYoutubeId()+"", StringDecoder.decode("", "") +errormsg,
                                        FileUtils.formatFileSize(App.getInstance(),download.getBytes_total()),download.isAudio()? 1:2,format, finalBwVlue);
                              }

                              @Override
                              public void onNext(RedPointBean redPointBean) {

                              }
                            });
              }
            }
            cursor.close();
          }catch (Exception e){
            // Failures are reported with an empty format and 0 in place of bwVlue, and execution
            // then continues to the save below.
            EventReporter.reportSessionStart(download.getYoutubeId()+"", StringDecoder.decode("", "") +e.getMessage()
                    ,FileUtils.formatFileSize(App.getInstance(),download.getBytes_total()),download.isAudio()?1:2,"",0);
            e.printStackTrace();
          }
          // Except after the early return above, the bean is saved and emitted even when the
          // cursor had no row or an exception was caught.
          liteOrm.update(download, ConflictAlgorithm.Replace);
          subscriber.onNext(download);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes stored downloads marked STATUS_SUCCESSFUL whose address no longer exists as a file,
   * then emits the remaining table. Downloads still running, or failed, are kept even when they
   * have no file.
   */
  @Override
  public Observable<List<DownloadBean>> removeMissingDownloads(final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<DownloadBean>>() {
      @Override
      public void call(Subscriber<? super List<DownloadBean>> subscriber) {
        // Locks on the passed Context object, so calls with the same Context instance run one at a
        // time, while different Context objects do not exclude each other.
        synchronized (context) {
          List<DownloadBean> list = liteOrm.query(DownloadBean.class);
          if (list != null) {
            List<DownloadBean> deleteList = new ArrayList<>();
            for (DownloadBean download : list) {
              String address = download.getAddress();
              // new File throws NullPointerException for a null address, so every stored row needs
              // an address.
              File file = new File(address);
              if (download.downStatus == DownloadManager.STATUS_SUCCESSFUL && !file.exists())
                deleteList.add(download);
            }
            // Deletion happens in a second loop, so the list being iterated is never modified.
            // Each row gets the same two deletes as in deleteDownload.
            for (DownloadBean t : deleteList) {
              liteOrm.delete(t);
              liteOrm.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + t.getId()}));
            }
          }
          ArrayList<DownloadBean> downList = liteOrm.query(DownloadBean.class);
          if (downList != null)
            subscriber.onNext(downList);
          else
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          subscriber.onCompleted();
        }
      }
    });
  }

  /**
   * Runs a LiteOrm update, not an insert, after refreshing updatedAt. The song must already be
   * stored; otherwise zero rows change and onError follows.
   */
  @Override
  public Observable<Song> insertSong(final Song song) {
    return Observable.create(new Observable.OnSubscribe<Song>() {
      @Override
      public void call(Subscriber<? super Song> subscriber) {
        song.updatedAt = new Date();
        long l = liteOrm.update(song);
        if (l > 0) {
          subscriber.onNext(song);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Adds the song to the favorite playlist at index 0, or removes it, then stores the song and the
   * playlist with Replace. On success it saves a "favorite" red point whose hasPoint follows
   * isFavorite. The song is emitted at once, while the red-point save and its EventBus post and
   * broadcast happen later on the io and main threads.
   */
  @Override
  public Observable<Song> setSongFavorite(final Song song, final boolean isFavorite) {
    return Observable.create(new Observable.OnSubscribe<Song>() {
      @Override
      public void call(Subscriber<? super Song> subscriber) {
        List<Playlist> list2 = liteOrm.query(QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        if (list2.isEmpty()) {
          list2.add(PlaylistFactory.createFavoritePlaylist(context));
        }
        Playlist favoriteList = list2.get(0);

        song.favorite = isFavorite;
        favoriteList.updatedAt = new Date();
        if (isFavorite) {
          favoriteList.addSong(song, 0);
        } else {
          favoriteList.removeSong(song);
        }
        // Songs of type 1 get an album_name built as decoded prefix + youtube id + decoded suffix
        // before they are saved.
        if (song.getType() == 1) {
          song.setAlbum_name(StringDecoder.decode("", "") + song.getYoutube_id() + StringDecoder.decode("", ""));
        }
        song.updatedAt = new Date();
        // The song's own insert result is not checked; only the favorite playlist's result decides
        // between onNext and onError.
        liteOrm.insert(song, ConflictAlgorithm.Replace);
        long insertResult = liteOrm.insert(favoriteList, ConflictAlgorithm.Replace);
        if (insertResult > 0) {
          RedPointBean redPointBean = new RedPointBean();
          redPointBean.setPlaylistId("favorite");
          redPointBean.setPointName("favorite");
          redPointBean.setHasPoint(isFavorite);
          redPointBean.setNet(false);
          DataManager.getInstance().saveRedPoint(redPointBean)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<RedPointBean>() {
                    @Override
                    public void onCompleted() {
                      EventBus.getDefault().post("RX_RED_POINT");
                      context.sendBroadcast(new Intent(ConnectivityReceiver.ACTION));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedPointBean redPointBean) {

                    }
                  });
          subscriber.onNext(song);
        } else {
          if (isFavorite) {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Marks every song of the given playlist as favorite or not, stamps updatedfavouriteAt, and adds
   * each song at index 0 of the favorite playlist or removes it. Only the favorite playlist row is
   * written; unlike setSongFavorite, the songs' own rows are not saved here. A null or empty
   * playlist still rewrites the favorite row and, on success, saves the red point.
   */
  @Override
  public Observable<Playlist> setPlaylistFavorite(final Playlist playlist, final boolean isFavorite) {
    return Observable.create(new Observable.OnSubscribe<Playlist>() {
      @Override
      public void call(Subscriber<? super Playlist> subscriber) {
        List<Playlist> list2 = liteOrm.query(QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        if (list2.isEmpty()) {
          list2.add(PlaylistFactory.createFavoritePlaylist(context));
        }
        Playlist favoriteList = list2.get(0);
        if (playlist != null && playlist.songs != null && playlist.songs.size() > 0) {
          List<Song> songs = playlist.songs;
          for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            song.favorite = isFavorite;
            song.updatedfavouriteAt = new Date();
            if (isFavorite) {
              favoriteList.addSong(song, 0);
            } else {
              favoriteList.removeSong(song);
            }
          }
        }
        favoriteList.updatedAt = new Date();
        long insertResult = liteOrm.insert(favoriteList, ConflictAlgorithm.Replace);
        if (insertResult > 0) {
          RedPointBean redPointBean = new RedPointBean();
          redPointBean.setPlaylistId("favorite");
          redPointBean.setPointName("favorite");
          redPointBean.setHasPoint(isFavorite);
          redPointBean.setNet(false);
          DataManager.getInstance().saveRedPoint(redPointBean)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<RedPointBean>() {
                    @Override
                    public void onCompleted() {
                      EventBus.getDefault().post("RX_RED_POINT");
                      context.sendBroadcast(new Intent(ConnectivityReceiver.ACTION));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedPointBean redPointBean) {

                    }
                  });
          subscriber.onNext(favoriteList);
        } else {
          if (isFavorite) {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        }
        subscriber.onCompleted();
      }
    });
  }



  /**
   * Links the given music to an existing local playlist, skips links that already exist, and emits
   * every local playlist. A missing playlist or join DAO gives onError with the message at index
   * 457. musics must not be null, because its size is read without a check.
   */
  @Override
  public Observable<List<LocalPlayList>> addMusicsToPlaylist(final long playListId, final List<LocalMusic> musics) {
    return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
      @Override
      public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        AbstractDao<MusicJoinPlayList, Long> joinDao = GreenDaoManager.getInstance().getJoinDao();
        AbstractDao<LocalMusic, Long> musicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        List<LocalPlayList> list = null;
        if (playlistDao != null) {
          list = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Id.eq(playListId)).list();
        }
        if (joinDao != null && list != null && list.size() > 0) { //代表本地歌单是存在的 就可以建立关系了
          //先判断关联表中是否已经存在
          List<MusicJoinPlayList> listData = new ArrayList<>();
          for (int i = 0; i < musics.size(); i++) {
            long count;
            // Music without an id is resolved through its path, and the id found is written back
            // onto the caller's object, so the caller's list changes as a side effect.
            if (musics.get(i).getId() != null) {
              count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics.get(i).getId())).count();
            } else {
              //如果说音乐ID为空 就需要根据音乐的路径去查当前音乐 如果有重新赋值当前音乐的ID
              String localPath = musics.get(i).getLocalPath();
              LocalMusic musics1 = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
              if (musics1 != null && musics1.getId() != null) {
                count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics1.getId())).count();
                //重新赋值ID
                musics.get(i).setId(musics1.getId());
              } else {
                count = -1;
              }
            }
            // As in loadLocalMusic, a count of -1 also queues a link, carrying the music's id as
            // it stands.
            if (count <= 0) {
              listData.add(new MusicJoinPlayList(null, Long.valueOf(playListId), musics.get(i).getId()));
            }
          }
          joinDao.insertInTx(listData);
          subscriber.onNext(playlistDao.queryBuilder().build().list());
          EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
        } else {
          subscriber.onError(new Exception(StringDecoder.getInstance().decode(457)));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Creates a playlist with a name not yet used, links the given music to it, and emits all local
   * playlists. An existing name gives onError with the message at index 10, and a failed insert
   * gives onError as well.
   */
  @Override
  public Observable<List<LocalPlayList>> createLocalPlaylist(final String name, final List<LocalMusic> musics) {
    return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
      @Override
      public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        AbstractDao<LocalMusic, Long> musicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        // onCompleted sits inside this block, so a null name or a missing DAO ends the call with
        // no event at all.
        if (playlistDao != null && name != null) {
          long count = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).count();
          if (count > 0) {
            //歌单已经存在
            subscriber.onError(new Exception(StringDecoder.getInstance().decode(10)));
          } else {
            LocalPlayList playList = new LocalPlayList();
            playList.setName(name);
            long insertId = playlistDao.insert(playList);
            if (insertId > 0) {
              if (musics != null && musics.size() > 0) {
                //先查询插入的歌单信息
                List<LocalPlayList> list = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).list();
                // The new row is read back by name to get its id; the uniqueness check above means
                // the name matches one row.
                if (list != null && list.size() > 0) {
                  List<MusicJoinPlayList> listData = new ArrayList<>();
                  AbstractDao<MusicJoinPlayList, Long> musicJoinPlayListDao = GreenDaoManager.getInstance().getJoinDao();
                  Long playListID = list.get(0).getId();
                  for (int i = 0; i < musics.size(); i++) {
                    long count2;
                    if (musics.get(i).getId() != null) {
                      count2 = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics.get(i).getId())).count();
                    } else {
                      //如果说音乐ID为空 就需要根据音乐的路径去查当前音乐 如果有重新赋值当前音乐的ID
                      String localPath = musics.get(i).getLocalPath();
                      LocalMusic musics1 = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                      if (musics1 != null && musics1.getId() != null) {
                        count2 = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics1.getId())).count();
                        //重新赋值ID
                        musics.get(i).setId(musics1.getId());
                      } else {
                        count2 = -1;
                      }

                    }

                    if (count2 <= 0) {
                      listData.add(new MusicJoinPlayList(null, playListID, musics.get(i).getId()));
                    }
                  }
                  musicJoinPlayListDao.insertInTx(listData);
                }

              }
              subscriber.onNext(playlistDao.queryBuilder().list());
              EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
            } else {
              subscriber.onError(new Exception(StringDecoder.decode("", "")));
            }
          }
          subscriber.onCompleted();
        }

      }
    });
  }

  /**
   * Keeps one Type 1 playlist per folder path. It creates the playlist on the first call and
   * otherwise refreshes its name and path; in both cases it links folder music that is not linked
   * yet. Existing links are never removed, so music gone from the folder stays in the list. A null
   * folder or path gives the message at index 457, and a missing playlist DAO the message at 112.
   */
  @Override
  public Observable<LocalPlayList> savePlaylistForFolder(final Folder folder) {
    return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
      @Override
      public void call(Subscriber<? super LocalPlayList> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        GreenDaoManager.getInstance().getPlaylistDao();
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (playlistDao != null) {
          if (folder != null && folder.getPath() != null) {
            // unique() on FolderPath and Type expects at most one matching playlist, and greenDAO
            // throws DaoException if it finds more.
            LocalPlayList queryPlaylist = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()), LocalPlayListDao.Properties.Type.eq(1)).unique();
            if (queryPlaylist == null) {
              LocalPlayList playList = new LocalPlayList();
              playList.setType(1);
              playList.setName(folder.getName());
              playList.setFolderPath(folder.getPath());
              playlistDao.insertOrReplace(playList);
              List<LocalMusic> localsList = folder.getMusicList();
              if (localsList != null && localsList.size() > 0) {
                //先查询插入的歌单信息
                List<LocalPlayList> list = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()), LocalPlayListDao.Properties.Type.eq(1)).list();
                if (list != null && list.size() > 0) {
                  List<MusicJoinPlayList> listData = new ArrayList<>();
                  AbstractDao<MusicJoinPlayList, Long> musicJoinPlayListDao = GreenDaoManager.getInstance().getJoinDao();
                  Long playListID = list.get(0).getId();
                  // Uses the same link logic as addMusicsToPlaylist: existing links are counted by
                  // music id, or by a path lookup when the id is null.
                  for (int i = 0; i < folder.getMusicList().size(); i++) {
                    long count2;
                    if (folder.getMusicList().get(i).getId() != null) {
                      count2 = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(folder.getMusicList().get(i).getId())).count();
                    } else {
                      //如果说音乐ID为空 就需要根据音乐的路径去查当前音乐 如果有重新赋值当前音乐的ID
                      String localPath = folder.getMusicList().get(i).getLocalPath();
                      LocalMusic musics1 = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                      if (musics1 != null && musics1.getId() != null) {
                        count2 = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics1.getId())).count();
                        //重新赋值ID
                        folder.getMusicList().get(i).setId(musics1.getId());
                      } else {
                        count2 = -1;
                      }
                    }


                    if (count2 <= 0) {
                      listData.add(new MusicJoinPlayList(null, playListID, folder.getMusicList().get(i).getId()));
                    }
                  }

                  musicJoinPlayListDao.insertInTx(listData);
                }

              }
              // The created playlist is read back so the emitted object carries its database id.
              subscriber.onNext(playlistDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()), LocalPlayListDao.Properties.Type.eq(1)).unique());

            } else {
              queryPlaylist.setType(1);
              queryPlaylist.setName(folder.getName());
              queryPlaylist.setFolderPath(folder.getPath());
              List<LocalMusic> localsList = folder.getMusicList();
              if (localsList != null && localsList.size() > 0) {
                //先查询插入的歌单信息
                List<LocalPlayList> list = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()), LocalPlayListDao.Properties.Type.eq(1)).list();
                if (list != null && list.size() > 0) {
                  List<MusicJoinPlayList> listData = new ArrayList<>();
                  AbstractDao<MusicJoinPlayList, Long> musicJoinPlayListDao = GreenDaoManager.getInstance().getJoinDao();
                  Long playListID = list.get(0).getId();
                  for (int i = 0; i < folder.getMusicList().size(); i++) {
                    long count2;
                    if (folder.getMusicList().get(i).getId() != null) {
                      count2 = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(folder.getMusicList().get(i).getId())).count();
                    } else {
                      //如果说音乐ID为空 就需要根据音乐的路径去查当前音乐 如果有重新赋值当前音乐的ID
                      String localPath = folder.getMusicList().get(i).getLocalPath();
                      LocalMusic musics1 = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                      if (musics1 != null && musics1.getId() != null) {
                        count2 = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(musics1.getId())).count();
                        //重新赋值ID
                        folder.getMusicList().get(i).setId(musics1.getId());
                      } else {
                        count2 = -1;
                      }
                    }


                    if (count2 <= 0) {
                      listData.add(new MusicJoinPlayList(null, playListID, folder.getMusicList().get(i).getId()));
                    }
                  }
                  musicJoinPlayListDao.insertInTx(listData);
                }
              }
              // The existing playlist is written after linking; insertOrReplace on an entity that
              // has an id overwrites that row.
              playlistDao.insertOrReplace(queryPlaylist);
              subscriber.onNext(queryPlaylist);
            }

          } else {
            subscriber.onError(new Exception(StringDecoder.getInstance().decode(457)));
          }
        } else {
          subscriber.onError(new Exception(StringDecoder.getInstance().decode(112)));
        }

        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits stored push messages newest push_time first, or null when there are none.
   */
  @Override
  public Observable<List<PushBean.DataBean>> getSortedPushBeans() {
    return Observable.create(new Observable.OnSubscribe<List<PushBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<PushBean.DataBean>> subscriber) {
        List<PushBean.DataBean> pushBeens = liteOrm.query(PushBean.DataBean.class);
        if (pushBeens.isEmpty()) {
          subscriber.onNext(null);
          subscriber.onCompleted();
          return;
        }
        Collections.sort(pushBeens, new Comparator<PushBean.DataBean>() {
          @Override
          public int compare(PushBean.DataBean pushDataIndex, PushBean.DataBean pushDataLast) {
            if (pushDataIndex.getPush_time() > pushDataLast.getPush_time()) {
              return -1;
            } else {
              return 1;
            }
          }
        });
        subscriber.onNext(pushBeens);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes one push message by entity; zero deleted rows give onError.
   */
  @Override
  public Observable<PushBean.DataBean> deleteV3asBean(final PushBean.DataBean pushBean) {
    return Observable.create(new Observable.OnSubscribe<PushBean.DataBean>() {
      @Override
      public void call(Subscriber<? super PushBean.DataBean> subscriber) {
        long l = liteOrm.delete(pushBean);
        if (l > 0) {
          subscriber.onNext(pushBean);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes, in one transaction, the join rows between the playlist and each given music id; the
   * music and playlist rows stay. It posts LOCAL_PLAYLIST_CHANGED and emits true even when no link
   * existed. Only a null or empty input gives onError.
   */
  @Override
  public Observable<Boolean> removeMusicsFromPlaylist(final long playListId, final List<LocalMusic> musics) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        if (musics != null && musics.size() > 0) {
          AbstractDao<MusicJoinPlayList, Long> musicLinkPlaylistDao = GreenDaoManager.getInstance().getJoinDao();
          List<MusicJoinPlayList> listData = new ArrayList<>();
          for (int j = 0; j < musics.size(); j++) {
            List<MusicJoinPlayList> listSample = musicLinkPlaylistDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListId), MusicJoinPlayListDao.Properties.MusicId.eq(musics.get(j).getId())).list();
            if (listSample != null && listSample.size() > 0) {
              listData.addAll(listSample);
            }
          }
          if (listData.size() > 0) {
            musicLinkPlaylistDao.deleteInTx(listData);
          }
          EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
          subscriber.onNext(true);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes each given push message and completes without emitting an item; the delete results are
   * not checked.
   */
  @Override
  public Observable<List<PushBean.DataBean>> deleteV3asBeans(final List<PushBean.DataBean> pushBeens) {
    return Observable.create(new Observable.OnSubscribe<List<PushBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<PushBean.DataBean>> subscriber) {
        if (pushBeens != null && pushBeens.size() > 0) {
          for (int i = 0; i < pushBeens.size(); i++) {
            liteOrm.delete(pushBeens.get(i));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits the catch-all playlist named by index 385, or onError when it has not been created yet;
   * loadLocalMusic and scanFolders create it. A missing DAO ends the call with onCompleted only.
   */
  @Override
  public Observable<LocalPlayList> getDefaultPlaylist() {
    return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
      @Override
      public void call(Subscriber<? super LocalPlayList> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        if (playlistDao != null) {
          String playlistName = StringDecoder.getInstance().decode(385);
          LocalPlayList playList = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playlistName)).build().unique();
          if (playList != null) {
            subscriber.onNext(playList);
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes by primary key and emits the remaining favorite videos; a key with no row still emits
   * the list.
   */
  @Override
  public Observable<List<YtbFavVideo>> deleteFavVideo(final long id) {
    return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
      @Override
      public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
        AbstractDao<YtbFavVideo, Long> ytbFavVideoDao = GreenDaoManager.getInstance().getYtbFavVideoDao();
        if (ytbFavVideoDao != null) {
          ytbFavVideoDao.deleteByKey(id);
          subscriber.onNext(ytbFavVideoDao.queryBuilder().build().list());
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stores the video as a favorite and emits the stored row read back by youtube id. The new
   * entity has a null id, so insertOrReplace assigns a fresh key, and the read-back with unique()
   * expects one row per youtube id. A null datum or missing DAO gives onError.
   */
  @Override
  public Observable<YtbFavVideo> addFavVideo(final VideoListBean.DataBean datum) {
    return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
      @Override
      public void call(Subscriber<? super YtbFavVideo> subscriber) {
        AbstractDao<YtbFavVideo, Long> ytbFavVideoDao = GreenDaoManager.getInstance().getYtbFavVideoDao();
        YtbFavVideo ytbFavVideo = null;
        if (datum != null && ytbFavVideoDao != null) {
          YtbFavVideo ytbFavVideo2 = new YtbFavVideo(null, datum.getName(), datum.getCover(), datum.getBrowser_count(), datum.getCategory(), datum.getYoutube_id(), datum.getVideo_id(), null);
          ytbFavVideoDao.insertOrReplace(ytbFavVideo2);
          ytbFavVideo = ytbFavVideoDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(datum.getYoutube_id())).unique();
          // The red point is named column_fav_video and has no playlist id; deleteFavVideoRedPoint
          // removes rows with that name.
          RedPointBean redPointBean = new RedPointBean();
          redPointBean.setHasPoint(true);
          redPointBean.setNet(false);
          redPointBean.setPointName("column_fav_video");
          DataManager.getInstance().saveRedPoint(redPointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
            @Override
            public void onCompleted() {
              EventBus.getDefault().post("RX_RED_POINT");
              context.sendBroadcast(new Intent(ConnectivityReceiver.ACTION));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RedPointBean redPointBean) {

            }
          });
          subscriber.onNext(ytbFavVideo);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stamps lastModify with the current time in milliseconds and inserts with Abort; a key already
   * stored gives onError.
   */
  @Override
  public Observable<PlaylistSong> insertSongRef(final PlaylistSong genreSongRefs) {
    return Observable.create(new Observable.OnSubscribe<PlaylistSong>() {
      @Override
      public void call(Subscriber<? super PlaylistSong> subscriber) {
        genreSongRefs.setLastModify(System.currentTimeMillis());
        long l = liteOrm.insert(genreSongRefs, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(genreSongRefs);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits every stored favorite video; a missing DAO gives onError.
   */
  @Override
  public Observable<List<YtbFavVideo>> getAllFavVideos() {
    return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
      @Override
      public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
        AbstractDao<YtbFavVideo, Long> ytbFavVideoDao = GreenDaoManager.getInstance().getYtbFavVideoDao();
        if (ytbFavVideoDao != null) {
          List<YtbFavVideo> list = ytbFavVideoDao.queryBuilder().build().list();
          subscriber.onNext(list);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Same steps as addFavVideo, with the fields taken from a CategoryVideoBean.DataBean instead.
   */
  @Override
  public Observable<YtbFavVideo> addFavVideoFromCsf(final CategoryVideoBean.DataBean datum) {
    return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
      @Override
      public void call(Subscriber<? super YtbFavVideo> subscriber) {
        AbstractDao<YtbFavVideo, Long> ytbFavVideoDao = GreenDaoManager.getInstance().getYtbFavVideoDao();
        YtbFavVideo ytbFavVideo = null;
        if (datum != null && ytbFavVideoDao != null) {
          YtbFavVideo ytbFavVideo2 = new YtbFavVideo(null, datum.getName(), datum.getCover(), datum.getBrowser_count(), datum.getCategory(), datum.getYoutube_id(), datum.getVideo_id(), null);
          ytbFavVideoDao.insertOrReplace(ytbFavVideo2);
          ytbFavVideo = ytbFavVideoDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(datum.getYoutube_id())).unique();

          RedPointBean redPointBean = new RedPointBean();
          redPointBean.setHasPoint(true);
          redPointBean.setNet(false);
          redPointBean.setPointName("column_fav_video");
          DataManager.getInstance().saveRedPoint(redPointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
            @Override
            public void onCompleted() {
              EventBus.getDefault().post("RX_RED_POINT");
              context.sendBroadcast(new Intent(ConnectivityReceiver.ACTION));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RedPointBean redPointBean) {

            }
          });
          subscriber.onNext(ytbFavVideo);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Unlike getAllFavVideos, this calls deleteAll on the favorite-video table before listing it.
   */
  @Override
  public Observable<List<YtbFavVideo>> getFavVideos() {
    return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
      @Override
      public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
        AbstractDao<YtbFavVideo, Long> ytbFavVideoDao = GreenDaoManager.getInstance().getYtbFavVideoDao();

        if (ytbFavVideoDao != null) {
          ytbFavVideoDao.deleteAll();
          List<YtbFavVideo> list = ytbFavVideoDao.queryBuilder().build().list();
          subscriber.onNext(list);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }



  /**
   * Inserts each result with Abort and emits the whole stored result table. An exception inside
   * the try is caught, and nothing is emitted for it.
   */
  @Override
  public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> insertSearchResults(final List<SearchMovieBean.SearchMovieDetailBean2> results) {
    return Observable.create(new Observable.OnSubscribe<List<SearchMovieBean.SearchMovieDetailBean2>>() {
      @Override
      public void call(Subscriber<? super List<SearchMovieBean.SearchMovieDetailBean2>> subscriber) {
        try {
          for (SearchMovieBean.SearchMovieDetailBean2 movieDetailBean : results) {
            liteOrm.insert(movieDetailBean, ConflictAlgorithm.Abort);
          }
          List<SearchMovieBean.SearchMovieDetailBean2> list = liteOrm.query(SearchMovieBean.SearchMovieDetailBean2.class);
          if (list != null && list.size() > 0) {
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
          subscriber.onNext(list);
          subscriber.onCompleted();
        }catch (Exception e){ }
      }
    });
  }

  /**
   * Deletes each given result and completes without an item. The Object cast selects LiteOrm's
   * single-entity delete overload.
   */
  @Override
  public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> deleteSearchResults(final List<SearchMovieBean.SearchMovieDetailBean2> results) {
    return Observable.create(new Observable.OnSubscribe<List<SearchMovieBean.SearchMovieDetailBean2>>() {
      @Override
      public void call(Subscriber<? super List<SearchMovieBean.SearchMovieDetailBean2>> subscriber) {
        if (results != null && results.size() > 0) {
          for (int i = 0; i < results.size(); i++) {
            liteOrm.delete((Object) results.get(i));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Fetches the url through Glide as a File, copies it with copyFile, and emits the copied file if
   * it exists. get() blocks until Glide finishes, so the Observable must be subscribed on a
   * background thread.
   */
  @Override
  public Observable<File> downloadImage(final String url, final String fileSourcePath) {
    return Observable.create(new Observable.OnSubscribe<File>() {
      @Override
      public void call(Subscriber<? super File> subscriber) {
        try {
          // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which asks for the source at its
          // original size.
          File redx = (File) com.bumptech.glide.Glide
                  .with(App.getInstance().getApplicationContext())
                  .asFile()
                  .load(url)
                  .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                  .get();
          copyFile(redx.getAbsolutePath(), fileSourcePath);

          // The existence check uses the path copyFile writes to: fileSourcePath followed by the
          // decoded name.
          File file = new File(fileSourcePath + StringDecoder.decode("", ""));
          if (file.exists()) {
            subscriber.onNext(file);
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          subscriber.onError(e);
        } catch (ExecutionException e) {
          e.printStackTrace();
          subscriber.onError(e);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Same as downloadImage, except that the url is wrapped between a decoded prefix and suffix
   * before Glide loads it.
   */
  @Override
  public Observable<File> downloadFileByUrl(final String url, final String fileSourcePath) {
    return Observable.create(new Observable.OnSubscribe<File>() {
      @Override
      public void call(Subscriber<? super File> subscriber) {
        try {

          File redx = (File) com.bumptech.glide.Glide
                  .with(App.getInstance().getApplicationContext())
                  .asFile()
                  .load(StringDecoder.decode("", "") + url + StringDecoder.decode("", ""))
                  .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                  .get();
          String local = redx.getAbsolutePath();
          copyFile(local, fileSourcePath);

          File file = new File(fileSourcePath + StringDecoder.decode("", ""));
          if (file.exists()) {
            subscriber.onNext(file);
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          subscriber.onError(e);
        } catch (ExecutionException e) {
          e.printStackTrace();
          subscriber.onError(e);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Copies oldPath into a file whose path is newPath followed by the decoded name, in 1024-byte
   * chunks. mkdirs runs on newPath itself, so newPath ends up as a directory. A missing source
   * does nothing, and any exception is printed and swallowed, so callers learn of failure only by
   * checking the target file.
   */
  public void copyFile(String oldPath, String newPath) {
    try {
      int bytesum = 0;
      int byteread = 0;
      File dirFile = new File(newPath);
      if (!dirFile.exists()) {
        dirFile.mkdirs();
      }
      if (new File(oldPath).exists()) {
        InputStream inStream = new FileInputStream(oldPath);
        FileOutputStream fs = new FileOutputStream(newPath + StringDecoder.decode("", ""));
        byte[] buffer = new byte[1024];
        while ((byteread = inStream.read(buffer)) != -1) {
          // bytesum is an int running total, printed after each chunk; it feeds only this log
          // line.
          bytesum += byteread;
          System.out.println(bytesum);
          fs.write(buffer, 0, byteread);
        }
        fs.flush();
        fs.close();
        inStream.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Deletes each given message and completes without an item.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> deleteDataBeans(final List<MessageBean.DataBean> dataBeans) {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        if (dataBeans != null && dataBeans.size() > 0) {
          for (int i = 0; i < dataBeans.size(); i++) {
            liteOrm.delete((Object) dataBeans.get(i));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes one message; zero rows deleted gives onError.
   */
  @Override
  public Observable<MessageBean.DataBean> deleteDataBean(final MessageBean.DataBean datum) {
    return Observable.create(new Observable.OnSubscribe<MessageBean.DataBean>() {
      @Override
      public void call(Subscriber<? super MessageBean.DataBean> subscriber) {
        long l = liteOrm.delete(datum);
        if (l > 0) {
          subscriber.onNext(datum);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Single-message version of markDataBeansRead. It sets unread to 1, writes with LiteOrm's
   * default update and emits the bean, leaving commentReadStatus as the bean holds it.
   */
  @Override
  public Observable<MessageBean.DataBean> markDataBeanRead(final MessageBean.DataBean datum) {
    return Observable.create(new Observable.OnSubscribe<MessageBean.DataBean>() {
      @Override
      public void call(Subscriber<? super MessageBean.DataBean> subscriber) {
        datum.setUnread(1);
        long l = liteOrm.update(datum);
        if (l > 0) {
          subscriber.onNext(datum);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits every PlaylistSong row, unfiltered.
   */
  @Override
  public Observable<List<PlaylistSong>> getAllSongRefs() {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistSong>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistSong>> subscriber) {
        List<PlaylistSong> genreSongRefs = liteOrm.query(PlaylistSong.class);
        subscriber.onNext(genreSongRefs);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits true when the built query returns at least one HistoryRecord row, and false otherwise.
   */
  @Override
  public Observable<Boolean> hasHistoryRecord(final HistoryRecord record) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        List<HistoryRecord> list = liteOrm.query(QueryBuilder.create(HistoryRecord.class).whereEquals("", record.id).whereAppendAnd());
        if (list.isEmpty() || list.size() <= 0) {
          subscriber.onNext(false);
        } else {
          subscriber.onNext(true);
        }
        subscriber.onCompleted();
      }
    });
  }

  @Override
  public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> updateSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> results) {
    return null;
  }

  /**
   * Emits the ref only when a row was deleted; otherwise it completes with no item and no error.
   */
  @Override
  public Observable<PlaylistSong> deleteSongRef(final PlaylistSong genreSongRefs) {
    return Observable.create(new Observable.OnSubscribe<PlaylistSong>() {
      @Override
      public void call(Subscriber<? super PlaylistSong> subscriber) {
        long l = liteOrm.delete(genreSongRefs);
        if (l > 0) {
          subscriber.onNext(genreSongRefs);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits false when deleteAll removed nothing, as for an already empty table; no error is raised.
   */
  @Override
  public Observable<Boolean> deleteAllSearchHistory() {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        long l = liteOrm.deleteAll(SearchHistory.class);
        if (l > 0) {
          subscriber.onNext(true);
        } else {
          subscriber.onNext(false);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stamps lastModify and updates with Abort. Zero rows changed gives onError, unlike updateGenre.
   */
  @Override
  public Observable<PlaylistSong> updateSongRef(final PlaylistSong genreSongRefs) {
    return Observable.create(new Observable.OnSubscribe<PlaylistSong>() {
      @Override
      public void call(Subscriber<? super PlaylistSong> subscriber) {
        genreSongRefs.setLastModify(System.currentTimeMillis());
        long l = liteOrm.update(genreSongRefs, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(genreSongRefs);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits true when any stored red point has haspoint "true" and its decoded-name column equals
   * hasactive as text.
   */
  @Override
  public Observable<Boolean> hasActiveRedPoint(final boolean hasactive) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        List<RedPointBean> list = liteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("haspoint", String.valueOf(true)).whereAppendAnd().whereEquals(StringDecoder.decode("", ""), String.valueOf(hasactive)));
        if (list.isEmpty()) {
          subscriber.onNext(false);
        } else {
          if (list.size() > 0) {
            subscriber.onNext(true);
          } else {
            subscriber.onNext(false);
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes every column_fav_video red point whose decoded-name column equals haspoint as text.
   * true is emitted whether or not any rows were found.
   */
  @Override
  public Observable<Boolean> deleteFavVideoRedPoint(final boolean haspoint, boolean isnet) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        List<RedPointBean> list = liteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "column_fav_video").whereAppendAnd().whereEquals(StringDecoder.decode("", ""), String.valueOf(haspoint)));
        if (list.isEmpty() || list.size() <= 0) {
          subscriber.onNext(true);
        } else {
          liteOrm.delete(list);
          subscriber.onNext(true);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Replace insert of a red point. A stored point that conflicts on a key is overwritten, so
   * repeated saves of the same key keep one row holding the latest hasPoint.
   */
  @Override
  public Observable<RedPointBean> saveRedPoint(final RedPointBean redPointBean) {
    return Observable.create(new Observable.OnSubscribe<RedPointBean>() {
      @Override
      public void call(Subscriber<? super RedPointBean> subscriber) {
        long l = liteOrm.insert(redPointBean, ConflictAlgorithm.Replace);
        if (l > 0) {
          subscriber.onNext(redPointBean);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stamps lastModify and inserts with Abort. It then reads the genre back through DbManager
   * instead of this liteOrm, matching the decoded column against the genre name, and emits the
   * first match. No match after a successful insert ends with onCompleted only.
   */
  @Override
  public Observable<PlaylistEntity> insertAndQueryGenre(final PlaylistEntity genre) {
    return Observable.create(new Observable.OnSubscribe<PlaylistEntity>() {
      @Override
      public void call(Subscriber<? super PlaylistEntity> subscriber) {
        genre.setLastModify(System.currentTimeMillis());
        long l = liteOrm.insert(genre, ConflictAlgorithm.Abort);
        if (l > 0) {
          ArrayList<PlaylistEntity> list = DbManager.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn(StringDecoder.decode("", ""), genre.getName()));
          if (list != null && list.size() > 0) {
            subscriber.onNext(list.get(0));
          }
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Renames the playlist found by id and emits all local playlists. Unlike createLocalPlaylist, no
   * duplicate-name check is made. An unknown id gives onError, and a missing DAO ends with
   * onCompleted only.
   */
  @Override
  public Observable<List<LocalPlayList>> renamePlaylist(final long playListId, final String name) {
    return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
      @Override
      public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        if (playlistDao != null) {
          LocalPlayList queryLocalPlaylist = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Id.eq(playListId)).build().unique();
          if (queryLocalPlaylist != null) {
            queryLocalPlaylist.setName(name);
            playlistDao.update(queryLocalPlaylist);
            List<LocalPlayList> localPlaylists = playlistDao.queryBuilder().build().list();
            EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
            subscriber.onNext(localPlaylists);
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Keeps music files whose path contains the decoded marker, the same set as the third group of
   * groupFilesWithVideo, and sorts them newest first.
   */
  @Override
  public Observable<List<File>> getMusicFilesInDownloads(final List<File> files) {

    return Observable.create(new Observable.OnSubscribe<List<File>>() {
      @Override
      public void call(Subscriber<? super List<File>> subscriber) {
        List<File> downloadedMusicDatas = new ArrayList<>();
        downloadedMusicDatas.clear();
        if (files != null){
          for (int j = 0; j < files.size(); j++){
            if (files.get(j) == null){
              continue;
            }
            if (Utility.getFileType(files.get(j).getName()) == Utility.FileType.MUSIC){
              if (files.get(j).getPath().indexOf(StringDecoder.decode("", "")) != -1){
                downloadedMusicDatas.add(files.get(j));
              }
            }
          }
        }
        Collections.sort(downloadedMusicDatas, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0){
              return -1;
            }
            return 1;
          }
        });

        subscriber.onNext(downloadedMusicDatas);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Creates a finished DownloadBean for every media file that has no stored row with the same
   * address, so files already on disk appear among the downloads. Files are processed newest
   * first. It emits null once at the end, and a null media list ends the call with no event.
   */
  @Override
  public Observable<DownloadBean> importDownloadedFiles(final Context context) {
    return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
      @Override
      public void call(Subscriber<? super DownloadBean> subscriber) {
        List<File> redLord = FileUtils.getMediaFiles(context);
        if (redLord != null) {
          Collections.sort(redLord, new Comparator<File>() {
            @Override
            public int compare(File fileIndx, File fileLast) {
              if (fileIndx.lastModified() - fileLast.lastModified() >= 0) {
                return -1;
              }
              return 1;
            }
          });

          for (int i = 0; i < redLord.size(); i++) {
            File file = redLord.get(i);
            if (file != null) {

              String key = "address";

              ArrayList<DownloadBean> singleLists = null;
              // whereIn with a single value acts as an equality test on address. Only an empty
              // result, not a null one, leads to an insert.
              singleLists = liteOrm.query(QueryBuilder.create(DownloadBean.class).whereIn(key, redLord.get(i).getPath()));

              if (singleLists != null && singleLists.size() == 0) {
                DownloadBean jobInfo = new DownloadBean();
                jobInfo.setAddress(redLord.get(i).getPath());
                jobInfo.setFileName(redLord.get(i).getName());
                // The title gets the download suffix appended, while address and fileName keep the
                // name as found on disk.
                jobInfo.setTitle(redLord.get(i).getName() + StoragePaths.getDownloadSuffix());
                if (Utility.getFileType(redLord.get(i).getAbsolutePath()) == Utility.FileType.VIDEO) {
                  jobInfo.setAudio(false);
                } else {
                  jobInfo.setAudio(true);
                }
                // The type is the last three characters of the name, so song.mp3 gives mp3 and
                // clip.webm gives ebm. A name shorter than three characters makes substring throw.
                String type = redLord.get(i).getName().substring(redLord.get(i).getName().length() - 3, redLord.get(i).getName().length());

                jobInfo.setVideoType(type);
                // Imported files are recorded as complete: STATUS_SUCCESSFUL, hasRenamed true so
                // syncDownloadStatus skips renaming them, progress 100, and not free.
                jobInfo.setDownStatus(DownloadManager.STATUS_SUCCESSFUL);
                jobInfo.setHasRenamed(true);
                jobInfo.setIsfree(false);


                jobInfo.setProgress(100);

                // videoFormat becomes 0, 1 or 3 when the type equals one of three decoded strings;
                // any other type leaves the field at its default.
                if (type.equals(StringDecoder.decode("", ""))) {
                  jobInfo.videoFormat = 0;
                } else if (type.equals(StringDecoder.decode("", ""))) {
                  jobInfo.videoFormat = 1;
                } else {
                  if (type.equals(StringDecoder.decode("", ""))) {
                    jobInfo.videoFormat = 3;
                  }
                }
                liteOrm.insert(jobInfo, ConflictAlgorithm.Replace);

              }
            }
          }

          subscriber.onNext(null);
          subscriber.onCompleted();
        }
      }
    });
  }

  /**
   * Structured counterpart of buildFavoriteSummary covering three groups: favorite songs,
   * playlists made in the app, and collected album playlists. The first two are set only when
   * non-empty, while fav_playlist is always set, possibly to an empty list. It seeds the Playlist
   * table and assigns the static MusicRepository fields the same way.
   */
  @Override
  public Observable<FavoriteInfoBean> buildFavPlaylistSummary() {
    return Observable.create(new Observable.OnSubscribe<FavoriteInfoBean>() {
      @Override
      public void call(Subscriber<? super FavoriteInfoBean> subscriber) {
        FavoriteInfoBean favoriteSummary = new FavoriteInfoBean();
        List<Playlist> list2 = liteOrm.query(QueryBuilder.create(Playlist.class).whereEquals("favorite", String.valueOf(true)));
        if (list2.isEmpty()) {
          list2.add(PlaylistFactory.createFavoritePlaylist(context));
        }
        Playlist favoriteList = list2.get(0);

        if (favoriteList != null && favoriteList.songs != null && favoriteList.songs.size() > 0) {
          favoriteSummary.setFav_song_pl(ListUtils2.toFavSongList(favoriteList.songs));
        }

        List<Playlist> list = liteOrm.query(Playlist.class);
        if (list.isEmpty()) {
          Playlist favoritePlaylist = PlaylistFactory.createFavoritePlaylist(context);
          liteOrm.save(favoritePlaylist);
          list.add(favoritePlaylist);
          Playlist playlist = PlaylistFactory.createDefaultPlaylist(context);
          liteOrm.save(playlist);
          list.add(playlist);
        }
        Collections.sort(list.get(0).songs, new Comparator<Song>() {
          @Override
          public int compare(Song o1, Song o2) {
            if (o1.updatedAt.after(o2.updatedAt)) {
              return -1;
            }
            return 1;
          }
        });
        for (Playlist playlist : list) {
          if (playlist.name.equals(PlaylistFactory.defaultPlaylistName)) {
            MusicRepository.playlistHistory = playlist;
          } else if (playlist.name.equals(PlaylistFactory.favoritePlaylistName)) {
            MusicRepository.favoritesList = playlist;
          }
        }
        //删除list里面的favoriteList 和播放历史
        list.remove(MusicRepository.playlistHistory);
        list.remove(MusicRepository.favoritesList);

        if (list.size() > 0) {
          favoriteSummary.setOwn_create_pl(ListUtils2.toOwnPlaylistList(list));
        }

        List<FavoriteInfoBean.FavPlaylistBean> favPlaylistBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
          // A FavPlaylistBean is created on every pass but added only for collected album ids.
          FavoriteInfoBean.FavPlaylistBean favPlaylist = new FavoriteInfoBean.FavPlaylistBean();
          String albumId = list.get(i).albumId;
          if (albumId != null) {
            boolean isCollection = (boolean) PreferenceHelper.get(context, AppConstants.PLAYLIST_COLLECT_PREFIX + albumId, false);
            if (isCollection) {
              favPlaylist.setPlaylist_id("" + albumId);
              favPlaylistBeans.add(favPlaylist);
            }
          }
        }
        favoriteSummary.setFav_playlist(favPlaylistBeans);
        subscriber.onNext(favoriteSummary);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits the favorite with this youtube id, or null when there is none. RxJava 1 lets null pass
   * through onNext, so subscribers must check for it.
   */
  @Override
  public Observable<YtbFavVideo> getFavVideoByYoutubeId(final String youtubeId) {
    return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
      @Override
      public void call(Subscriber<? super YtbFavVideo> subscriber) {
        AbstractDao<YtbFavVideo, Long> ytbFavVideoDao = GreenDaoManager.getInstance().getYtbFavVideoDao();
        if (ytbFavVideoDao != null) {
          YtbFavVideo ytbFavVideo = ytbFavVideoDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(youtubeId)).unique();
          if (ytbFavVideo != null) {
            subscriber.onNext(ytbFavVideo);
          } else {
            subscriber.onNext(null);
          }
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Adds or removes a stored RadioBean. Adding first serialises stream.stream to JSON into the
   * streams field and then inserts with Replace; removing deletes by entity. Zero affected rows
   * give onError.
   */
  public Observable<RadioBean> updateStreamRecord(final RadioBean stream, final boolean isAdd) {
    return Observable.create(new Observable.OnSubscribe<RadioBean>() {
      @Override
      public void call(Subscriber<? super RadioBean> subscriber) {
        if (liteOrm.query(RadioBean.class).isEmpty()) {
          new ArrayList<RadioBean>();
        }
        long l;
        if (isAdd) {
          String streamString = JsonUtils.toJsonString(stream.stream);
          stream.streams = streamString;
          l = liteOrm.insert(stream, ConflictAlgorithm.Replace);
        } else {
          l = liteOrm.delete(stream);
        }
        if (l > 0) {
          subscriber.onNext(stream);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Rebuilds the single stored SongCollection from device media files whose type matches the type
   * of path; a music path, for example, keeps only music files. The files are sorted newest first
   * and converted by ListUtils2.filesToSongs. The first stored row, if any, is reused as the
   * object to fill.
   */
  @Override
  public Observable<SongCollection> buildSongCollection(final String path, final Context context) {
    return Observable.create(new Observable.OnSubscribe<SongCollection>() {
      @Override
      public void call(Subscriber<? super SongCollection> subscriber) {
        List<SongCollection> list = liteOrm.query(SongCollection.class);
        SongCollection songCollection;
        if (!list.isEmpty()) {
          songCollection = list.get(0);
        } else {
          songCollection = new SongCollection();
        }
        List<File> mediaFiles = FileUtils.getMediaFiles(context);
        List<File> typeFiles = new ArrayList<>();
        Utility.FileType fileType = Utility.getFileType(path);
        if (mediaFiles != null) {
          for (int j = 0; j < mediaFiles.size(); j++) {
            if (mediaFiles.get(j) != null && Utility.getFileType(mediaFiles.get(j).getName()) == fileType) {
              typeFiles.add(mediaFiles.get(j));
            }
          }
        }
        Collections.sort(typeFiles, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0) {
              return -1;
            }
            return 1;
          }
        });
        songCollection.setSongs(ListUtils2.filesToSongs(typeFiles));
        // delete(Class) removes every row of the table before the insert, so the table holds at
        // most one collection.
        liteOrm.delete(SongCollection.class);
        liteOrm.insert(songCollection);
        subscriber.onNext(songCollection);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Same one-row rebuild as buildSongCollection, but the songs come from the stored downloads,
   * converted by ListUtils2 with the given type.
   */
  @Override
  public Observable<SongCollection> updateSongCollection(String path, final int type, Context context) {
    return Observable.create(new Observable.OnSubscribe<SongCollection>() {
      @Override
      public void call(Subscriber<? super SongCollection> subscriber) {
        List<SongCollection> list = liteOrm.query(SongCollection.class);
        SongCollection songCollection;
        if (!list.isEmpty()) {
          songCollection = list.get(0);
        } else {
          songCollection = new SongCollection();
        }
        songCollection.setSongs(ListUtils2.downloadsToSongs(liteOrm.query(DownloadBean.class), type));
        liteOrm.delete(SongCollection.class);
        liteOrm.insert(songCollection);
        subscriber.onNext(songCollection);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stores the given collection as the only row, clearing the table first.
   */
  @Override
  public Observable<SongCollection> replaceSongCollection(final SongCollection songCollection) {
    return Observable.create(new Observable.OnSubscribe<SongCollection>() {
      @Override
      public void call(Subscriber<? super SongCollection> subscriber) {
        liteOrm.delete(SongCollection.class);
        liteOrm.insert(songCollection);
        subscriber.onNext(songCollection);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits all PlaylistEntity rows in query order; no sort is applied.
   */
  @Override
  public Observable<List<PlaylistEntity>> getGenres() {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistEntity>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistEntity>> subscriber) {
        List<PlaylistEntity> sortedGenres = liteOrm.query(PlaylistEntity.class);
        subscriber.onNext(sortedGenres);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Stamps lastModify and updates with Abort; the genre is emitted even when no row changed.
   */
  @Override
  public Observable<PlaylistEntity> updateGenre(final PlaylistEntity genre) {
    return Observable.create(new Observable.OnSubscribe<PlaylistEntity>() {
      @Override
      public void call(Subscriber<? super PlaylistEntity> subscriber) {
        genre.setLastModify(System.currentTimeMillis());
        long l = liteOrm.update(genre, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(genre);
        } else {
          subscriber.onNext(genre);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes the genre, then every PlaylistSong whose songId equals the genre id as text, so id 7
   * removes refs with songId "7". It then emits the remaining genres. If the genre delete removes
   * nothing, the call completes with no item.
   */
  @Override
  public Observable<List<PlaylistEntity>> deleteGenreAndSongRefs(final PlaylistEntity genre) {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistEntity>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistEntity>> subscriber) {
        long l = liteOrm.delete(genre);
        if (l > 0) {
          List<PlaylistSong> list = liteOrm.query(PlaylistSong.class);
          if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
              if (String.valueOf(genre.getId()).equals(list.get(i).getSongId())) {
                long count = liteOrm.delete(list.get(i));
                if (count < 0) {
                  subscriber.onError(new Exception(StringDecoder.decode("", "")));
                }
              }
            }
          }
          List<PlaylistEntity> sortedGenres = liteOrm.query(PlaylistEntity.class);
          subscriber.onNext(sortedGenres);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Bulk insert through LiteOrm's collection overload; the returned count decides between onNext
   * with the given list and onError.
   */
  @Override
  public Observable<List<PlaylistSong>> insertSongRefs(final List<PlaylistSong> songRefs) {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistSong>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistSong>> subscriber) {
        long l = liteOrm.insert(songRefs);
        if (l > 0) {
          subscriber.onNext(songRefs);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits all playlists, first seeding the favorite and default playlists when the table is empty,
   * so the emitted list is never empty.
   */
  @Override
  public Observable<List<Playlist>> loadBeans() {
    return Observable.create(new Observable.OnSubscribe<List<Playlist>>() {
      @Override
      public void call(Subscriber<? super List<Playlist>> subscriber) {
        List<Playlist> list = liteOrm.query(Playlist.class);
        if (list.isEmpty()) {
          Playlist favoritePlaylist = PlaylistFactory.createFavoritePlaylist(context);
          liteOrm.save(favoritePlaylist);
          list.add(favoritePlaylist);
          Playlist playlist = PlaylistFactory.createDefaultPlaylist(context);
          liteOrm.save(playlist);
          list.add(playlist);
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Inserts a followed channel with Abort and emits the whole channel table on success; a key
   * already stored gives onError.
   */
  @Override
  public Observable<List<ChannelPlaylistBean>> insertFavChannel(final ChannelPlaylistBean channelPlaylistBean) {
    return Observable.create(new Observable.OnSubscribe<List<ChannelPlaylistBean>>() {
      @Override
      public void call(Subscriber<? super List<ChannelPlaylistBean>> subscriber) {
        long l = liteOrm.insert(channelPlaylistBean, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(ChannelPlaylistBean.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits every stored ChannelPlaylistBean after the sort call below.
   */
  @Override
  public Observable<List<ChannelPlaylistBean>> getFavChannels() {
    return Observable.create(new Observable.OnSubscribe<List<ChannelPlaylistBean>>() {
      @Override
      public void call(Subscriber<? super List<ChannelPlaylistBean>> subscriber) {
        ArrayList<ChannelPlaylistBean> channelPlaylistBeans = liteOrm.query(ChannelPlaylistBean.class);
        Collections.sort(channelPlaylistBeans, new Comparator<ChannelPlaylistBean>() {
          @Override
          public int compare(ChannelPlaylistBean channelPlaylistBean, ChannelPlaylistBean t1) {
            if (channelPlaylistBean.getId() > channelPlaylistBean.getId()) {
              return 1;
            }
            return -1;
          }
        });
        subscriber.onNext(channelPlaylistBeans);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes one channel and emits the rest; zero deleted rows give onError.
   */
  @Override
  public Observable<List<ChannelPlaylistBean>> deleteFavChannel(final ChannelPlaylistBean channelPlaylistBean) {
    return Observable.create(new Observable.OnSubscribe<List<ChannelPlaylistBean>>() {
      @Override
      public void call(Subscriber<? super List<ChannelPlaylistBean>> subscriber) {
        long l = liteOrm.delete(channelPlaylistBean);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(ChannelPlaylistBean.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * An already empty table makes deleteAll return 0, which is reported as onError rather than as
   * an empty list.
   */
  @Override
  public Observable<List<ChannelPlaylistBean>> deleteAllFavChannels() {
    return Observable.create(new Observable.OnSubscribe<List<ChannelPlaylistBean>>() {
      @Override
      public void call(Subscriber<? super List<ChannelPlaylistBean>> subscriber) {
        long l = liteOrm.deleteAll(ChannelPlaylistBean.class);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(ChannelPlaylistBean.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Inserts with Abort and emits all PlaylistUrlBean rows; a failed insert gives onError.
   */
  @Override
  public Observable<List<PlaylistUrlBean>> insertYtbPlaylist(final PlaylistUrlBean playlistUrlBean) {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistUrlBean>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistUrlBean>> subscriber) {
        long l = liteOrm.insert(playlistUrlBean, ConflictAlgorithm.Abort);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(PlaylistUrlBean.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes by entity and emits the remaining rows; zero deleted rows give onError.
   */
  @Override
  public Observable<List<PlaylistUrlBean>> deleteYtbPlaylist(final PlaylistUrlBean playlistUrlBean) {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistUrlBean>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistUrlBean>> subscriber) {
        long l = liteOrm.delete(playlistUrlBean);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(PlaylistUrlBean.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * As with deleteAllFavChannels, an empty table yields onError.
   */
  @Override
  public Observable<List<PlaylistUrlBean>> deleteAllYtbPlaylists() {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistUrlBean>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistUrlBean>> subscriber) {
        long l = liteOrm.deleteAll(PlaylistUrlBean.class);
        if (l > 0) {
          subscriber.onNext(liteOrm.query(PlaylistUrlBean.class));
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("", "")));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Finds, by linear scan, the first stored row whose playlistId equals youtubelistId, and deletes
   * it. Rows with a null playlistId, or a null argument, never match, and no match ends with
   * onCompleted only.
   */
  @Override
  public Observable<List<PlaylistUrlBean>> deleteYtbPlaylistById(final String youtubelistId) {
    return Observable.create(new Observable.OnSubscribe<List<PlaylistUrlBean>>() {
      @Override
      public void call(Subscriber<? super List<PlaylistUrlBean>> subscriber) {
        ArrayList<PlaylistUrlBean> playlistUrlBeans = liteOrm.query(PlaylistUrlBean.class);
        PlaylistUrlBean playlistUrlBean = null;
        for (int i = 0; i < playlistUrlBeans.size(); i++) {
          if (playlistUrlBeans.get(i).getPlaylistId() == null || youtubelistId == null) {

          } else {
            if (playlistUrlBeans.get(i).getPlaylistId().equals(youtubelistId)) {
              playlistUrlBean = playlistUrlBeans.get(i);
              break;
            }
          }
        }
        if (playlistUrlBean != null) {
          long l = liteOrm.delete(playlistUrlBean);
          if (l > 0) {
            subscriber.onNext(liteOrm.query(PlaylistUrlBean.class));
          } else {
            subscriber.onError(new Exception(StringDecoder.decode("", "")));
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Renames one LocalMusic row and emits the whole table. Precondition: localMusicId must match a
   * stored row, because the looked-up music is used directly. A missing DAO or null name ends with
   * onCompleted only.
   */
  @Override
  public Observable<List<LocalMusic>> renameLocalMusic(final int localMusicId, final String newLocalMusicName) {
    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (localMusicDao != null && newLocalMusicName != null) {
          LocalMusic music = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.Id.eq(localMusicId)).unique();
          music.setName(newLocalMusicName);
          localMusicDao.update(music);
          subscriber.onNext(localMusicDao.queryBuilder().build().list());
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes one LocalMusic row by key and emits the rest; join rows that point at it are not
   * touched here.
   */
  @Override
  public Observable<List<LocalMusic>> deleteLocalMusic(final long musicId) {
    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (localMusicDao != null) {
          localMusicDao.deleteByKey(musicId);
          subscriber.onNext(localMusicDao.queryBuilder().build().list());
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Deletes one local playlist by key, emits the rest and posts LOCAL_PLAYLIST_CHANGED; its join
   * rows are left in place.
   */
  @Override
  public Observable<List<LocalPlayList>> deleteLocalPlaylist(final long playListId) {
    return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
      @Override
      public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        if (playlistDao != null) {
          playlistDao.deleteByKey(playListId);
          subscriber.onNext(playlistDao.queryBuilder().build().list());
          EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Creates an empty playlist with a name not yet used and emits all local playlists. Errors carry
   * the message at index 19 for a failed insert, 10 for an existing name, 457 for a null name and
   * 112 for a missing DAO. The first two are plain Throwable, not Exception.
   */
  @Override
  public Observable<List<LocalPlayList>> createPlaylistByName(final String name) {
    return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
      @Override
      public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
        AbstractDao<LocalPlayList, Long> playlistDao = GreenDaoManager.getInstance().getPlaylistDao();
        if (playlistDao != null) {
          if (name != null) {
            long count = playlistDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).count();
            if (count <= 0) {
              LocalPlayList playList = new LocalPlayList();
              playList.setName(name);
              long insertId = playlistDao.insert(playList);
              if (insertId > 0) {
                subscriber.onNext(playlistDao.queryBuilder().build().list());
                EventBus.getDefault().post(AppConstants.LOCAL_PLAYLIST_CHANGED);
              } else {
                subscriber.onError(new Throwable(StringDecoder.getInstance().decode(19)));
              }
            } else {
              //歌单已经存在
              subscriber.onError(new Throwable(StringDecoder.getInstance().decode(10)));
            }
          } else {
            subscriber.onError(new Exception(StringDecoder.getInstance().decode(457)));
          }
        } else {
          subscriber.onError(new Exception(StringDecoder.getInstance().decode(112)));
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits the child of path named by the decoded string if it exists on disk, and onError
   * otherwise.
   */
  @Override
  public Observable<File> getExistingFile(final String path) {
    return Observable.create(new Observable.OnSubscribe<File>() {
      @Override
      public void call(Subscriber<? super File> subscriber) {
        File file = new File(path,StringDecoder.decode("",""));
        if (file.exists()) {
          subscriber.onNext(file);
        } else {
          subscriber.onError(new Exception(StringDecoder.decode("","")));
        }
        subscriber.onCompleted();
      }
    });

  }

  /**
   * Emits true when at least one row was deleted, and false for an empty table.
   */
  @Override
  public Observable<Boolean> deleteAllDownloads() {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        long l = liteOrm.deleteAll(DownloadBean.class);
        if (l > 0) {
          subscriber.onNext(true);
        } else {
          subscriber.onNext(false);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Emits all LocalMusic rows; a missing DAO ends with onCompleted only.
   */
  @Override
  public Observable<List<LocalMusic>> getLocalMusicList() {
    return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
      @Override
      public void call(Subscriber<? super List<LocalMusic>> subscriber) {
        AbstractDao<LocalMusic, Long> localMusicDao = GreenDaoManager.getInstance().getLocalMusicDao();
        if (localMusicDao != null) {
          subscriber.onNext(localMusicDao.queryBuilder().build().list());
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Uses the cover of path as a switch: if path has no embedded cover, it keeps media files
   * without one, otherwise files that have one. The result is sorted newest first and converted by
   * ListUtils2.filesToMusics. Every file's cover is decoded to test it, so the cost grows with the
   * number of media files.
   */
  @Override
  public Observable<List<Music>> getMusicFilesWithCover(final String path, final Context context) {
    return Observable.create(new Observable.OnSubscribe<List<Music>>() {
      @Override
      public void call(Subscriber<? super List<Music>> subscriber) {
        List<File> mMusicFiles = FileUtils.getMediaFiles(context);
        List<File> mFileLst = new ArrayList<>();
        Bitmap bitmap = FileUtils.getCoverBitmap(path, 1);
        if (bitmap == null) {
          if (mMusicFiles != null) {
            for (int j = 0; j < mMusicFiles.size(); j++) {
              if (mMusicFiles.get(j) == null) {
              } else {
                if (FileUtils.getCoverBitmap(mMusicFiles.get(j).getAbsolutePath(), 1) == null) {
                  mFileLst.add(mMusicFiles.get(j));
                }
              }
            }
          }
        } else {
          if (mMusicFiles != null) {
            for (int j = 0; j < mMusicFiles.size(); j++) {
              if (mMusicFiles.get(j) == null) {
                continue;
              }
              if (FileUtils.getCoverBitmap(mMusicFiles.get(j).getAbsolutePath(), 1) != null) {
                mFileLst.add(mMusicFiles.get(j));
              }
            }
          }
        }
        Collections.sort(mFileLst, new Comparator<File>() {
          @Override
          public int compare(File fileIndx, File fileLast) {
            if (fileIndx.lastModified() - fileLast.lastModified() >= 0) {
              return -1;
            }
            return 1;
          }
        });
        subscriber.onNext(ListUtils2.filesToMusics(mFileLst));
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Like hasPointByName, but also keyed by playlist id. For a local point the query matches
   * pointname, the decoded playlist-id column and the net flag. For a net point the name is left
   * out, so any point with that playlist id and net flag matches. The first row's hasPoint is
   * emitted, or false when nothing matches or the bean is null.
   */
  @Override
  public Observable<Boolean> getRedPointState(final RedPointBean redPointBean) {

    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        if(redPointBean==null){
          subscriber.onNext(false);
          subscriber.onCompleted();
          return;
        }
        List<RedPointBean> redPointBeans;
        if(!redPointBean.isNet()){
          redPointBeans = liteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname",""+redPointBean.getPointName()).whereAppendAnd().whereEquals(StringDecoder.decode("",""), ""+redPointBean.getPlaylistId()).whereAppendAnd().whereEquals(StringDecoder.decode("",""),String.valueOf(redPointBean.isNet())));
        }else{
          redPointBeans = liteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals(StringDecoder.decode("",""),""+redPointBean.getPlaylistId()).whereAppendAnd().whereEquals(StringDecoder.decode("",""),String.valueOf(redPointBean.isNet())));
        }

        if(!redPointBeans.isEmpty()&&redPointBeans.size()>0){
          subscriber.onNext(redPointBeans.get(0).isHasPoint());
        }else{
          subscriber.onNext(false);
        }
        subscriber.onCompleted();
      }
    });
  }


  /**
   * Emits stored messages sorted by push_time newest first, with ties kept in query order because
   * the comparator returns 0 and the sort is stable. It emits null when the table is empty.
   */
  @Override
  public Observable<List<MessageBean.DataBean>> getSortedDataBeans() {
    return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
      @Override
      public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
        List<MessageBean.DataBean> dataBeans = liteOrm.query(MessageBean.DataBean.class);
        if (dataBeans.isEmpty()) {
          subscriber.onNext(null);
          subscriber.onCompleted();
          return;
        }
        Collections.sort(dataBeans, new Comparator<MessageBean.DataBean>() {
          @Override
          public int compare(MessageBean.DataBean dataBean, MessageBean.DataBean t1) {
            int dataBeanPushTime = dataBean.getPush_time();
            int data1BeanPushTime = t1.getPush_time();
            if (dataBeanPushTime > data1BeanPushTime) {
              return -1;
            } else if (dataBeanPushTime == data1BeanPushTime) {
              return 0;
            }
            return 1;
          }
        });
        subscriber.onNext(dataBeans);
        subscriber.onCompleted();
      }
    });
  }
  /** Stores a search keyword and returns the stored keywords (the music search page). */
  public Observable<List<SearchHistory>> addSearchHistory(final String text) {
    return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
      @Override
      public void call(Subscriber<? super List<SearchHistory>> subscriber) {
        // Uses LiteOrm's plain insert, whose result is not checked. Any thrown exception is
        // reported through onError, and onCompleted is then not called.
        try {
          SearchHistory history = new SearchHistory();
          history.setText(text);
          liteOrm.insert(history);
          subscriber.onNext(liteOrm.query(SearchHistory.class));
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }
}
