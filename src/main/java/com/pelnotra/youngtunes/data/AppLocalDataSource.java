/*
 * Stores and reads local data behind AppContract. Most methods wrap one synchronous database or
 * file-system job in an RxJava 1 Observable.create block, so the work runs only when a caller
 * subscribes, on whichever scheduler that caller picks. Notices, downloads, search history, red
 * points and the bkv7/jc4u rows go through the LiteOrm instance given to the constructor.
 * LocalMusic, LocalPlayList, Folder, YtbFavVideo and d_2 rows go through a_2 handles fetched from
 * com.pelnotra.youngtunes.localplayer.db.a_2 per call. Results arrive through onNext or onError;
 * several writes also hand a RedPointBean to AppRepository, then post RX_RED_POINT on EventBus and
 * send an r1l5.a broadcast.
 */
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
import com.pelnotra.youngtunes.data.bean.a98j;
import com.pelnotra.youngtunes.data.bean.bkv7;
import com.pelnotra.youngtunes.data.bean.c7g7;
import com.pelnotra.youngtunes.data.bean.g3ra;
import com.pelnotra.youngtunes.data.bean.jc4u;
import com.pelnotra.youngtunes.data.bean.lb2a;
import com.pelnotra.youngtunes.data.bean.nhro;
import com.pelnotra.youngtunes.data.bean.qvlk;
import com.pelnotra.youngtunes.data.bean.ru1b;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;
import com.pelnotra.youngtunes.data.dbtable.YtbFavVideo;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.Music;
import com.pelnotra.youngtunes.localplayer.d_2;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalMusicDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.MusicJoinPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.YtbFavVideoDao;
import com.pelnotra.youngtunes.receiver.r1l5;
import com.pelnotra.youngtunes.util.Utility;
import com.pelnotra.youngtunes.util.b0_2;
import com.pelnotra.youngtunes.util.d1_2;
import com.pelnotra.youngtunes.util.j0_2;
import com.pelnotra.youngtunes.util.l1;
import com.pelnotra.youngtunes.util.l_2;
import com.pelnotra.youngtunes.util.m_2;
import com.pelnotra.youngtunes.util.n_2;
import com.pelnotra.youngtunes.util.r1_2;
import com.pelnotra.youngtunes.util.s0_2;
import com.pelnotra.youngtunes.util.u1_2;
import com.shapps.mintubeapp.utils.EventBus;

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

import org.greenrobot.greendao.a_2;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each public method builds a fresh Observable and returns it without touching storage. The body
 * runs once per subscription, so subscribing twice repeats the write. Only getDownloads and
 * getCurrentProgress take a lock, and neither lock is shared with the other methods. Callers that
 * mix reads and writes on the same table must order their subscriptions themselves.
 */
class AppLocalDataSource implements AppContract {
    /**
     * Holds the file path of a download that getCurrentProgress found finished and not yet
     * renamed. That method sets it from the download's local URI and updates it after the rename.
     * It reads it again inside its asynchronous onCompleted callback to hand it to the
     * notification helper. No other method reads or writes it.
     */
    String path;
    /**
     * Context kept from construction. It is passed to n_2.a and n_2.b, which return bkv7 objects.
     * It also sends the r1l5.a broadcast after red-point writes and is the context for the l1.b
     * lookups in the sync methods.
     */
    private Context mContext;
    /**
     * Store for every bean this class handles outside the org.greenrobot.greendao a_2 handles.
     * Insert, update and delete here return affected counts or row ids. Most methods treat a
     * result above zero as success and anything else as failure.
     */
    private LiteOrm mLiteOrm;

    /**
     * Only stores its arguments; no table is touched until an Observable it returns is subscribed.
     * Neither argument is checked for null, so a null LiteOrm surfaces later as an exception
     * inside a subscription.
     */
    public AppLocalDataSource(Context mContext, LiteOrm mLiteOrm) {
        this.mContext = mContext;
        this.mLiteOrm = mLiteOrm;
    }

    @Override
    public Observable<List<MessageBean.DataBean>> noticeListNew() {
        // Reads every stored MessageBean.DataBean, sorts the rows with the newest push_time first
        // and emits the sorted list. An empty table emits null instead of an empty list, so
        // subscribers must check for null before iterating.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
                List<MessageBean.DataBean> notices = mLiteOrm.query(MessageBean.DataBean.class);
                if (!notices.isEmpty()) {
                    Collections.sort(notices, new Comparator<MessageBean.DataBean>() {

                        @Override
                        public int compare(MessageBean.DataBean a, MessageBean.DataBean b) {
                            // Descending order by push_time. With push times 300 and 200, compare
                            // returns -1 and the 300 notice comes first. Equal times return 0, and
                            // Collections.sort is stable, so ties keep the order LiteOrm returned
                            // them in.
                            return (a.getPush_time() > (b.getPush_time())) ? -1 : ((a.getPush_time() == (b.getPush_time())) ? 0 : 1);
                        }
                    });
                    subscriber.onNext(notices);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();

                }

            }
        });
    }

    @Override
    public Observable<List<MessageBean.DataBean>> clearNoticesUnreadNew() {
        // Sets unread to 0 on every stored notice and writes each one back with
        // ConflictAlgorithm.Replace, then emits a fresh query of the table. updateNoticeNew writes
        // 1 into the same field, so 0 and 1 are the two values this class stores there.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {

                for (MessageBean.DataBean notice : mLiteOrm.query(MessageBean.DataBean.class)) {
                    notice.setUnread(0);
                    // Each update is a separate write with no surrounding transaction, so an
                    // exception part way through leaves the earlier rows already changed.
                    mLiteOrm.update(notice, ConflictAlgorithm.Replace);
                }
                // Re-querying instead of emitting the loop's objects gives the subscriber the rows
                // as they sit in the table after the Replace writes.
                List<MessageBean.DataBean> fpls = mLiteOrm.query(MessageBean.DataBean.class);
                if (fpls == null || fpls.size() <= 0) {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onNext(fpls);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<PushBean.DataBean> deleteNotice(PushBean.DataBean systemBean) {
        // Deletes the row matching the given PushBean.DataBean. A positive count emits the same
        // object back, and zero rows deleted ends in onError.
        return Observable.create(new Observable.OnSubscribe<PushBean.DataBean>() {
            @Override
            public void call(Subscriber<? super PushBean.DataBean> subscriber) {
                long l = mLiteOrm.delete(systemBean);
                if (l > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<MessageBean.DataBean> updateNoticeNew(MessageBean.DataBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<MessageBean.DataBean>() {
            // Sets unread to 1 on the given bean in memory before writing. Even when update
            // affects no rows and onError follows, the caller's object has already been changed.
            @Override
            public void call(Subscriber<? super MessageBean.DataBean> subscriber) {
                systemBean.setUnread(1);
                long l = mLiteOrm.update(systemBean);
                if (l > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<PushBean.DataBean>> deleteNotice(List<PushBean.DataBean> systemBean) {
        // Deletes each bean one by one and then only completes. No onNext is ever sent, so
        // subscribers must act in onCompleted. A null or empty list completes without any database
        // call, and each delete's count is ignored.
        return Observable.create(new Observable.OnSubscribe<List<PushBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<PushBean.DataBean>> subscriber) {
                if (systemBean != null && systemBean.size() > 0) {
                    for (int i = 0; i < systemBean.size(); i++) {
                        mLiteOrm.delete(systemBean.get(i));
                    }
                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<MessageBean.DataBean> deleteNoticeNew(MessageBean.DataBean systemBean) {
        // Same single-row pattern as deleteNotice, for MessageBean.DataBean: it emits the argument
        // when at least one row went away and errors otherwise.
        return Observable.create(new Observable.OnSubscribe<MessageBean.DataBean>() {
            @Override
            public void call(Subscriber<? super MessageBean.DataBean> subscriber) {
                long l = mLiteOrm.delete(systemBean);
                if (l > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<MessageBean.DataBean>> deleteNoticeNew(List<MessageBean.DataBean> systemBean) {
        // List form for MessageBean.DataBean. Like the PushBean list form it sends only
        // onCompleted, never an item, and never an error for rows that were not found.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
                if (systemBean != null && systemBean.size() > 0) {
                    for (int i = 0; i < systemBean.size(); i++) {
                        mLiteOrm.delete(systemBean.get(i));
                    }
                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<MessageBean.DataBean>> updateNoticeNew(List<MessageBean.DataBean> noticesList) {
        // Sets both unread and commentReadStatus to 1 on every bean in the list and writes each
        // with Replace, then emits the whole table. The list must not be null: the for-each would
        // throw inside call, and RxJava 1's subscribe passes that to the subscriber's onError.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
                for (MessageBean.DataBean notice : noticesList) {
                    notice.setUnread(1);
                    notice.setCommentReadStatus(1);
                    mLiteOrm.update(notice, ConflictAlgorithm.Replace);
                }
                List<MessageBean.DataBean> fpls = mLiteOrm.query(MessageBean.DataBean.class);
                if (fpls == null || fpls.size() <= 0) {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onNext(fpls);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<MessageBean.DataBean>> updateNoticeNew2(List<MessageBean.DataBean> noticesList) {
        // Differs from updateNoticeNew only in leaving unread untouched. Just commentReadStatus is
        // set to 1 before each Replace write, and the full notice table is emitted afterwards.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
                for (MessageBean.DataBean notice : noticesList) {
                    notice.setCommentReadStatus(1);
                    mLiteOrm.update(notice, ConflictAlgorithm.Replace);
                }
                List<MessageBean.DataBean> fpls = mLiteOrm.query(MessageBean.DataBean.class);
                if (fpls == null || fpls.size() <= 0) {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onNext(fpls);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * create new playList
     *
     * @return playList
     */
    @Override
    public Observable<bkv7> create(final bkv7 playList) {
        // Stamps both dates and inserts with ConflictAlgorithm.Abort, so a row whose key already
        // exists is not overwritten. A conflicting or failed insert is reported through onError; a
        // positive row id emits the stamped argument.
        return Observable.create(new Observable.OnSubscribe<bkv7>() {
            @Override
            public void call(Subscriber<? super bkv7> subscriber) {
                // One Date object feeds both fields, so a freshly created row has createdAt
                // exactly equal to updatedAt until update stamps a new time.
                Date now = new Date();
                playList.createdAt = now;
                playList.updatedAt = now;
                long l = mLiteOrm.insert(playList, ConflictAlgorithm.Abort);
                if (l > 0) {
                    subscriber.onNext(playList);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<bkv7> delete(final bkv7 playList) {
        // Tries a delete by the object's own key first. When that removes nothing and albumId is
        // set, it scans every bkv7 row for the first one with the same albumId and deletes that
        // row instead. In that case it emits the stored copy rather than the argument. An empty
        // albumId ends in onError; a scan that finds no equal albumId sends only completion.
        return Observable.create(new Observable.OnSubscribe<bkv7>() {
            @Override
            public void call(Subscriber<? super bkv7> subscriber) {
                long l = mLiteOrm.delete(playList);
                if (l > 0) {
                    subscriber.onNext(playList);
                } else if (!TextUtils.isEmpty(playList.albumId)) {
                    List<bkv7> playLists = mLiteOrm.query(bkv7.class);
                    if (!playLists.isEmpty()) {
                        for (int i = 0; i < playLists.size(); i++) {
                            if (!TextUtils.isEmpty(playLists.get(i).albumId) && (playLists.get(i).albumId.equals(playList.albumId))) {
                                long result = mLiteOrm.delete(playLists.get(i));
                                if (result > 0) {
                                    subscriber.onNext(playLists.get(i));
                                } else {
                                    subscriber.onError(new Exception(j0_2.l("", "")));
                                }
                                // Stops at the first match, so if several rows share an albumId
                                // only one is removed per call.
                                break;
                            }
                        }
                    }
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();

            }
        });

    }

    @Override
    public Observable<List<bkv7>> playLists() {
        // Emits every bkv7 row in the order LiteOrm returns it, with no sorting. On an empty table
        // it first saves the objects returned by n_2.a and n_2.b and emits those two.
        // deleteSongsAtFavPlayList, deleteSongsAtSelfCreateList and the sync methods repeat the
        // same seeding.
        return Observable.create(new Observable.OnSubscribe<List<bkv7>>() {
            @Override
            public void call(Subscriber<? super List<bkv7>> subscriber) {
                List<bkv7> playList = mLiteOrm.query(bkv7.class);
                if (playList.isEmpty()) {
                    bkv7 rPlaylist = n_2.a(mContext);
                    mLiteOrm.save(rPlaylist);
                    playList.add(rPlaylist);

                    bkv7 rPlaylist1 = n_2.b(mContext);
                    mLiteOrm.save(rPlaylist1);
                    playList.add(rPlaylist1);


                }
                subscriber.onNext(playList);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public List<bkv7> cachedPlayLists() {
        return null;
    }

    @Override
    public Observable<bkv7> update(bkv7 playList) {
        // Stamps updatedAt and updates with ConflictAlgorithm.Abort. Both branches emit the
        // stamped argument, so a subscriber sees the same result whether or not a row matched and
        // never receives an error from a zero count.
        return Observable.create(new Observable.OnSubscribe<bkv7>() {
            @Override
            public void call(Subscriber<? super bkv7> subscriber) {
                playList.updatedAt = new Date();
                long result = mLiteOrm.update(playList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(playList);
                } else {
                    subscriber.onNext(playList);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<bkv7> setSongAsFavorite(final bkv7 fpl, final boolean status) {
        // Moves the songs of fpl into or out of the bkv7 row whose favorite column matches
        // String.valueOf(true), that is the text "true". Each song gets favorite = status and a
        // new updatedfavouriteAt, then goes to addSong with 0 or to removeSong. The changed row is
        // written with Replace. On success a RedPointBean named favorite, with hasPoint equal to
        // status, is handed to AppRepository.insertOrUpdate.
        return Observable.create(new Observable.OnSubscribe<bkv7>() {
            @Override
            public void call(Subscriber<? super bkv7> subscriber) {
                List<bkv7> fpls = mLiteOrm.query(QueryBuilder.create(bkv7.class).whereEquals("favorite", String.valueOf(true)));
                // With no matching row, the object from n_2.a becomes the target. It is not saved
                // here; the Replace insert below is what first stores it.
                if (fpls.isEmpty()) {
                    final bkv7 playList = n_2.a(mContext);
                    fpls.add(playList);
                }

                final bkv7 fpl1 = fpls.get(0);
                // A null fpl, or one with no songs, skips the loop. The target row is still
                // re-stamped and written, and the red point is still stored with hasPoint equal to
                // status.
                if (fpl != null && fpl.songs != null && fpl.songs.size() > 0) {
                    List<jc4u> songs = fpl.songs;
                    for (int i = 0; i < songs.size(); i++) {
                        jc4u song = songs.get(i);
                        song.favorite = status;
                        song.updatedfavouriteAt = new Date();
                        if (status) {
                            fpl1.addSong(song, 0);
                        } else {
                            fpl1.removeSong(song);
                        }
                    }
                }
                fpl1.updatedAt = new Date();
                // Replace rewrites an existing row that has the same key, or adds the row when the
                // target came from n_2.a. Its row id decides between success and onError.
                long result = mLiteOrm.insert(fpl1, ConflictAlgorithm.Replace);
                if (result > 0) {
                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setPlaylistId("favorite");
                    pointBean.setPointName("favorite");
                    pointBean.setHasPoint(status);
                    pointBean.setNet(false);
                    // Runs on Schedulers.io() with callbacks on the Android main thread. Only
                    // onCompleted acts: it posts RX_RED_POINT and broadcasts r1l5.a. onError is
                    // empty, so a failed red-point write sends neither signal.
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            EventBus.getInstance().post("RX_RED_POINT");
                            Intent intent = new Intent(r1l5.a);
                            mContext.sendBroadcast(intent);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });
                    // Emitted before the red-point Observable finishes, so a subscriber may see
                    // this item before RX_RED_POINT is posted.
                    subscriber.onNext(fpl1);
                } else if (status) {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<jc4u> setSongAsFavorite(final jc4u song, final boolean status) {
        // Single-song form. It sets song.favorite, adds the song to or removes it from the
        // favorite bkv7 row, and writes both the song and the row with Replace. Only the row's
        // insert decides success; the song's own insert result is not looked at. The red-point
        // handling is the same as in the bkv7 form.
        return Observable.create(new Observable.OnSubscribe<jc4u>() {
            @Override
            public void call(Subscriber<? super jc4u> subscriber) {
                List<bkv7> fpls = mLiteOrm.query(QueryBuilder.create(bkv7.class).whereEquals("favorite", String.valueOf(true)));
                if (fpls.isEmpty()) {
                    final bkv7 playList = n_2.a(mContext);
                    fpls.add(playList);
                }
                bkv7 fpl = fpls.get(0);

                song.favorite = status;
                fpl.updatedAt = new Date();
                if (status) {
                    fpl.addSong(song, 0);
                } else {
                    fpl.removeSong(song);
                }
                // For songs of type 1, album_name is rebuilt as the youtube id with a j0_2.l value
                // on each side, before the song is written.
                if (song.getType() == 1) {
                    song.setAlbum_name(j0_2.l("", "") + song.getYoutube_id() + j0_2.l("", ""));
                }
                // Here updatedAt is set on the song itself. updatedfavouriteAt is set only in the
                // bkv7 form.
                song.updatedAt = new Date();
                mLiteOrm.insert(song, ConflictAlgorithm.Replace);
                long result = mLiteOrm.insert(fpl, ConflictAlgorithm.Replace);
                if (result > 0) {

                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setPlaylistId("favorite");
                    pointBean.setPointName("favorite");
                    pointBean.setHasPoint(status);
                    pointBean.setNet(false);
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            EventBus.getInstance().post("RX_RED_POINT");
                            Intent intent = new Intent(r1l5.a);
                            mContext.sendBroadcast(intent);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });
                    subscriber.onNext(song);
                } else if (status) {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<jc4u> update(final jc4u song) {
        // Stamps updatedAt and updates by key. update returns the number of changed rows; zero,
        // meaning no stored song matched, is reported through onError after the argument has
        // already been stamped.
        return Observable.create(new Observable.OnSubscribe<jc4u>() {
            @Override
            public void call(Subscriber<? super jc4u> subscriber) {
                song.updatedAt = new Date();
                int status = mLiteOrm.update(song);
                if (status > 0) {
                    subscriber.onNext(song);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<jc4u>> insert(final List<jc4u> songs) {
        // Inserts each song with Abort, so existing keys are kept, and ignores each result. It
        // then emits every jc4u row in the table, not just the ones passed in. A null list throws
        // inside call and so reaches onError.
        return Observable.create(new Observable.OnSubscribe<List<jc4u>>() {
            @Override
            public void call(Subscriber<? super List<jc4u>> subscriber) {
                for (jc4u song : songs) {
                    mLiteOrm.insert(song, ConflictAlgorithm.Abort);
                }
                List<jc4u> savedSongs = mLiteOrm.query(jc4u.class);
                subscriber.onNext(savedSongs);
                subscriber.onCompleted();
            }
        });
    }


    public Observable<StreamBean> setRadioFavorite(final StreamBean fpl, final boolean isfav) {
        return Observable.create(new Observable.OnSubscribe<StreamBean>() {
            @Override
            public void call(Subscriber<? super StreamBean> subscriber) {
                List<StreamBean> favoriteRadios = mLiteOrm.query(StreamBean.class);
                if (favoriteRadios.isEmpty()) {
                    favoriteRadios = new ArrayList<>();
                }
                long result;
                if (isfav) {
                    String streams = q3.a_2.d(fpl.stream);
                    fpl.streams = streams;
                    result = mLiteOrm.insert(fpl, ConflictAlgorithm.Replace);
                } else {
                    result = mLiteOrm.delete(fpl);
                }
                if (result > 0) {
                    subscriber.onNext(fpl);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<DownloadBean> insertDownVideo(DownloadBean downVideo) {
        // Writes the DownloadBean with Replace, so a second insert for the same key overwrites the
        // first. A positive row id emits the same bean.
        return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
            @Override
            public void call(Subscriber<? super DownloadBean> subscriber) {
                long l = mLiteOrm.insert(downVideo, ConflictAlgorithm.Replace);
                if (l > 0) {
                    subscriber.onNext(downVideo);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<DownloadBean> updateDownVideo(DownloadBean downVideo) {
        // Updates by key, with Replace resolving any unique-column clash. A zero count, meaning no
        // stored row matched, ends in onError rather than inserting the bean.
        return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
            @Override
            public void call(Subscriber<? super DownloadBean> subscriber) {
                long l = mLiteOrm.update(downVideo, ConflictAlgorithm.Replace);
                if (l > 0) {
                    subscriber.onNext(downVideo);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> removeDownVideo(DownloadBean downVideo) {
        // Emits true or false from the first delete's count and never errors, so a bean that was
        // never stored yields false. The second delete's result does not affect what is emitted.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long l = mLiteOrm.delete(downVideo);
                mLiteOrm.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + downVideo.getId()}));
                if (l > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> clearVideo() {
        // deleteAll returns how many rows went away, so clearing an already empty table emits
        // false rather than an error.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long l = mLiteOrm.deleteAll(DownloadBean.class);
                if (l > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<DownloadBean> getDownVideo(String youtubeId) {
        // Looks up DownloadBean rows whose youtube_id column equals youtubeId and emits the first.
        // With several matches the others are ignored, and no match ends in onError.
        return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
            @Override
            public void call(Subscriber<? super DownloadBean> subscriber) {
                ArrayList<DownloadBean> downloadBeans = mLiteOrm.query(QueryBuilder.create(DownloadBean.class).where("youtube_id", youtubeId));
                if (downloadBeans != null && downloadBeans.size() > 0) {
                    subscriber.onNext(downloadBeans.get(0));
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<DownloadBean>> getDownloads(final Context context2) {
        // Prunes stale rows, then emits a fresh query of all DownloadBean rows. A row is pruned
        // only when its downStatus is DownloadManager.STATUS_SUCCESSFUL and no file exists at its
        // address. Queued, running and failed downloads stay even without a file.
        return Observable.create(new Observable.OnSubscribe<List<DownloadBean>>() {
            @Override
            public void call(Subscriber<? super List<DownloadBean>> subscriber) {
                // Locks on the Context the caller passes, so only calls given the same Context
                // object are serialized. A call with a different Context can prune at the same
                // time.
                synchronized (context2) {
                    ArrayList<DownloadBean> downloadBeans = mLiteOrm.query(DownloadBean.class);
                    if (downloadBeans != null) {
                        // drop finished downloads whose file is gone
                        List<DownloadBean> delete_items = new ArrayList<>();
                        for (DownloadBean item : downloadBeans) {
                            String address = item.getAddress();
                            // new File throws NullPointerException for a null address. That
                            // happens while the lock is held, but leaving the synchronized block
                            // by exception releases the lock, and the error reaches onError.
                            File item_video = new File(address);
                            if (item.downStatus == DownloadManager.STATUS_SUCCESSFUL && !item_video.exists()) {
                                delete_items.add(item);
                            }
                        }

                        for (DownloadBean delete_item : delete_items) {
                            mLiteOrm.delete(delete_item);
                            mLiteOrm.delete(new WhereBuilder(DownloadBean.class, "", new String[]{"" + delete_item.getId()}));
                        }
                    }

                    // Queried again so the emitted list reflects the deletions instead of the
                    // snapshot taken before pruning.
                    downloadBeans = mLiteOrm.query(DownloadBean.class);
                    if (downloadBeans != null) {
                        subscriber.onNext(downloadBeans);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }
                    subscriber.onCompleted();
                }


            }
        });
    }

    @Override
    public Observable<DownloadBean> getCurrentProgress(final Context context, final DownloadBean axeoBeen) {

        // Polls DownloadManager for the row whose id is axeoBeen.getDownTagId(). It copies status,
        // title, byte counts and a percentage into the bean and marks it read. When a poll sees a
        // successful download not yet renamed, it strips the l_2.p() suffix from the file name on
        // disk and records the new address. It then hands a download RedPointBean to
        // AppRepository. Finally the bean is written with Replace and emitted, so each poll brings
        // the stored row up to date with DownloadManager.
        return Observable.create(new Observable.OnSubscribe<DownloadBean>() {
            @Override
            public void call(Subscriber<? super DownloadBean> subscriber) {
                // Inside the anonymous OnSubscribe, this is the instance created by this call. The
                // lock therefore only keeps concurrent subscriptions to one returned Observable
                // apart; two calls to getCurrentProgress use different locks.
                synchronized (this) {
                    DownloadManager downloadManager =
                            (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    long enqueue = axeoBeen.getDownTagId();
                    try {

                        // With no row for that id, moveToFirst is false and the bean keeps its
                        // earlier values. It is still saved and emitted below.
                        Cursor query = downloadManager.query(new DownloadManager.Query().setFilterById(enqueue));
                        if (query != null && query.moveToFirst()) {

                            int downloadStatus = query.getInt(query.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            axeoBeen.setDownStatus(downloadStatus);
                            String title = query.getString(query.getColumnIndex(DownloadManager.COLUMN_TITLE));
                            axeoBeen.setTitle(title);
                            String address = query.getString(query.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            int downloadBytes = query.getInt(query.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            axeoBeen.setByte_downed(downloadBytes);
                            int downloadBytesTotal = query.getInt(query.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            axeoBeen.setBytes_total(downloadBytesTotal);
                            // Multiplying by 100d makes the division floating point. 512 of 2048
                            // bytes gives 25.0 and a progress of 25; intValue truncates 99.9 to
                            // 99, so 100 appears only when the two counts are equal.
                            int progress = new Double((downloadBytes * 100d) / downloadBytesTotal).intValue();
                            axeoBeen.setProgress(progress);
                            axeoBeen.setRead(true);

                            // hasRenamed is set only inside the suffix branch below. A finished
                            // file whose name lacks the suffix never sets it, so every later poll
                            // of that bean repeats the red point, the report and the notification.
                            if (axeoBeen.getDownStatus() == DownloadManager.STATUS_SUCCESSFUL && !axeoBeen.isHasRenamed()) {
                                if (address == null) {
                                    return;
                                }
                                Uri mUri = Uri.parse(address);
                                // path is the instance field, not a local. It keeps this value for
                                // the callback below unless the rename updates it.
                                path = mUri.getPath();
                                File downedFile = new File(path);
                                // strip the temporary suffix; add a timestamp if the target already exists
                                if (downedFile.getName().endsWith(l_2.p())) {
                                    String suffix = l_2.p();
                                    // A file named song.mp3 followed by the suffix becomes
                                    // song.mp3. If that name is already taken, the current
                                    // millisecond time is inserted before the last dot, giving
                                    // song<millis>.mp3, so the existing file is not replaced.
                                    String newAddress = path.substring(0, path.length() - suffix.length());
                                    if (new File(newAddress).exists()) {
                                        // A name with no dot gives lastIndexOf -1, and
                                        // substring(0, -1) throws. The catch below then reports
                                        // the failure through d1_2.k3, and the bean is still
                                        // saved.
                                        int last = newAddress.lastIndexOf(".");
                                        String prefix = newAddress.substring(0, last);
                                        String sufix = newAddress.substring(last, newAddress.length());
                                        newAddress = prefix + System.currentTimeMillis() + sufix;
                                    }
                                    // The address is updated before renameTo runs, so from here on
                                    // the bean points at the new name.
                                    axeoBeen.setAddress(newAddress);
                                    File file = new File(newAddress);
                                    downedFile.renameTo(file);
                                    axeoBeen.setHasRenamed(true);
                                    path = file.getAbsolutePath();
                                }

                                // Every occurrence of the suffix is removed from fileName, not
                                // only a trailing one. The result is the name shown in the
                                // notification.
                                final String name = axeoBeen.fileName.replace(l_2.p(), "");
                                RedPointBean pointBean = new RedPointBean();
                                pointBean.setPlaylistId("download");
                                pointBean.setPointName("download");
                                pointBean.setHasPoint(true);
                                pointBean.setNet(false);

                                // Takes the text after the last dot and uppercases it: clip.mp4
                                // gives MP4. With no dot, lastIndexOf returns -1, the substring
                                // starts at 0, and the whole name is used.
                                final String downFormat = name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase();
                                // Chosen in priority order: 3 when r1_2.q() is true, otherwise 1
                                // when r1_2.o() is true, otherwise 5 for a bean marked free and 4
                                // for the rest.
                                final int vipstate = r1_2.q() ? 3 : (r1_2.o() ? 1 : (axeoBeen.isIsfree() ? 5 : 4));
                                AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                                    @Override
                                    public void onCompleted() {
                                        // Reporting and the notification run only after the
                                        // red-point write completes, on the main thread. d1_2.k3
                                        // receives the youtube id, b0_2.B of the total bytes, 1
                                        // for audio or 2 otherwise, the format and vipstate. Then
                                        // name, bean id and path go to
                                        // com.pelnotra.youngtunes.ui.notifications.d_2.
                                        d1_2.k3(axeoBeen.getYoutubeId() + "", j0_2.l("", ""), b0_2.B(App.k(), axeoBeen.getBytes_total()), axeoBeen.isAudio() ? 1 : 2, downFormat, vipstate);
                                        com.pelnotra.youngtunes.ui.notifications.d_2.i(context).l(name, axeoBeen.getId(), path);

                                        EventBus.getInstance().post("RX_RED_POINT");
                                        Intent intent = new Intent(r1l5.a);
                                        mContext.sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed red-point write is still reported through
                                        // d1_2.k3, with the error message appended, but it shows
                                        // no notification and sends no broadcast.
                                        String message = e.getMessage();
                                        d1_2.k3(axeoBeen.getYoutubeId() + "", j0_2.l("", "") + message, b0_2.B(App.k(), axeoBeen.getBytes_total()), axeoBeen.isAudio() ? 1 : 2, downFormat, vipstate);
                                    }

                                    @Override
                                    public void onNext(RedPointBean pointBean) {

                                    }
                                });
                            }
                        }
                        // A null cursor makes this call throw NullPointerException, which the
                        // catch below turns into a d1_2.k3 report.
                        query.close();
                    } catch (Exception e) {

                        // Any failure in the cursor or rename steps is reported with an empty
                        // format and 0 in place of vipstate, and the stack trace is printed. The
                        // bean is still saved and emitted afterwards.
                        d1_2.k3(axeoBeen.getYoutubeId() + "", j0_2.l("", "") + e.getMessage(), b0_2.B(App.k(), axeoBeen.getBytes_total()), axeoBeen.isAudio() ? 1 : 2, "", 0);
                        e.printStackTrace();
                    }
                    // Saved whether or not the poll succeeded, so the stored row carries whatever
                    // values were copied into the bean before any failure.
                    mLiteOrm.update(axeoBeen, ConflictAlgorithm.Replace);
                    subscriber.onNext(axeoBeen);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Copies oldPath to newPath followed by a j0_2.l value. It first creates newPath itself as a
     * directory when it does not exist. A missing source file makes the call do nothing, and every
     * exception is only printed. Callers learn of a failure only by checking for the output file,
     * as the saveImageToLocal methods do.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            File newDir = new File(newPath);
            if (!newDir.exists()) {
                newDir.mkdirs();
            }
            if (new File(oldPath).exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream outStream = new FileOutputStream(newPath + j0_2.l("", ""));
                byte[] buffer = new byte[1024];
                int byteSum = 0;
                int byteRead;
                // Reads up to 1024 bytes at a time and writes only the count read. For a 2500-byte
                // file the running totals printed after each chunk are 1024, 2048, then 2500.
                while ((byteRead = inStream.read(buffer)) != -1) {
                    byteSum += byteRead;
                    System.out.println(byteSum);
                    outStream.write(buffer, 0, byteRead);
                }
                outStream.flush();
                outStream.close();
                inStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<File> saveImageToLocal(final String youtube_id, final String imagepath) {
        // Resolves an image for youtube_id through the com.bumptech.glide.b_2.E chain, using the
        // id between two j0_2.l values as the load argument. It blocks on get() for the File that
        // chain yields. That file is copied with copyFile, and whether the copy exists decides
        // between onNext with the copy and onError.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    File file = (File) com.bumptech.glide.b_2.E(App.k().getApplicationContext())
                            .load(j0_2.l("", "") + youtube_id + j0_2.l("", ""))
                            .Y0(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();

                    copyFile(file.getAbsolutePath(), imagepath);
                    // The existence check uses imagepath plus the same j0_2.l call that copyFile
                    // appends to its target.
                    File localFile = new File(imagepath + j0_2.l("", ""));

                    if (localFile.exists()) {
                        subscriber.onNext(localFile);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }
                } catch (InterruptedException e) {
                    // get() declares InterruptedException and ExecutionException; both are printed
                    // and passed to onError. Other exceptions propagate out of call. copyFile
                    // failures never arrive here, because copyFile catches them itself.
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

    @Override
    public Observable<File> saveImageToLocal2(final String imageUrl, final String imagepath) {
        // Same as saveImageToLocal, but loads imageUrl as given instead of building the argument
        // from an id.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    File file = (File) com.bumptech.glide.b_2.E(App.k().getApplicationContext())
                            .load(imageUrl)
                            .Y0(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();

                    copyFile(file.getAbsolutePath(), imagepath);
                    File localFile = new File(imagepath + j0_2.l("", ""));

                    if (localFile.exists()) {
                        subscriber.onNext(localFile);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));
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

    @Override
    public Observable<List<File>> getLocalDownLoadFiles(final Context context) {
        // Emits the list from b0_2.p(context) and treats both null and an empty list as onError.
        // getLocalVideos emits the same call's result unchecked.
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {
                List<File> files = b0_2.p(context);

                if (files != null && files.size() != 0) {
                    subscriber.onNext(files);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<File>> getLocalVideos(final Context context) {
        // Emits whatever b0_2.p returns, null or empty included, and never errors on its own.
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {

                subscriber.onNext(b0_2.p(context));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<FileGroupBean>> filterDownFiles(final Context context, final List<File> files) {
        // Splits files into two FileGroupBean entries, always emitted in the order video then
        // music, and always both present even when empty. Utility.h on the file name decides
        // between video and music; null entries and other types are dropped. Music whose path
        // contains a j0_2.l value is left out here, while filterDownFilesAll puts it in a third
        // group instead.
        return Observable.create(new Observable.OnSubscribe<List<FileGroupBean>>() {
            @Override
            public void call(Subscriber<? super List<FileGroupBean>> subscriber) {
                List<FileGroupBean> groups = new ArrayList<>(2);
                List<File> videoFiles = new ArrayList<>();
                List<File> musicFiles = new ArrayList<>();
                groups.clear();
                videoFiles.clear();
                musicFiles.clear();
                FileGroupBean videoGroup = new FileGroupBean();
                videoGroup.setName(j0_2.n().f(138));
                FileGroupBean musicGroup = new FileGroupBean();
                musicGroup.setName(j0_2.n().f(461));
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            // Utility.h is called on the name only, so the classification depends
                            // on the name and not on the file's contents or folder.
                            if (Utility.h(files.get(i).getName()) == Utility.FileType.VIDEO) {
                                videoFiles.add(files.get(i));
                            } else if (Utility.h(files.get(i).getName()) == Utility.FileType.MUSIC
                                    && files.get(i).getPath().indexOf(j0_2.l("", "")) == -1) {
                                musicFiles.add(files.get(i));
                            }
                        }
                    }
                }
                Collections.sort(musicFiles, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        // Newest first by lastModified. A file modified at 2000 compared with one
                        // at 1000 gives 1000 >= 0 and returns -1, so the newer file sorts ahead.
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });
                Collections.sort(videoFiles, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });
                videoGroup.setFiles(videoFiles);
                musicGroup.setFiles(musicFiles);
                groups.add(videoGroup);
                groups.add(musicGroup);
                subscriber.onNext(groups);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<FileGroupBean>> filterDownFilesAll(final Context context, final List<File> files) {
        // Three groups in fixed order: video, music, then the group named by j0_2.n().f(607).
        // Music files whose path contains the j0_2.l value go to that third group rather than
        // being dropped. Video and music are sorted newest first; the third group keeps the input
        // order.
        return Observable.create(new Observable.OnSubscribe<List<FileGroupBean>>() {
            @Override
            public void call(Subscriber<? super List<FileGroupBean>> subscriber) {
                List<FileGroupBean> groups = new ArrayList<>(2);
                List<File> videoFiles = new ArrayList<>();
                List<File> musicFiles = new ArrayList<>();
                List<File> podcastFiles = new ArrayList<>();
                groups.clear();
                videoFiles.clear();
                musicFiles.clear();
                podcastFiles.clear();
                FileGroupBean videoGroup = new FileGroupBean();
                videoGroup.setName(j0_2.n().f(138));
                FileGroupBean musicGroup = new FileGroupBean();
                musicGroup.setName(j0_2.n().f(461));
                FileGroupBean podcastGroup = new FileGroupBean();
                podcastGroup.setName(j0_2.n().f(607));
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.h(files.get(i).getName()) == Utility.FileType.VIDEO) {
                                videoFiles.add(files.get(i));
                            } else if (Utility.h(files.get(i).getName()) == Utility.FileType.MUSIC) {
                                if (files.get(i).getPath().indexOf(j0_2.l("", "")) == -1) {
                                    musicFiles.add(files.get(i));
                                } else {
                                    podcastFiles.add(files.get(i));
                                }
                            }
                        }
                    }
                }
                Collections.sort(musicFiles, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });
                Collections.sort(videoFiles, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });
                videoGroup.setFiles(videoFiles);
                musicGroup.setFiles(musicFiles);
                podcastGroup.setFiles(podcastFiles);
                groups.add(videoGroup);
                groups.add(musicGroup);
                groups.add(podcastGroup);
                subscriber.onNext(groups);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<File>> filterDownPodcastsFiles(final List<File> files) {
        // Returns just the files filterDownFilesAll would put in its third group: music by name
        // whose path contains the j0_2.l value, sorted newest first. A null files list emits an
        // empty list, not an error.
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {
                List<File> podcastFiles = new ArrayList<>();
                podcastFiles.clear();
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null && Utility.h(files.get(i).getName()) == Utility.FileType.MUSIC
                                && files.get(i).getPath().indexOf(j0_2.l("", "")) != -1) {
                            podcastFiles.add(files.get(i));
                        }
                    }
                }
                Collections.sort(podcastFiles, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });
                subscriber.onNext(podcastFiles);
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<List<DownloadBean>> getPassionDownloads(final Context context, final String filePath) {
        // Emits the DownloadBean rows whose videofrom is 1 and whose path matches filePath
        // ignoring case. The path is taken from the address parsed as a Uri, with l_2.p() removed.
        // A null query result emits null rather than an empty list.
        return Observable.create(new Observable.OnSubscribe<List<DownloadBean>>() {
            @Override
            public void call(Subscriber<? super List<DownloadBean>> subscriber) {
                ArrayList<DownloadBean> downloadBeans = mLiteOrm.query(DownloadBean.class);
                List<DownloadBean> result = null;
                if (downloadBeans != null) {
                    result = new ArrayList<>();
                    for (int i = 0; i < downloadBeans.size(); i++) {
                        // String concatenation turns a null address or filePath into the text
                        // "null" rather than throwing.
                        Uri mUri = Uri.parse("" + downloadBeans.get(i).getAddress());
                        String substring = mUri.getPath().replace(l_2.p(), "");
                        if (downloadBeans.get(i).getVideofrom() == 1 && substring.equalsIgnoreCase("" + filePath)) {
                            result.add(downloadBeans.get(i));
                        }
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        // Collects getDownTagId from every DownloadBean, in table order. This is the same id
        // getCurrentProgress passes to DownloadManager.Query.setFilterById. A null query result
        // emits null.
        return Observable.create(new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                List<DownloadBean> downloadBeans = mLiteOrm.query(DownloadBean.class);
                List<Long> result = null;
                if (downloadBeans != null) {
                    result = new ArrayList<>();
                    for (int i = 0; i < downloadBeans.size(); i++) {
                        result.add(downloadBeans.get(i).getDownTagId());
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<nhro> getLocalPlayList3(final String type, final int fromPlayer, final Context context) {
        // Reuses the first stored nhro row, or a new one. Its songs are replaced with u1_2.h
        // applied to every DownloadBean row and fromPlayer. Then all nhro rows are deleted and
        // this one inserted, so after a successful insert the table holds just this row.
        return Observable.create(new Observable.OnSubscribe<nhro>() {
            @Override
            public void call(Subscriber<? super nhro> subscriber) {
                List<nhro> results = mLiteOrm.query(nhro.class);
                nhro result = null;
                if (results.isEmpty() || results.size() <= 0) {
                    result = new nhro();
                } else if (results.size() > 0) {
                    result = results.get(0);
                }
                List<DownloadBean> files = mLiteOrm.query(DownloadBean.class);

                result.setSongs(u1_2.h(files, fromPlayer));
                // delete with a class removes every nhro row. Deleting before the insert keeps
                // earlier copies from remaining next to the new one.
                mLiteOrm.delete(nhro.class);
                mLiteOrm.insert(result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<Music>> getLocalPlayList2(final String searchPath, final Context context) {
        // Turns device files into Music through u1_2.g after filtering them and sorting them
        // newest first. b0_2.N is called once for searchPath and once for every file, each time
        // with 1 as the second argument.
        return Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                List<File> files = b0_2.p(context);
                List<File> listFile = new ArrayList<>();
                Bitmap artworkBitMap = b0_2.N(searchPath, 1);
                // keep only files whose artwork presence matches the searched file
                if (artworkBitMap == null) {
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            if (files.get(i) != null && b0_2.N(files.get(i).getAbsolutePath(), 1) == null) {
                                listFile.add(files.get(i));
                            }
                        }
                    }

                } else {
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            if (files.get(i) != null && b0_2.N(files.get(i).getAbsolutePath(), 1) != null) {
                                listFile.add(files.get(i));
                            }
                        }
                    }
                }

                Collections.sort(listFile, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });

                List<Music> musics = u1_2.g(listFile);
                subscriber.onNext(musics);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<DownloadBean> refreshData(final Context context) {
        // Adds a DownloadBean for every file from b0_2.p that has no row with the same address,
        // and marks it as finished: STATUS_SUCCESSFUL, hasRenamed true, progress 100 and isfree
        // false. Files are handled newest first. At the end it sends onNext(null) and onCompleted;
        // the item carries no data.
        return Observable.create(new Observable.OnSubscribe<DownloadBean>() {

            @Override
            public void call(Subscriber<? super DownloadBean> subscriber) {
                List<File> files = b0_2.p(context);

                if (files != null) {
                    Collections.sort(files, new Comparator<File>() {

                        @Override
                        public int compare(File file1, File file2) {
                            return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                        }
                    });
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {

                            // whereIn with a single value matches rows whose address equals the
                            // file path exactly. The same file under a different path spelling
                            // gets a second row.
                            ArrayList<DownloadBean> downloadBeans = mLiteOrm.query(QueryBuilder.create(DownloadBean.class).whereIn("address", files.get(i).getPath()));
                            if (downloadBeans != null && downloadBeans.size() == 0) {
                                DownloadBean downloadBean = new DownloadBean();
                                downloadBean.setAddress(files.get(i).getPath());
                                downloadBean.setFileName(files.get(i).getName());
                                // The title gets l_2.p() appended. This is the suffix
                                // getCurrentProgress strips from finished files and
                                // getPassionDownloads removes before comparing paths.
                                downloadBean.setTitle(files.get(i).getName() + l_2.p());

                                // Here Utility.h sees the absolute path instead of the bare name.
                                // Anything not classified as VIDEO, including unknown types, is
                                // marked as audio.
                                if (Utility.h(files.get(i).getAbsolutePath()) == Utility.FileType.VIDEO) {
                                    downloadBean.setAudio(false);
                                } else {
                                    downloadBean.setAudio(true);
                                }
                                // Takes the last three characters of the name: clip.mp4 gives mp4
                                // and song.flac gives lac. A name shorter than three characters
                                // makes substring throw.
                                String videoFormat = files.get(i).getName().substring(files.get(i).getName().length() - 3, files.get(i).getName().length());
                                downloadBean.setVideoType(videoFormat);
                                downloadBean.setDownStatus(DownloadManager.STATUS_SUCCESSFUL);
                                downloadBean.setHasRenamed(true);
                                downloadBean.setIsfree(false);
                                downloadBean.setProgress(100);

                                // The three-letter code selects videoFormat 0, 1 or 3 by comparing
                                // it against j0_2.l values. A code that matches none leaves
                                // videoFormat at the bean's default.
                                if (videoFormat.equals(j0_2.l("", ""))) {
                                    downloadBean.videoFormat = 0;
                                } else if (videoFormat.equals(j0_2.l("", ""))) {
                                    downloadBean.videoFormat = 1;
                                } else if (videoFormat.equals(j0_2.l("", ""))) {
                                    downloadBean.videoFormat = 3;
                                }
                                // Replace overwrites a row with the same key. The address check
                                // above is what keeps existing files from being added twice.
                                mLiteOrm.insert(downloadBean, ConflictAlgorithm.Replace);

                            }
                        }
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<List<a98j>> getSearchHistory() {
        // Emits all a98j rows. LiteOrm's query returns an ArrayList, which Collections.sort
        // reorders in place before it is emitted.
        return Observable.create(new Observable.OnSubscribe<List<a98j>>() {

            @Override
            public void call(Subscriber<? super List<a98j>> subscriber) {

                ArrayList<a98j> search_keywords = mLiteOrm.query(a98j.class);
                Collections.sort(search_keywords, new Comparator<a98j>() {

                    @Override
                    public int compare(a98j first, a98j second) {
                        return (first.getId() > first.getId()) ? 1 : -1;
                    }
                });

                subscriber.onNext(search_keywords);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<a98j>> insertSearchHistory(final String result) {
        // Stores a new a98j holding only the text and emits the whole table on success. Replace
        // lets a key clash overwrite the older row instead of failing.
        return Observable.create(new Observable.OnSubscribe<List<a98j>>() {

            @Override
            public void call(Subscriber<? super List<a98j>> subscriber) {
                a98j history = new a98j();
                history.setText(result);
                long status = mLiteOrm.insert(history, ConflictAlgorithm.Replace);
                if (status > 0) {
                    List<a98j> insert = mLiteOrm.query(a98j.class);
                    subscriber.onNext(insert);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<a98j>> deleteSearchHistory(final a98j history) {
        // Deletes by the bean's key and emits the remaining rows. A bean not in the table ends in
        // onError.
        return Observable.create(new Observable.OnSubscribe<List<a98j>>() {

            @Override
            public void call(Subscriber<? super List<a98j>> subscriber) {

                long status = mLiteOrm.delete(history);
                if (status > 0) {
                    List<a98j> insert = mLiteOrm.query(a98j.class);
                    subscriber.onNext(insert);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> clearSearchHistory() {
        // Emits true when at least one row was deleted and false for an already empty table. It
        // never errors.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                long status = mLiteOrm.deleteAll(a98j.class);
                if (status > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<File> getLocalCover(final String filepath) {
        // Looks for a child of the filepath directory named by a j0_2.l value. It emits that File
        // only if it exists and otherwise ends in onError. Nothing is read from the file.
        return Observable.create(new Observable.OnSubscribe<File>() {

            @Override
            public void call(Subscriber<? super File> subscriber) {
                File cover = new File(filepath, j0_2.l("", ""));
                if (cover.exists()) {
                    subscriber.onNext(cover);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<c7g7>> insertFavYtbChannel(final c7g7 favYtbChannel) {
        // Abort means a channel already stored under the same key is not replaced, and the call
        // ends in onError. Success emits every c7g7 row.
        return Observable.create(new Observable.OnSubscribe<List<c7g7>>() {

            @Override
            public void call(Subscriber<? super List<c7g7>> subscriber) {
                long status = mLiteOrm.insert(favYtbChannel, ConflictAlgorithm.Abort);
                if (status > 0) {
                    List<c7g7> data = mLiteOrm.query(c7g7.class);
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));

                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<c7g7>> getYtbChannel() {
        // Emits all stored c7g7 rows. An empty table is a normal empty list here, not an error.
        return Observable.create(new Observable.OnSubscribe<List<c7g7>>() {

            @Override
            public void call(Subscriber<? super List<c7g7>> subscriber) {
                ArrayList<c7g7> data = mLiteOrm.query(c7g7.class);
                Collections.sort(data, new Comparator<c7g7>() {
                    @Override
                    public int compare(c7g7 a, c7g7 b) {
                        return (a.getId() > a.getId()) ? 1 : -1;
                    }
                });
                subscriber.onNext(data);
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<qvlk>> insertFavYtbPlayList(final qvlk favYtbPlayList) {
        // Same Abort pattern as insertFavYtbChannel, for qvlk rows.
        return Observable.create(new Observable.OnSubscribe<List<qvlk>>() {

            @Override
            public void call(Subscriber<? super List<qvlk>> subscriber) {
                long status = mLiteOrm.insert(favYtbPlayList, ConflictAlgorithm.Abort);
                if (status > 0) {
                    List<qvlk> data = mLiteOrm.query(qvlk.class);
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));

                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<qvlk>> getYtbPlayList() {
        // Emits all qvlk rows; an empty table gives an empty list, not an error.
        return Observable.create(new Observable.OnSubscribe<List<qvlk>>() {

            @Override
            public void call(Subscriber<? super List<qvlk>> subscriber) {
                ArrayList<qvlk> data = mLiteOrm.query(qvlk.class);
                Collections.sort(data, new Comparator<qvlk>() {
                    @Override
                    public int compare(qvlk a, qvlk b) {
                        return (a.getId() > a.getId()) ? 1 : -1;
                    }
                });
                subscriber.onNext(data);
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<qvlk>> deleteYtbPlayList(final String playListId) {
        // Finds the first qvlk whose getPlaylistId equals playListId by linear scan, deletes it
        // and emits the remaining rows. A null playListId or no match sends only onCompleted, with
        // no item and no error.
        return Observable.create(new Observable.OnSubscribe<List<qvlk>>() {

            @Override
            public void call(Subscriber<? super List<qvlk>> subscriber) {
                ArrayList<qvlk> favYtbPlayLists = mLiteOrm.query(qvlk.class);
                qvlk target = null;
                for (int i = 0; i < favYtbPlayLists.size(); i++) {
                    if (favYtbPlayLists.get(i).getPlaylistId() != null && playListId != null && favYtbPlayLists.get(i).getPlaylistId().equals(playListId)) {
                        target = favYtbPlayLists.get(i);
                        break;
                    }
                }

                if (target != null) {
                    long status = mLiteOrm.delete(target);
                    if (status > 0) {
                        List<qvlk> data = mLiteOrm.query(qvlk.class);
                        subscriber.onNext(data);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));

                    }
                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<qvlk>> deleteYtbPlayList(final qvlk favYtbPlayList) {
        // Deletes by the bean's key rather than by playlist id, so the bean must be the stored row
        // or carry its key. Zero rows deleted ends in onError.
        return Observable.create(new Observable.OnSubscribe<List<qvlk>>() {

            @Override
            public void call(Subscriber<? super List<qvlk>> subscriber) {

                long status = mLiteOrm.delete(favYtbPlayList);
                if (status > 0) {
                    List<qvlk> data = mLiteOrm.query(qvlk.class);
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));

                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<c7g7>> deleteYtbChannel(final c7g7 favYtbChannel) {
        // Key-based delete for c7g7, with the same outcomes as the qvlk form.
        return Observable.create(new Observable.OnSubscribe<List<c7g7>>() {

            @Override
            public void call(Subscriber<? super List<c7g7>> subscriber) {

                long status = mLiteOrm.delete(favYtbChannel);
                if (status > 0) {
                    List<c7g7> data = mLiteOrm.query(c7g7.class);
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));

                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<c7g7>> clearYtbChannel() {
        // deleteAll on an empty table returns 0 and so ends in onError. A successful clear emits
        // the now empty query result.
        return Observable.create(new Observable.OnSubscribe<List<c7g7>>() {

            @Override
            public void call(Subscriber<? super List<c7g7>> subscriber) {

                long status = mLiteOrm.deleteAll(c7g7.class);
                if (status > 0) {
                    List<c7g7> data = mLiteOrm.query(c7g7.class);
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));

                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<List<qvlk>> clearYtbPlayList() {
        // Same clear pattern for qvlk: an already empty table is reported through onError.
        return Observable.create(new Observable.OnSubscribe<List<qvlk>>() {

            @Override
            public void call(Subscriber<? super List<qvlk>> subscriber) {

                long status = mLiteOrm.deleteAll(qvlk.class);
                if (status > 0) {
                    List<qvlk> data = mLiteOrm.query(qvlk.class);
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));

                }
                subscriber.onCompleted();

            }
        });
    }


    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(final VideoListBean.DataBean ytbFavVideo) {
        // Builds a YtbFavVideo from the bean's name, cover, browser count, category, youtube id
        // and video id, with null in the first and last constructor slots, and passes it to the
        // handle's N. It then emits the row read back through K() on the Youtubeid condition, not
        // the object it built. A red point named column_fav_video also goes to AppRepository. A
        // null bean or handle ends in onError.
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                a_2 ytbFavVideoDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().g();
                if (ytbFavVideo != null && ytbFavVideoDao != null) {

                    ytbFavVideoDao.N(new YtbFavVideo[]{new YtbFavVideo(null, ytbFavVideo.getName(),
                            ytbFavVideo.getCover(), ytbFavVideo.getBrowser_count(),
                            ytbFavVideo.getCategory(), ytbFavVideo.getYoutube_id(),
                            ytbFavVideo.getVideo_id(),
                            null)});
                    YtbFavVideo result = (YtbFavVideo) ytbFavVideoDao.b0().M(YtbFavVideoDao.Properties.Youtubeid.b(ytbFavVideo.getYoutube_id())).K();

                    RedPointBean pointBean = new RedPointBean();
                    // The red point leaves playlistId unset, unlike the favorite and download
                    // ones. deleteRedPoint later removes rows by this column_fav_video name.
                    pointBean.setHasPoint(true);
                    pointBean.setNet(false);
                    pointBean.setPointName("column_fav_video");
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            EventBus.getInstance().post("RX_RED_POINT");
                            Intent intent = new Intent(r1l5.a);
                            mContext.sendBroadcast(intent);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });
                    subscriber.onNext(result);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(final CategoryVideoBean.DataBean dataBean) {
        // Identical to the VideoListBean form, taking the same six fields from a
        // CategoryVideoBean.DataBean.
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                a_2 ytbFavVideoDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().g();
                if (dataBean != null && ytbFavVideoDao != null) {

                    ytbFavVideoDao.N(new YtbFavVideo[]{new YtbFavVideo(null, dataBean.getName(),
                            dataBean.getCover(), dataBean.getBrowser_count(),
                            dataBean.getCategory(), dataBean.getYoutube_id(),
                            dataBean.getVideo_id(),
                            null)});
                    YtbFavVideo result = (YtbFavVideo) ytbFavVideoDao.b0().M(YtbFavVideoDao.Properties.Youtubeid.b(dataBean.getYoutube_id())).K();

                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setHasPoint(true);
                    pointBean.setNet(false);
                    pointBean.setPointName("column_fav_video");
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            EventBus.getInstance().post("RX_RED_POINT");
                            Intent intent = new Intent(r1l5.a);
                            mContext.sendBroadcast(intent);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });
                    subscriber.onNext(result);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<YtbFavVideo>> clearFavYtbVideos() {
        // Calls h() on the YtbFavVideo handle and then emits the list read back through
        // b0().e().n(). A null handle ends in onError.
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                a_2 ytbFavVideoDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().g();
                if (ytbFavVideoDao != null) {
                    ytbFavVideoDao.h();
                    List<YtbFavVideo> ytbFavVideos = ytbFavVideoDao.b0().e().n();
                    subscriber.onNext(ytbFavVideos);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<YtbFavVideo>> deleteFavYtbVideos(final long id) {
        // Passes id to the handle's i and emits the rows read back afterwards, so the subscriber
        // gets the list as it stands after the call.
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                a_2 ytbFavVideoDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().g();
                if (ytbFavVideoDao != null) {
                    ytbFavVideoDao.i(id);
                    List<YtbFavVideo> ytbFavVideos = ytbFavVideoDao.b0().e().n();
                    subscriber.onNext(ytbFavVideos);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<YtbFavVideo>> queueFavYtbVideos() {
        // Read only. It emits the b0().e().n() result, or ends in onError when the handle is null.
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                a_2 ytbFavVideoDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().g();
                if (ytbFavVideoDao != null) {
                    List<YtbFavVideo> ytbFavVideos = ytbFavVideoDao.b0().e().n();
                    subscriber.onNext(ytbFavVideos);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<YtbFavVideo> queueFavYtbVideo(final String ytbId) {
        // Emits whatever K() returns for the Youtubeid condition on ytbId, passing it on without a
        // null check.
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                a_2 ytbFavVideoDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().g();
                if (ytbFavVideoDao != null) {
                    YtbFavVideo ytbFavVideos = (YtbFavVideo) ytbFavVideoDao.b0().M(YtbFavVideoDao.Properties.Youtubeid.b(ytbId)).K();
                    subscriber.onNext(ytbFavVideos);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<nhro> getLocalPlayList(final String type, final Context context) {
        // Keeps the device files from b0_2.p that Utility.h classifies the same as the type
        // argument and sorts them newest first. It stores them through u1_2.f as the songs of the
        // single nhro row, which is then emitted. Like getLocalPlayList3 it deletes every nhro row
        // before inserting, so the two methods overwrite each other's result.
        return Observable.create(new Observable.OnSubscribe<nhro>() {
            @Override
            public void call(Subscriber<? super nhro> subscriber) {
                List<nhro> r_favorite_play_lists = mLiteOrm.query(nhro.class);

                nhro playlist = null;

                if (r_favorite_play_lists.isEmpty() || r_favorite_play_lists.size() <= 0) {
                    playlist = new nhro();

                } else if (r_favorite_play_lists.size() > 0) {
                    playlist = r_favorite_play_lists.get(0);
                }

                List<File> files = b0_2.p(context);

                List<File> result = new ArrayList<>();

                // type goes through the same Utility.h classifier as file names, so it has to be a
                // string that classifier maps to the wanted FileType.
                Utility.FileType find_type = Utility.h(type);

                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null && Utility.h(files.get(i).getName()) == find_type) {
                            result.add(files.get(i));
                        }
                    }
                }
                Collections.sort(result, new Comparator<File>() {

                    @Override
                    public int compare(File file1, File file2) {
                        return (file1.lastModified() - file2.lastModified()) >= 0 ? -1 : 1;
                    }
                });

                playlist.setSongs(u1_2.f(result));

                mLiteOrm.delete(nhro.class);
                mLiteOrm.insert(playlist);
                subscriber.onNext(playlist);

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<nhro> saveLocalPlayList(final nhro playList) {
        // Replaces the whole nhro table with playList and emits the argument as soon as the insert
        // returns.
        return Observable.create(new Observable.OnSubscribe<nhro>() {
            @Override
            public void call(Subscriber<? super nhro> subscriber) {
                mLiteOrm.delete(nhro.class);

                mLiteOrm.insert(playList);
                subscriber.onNext(playList);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<g3ra> createLocalSongList(final g3ra localSongList) {
        // Sets lastModify to the current millisecond time and inserts with Abort. A clash with an
        // existing key ends in onError; a positive row id emits the stamped argument.
        return Observable.create(new Observable.OnSubscribe<g3ra>() {
            @Override
            public void call(Subscriber<? super g3ra> subscriber) {
                localSongList.setLastModify(System.currentTimeMillis());
                long l = mLiteOrm.insert(localSongList, ConflictAlgorithm.Abort);
                if (l > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<g3ra>> createLocalSongList(final List<g3ra> localSongList) {
        // LiteOrm's collection insert returns how many rows were written. Any positive count emits
        // the whole list, and lastModify is not stamped in this form.
        return Observable.create(new Observable.OnSubscribe<List<g3ra>>() {
            @Override
            public void call(Subscriber<? super List<g3ra>> subscriber) {
                long l = mLiteOrm.insert(localSongList);
                if (l > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ru1b> createLocalSongNew(final ru1b localSongNew) {
        // After a successful Abort insert, it reads the row back through
        // LiteOrmHelper.getInstance() rather than mLiteOrm. The lookup matches the column named by
        // a j0_2.l value against getName(), and the first row found is emitted. No match sends
        // only onCompleted.
        return Observable.create(new Observable.OnSubscribe<ru1b>() {
            @Override
            public void call(Subscriber<? super ru1b> subscriber) {
                localSongNew.setLastModify(System.currentTimeMillis());
                long l = mLiteOrm.insert(localSongNew, ConflictAlgorithm.Abort);
                if (l > 0) {
                    List created = LiteOrmHelper.getInstance().query(QueryBuilder.create(ru1b.class).whereIn(j0_2.l("", ""), localSongNew.getName()));
                    if (created != null && created.size() > 0) {
                        subscriber.onNext((ru1b) created.get(0));
                    }
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<g3ra> deleteLocalSongList(final g3ra localSongList) {
        // Emits the argument only when a row was deleted. A failed delete sends only onCompleted,
        // never onError.
        return Observable.create(new Observable.OnSubscribe<g3ra>() {
            @Override
            public void call(Subscriber<? super g3ra> subscriber) {
                long l = mLiteOrm.delete(localSongList);
                if (l > 0) {
                    subscriber.onNext(localSongList);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<ru1b>> deleteLocalSongNew(final ru1b localSongNew) {
        // Deletes the ru1b, then every g3ra row whose getSongId equals that ru1b's getId, and
        // emits the remaining ru1b rows. Nothing is emitted when the first delete removes no row.
        return Observable.create(new Observable.OnSubscribe<List<ru1b>>() {
            @Override
            public void call(Subscriber<? super List<ru1b>> subscriber) {
                long l = mLiteOrm.delete(localSongNew);
                if (l > 0) {
                    // remove the list entries that belong to the deleted song
                    List<g3ra> songLists = mLiteOrm.query(g3ra.class);
                    if (songLists != null && songLists.size() > 0) {
                        for (int i = 0; i < songLists.size(); i++) {
                            if (songLists.get(i).getSongId() == localSongNew.getId()
                                    && mLiteOrm.delete(songLists.get(i)) < 0) {
                                subscriber.onError(new Exception(j0_2.l("", "")));
                            }
                        }
                    }
                    List<ru1b> songs = mLiteOrm.query(ru1b.class);
                    subscriber.onNext(songs);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<g3ra>> getLocalSongList() {
        // Reads every g3ra row, with no sorting and no empty check.
        return Observable.create(new Observable.OnSubscribe<List<g3ra>>() {
            @Override
            public void call(Subscriber<? super List<g3ra>> subscriber) {
                List<g3ra> songLists = mLiteOrm.query(g3ra.class);
                subscriber.onNext(songLists);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<ru1b>> getLocalSongNewList() {
        // Reads every ru1b row, with no sorting and no empty check.
        return Observable.create(new Observable.OnSubscribe<List<ru1b>>() {
            @Override
            public void call(Subscriber<? super List<ru1b>> subscriber) {
                List<ru1b> songs = mLiteOrm.query(ru1b.class);
                subscriber.onNext(songs);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<g3ra> updateLocalSongList(final g3ra localSongList) {
        // Stamps lastModify before the update, so the caller's object carries the new time even
        // when no row matches and onError follows.
        return Observable.create(new Observable.OnSubscribe<g3ra>() {
            @Override
            public void call(Subscriber<? super g3ra> subscriber) {
                localSongList.setLastModify(System.currentTimeMillis());
                long l = mLiteOrm.update(localSongList, ConflictAlgorithm.Abort);
                if (l > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ru1b> updateLocalSongNew(final ru1b localSongNew) {
        // Both branches emit the argument, so this never reports that no ru1b row matched.
        return Observable.create(new Observable.OnSubscribe<ru1b>() {
            @Override
            public void call(Subscriber<? super ru1b> subscriber) {
                localSongNew.setLastModify(System.currentTimeMillis());
                long l = mLiteOrm.update(localSongNew, ConflictAlgorithm.Abort);
                if (l > 0) {
                    subscriber.onNext(localSongNew);
                } else {
                    subscriber.onNext(localSongNew);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<PushBean.DataBean>> noticeList() {
        // PushBean counterpart of noticeListNew. It sorts the newest push_time first and emits
        // null instead of an empty list.
        return Observable.create(new Observable.OnSubscribe<List<PushBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<PushBean.DataBean>> subscriber) {
                List<PushBean.DataBean> notices = mLiteOrm.query(PushBean.DataBean.class);
                if (!notices.isEmpty()) {
                    Collections.sort(notices, new Comparator<PushBean.DataBean>() {

                        @Override
                        public int compare(PushBean.DataBean a, PushBean.DataBean b) {
                            // Push times 300 and 200 give -1 for the pair (300, 200) and 1 for
                            // (200, 300), placing the 300 notice first.
                            return (a.getPush_time() > (b.getPush_time())) ? -1 : 1;
                        }
                    });
                    subscriber.onNext(notices);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();

                }

            }
        });
    }

    @Override
    public Observable<List<MessageBean.DataBean>> insertNoticesNew(List<MessageBean.DataBean> dataBeenList) {
        // Inserts each notice with Abort, so any stored row with the same key is kept, then emits
        // the full table. The try wraps the inserts, the query and both emissions.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(final Subscriber<? super List<MessageBean.DataBean>> subscriber) {
                try {
                    for (MessageBean.DataBean dataBean : dataBeenList) {
                        mLiteOrm.insert(dataBean, ConflictAlgorithm.Abort);
                    }
                    List<MessageBean.DataBean> systemBeanList = mLiteOrm.query(MessageBean.DataBean.class);
                    if (systemBeanList == null || systemBeanList.size() <= 0) {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }
                    subscriber.onNext(systemBeanList);
                    subscriber.onCompleted();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> insertWidget(List<SearchMovieBean.SearchMovieDetailBean2> systemBean) {
        // Same shape as insertNoticesNew for SearchMovieBean.SearchMovieDetailBean2: Abort inserts
        // one by one, then the whole table is emitted.
        return Observable.create(new Observable.OnSubscribe<List<SearchMovieBean.SearchMovieDetailBean2>>() {
            @Override
            public void call(final Subscriber<? super List<SearchMovieBean.SearchMovieDetailBean2>> subscriber) {
                try {
                    for (SearchMovieBean.SearchMovieDetailBean2 widget : systemBean) {
                        mLiteOrm.insert(widget, ConflictAlgorithm.Abort);
                    }
                    List<SearchMovieBean.SearchMovieDetailBean2> widgets = mLiteOrm.query(SearchMovieBean.SearchMovieDetailBean2.class);
                    if (widgets == null || widgets.size() <= 0) {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }
                    subscriber.onNext(widgets);
                    subscriber.onCompleted();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> widgetList() {
        // Emits the stored SearchMovieDetailBean2 rows in table order, or null when there are
        // none.
        return Observable.create(new Observable.OnSubscribe<List<SearchMovieBean.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<SearchMovieBean.SearchMovieDetailBean2>> subscriber) {
                List<SearchMovieBean.SearchMovieDetailBean2> notices = mLiteOrm.query(SearchMovieBean.SearchMovieDetailBean2.class);
                if (!notices.isEmpty()) {
                    subscriber.onNext(notices);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();

                }

            }
        });
    }

    @Override
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> updateWidget(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        return null;
    }

    @Override
    public Observable<List<MessageBean.DataBean>> noticeListNew(List<MessageBean.DataBean> dataBeenList) {
        // Merges the stored notices with dataBeenList in memory only, without saving the new ones.
        // It emits the merged list with the newest push_time first, and an empty result emits
        // null. A bean that is both stored and passed in appears twice.
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean>> subscriber) {
                List<MessageBean.DataBean> notices = mLiteOrm.query(MessageBean.DataBean.class);
                if (notices != null) {
                    notices.addAll(dataBeenList);
                }
                if (!notices.isEmpty()) {
                    Collections.sort(notices, new Comparator<MessageBean.DataBean>() {

                        @Override
                        public int compare(MessageBean.DataBean a, MessageBean.DataBean b) {
                            // Equal times return 0. Because Collections.sort is stable, ties keep
                            // the merged order, with stored rows before the passed ones.
                            final int aI = a.getPush_time();
                            final int bI = b.getPush_time();
                            return aI > bI ? -1 : (aI == bI ? 0 : 1);
                        }
                    });
                    subscriber.onNext(notices);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();

                }

            }
        });
    }

    @Override
    public Observable<LocalPlayList> queryLocalPlayList() {
        // Finds the LocalPlayList whose Name matches j0_2.n().f(385). scanAndCreatePlayList
        // creates a playlist under that name, and scanLocalMusics links tracks to it. This method
        // emits the playlist, or ends in onError when it is absent. A null handle sends only
        // onCompleted.
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                if (playListDao != null) {
                    String favoriteName_ = j0_2.n().f(385);
                    LocalPlayList playList = (LocalPlayList) playListDao.b0().M(LocalPlayListDao.Properties.Name.b(favoriteName_)).e().u();
                    if (playList != null) {
                        subscriber.onNext(playList);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalPlayList>> getPlayListDevice() {
        // Calls q() on the playlist handle, then emits the rows selected through l(1) on the Type
        // property. With no handle it ends in an error built from j0_2.n().f(457).
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                if (playListDao != null) {
                    playListDao.q();
                    List<LocalPlayList> playList = playListDao.b0().M(LocalPlayListDao.Properties.Type.l(1)).e().n();
                    subscriber.onNext(playList);
                } else {
                    subscriber.onError(new Exception(j0_2.n().f(457)));
                }
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<List<LocalMusic>> deleteLocalMusic(final long mMusicId) {
        // Passes the id to the music handle's i and emits the music rows read afterwards. A null
        // handle sends only onCompleted.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                if (mMusicDao != null) {
                    mMusicDao.i(mMusicId);
                    List<LocalMusic> musics = mMusicDao.b0().e().n();
                    subscriber.onNext(musics);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalPlayList>> deletePlayListDevices(final long playListLong) {
        // Same pattern for playlists. Afterwards it posts m_2.V0 on EventBus, the event the other
        // playlist writers here also post.
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                if (playListDao != null) {
                    playListDao.i(playListLong);
                    List<LocalPlayList> playLists = playListDao.b0().e().n();
                    subscriber.onNext(playLists);
                    EventBus.getInstance().post(m_2.V0);

                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalMusic>> insertLocalMusic(final List<LocalMusic> mMusicList) {
        // Adds each LocalMusic only when the m() count of stored rows with the same LocalPath is
        // zero or less. Within this method, LocalPath is therefore the duplicate check. Every
        // music row is emitted afterwards; a null handle sends only onCompleted.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                if (mMusicDao != null) {
                    if (mMusicList != null && mMusicList.size() > 0) {
                        for (int i = 0; i < mMusicList.size(); i++) {
                            // Concatenating with "" turns a null path into the text "null", so an
                            // entry with a null path is matched against that text instead of
                            // throwing.
                            long count = mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b("" + mMusicList.get(i).getLocalPath())).m();
                            if (count <= 0) {
                                mMusicDao.I(new LocalMusic[]{mMusicList.get(i)});
                            }
                        }
                    }
                    List<LocalMusic> musics = mMusicDao.b0().e().n();
                    subscriber.onNext(musics);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalMusic>> queryAllLocalMusic() {
        // Read only. It emits all rows from the music handle, or sends only onCompleted when the
        // handle is null.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                if (mMusicDao != null) {
                    List<LocalMusic> musics = mMusicDao.b0().e().n();
                    subscriber.onNext(musics);

                }
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<List<LocalMusic>> queryPlayListMusic(final long playListId) {
        // Reads the d_2 rows whose PlayylistId matches playListId and collects the b() value of
        // each. It then emits the list from the music handle's b0().v(); an empty or null list
        // ends in onError.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();
                if (mMusicDao != null) {
                    List<d_2> mMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(playListId)).v();

                    List<Long> musicIds = new ArrayList<>();
                    if (mMusics != null && mMusics.size() > 0) {
                        for (int i = 0; i < mMusics.size(); i++) {

                            musicIds.add(mMusics.get(i).b());
                        }
                    }
                    List<LocalMusic> mMusic = mMusicDao.b0().v();

                    if (mMusic != null && mMusic.size() > 0) {
                        subscriber.onNext(mMusic);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<List<LocalMusic>> scanLocalMusics(final int type, final Context context) {
        // Scans the device through com.pelnotra.youngtunes.localplayer.utils.b_2.d and reports the
        // scan time and track count through d1_2.Y2. It then calls h() on the music handle and
        // adds each scanned track with a non-empty LocalPath that is not already stored. Finally
        // it links every stored track to the LocalPlayList named j0_2.n().f(385) and emits the
        // stored tracks.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {

                long scanStartTime = System.currentTimeMillis();
                List<LocalMusic> mLocalMusics = com.pelnotra.youngtunes.localplayer.utils.b_2.d(context);

                // Elapsed seconds as a double: a scan from 1000 to 2500 ms gives 1500 / 1000.0 =
                // 1.5. That value goes to s0_2.c with an empty first argument.
                double scanDoneTime = ((double) System.currentTimeMillis() - scanStartTime) / 1000.0;

                String scanCostStr = s0_2.c("", scanDoneTime);
                // A null scan result is reported as a count of 0.
                d1_2.Y2(type, scanCostStr, mLocalMusics == null ? 0 : mLocalMusics.size());

                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();

                if (mMusicDao != null) {
                    mMusicDao.h();

                    for (int i = 0; i < mLocalMusics.size(); i++) {
                        LocalMusic mLocalMusic = mLocalMusics.get(i);
                        if (mLocalMusic != null && !TextUtils.isEmpty(mLocalMusic.getLocalPath())
                                && mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b(mLocalMusic.getLocalPath())).m() <= 0) {
                            mMusicDao.I(new LocalMusic[]{mLocalMusic});
                        }
                    }

                    List<LocalMusic> musicList = mMusicDao.b0().e().n();

                    // Linking sits in a try with an empty catch. If no playlist has that name,
                    // get(0) throws, the links are skipped, and the track list is still emitted.
                    try {

                        String favoriteName = j0_2.n().f(385);
                        List<LocalPlayList> localPlayLists = com.pelnotra.youngtunes.localplayer.db.a_2.a().d().b0().M(LocalPlayListDao.Properties.Name.b(favoriteName)).v();
                        a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();
                        if (joinDao != null) {
                            joinDao.h();
                        }

                        List<d_2> relationMusics = new ArrayList<>();
                        long localPlayListId = localPlayLists.get(0).getId();

                        for (int i = 0; i < musicList.size(); i++) {
                            // Counts d_2 rows with both this playlist id and this track id, so a
                            // track that is already linked is not linked twice.
                            long found = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(musicList.get(i).getId())).m();
                            if (found <= 0) {
                                d_2 r_play_list_music = new d_2(null, localPlayListId, musicList.get(i).getId());
                                relationMusics.add(r_play_list_music);
                            }
                        }
                        // All new links go to the handle in one G call after the loop.
                        joinDao.G(relationMusics);
                    } catch (Exception e) {

                    }

                    subscriber.onNext(musicList);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalMusic>> scanAndCreatePlayList(final int type, final Context context) {
        // Scans the device and records each track's parent folder as a Folder row. Every track is
        // stored with its folder id as leaderId. If no playlist named j0_2.n().f(385) exists yet,
        // it creates one with type 1 and links all tracks to it. The full track list is emitted
        // whether or not that playlist already existed.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {

                a_2 mFolderDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().b();

                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();

                long scanStartTime = System.currentTimeMillis();
                List<LocalMusic> mLocalMusics = com.pelnotra.youngtunes.localplayer.utils.b_2.d(context);
                double scanDoneTime = ((double) System.currentTimeMillis() - scanStartTime) / 1000.0;

                String scanCostStr = s0_2.c("", scanDoneTime);
                d1_2.Y2(type, scanCostStr, mLocalMusics == null ? 0 : mLocalMusics.size());

                if (mMusicDao != null) {

                    for (int i = 0; i < mLocalMusics.size(); i++) {
                        LocalMusic mLocalMusic = mLocalMusics.get(i);
                        File mMusicFile = new File(mLocalMusic.getLocalPath());
                        // leaderId stays -1 for a track whose file is missing or whose folder
                        // could not be read back.
                        long leadId = -1;
                        if (mMusicFile.exists()) {
                            String mMusicFilePath = mMusicFile.getParent();

                            // For /storage/x/Music/a.mp3 the folder path is /storage/x/Music and
                            // its name is Music. The folder goes through N and is read back by
                            // Path to get its id.
                            String mMusicFileName = mMusicFile.getParentFile().getName();
                            Folder localeFolder = new Folder();
                            localeFolder.setPath(mMusicFilePath);
                            localeFolder.setName(mMusicFileName);
                            mFolderDao.N(new Folder[]{localeFolder});
                            Folder mQueryedFolder = (Folder) mFolderDao.b0().M(FolderDao.Properties.Path.b(mMusicFilePath)).K();
                            if (mQueryedFolder != null) {
                                leadId = mQueryedFolder.getId();
                            }
                        }

                        if (!TextUtils.isEmpty(mLocalMusic.getLocalPath())) {
                            // Despite its name, musicId here is a count of rows with this
                            // LocalPath. Both branches below make the same N call.
                            long musicId = mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b(mLocalMusic.getLocalPath())).m();
                            mLocalMusic.setLeaderId(leadId);
                            if (musicId > 0) {
                                mMusicDao.N(new LocalMusic[]{mLocalMusic});
                            } else {
                                mMusicDao.N(new LocalMusic[]{mLocalMusic});
                            }

                        }


                    }

                    List<LocalMusic> musicList = mMusicDao.b0().e().n();

                    a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                    a_2 mMusicDao2 = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                    String favoriteName = j0_2.n().f(385);
                    if (playListDao != null && favoriteName != null) {
                        // Also a count despite the name. The playlist and its links are built only
                        // when no playlist has this name.
                        long musicId = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(favoriteName)).m();
                        if (musicId <= 0) {
                            LocalPlayList playList = new LocalPlayList();
                            playList.setName(favoriteName);
                            playList.setType(1);
                            if (musicList != null) {
                                playList.setLocalMusics(musicList);
                            }
                            // F returns the new row id; zero or less ends in onError.
                            long id = playListDao.F(playList);

                            if (id > 0) {
                                if (musicList != null && musicList.size() > 0) {
                                    List<LocalPlayList> localPlayLists = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(favoriteName)).v();

                                    if (localPlayLists != null && localPlayLists.size() > 0) {
                                        List<d_2> relationMusics = new ArrayList<>();
                                        a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();

                                        long localPlayListId = localPlayLists.get(0).getId();
                                        for (int i = 0; i < musicList.size(); i++) {
                                            long mFoundListMusics;
                                            // A track without an id is looked up by LocalPath, so
                                            // the d_2 row gets the stored id, and that id is
                                            // copied into musicList as well.
                                            if (musicList.get(i).getId() != null) {
                                                mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(musicList.get(i).getId())).m();
                                            } else {
                                                LocalMusic queryMusic = (LocalMusic) mMusicDao2.b0().M(LocalMusicDao.Properties.LocalPath.b(musicList.get(i).getLocalPath())).K();
                                                if (queryMusic != null && queryMusic.getId() != null) {
                                                    mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(queryMusic.getId())).m();
                                                    musicList.get(i).setId(queryMusic.getId());
                                                } else {
                                                    // -1 falls into the same branch below as a zero
                                                    // count.
                                                    mFoundListMusics = -1;
                                                }
                                            }
                                            if (mFoundListMusics <= 0) {
                                                d_2 r_play_list_music = new d_2(null, localPlayListId, musicList.get(i).getId());
                                                relationMusics.add(r_play_list_music);
                                            }
                                        }
                                        joinDao.G(relationMusics);

                                    }
                                }

                                // Posted only after a playlist was created, not when one already
                                // existed.
                                EventBus.getInstance().post(m_2.V0);
                            } else {
                                subscriber.onError(new Exception(j0_2.l("", "")));
                            }


                        }
                    }
                    subscriber.onNext(musicList);
                }


                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<Folder>> scanFolders(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Folder>>() {
            @Override
            public void call(Subscriber<? super List<Folder>> subscriber) {

                a_2 mFolderDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().b();
                if (mFolderDao != null) {
                    List<Folder> found = mFolderDao.b0().v();
                    if (found != null) {
                        subscriber.onNext(found);
                    } else {
                        List<LocalMusic> mLocalMusics = com.pelnotra.youngtunes.localplayer.utils.b_2.d(context);

                        a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();

                        if (mMusicDao != null) {

                            for (int i = 0; i < mLocalMusics.size(); i++) {
                                LocalMusic mLocalMusic = mLocalMusics.get(i);
                                File mMusicFile = new File(mLocalMusic.getLocalPath());
                                long leadId = -1;
                                if (mMusicFile.exists()) {
                                    String mMusicFilePath = mMusicFile.getParent();

                                    String mMusicFileName = mMusicFile.getParentFile().getName();
                                    Folder localeFolder = new Folder();
                                    localeFolder.setPath(mMusicFilePath);
                                    localeFolder.setName(mMusicFileName);
                                    mFolderDao.N(new Folder[]{localeFolder});
                                    Folder mQueryedFolder = (Folder) mFolderDao.b0().M(FolderDao.Properties.Path.b(mMusicFilePath)).K();
                                    if (mQueryedFolder != null) {
                                        leadId = mQueryedFolder.getId();
                                    }
                                }

                                if (!TextUtils.isEmpty(mLocalMusic.getLocalPath())) {
                                    long musicId = mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b(mLocalMusic.getLocalPath())).m();
                                    mLocalMusic.setLeaderId(leadId);
                                    if (musicId > 0) {
                                        mMusicDao.I(new LocalMusic[]{mLocalMusic});
                                    } else {
                                        mMusicDao.I(new LocalMusic[]{mLocalMusic});
                                    }

                                }


                            }

                            List<LocalMusic> musicList = mMusicDao.b0().e().n();

                            a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                            a_2 mMusicDao2 = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                            String favoriteName = j0_2.n().f(385);
                            if (playListDao != null && favoriteName != null) {
                                long musicId = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(favoriteName)).m();
                                if (musicId <= 0) {
                                    LocalPlayList playList = new LocalPlayList();
                                    playList.setName(favoriteName);
                                    playList.setType(1);
                                    long id = playListDao.F(playList);

                                    if (id > 0) {
                                        if (musicList != null && musicList.size() > 0) {
                                            List<LocalPlayList> localPlayLists = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(favoriteName)).v();

                                            if (localPlayLists != null && localPlayLists.size() > 0) {
                                                List<d_2> relationMusics = new ArrayList<>();
                                                a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();

                                                long localPlayListId = localPlayLists.get(0).getId();
                                                for (int i = 0; i < musicList.size(); i++) {
                                                    long mFoundListMusics;
                                                    if (musicList.get(i).getId() != null) {
                                                        mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(musicList.get(i).getId())).m();
                                                    } else {
                                                        LocalMusic queryMusic = (LocalMusic) mMusicDao2.b0().M(LocalMusicDao.Properties.LocalPath.b(musicList.get(i).getLocalPath())).K();
                                                        if (queryMusic != null && queryMusic.getId() != null) {
                                                            mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(queryMusic.getId())).m();
                                                            musicList.get(i).setId(queryMusic.getId());
                                                        } else {
                                                            mFoundListMusics = -1;
                                                        }
                                                    }
                                                    if (mFoundListMusics <= 0) {
                                                        d_2 r_play_list_music = new d_2(null, localPlayListId, musicList.get(i).getId());
                                                        relationMusics.add(r_play_list_music);
                                                    }
                                                }
                                                joinDao.G(relationMusics);

                                            }
                                        }


                                        EventBus.getInstance().post(m_2.V0);
                                    } else {
                                        subscriber.onError(new Exception(j0_2.l("", "")));
                                    }

                                }
                            }

                        }

                        // Read again after the scan, so the new rows are included.
                        found = mFolderDao.b0().v();
                        if (found != null) {
                            subscriber.onNext(found);
                        } else {
                            subscriber.onError(new Exception(j0_2.n().f(504)));
                        }
                    }


                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalPlayList>> createAndInsertPlayList(final String playListName, final List<LocalMusic> selectedLocalMusic) {
        // Rejects a name already used by a playlist with an error built from j0_2.n().f(10).
        // Otherwise it inserts a LocalPlayList with that name and links each selected track that
        // is not already linked, resolving missing ids by LocalPath. It then emits every playlist
        // and posts m_2.V0.
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();

                if (playListDao != null && playListName != null) {
                    long musicId = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(playListName)).m();
                    // musicId is a count of playlists with this name, so any positive value means
                    // the name is taken.
                    if (musicId > 0) {

                        subscriber.onError(new Exception(j0_2.n().f(10)));

                    } else {
                        LocalPlayList playList = new LocalPlayList();
                        playList.setName(playListName);
                        long id = playListDao.F(playList);

                        if (id > 0) {
                            if (selectedLocalMusic != null && selectedLocalMusic.size() > 0) {
                                List<LocalPlayList> localPlayLists = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(playListName)).v();

                                if (localPlayLists != null && localPlayLists.size() > 0) {
                                    List<d_2> relationMusics = new ArrayList<>();
                                    a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();

                                    long localPlayListId = localPlayLists.get(0).getId();
                                    for (int i = 0; i < selectedLocalMusic.size(); i++) {
                                        long mFoundListMusics;
                                        if (selectedLocalMusic.get(i).getId() != null) {
                                            mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(selectedLocalMusic.get(i).getId())).m();

                                        } else {
                                            LocalMusic queryMusic = (LocalMusic) mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b(selectedLocalMusic.get(i).getLocalPath())).K();
                                            if (queryMusic != null && queryMusic.getId() != null) {
                                                mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(queryMusic.getId())).m();

                                                // The stored id is written into the caller's
                                                // LocalMusic object, so the selected list comes back
                                                // with the missing ids filled in.
                                                selectedLocalMusic.get(i).setId(queryMusic.getId());
                                            } else {
                                                mFoundListMusics = -1;
                                            }
                                        }
                                        if (mFoundListMusics <= 0) {
                                            d_2 r_play_list_music = new d_2(null, localPlayListId, selectedLocalMusic.get(i).getId());
                                            relationMusics.add(r_play_list_music);
                                        }
                                    }
                                    joinDao.G(relationMusics);

                                }
                            }
                            List<LocalPlayList> playLists = playListDao.b0().v();
                            // Every playlist is emitted, not just the new one, and the event is
                            // posted after the item.
                            subscriber.onNext(playLists);
                            EventBus.getInstance().post(m_2.V0);
                        } else {
                            subscriber.onError(new Exception(j0_2.l("", "")));
                        }
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }


    @Override
    public Observable<List<LocalPlayList>> createPlayListDevice(final String playListName) {
        // Creates an empty LocalPlayList with the given name. Each failure uses its own j0_2.n().f
        // code: 10 for a taken name, 19 for an insert id of zero or less, 457 for a null name and
        // 112 for a missing handle. The name and insert errors are plain Throwable; the other two
        // are Exception.
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                if (playListDao != null) {

                    if (playListName != null) {
                        long musicId = playListDao.b0().M(LocalPlayListDao.Properties.Name.b(playListName)).m();
                        if (musicId > 0) {
                            subscriber.onError(new Throwable(j0_2.n().f(10)));

                        } else {
                            LocalPlayList playList = new LocalPlayList();
                            playList.setName(playListName);
                            long id = playListDao.F(playList);

                            if (id > 0) {
                                List<LocalPlayList> playLists = playListDao.b0().e().n();
                                subscriber.onNext(playLists);
                                EventBus.getInstance().post(m_2.V0);
                            } else {
                                subscriber.onError(new Throwable(j0_2.n().f(19)));
                            }
                        }
                    } else {
                        subscriber.onError(new Exception(j0_2.n().f(457)));
                    }

                } else {
                    subscriber.onError(new Exception(j0_2.n().f(112)));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<LocalPlayList> createPlayListFolder(final Folder folder) {
        // Keeps one type-1 LocalPlayList per folder path. When none exists, one is created from
        // the folder's name and path; otherwise the found row gets the same fields set again. In
        // both cases the folder's tracks are linked to it, skipping links that already exist, and
        // the row is emitted. Unlike the other playlist writers, it posts no m_2.V0 event.
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();

                if (playListDao != null) {
                    if (folder != null && folder.getPath() != null) {
                        // The lookup needs both the folder path and type 1, so a playlist of
                        // another type with the same path is not reused.
                        LocalPlayList existing = (LocalPlayList) playListDao.b0().M(LocalPlayListDao.Properties.FolderPath.b(folder.getPath()), LocalPlayListDao.Properties.Type.b(1)).K();
                        if (existing == null) {
                            LocalPlayList playList = new LocalPlayList();
                            playList.setType(1);
                            playList.setName(folder.getName());
                            playList.setFolderPath(folder.getPath());
                            playListDao.N(new LocalPlayList[]{playList});

                            if (folder.getMusicList() != null && folder.getMusicList().size() > 0) {
                                List<LocalPlayList> localPlayLists = playListDao.b0().M(LocalPlayListDao.Properties.FolderPath.b(folder.getPath()), LocalPlayListDao.Properties.Type.b(1)).v();

                                if (localPlayLists != null && localPlayLists.size() > 0) {
                                    List<d_2> relationMusics = new ArrayList<>();
                                    a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();

                                    long localPlayListId = localPlayLists.get(0).getId();
                                    for (int i = 0; i < folder.getMusicList().size(); i++) {
                                        long mFoundListMusics;
                                        if (folder.getMusicList().get(i).getId() != null) {
                                            mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(folder.getMusicList().get(i).getId())).m();

                                        } else {
                                            LocalMusic queryMusic = (LocalMusic) mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b(folder.getMusicList().get(i).getLocalPath())).K();
                                            if (queryMusic != null && queryMusic.getId() != null) {
                                                mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(queryMusic.getId())).m();

                                                folder.getMusicList().get(i).setId(queryMusic.getId());
                                            } else {
                                                mFoundListMusics = -1;
                                            }
                                        }
                                        if (mFoundListMusics <= 0) {
                                            d_2 r_play_list_music = new d_2(null, localPlayListId, folder.getMusicList().get(i).getId());
                                            relationMusics.add(r_play_list_music);
                                        }
                                    }
                                    joinDao.G(relationMusics);

                                }
                            }
                            // Read back by the same two conditions, so the emitted object carries
                            // the id the handle assigned.
                            LocalPlayList data = (LocalPlayList) playListDao.b0().M(LocalPlayListDao.Properties.FolderPath.b(folder.getPath()), LocalPlayListDao.Properties.Type.b(1)).K();
                            subscriber.onNext(data);
                        } else {
                            existing.setType(1);
                            existing.setName(folder.getName());
                            existing.setFolderPath(folder.getPath());

                            if (folder.getMusicList() != null && folder.getMusicList().size() > 0) {
                                List<LocalPlayList> localPlayLists = playListDao.b0().M(LocalPlayListDao.Properties.FolderPath.b(folder.getPath()), LocalPlayListDao.Properties.Type.b(1)).v();

                                if (localPlayLists != null && localPlayLists.size() > 0) {
                                    List<d_2> relationMusics = new ArrayList<>();
                                    a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();

                                    long localPlayListId = localPlayLists.get(0).getId();
                                    for (int i = 0; i < folder.getMusicList().size(); i++) {
                                        long mFoundListMusics;
                                        if (folder.getMusicList().get(i).getId() != null) {
                                            mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(folder.getMusicList().get(i).getId())).m();

                                        } else {
                                            LocalMusic queryMusic = (LocalMusic) mMusicDao.b0().M(LocalMusicDao.Properties.LocalPath.b(folder.getMusicList().get(i).getLocalPath())).K();
                                            if (queryMusic != null && queryMusic.getId() != null) {
                                                mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(queryMusic.getId())).m();

                                                folder.getMusicList().get(i).setId(queryMusic.getId());
                                            } else {
                                                mFoundListMusics = -1;
                                            }
                                        }
                                        if (mFoundListMusics <= 0) {
                                            d_2 r_play_list_music = new d_2(null, localPlayListId, folder.getMusicList().get(i).getId());
                                            relationMusics.add(r_play_list_music);
                                        }
                                    }
                                    joinDao.G(relationMusics);

                                }
                            }
                            // The updated fields are written back only after the links are added.
                            playListDao.N(new LocalPlayList[]{existing});
                            subscriber.onNext(existing);
                        }
                    } else {
                        subscriber.onError(new Exception(j0_2.n().f(457)));
                    }
                } else {
                    subscriber.onError(new Exception(j0_2.n().f(112)));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalPlayList>> renamePlayListDevices(final long playListLong, final String playListName) {
        // Looks the playlist up by id, sets its name and writes it through o0. It then posts
        // m_2.V0 before emitting all playlists. An unknown id ends in onError; a null handle sends
        // only onCompleted.
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                a_2 playListDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                if (playListDao != null) {
                    LocalPlayList playList = (LocalPlayList) playListDao.b0().M(LocalPlayListDao.Properties.Id.b(playListLong)).e().u();
                    if (playList != null) {
                        playList.setName(playListName);
                        playListDao.o0(playList);
                        List<LocalPlayList> results = playListDao.b0().e().n();
                        EventBus.getInstance().post(m_2.V0);
                        subscriber.onNext(results);
                    } else {
                        subscriber.onError(new Exception(j0_2.l("", "")));
                    }

                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalMusic>> updateLocalMusic(final int mFileId, final String playListName) {
        // Finds the LocalMusic whose Id matches mFileId, sets its name to playListName, writes it
        // through o0 and emits every music row. When no row matches, setName on the null result
        // throws and reaches onError.
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                a_2 mMusicDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                if (mMusicDao != null && playListName != null) {
                    LocalMusic mMusic = (LocalMusic) mMusicDao.b0().M(LocalMusicDao.Properties.Id.b(mFileId)).K();
                    mMusic.setName(playListName);
                    mMusicDao.o0(mMusic);
                    List<LocalMusic> musics = mMusicDao.b0().e().n();
                    subscriber.onNext(musics);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> deletePlayListMusic(final long playListId, final List<LocalMusic> musics) {
        // Gathers the d_2 rows that pair playListId with each given track id and passes them to
        // the handle's m in one call. It emits true and posts m_2.V0 even when no links were
        // found. A null or empty track list ends in onError.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {


                if (musics != null && musics.size() > 0) {
                    a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();
                    List<d_2> mAllRealPlayListMusics = new ArrayList<>();

                    for (int i = 0; i < musics.size(); i++) {
                        List<d_2> mAllRealPlayListMusics2 = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(playListId), MusicJoinPlayListDao.Properties.MusicId.b(musics.get(i).getId())).v();
                        if (mAllRealPlayListMusics2 != null && mAllRealPlayListMusics2.size() > 0) {
                            mAllRealPlayListMusics.addAll(mAllRealPlayListMusics2);
                        }
                    }
                    if (mAllRealPlayListMusics.size() > 0) {
                        joinDao.m(mAllRealPlayListMusics);
                    }

                    EventBus.getInstance().post(m_2.V0);
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<LocalPlayList>> insertPlayListDevices(final long playListId, final List<LocalMusic> musics) {
        // Confirms the playlist id exists, then links each track that is not already linked.
        // Missing ids are resolved by LocalPath and the stored id is written back into the
        // caller's objects. New links go through L in one call, all playlists are emitted and
        // m_2.V0 is posted. A missing playlist or d_2 handle ends in an error built from
        // j0_2.n().f(457).
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                a_2 mPlaylistDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().d();
                a_2 joinDao = com.pelnotra.youngtunes.localplayer.db.a_2.a().f();
                a_2 mMusicDao2 = com.pelnotra.youngtunes.localplayer.db.a_2.a().c();
                List<LocalPlayList> localPlayLists = null;
                if (mPlaylistDao != null) {

                    localPlayLists = mPlaylistDao.b0().M(LocalPlayListDao.Properties.Id.b(playListId)).v();
                }

                if (joinDao == null || localPlayLists == null || localPlayLists.size() <= 0) {
                    subscriber.onError(new Exception(j0_2.n().f(457)));
                } else {

                    List<d_2> relationMusics = new ArrayList<>();
                    // A null musics list throws at size() and reaches onError.
                    for (int i = 0; i < musics.size(); i++) {
                        long mFoundListMusics;
                        if (musics.get(i).getId() != null) {
                            mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(musics.get(i).getId())).m();


                        } else {
                            LocalMusic queryMusic = (LocalMusic) mMusicDao2.b0().M(LocalMusicDao.Properties.LocalPath.b(musics.get(i).getLocalPath())).K();
                            if (queryMusic != null && queryMusic.getId() != null) {
                                mFoundListMusics = joinDao.b0().M(MusicJoinPlayListDao.Properties.PlayylistId.b(localPlayLists.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.b(queryMusic.getId())).m();

                                musics.get(i).setId(queryMusic.getId());
                            } else {
                                mFoundListMusics = -1;
                            }
                        }
                        if (mFoundListMusics <= 0) {
                            d_2 r_play_list_music = new d_2(null, playListId, musics.get(i).getId());
                            relationMusics.add(r_play_list_music);
                        }
                    }
                    joinDao.L(relationMusics);
                    List<LocalPlayList> playLists = mPlaylistDao.b0().e().n();
                    subscriber.onNext(playLists);
                    EventBus.getInstance().post(m_2.V0);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<jc4u>> deleteSongsAtFavList(final List<jc4u> songs) {
        // Removes each given song from the bkv7 row whose favorite column is "true" and writes the
        // row with Replace. It then queries that row again and emits its songs. When no such row
        // exists, the n_2.a object is used and written instead.
        return Observable.create(new Observable.OnSubscribe<List<jc4u>>() {
            @Override
            public void call(Subscriber<? super List<jc4u>> subscriber) {
                List<bkv7> fpls = mLiteOrm.query(QueryBuilder.create(bkv7.class).whereEquals("favorite", String.valueOf(true)));
                if (fpls.isEmpty()) {
                    final bkv7 playList = n_2.a(mContext);
                    fpls.add(playList);
                }

                final bkv7 fpl = fpls.get(0);

                fpl.updatedAt = new Date();
                for (int i = 0; i < songs.size(); i++) {
                    fpl.removeSong(songs.get(i));
                }

                long status = mLiteOrm.insert(fpl, ConflictAlgorithm.Replace);
                // Queried again so the emitted songs are the ones read from storage after the
                // write. If this query is empty, the songs of a fresh n_2.a object are emitted.
                List<bkv7> result = mLiteOrm.query(QueryBuilder.create(bkv7.class).whereEquals("favorite", String.valueOf(true)));
                if (result.isEmpty()) {
                    final bkv7 playList = n_2.a(mContext);
                    result.add(playList);
                }

                bkv7 fpl2 = result.get(0);
                if (status > 0) {
                    subscriber.onNext(fpl2.songs);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<jc4u>> deleteSongsAtFavPlayList(final List<jc4u> songs, final String PlaylistId) {
        // Finds the first bkv7 row whose albumId equals PlaylistId and whose songs contain all the
        // given songs. It removes them and writes the row with Replace. It then emits the songs of
        // the first stored row with that albumId, whether or not anything was removed; if no such
        // row exists, it sends only onCompleted.
        return Observable.create(new Observable.OnSubscribe<List<jc4u>>() {
            @Override
            public void call(Subscriber<? super List<jc4u>> subscriber) {
                List<bkv7> playLists = mLiteOrm.query(bkv7.class);
                if (playLists.isEmpty()) {
                    bkv7 playList1 = n_2.a(mContext);
                    mLiteOrm.save(playList1);
                    playLists.add(playList1);

                    bkv7 rPlaylist1 = n_2.b(mContext);
                    mLiteOrm.save(rPlaylist1);
                    playLists.add(rPlaylist1);
                }

                // Sorts the first row's songs by updatedAt, newest first, in memory only; that
                // order is stored only if this row is the one updated below. A null updatedAt on
                // either song makes the comparison throw.
                Collections.sort(playLists.get(0).songs, new Comparator<jc4u>() {
                    @Override
                    public int compare(jc4u s1, jc4u s2) {
                        return s1.updatedAt.after(s2.updatedAt) ? -1 : 1;
                    }
                });

                for (int i = 0; i < playLists.size(); i++) {
                    // containsAll uses jc4u.equals, so the songs passed in must compare equal to
                    // the stored ones for anything to be removed.
                    if (playLists.get(i).albumId != null && playLists.get(i).albumId.equals(PlaylistId)
                            && playLists.get(i).songs.containsAll(songs)) {

                        playLists.get(i).songs.removeAll(songs);
                        mLiteOrm.update(playLists.get(i), ConflictAlgorithm.Replace);
                        break;
                    }
                }
                List<bkv7> playLists2 = mLiteOrm.query(bkv7.class);
                for (int i = 0; i < playLists2.size(); i++) {
                    if (playLists2.get(i).albumId != null && playLists2.get(i).albumId.equals(PlaylistId)) {
                        subscriber.onNext(playLists2.get(i).songs);
                        break;
                    }
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<jc4u>> deleteSongsAtSelfCreateList(final List<jc4u> songs, final String PlaylistName) {
        // Targets the first bkv7 row with no albumId whose name equals PlaylistName. The given
        // songs are removed only if the row holds all of them, but the row is written with Replace
        // either way. The emitted songs come from the in-memory list, not from a fresh query.
        return Observable.create(new Observable.OnSubscribe<List<jc4u>>() {
            @Override
            public void call(Subscriber<? super List<jc4u>> subscriber) {
                List<bkv7> playLists = mLiteOrm.query(bkv7.class);
                if (playLists.isEmpty()) {
                    bkv7 playList1 = n_2.a(mContext);
                    mLiteOrm.save(playList1);
                    playLists.add(playList1);

                    bkv7 rPlaylist1 = n_2.b(mContext);
                    mLiteOrm.save(rPlaylist1);
                    playLists.add(rPlaylist1);
                }

                Collections.sort(playLists.get(0).songs, new Comparator<jc4u>() {
                    @Override
                    public int compare(jc4u s1, jc4u s2) {
                        return s1.updatedAt.after(s2.updatedAt) ? -1 : 1;
                    }
                });
                for (int i = 0; i < playLists.size(); i++) {
                    if (playLists.get(i).albumId == null && playLists.get(i).name != null && playLists.get(i).name.equals(PlaylistName)) {


                        List<jc4u> songs2 = playLists.get(i).songs;
                        if (songs2.containsAll(songs)) {
                            songs2.removeAll(songs);
                        }
                        bkv7 selfCreated = playLists.get(i);
                        selfCreated.songs = songs2;
                        mLiteOrm.update(selfCreated, ConflictAlgorithm.Replace);
                        break;
                    }
                }
                for (int i = 0; i < playLists.size(); i++) {
                    if (playLists.get(i).albumId == null && playLists.get(i).name != null && playLists.get(i).name.equals(PlaylistName)) {
                        subscriber.onNext(playLists.get(i).songs);
                        break;
                    }
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<FavoriteSummaryBean> getSyncDatas() {
        return Observable.create(new Observable.OnSubscribe<FavoriteSummaryBean>() {
            // Builds a FavoriteSummaryBean in which each section is a 0/1 flag plus an info
            // string. The favorite row's songs go through u1_2.s and the remaining bkv7 rows
            // through u1_2.o. The albumIds flagged by l1.b form a comma list, and the qvlk and
            // c7g7 tables go through u1_2.D and u1_2.z. Empty sections get 0 and an empty string.
            @Override
            public void call(Subscriber<? super FavoriteSummaryBean> subscriber) {
                FavoriteSummaryBean syncBean = new FavoriteSummaryBean();
                List<bkv7> fpls = mLiteOrm.query(QueryBuilder.create(bkv7.class).whereEquals("favorite", String.valueOf(true)));
                if (fpls.isEmpty()) {
                    // The n_2.a object used here when no favorite row exists is not saved, unlike
                    // the seeding further down.
                    fpls.add(n_2.a(mContext));
                }
                bkv7 fpl = fpls.get(0);
                if (fpl != null && fpl.songs != null && fpl.songs.size() > 0) {
                    syncBean.setFav_song_pl(1);
                    syncBean.setFav_song_pl_info(u1_2.s(fpl));
                } else {
                    syncBean.setFav_song_pl(0);
                    syncBean.setFav_song_pl_info("");
                }
                List<bkv7> playLists = mLiteOrm.query(bkv7.class);
                if (playLists.isEmpty()) {
                    bkv7 playList1 = n_2.a(mContext);
                    mLiteOrm.save(playList1);
                    playLists.add(playList1);

                    bkv7 rPlaylist1 = n_2.b(mContext);
                    mLiteOrm.save(rPlaylist1);
                    playLists.add(rPlaylist1);
                }
                Collections.sort(playLists.get(0).songs, new Comparator<jc4u>() {
                    @Override
                    public int compare(jc4u s1, jc4u s2) {
                        return s1.updatedAt.after(s2.updatedAt) ? -1 : 1;
                    }
                });
                for (bkv7 playList : playLists) {
                    // Rows named n_2.a go into DataSource.recentPlayList and rows named n_2.b into
                    // DataSource.favoritePlayList. These static fields are overwritten for every
                    // other reader. A row with a null name throws here.
                    if (playList.name.equals(n_2.a)) {
                        DataSource.recentPlayList = playList;
                        continue;
                    }
                    if (playList.name.equals(n_2.b)) {
                        DataSource.favoritePlayList = playList;
                    }
                }
                // what remains are the user's own and followed playlists
                playLists.remove(DataSource.recentPlayList);
                // remove uses equals. When a name was not found in this call, the field still
                // holds an object from an earlier call, and that object is removed only if it
                // equals a row in this list.
                playLists.remove(DataSource.favoritePlayList);
                if (playLists.size() <= 0) {
                    syncBean.setOwn_create_pl(0);
                    syncBean.setOwn_create_pl_info("");
                } else {
                    syncBean.setOwn_create_pl(1);
                    syncBean.setOwn_create_pl_info(u1_2.o(playLists));
                }
                StringBuffer favAlbumIds = new StringBuffer();
                for (int i = 0; i < playLists.size(); i++) {
                    String albumId = playLists.get(i).albumId;
                    // l1.b is read under the key m_2.C + albumId with Boolean.FALSE as its default
                    // argument, and the result is cast to Boolean.
                    if (albumId != null && (Boolean) l1.b(mContext, m_2.C + albumId, Boolean.FALSE)) {
                        // If albumIds a1 and b2 are both flagged, the result is a1,b2: a comma is
                        // added only before the second and later ids.
                        if (favAlbumIds.length() <= 0) {
                            favAlbumIds.append(albumId);
                        } else {
                            favAlbumIds.append("," + albumId);
                        }
                    }
                }
                if (favAlbumIds.toString().length() <= 0) {
                    syncBean.setFav_playlist(0);
                    syncBean.setFav_playlist_info("");
                } else {
                    syncBean.setFav_playlist(1);
                    syncBean.setFav_playlist_info(favAlbumIds.toString());
                }
                List<qvlk> ytbPlayLists = mLiteOrm.query(qvlk.class);
                if (ytbPlayLists.isEmpty()) {
                    syncBean.setFav_ytb_playlist(0);
                    syncBean.setFav_ytb_playlist_info("");
                } else {
                    syncBean.setFav_ytb_playlist(1);
                    syncBean.setFav_ytb_playlist_info(u1_2.D(ytbPlayLists));
                }
                List<c7g7> ytbChannels = mLiteOrm.query(c7g7.class);
                if (ytbChannels.isEmpty()) {
                    syncBean.setFav_ytb_channel(0);
                    syncBean.setFav_ytb_channel_info("");
                } else {
                    syncBean.setFav_ytb_channel(1);
                    syncBean.setFav_ytb_channel_info(u1_2.z(ytbChannels));
                }
                subscriber.onNext(syncBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<FavoriteInfoBean> getSyncDatasPush() {
        // Does the same gathering as getSyncDatas but fills a FavoriteInfoBean with structured
        // values. Favorite songs go through u1_2.r, the remaining bkv7 rows through u1_2.p, and
        // each flagged albumId becomes a FavPlaylistBean. Empty song sections are left unset
        // rather than zeroed, and the qvlk and c7g7 tables are not read.
        return Observable.create(new Observable.OnSubscribe<FavoriteInfoBean>() {
            @Override
            public void call(Subscriber<? super FavoriteInfoBean> subscriber) {
                FavoriteInfoBean syncBean = new FavoriteInfoBean();
                List<bkv7> fpls = mLiteOrm.query(QueryBuilder.create(bkv7.class).whereEquals("favorite", String.valueOf(true)));
                if (fpls.isEmpty()) {
                    fpls.add(n_2.a(mContext));
                }
                bkv7 fpl = fpls.get(0);
                if (fpl != null) {
                    List<jc4u> favSongs = fpl.songs;
                    if (favSongs != null && favSongs.size() > 0) {
                        syncBean.setFav_song_pl(u1_2.r(fpl.songs));
                    }
                }
                List<bkv7> playLists = mLiteOrm.query(bkv7.class);
                if (playLists.isEmpty()) {
                    bkv7 playList1 = n_2.a(mContext);
                    mLiteOrm.save(playList1);
                    playLists.add(playList1);

                    bkv7 rPlaylist1 = n_2.b(mContext);
                    mLiteOrm.save(rPlaylist1);
                    playLists.add(rPlaylist1);
                }
                Collections.sort(playLists.get(0).songs, new Comparator<jc4u>() {
                    @Override
                    public int compare(jc4u s1, jc4u s2) {
                        return s1.updatedAt.after(s2.updatedAt) ? -1 : 1;
                    }
                });
                for (bkv7 playList : playLists) {
                    if (playList.name.equals(n_2.a)) {
                        DataSource.recentPlayList = playList;
                        continue;
                    }
                    if (playList.name.equals(n_2.b)) {
                        DataSource.favoritePlayList = playList;
                    }
                }
                playLists.remove(DataSource.recentPlayList);
                playLists.remove(DataSource.favoritePlayList);
                if (playLists.size() > 0) {
                    syncBean.setOwn_create_pl(u1_2.p(playLists));
                }
                List<FavoriteInfoBean.FavPlaylistBean> favPlaylists = new ArrayList<>();
                for (int i = 0; i < playLists.size(); i++) {
                    FavoriteInfoBean.FavPlaylistBean favPlaylist = new FavoriteInfoBean.FavPlaylistBean();
                    String albumId = playLists.get(i).albumId;
                    // Same l1.b flag test as getSyncDatas. Each passing albumId becomes one
                    // FavPlaylistBean, so the list may be empty, but setFav_playlist is always
                    // called.
                    if (albumId != null && (Boolean) l1.b(mContext, m_2.C + albumId, Boolean.FALSE)) {
                        favPlaylist.setPlaylist_id("" + albumId);
                        favPlaylists.add(favPlaylist);
                    }
                }
                syncBean.setFav_playlist(favPlaylists);
                subscriber.onNext(syncBean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<lb2a> createPodcastSub(final lb2a podcastSubList) {
        // Same stamping and Abort insert as create, applied to lb2a rows.
        return Observable.create(new Observable.OnSubscribe<lb2a>() {
            @Override
            public void call(Subscriber<? super lb2a> subscriber) {
                Date now = new Date();
                podcastSubList.createdAt = now;
                podcastSubList.updatedAt = now;
                long l = mLiteOrm.insert(podcastSubList, ConflictAlgorithm.Abort);
                if (l > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<lb2a> deletePodcastSub(final lb2a podcastSubList) {
        // Tries a delete by the object's key first, then falls back to the first stored lb2a whose
        // id field equals the argument's, emitting that stored copy. An empty id ends in onError
        // at once, and an id with no match sends only onCompleted.
        return Observable.create(new Observable.OnSubscribe<lb2a>() {
            @Override
            public void call(Subscriber<? super lb2a> subscriber) {
                long l = mLiteOrm.delete(podcastSubList);
                if (l > 0) {
                    subscriber.onNext(podcastSubList);
                } else if (!TextUtils.isEmpty(podcastSubList.id)) {
                    List<lb2a> subs = mLiteOrm.query(lb2a.class);
                    if (!subs.isEmpty()) {
                        for (int i = 0; i < subs.size(); i++) {
                            if (!TextUtils.isEmpty(subs.get(i).id) && (subs.get(i).id.equals(podcastSubList.id))) {
                                long result = mLiteOrm.delete(subs.get(i));
                                if (result > 0) {
                                    subscriber.onNext(subs.get(i));
                                } else {
                                    subscriber.onError(new Exception(j0_2.l("", "")));
                                }
                                break;
                            }
                        }
                    }
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> deleteWidget(List<SearchMovieBean.SearchMovieDetailBean2> systemBean) {
        // Deletes each given widget and then only completes, the same item-free shape as the list
        // forms of the notice deletes.
        return Observable.create(new Observable.OnSubscribe<List<SearchMovieBean.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<SearchMovieBean.SearchMovieDetailBean2>> subscriber) {
                if (systemBean != null && systemBean.size() > 0) {
                    for (int i = 0; i < systemBean.size(); i++) {
                        mLiteOrm.delete(systemBean.get(i));
                    }
                }
                subscriber.onCompleted();

            }
        });
    }

    @Override
    public Observable<Boolean> selectPodcastSub(final lb2a podcastSubList) {
        // Emits true when the QueryBuilder condition built from podcastSubList.id matches any row,
        // and false otherwise. It never errors.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<lb2a> subs = mLiteOrm.query(QueryBuilder.create(lb2a.class).whereEquals("", podcastSubList.id).whereAppendAnd());
                if (!subs.isEmpty() && subs.size() > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<lb2a>> getPodcastSubList() {
        // Reads every lb2a row and emits them as returned.
        return Observable.create(new Observable.OnSubscribe<List<lb2a>>() {
            @Override
            public void call(Subscriber<? super List<lb2a>> subscriber) {
                List<lb2a> subs = mLiteOrm.query(lb2a.class);
                subscriber.onNext(subs);
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<lb2a> updatePodcastSub(final lb2a podcastSubList) {
        // Stamps updatedAt and updates with Abort. Like update for bkv7, both outcomes emit the
        // argument.
        return Observable.create(new Observable.OnSubscribe<lb2a>() {
            @Override
            public void call(Subscriber<? super lb2a> subscriber) {
                podcastSubList.updatedAt = new Date();
                long result = mLiteOrm.update(podcastSubList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    subscriber.onNext(podcastSubList);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> selectAllRedPoint(final boolean isnet) {
        // Emits true when any RedPointBean has haspoint equal to "true" and a second column, named
        // by a j0_2.l value, equal to String.valueOf(isnet). Otherwise it emits false.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<RedPointBean> pointBeens = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("haspoint", String.valueOf(true)).whereAppendAnd().whereEquals(j0_2.l("", ""), String.valueOf(isnet)));
                if (!pointBeens.isEmpty() && pointBeens.size() > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteRedPoint(final boolean isnet, boolean z1) {
        // Deletes the RedPointBean rows named column_fav_video that have the given net value, the
        // kind the insertFavYtbVideos methods create. It emits true whether or not any existed.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<RedPointBean> pointBeens = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "column_fav_video").whereAppendAnd().whereEquals(j0_2.l("", ""), String.valueOf(isnet)));
                if (!pointBeens.isEmpty() && pointBeens.size() > 0) {
                    mLiteOrm.delete(pointBeens);
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> selectRedPoint(final RedPointBean pointBean) {
        // Emits the hasPoint flag of the first RedPointBean matching the argument, or false for a
        // null argument or no match. A bean with isNet false must match pointname, playlist id and
        // net value. A bean with isNet true matches only playlist id and net value, so its
        // pointName plays no part.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (pointBean == null) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }
                List<RedPointBean> mPoints;
                if (!pointBean.isNet()) {
                    mPoints = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + pointBean.getPointName()).whereAppendAnd().whereEquals(j0_2.l("", ""), "" + pointBean.getPlaylistId()).whereAppendAnd().whereEquals(j0_2.l("", ""), String.valueOf(pointBean.isNet())));
                } else {
                    mPoints = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals(j0_2.l("", ""), "" + pointBean.getPlaylistId()).whereAppendAnd().whereEquals(j0_2.l("", ""), String.valueOf(pointBean.isNet())));
                }
                if (!mPoints.isEmpty() && mPoints.size() > 0) {
                    subscriber.onNext(mPoints.get(0).isHasPoint());
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> selectRedPoint(final RedPointBean pointBean, final boolean isnet) {
        // Both branches match on the bean's pointName and its own isNet value. The result is the
        // first match's hasPoint, or false when nothing matches.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (pointBean == null) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }
                List<RedPointBean> mPoints;
                if (!pointBean.isNet()) {
                    mPoints = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + pointBean.getPointName()).whereAppendAnd().whereEquals(j0_2.l("", ""), String.valueOf(pointBean.isNet())));
                } else {
                    mPoints = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + pointBean.getPointName()).whereAppendAnd().whereEquals(j0_2.l("", ""), String.valueOf(pointBean.isNet())));
                }
                if (!mPoints.isEmpty() && mPoints.size() > 0) {
                    subscriber.onNext(mPoints.get(0).isHasPoint());
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<RedPointBean> insertOrUpdate(final RedPointBean pointBean) {
        // Replace makes this an upsert on RedPointBean's key: a row with the same key is
        // overwritten, otherwise a new one is added. A positive row id emits the bean.
        return Observable.create(new Observable.OnSubscribe<RedPointBean>() {
            @Override
            public void call(Subscriber<? super RedPointBean> subscriber) {
                long status = mLiteOrm.insert(pointBean, ConflictAlgorithm.Replace);
                if (status > 0) {
                    subscriber.onNext(pointBean);
                } else {
                    subscriber.onError(new Exception(j0_2.l("", "")));
                }
                subscriber.onCompleted();
            }
        });
    }

}
