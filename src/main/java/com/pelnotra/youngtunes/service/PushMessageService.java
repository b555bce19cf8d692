/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification or an
 * in-app banner, chosen by a type value read from the message's data map. onMessageReceived
 * dispatches each type to one handler. Several handlers merge local watch history, saved videos
 * and downloads from MovieDbManager and MovieStore to decide which titles a push refers to.
 * Database work runs on the RxJava io scheduler and results are handed to the main thread, where
 * NotificationHelper or TrendBanner displays them. SpUtils preferences remember the last item
 * notified, and some paths show nothing until an asynchronous subscription or eligibility callback
 * answers.
 */
package com.pelnotra.youngtunes.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppConfig;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.EpisodeBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.PushMessageBean;
import com.pelnotra.youngtunes.data.bean.SavedVideoBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieStore;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionChecker;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.common.AccessState;
import com.pelnotra.youngtunes.receiver.NotifyFlags;
import com.pelnotra.youngtunes.ui.notifications.NotificationHelper;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.LinkBuilder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpUtils;
import com.pelnotra.youngtunes.util.StringCodec;
import com.pelnotra.youngtunes.view.TrendBanner;

import callback.ImageLoadCallback;
import trends.TrendStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Every handler except handlePushBanner is public static and needs only the RemoteMessage (plus
 * the type where it varies), so it can be invoked outside the service callback; they rely on
 * App.getContext() rather than the service instance.
 */
public class PushMessageService extends FirebaseMessagingService {
    /**
     * The sent, deleted-messages and new-token callbacks only defer to the base class; no token is
     * stored or forwarded here.
     */
    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            // A global switch in AppConfig drops every push before its payload is read.
            if (!AppConfig.isPushEnabled()) {
                return;
            }
            Map<String, String> data = remoteMessage.getData();
            // The type key comes from StringCodec; a missing entry yields null, which
            // TextUtils.equals treats as matching no type, so the message is ignored.
            String ctype = data.get(StringCodec.decode("", ""));
            // Types 1 and 2 take the same path, and the type itself is not passed on, so both
            // produce the same resume-watching reminder.
            if (TextUtils.equals(ctype, "1") ||
                    TextUtils.equals(ctype, "2")) {
                handleResumePlayback(remoteMessage);
            } else if (TextUtils.equals(ctype, "3")
                    || TextUtils.equals(ctype, "4")) {
                // Types 3 and 4 share one handler, which receives the type to choose between the
                // movie branch (3) and the show branch (4).
                handleMovieMessage(ctype, remoteMessage);
            } else if (TextUtils.equals(ctype, "8")) {
                handleMovieList(ctype, remoteMessage);
            } else if (TextUtils.equals(ctype, "7")) {
                showStoredNotice(ctype, remoteMessage);
            } else if (TextUtils.equals(ctype, "9")) {
                handleAppPromo(ctype, remoteMessage);
            } else if (TextUtils.equals(ctype, "13")) {
                // Type 13 builds a notification whose bean is tagged type 16, while a pushed type
                // 16 goes to the in-app banner instead.
                handlePushBanner(remoteMessage);
            }else if (TextUtils.equals(ctype,"16")){
                showBannerMessage(remoteMessage);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Copies twelve payload fields into a bean on the io thread and saves it to the trend store
     * before emitting, so the stored list updates even if the banner never appears. The banner is
     * then shown on the main thread.
     */
    public static void showBannerMessage(RemoteMessage remoteMessage){
        Observable.<PushMessageBean>create(subscriber -> {
            try{
                Map<String, String> data = remoteMessage.getData();
                PushMessageBean notifyBean = new PushMessageBean();
                notifyBean.setMtvid(data.get(StringCodec.decode("","")));
                notifyBean.setMtv_type(data.get(StringCodec.decode("","")));
                notifyBean.setAlert_body(data.get(StringCodec.decode("","")));
                notifyBean.setAlert_title(data.get(StringCodec.decode("","")));
                notifyBean.setPush_title(data.get(StringCodec.decode("","")));
                notifyBean.setPush_body(data.get(StringCodec.decode("","")));
                notifyBean.setCover_img(data.get(StringCodec.decode("","")));
                notifyBean.setHas_cover1(data.get(StringCodec.decode("","")));
                notifyBean.setSs_id(data.get(StringCodec.decode("","")));
                notifyBean.setEps_id(data.get(StringCodec.decode("","")));
                notifyBean.setMtv_title(data.get(StringCodec.decode("","")));
                notifyBean.setSs_eps(data.get(StringCodec.decode("","")));
                // Saving happens before onNext; saveBeanAndNotify catches its own exceptions, so a
                // store failure does not prevent the banner.
                saveBeanAndNotify(notifyBean);
                // Emitting only while subscribed avoids delivering to a subscriber that has
                // already been released.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(notifyBean);
                    subscriber.onCompleted();
                }
            }catch (Exception e){
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PushMessageBean>() {
                    @Override
                    public void call(PushMessageBean notifyBean) {
                        // Both preload callbacks show the banner, so an image failure delays the
                        // banner only until the load gives up; a null or empty cover skips the
                        // preload and shows at once.
                        if(notifyBean.getCover_img() != null && !notifyBean.getCover_img().isEmpty()) {
                            // show the banner once the cover image has been loaded, or failed to load
                            ImageLoader.preload(App.getContext(), notifyBean.getCover_img(), new ImageLoadCallback() {
                                @Override
                                public void onFailed() {
                                    TrendBanner.getInstance().showBanner(notifyBean);
                                }
                                @Override
                                public void onSuccess() {
                                    TrendBanner.getInstance().showBanner(notifyBean);
                                }
                            });
                            return;
                        }else{
                            TrendBanner.getInstance().showBanner(notifyBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from building the bean (for example a missing field throwing in a
                        // setter) end here and only get logged; no banner is shown.
                        throwable.printStackTrace();
                    }
                });

    }
    /**
     * Deleting an existing entry with the same mtvid before inserting keeps one record per id and
     * re-adds a repeated push as a new insert; trim is then called with 50 to bound the store.
     */
    private static void saveBeanAndNotify(PushMessageBean notifyBean) {
        try {
            if (TrendStore.exists(notifyBean.getMtvid())){
                TrendStore.delete(notifyBean.getMtvid());
            }
            TrendStore.insert(notifyBean);
            TrendStore.trim(50);
            // Subscribers registered for String events receive this marker and can reload the
            // trend list.
            EventBus.getDefault().post("NOTIFY_NEW_TRENDS");
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers always continue to the display step.
            e.printStackTrace();
        }
    }
    /**
     * Builds a notification from the banner fields of a type 13 push and links it through
     * LinkBuilder.
     */
    private void handlePushBanner(RemoteMessage remoteMessage) {
        Context context = App.getContext();
        String prefKey = PrefKeys.BANNER_PUSH_SWITCH;
        // The switch defaults to the empty string, so unless the preference holds exactly "0" the
        // push is dropped.
        String preData = SpUtils.getString(context,prefKey,"");
        if(!TextUtils.equals(preData,"0")){
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        String content = data.get(StringCodec.decode("",""));
        String posterUrl = data.get(StringCodec.decode("",""));
        String pushType = data.get(StringCodec.decode("",""));
        String noticeId = data.get(StringCodec.decode("",""));
        String link = data.get(StringCodec.decode("",""));
        String mname = data.get(StringCodec.decode("",""));
        String pushTitle = data.get(StringCodec.decode("",""));

        PushMessageBean notifyBean = new PushMessageBean();
        notifyBean.setPush_title(pushTitle);
        // The bean is tagged type 16 even though it arrived as type 13, while pushType from the
        // payload is what gets passed to showNotification.
        notifyBean.setCtype("16");
        notifyBean.setText(content);
        notifyBean.setPoster(posterUrl);
        // The same notice id serves as both the Fb_Id and the Mid, and it is also the id handed to
        // LinkBuilder.
        notifyBean.setFb_Id(noticeId);
        notifyBean.setMname(mname);
        notifyBean.setMid(noticeId);
        notifyBean.setFlag(NotifyFlags.FLAG_BANNER);
        String notifyId = noticeId;
        // The quality argument is a fixed "9" for every banner link.
        String quality = "9";
        notifyBean.setUrl(LinkBuilder.build(link,notifyId,mname,quality));
        NotificationHelper.getInstance(App.getContext())
                .showNotification(notifyBean,pushType,notifyBean.getPush_title());
    }
    /**
     * Builds a promotion notification from six payload fields, but only after SubscriptionManager
     * answers through onResult; onCancel shows nothing.
     */
    public static void handleAppPromo(String msgtype,RemoteMessage remoteMessage){
        SubscriptionManager.getInstance()
                .checkSubscription(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The payload is read inside the callback, so the RemoteMessage is kept
                        // alive until the subscription check answers.
                        Map<String, String> data = remoteMessage.getData();
                        String gtitle1 = data.get(StringCodec.decode("",""));
                        String gtitle2 = data.get(StringCodec.decode("",""));
                        String gtext1 = data.get(StringCodec.decode("",""));
                        String gtext2 = data.get(StringCodec.decode("",""));
                        String glinkDn = data.get(StringCodec.decode("",""));
                        String gapkPg = data.get(StringCodec.decode("",""));
                        PushMessageBean notifyBean = new PushMessageBean();
                        // With no id in the payload, the bean's own hashCode becomes its Fb_Id,
                        // giving each promotion bean its own value rather than one derived from
                        // the message.
                        notifyBean.setFb_Id(notifyBean.hashCode()+"");
                        notifyBean.setmGtitle1(gtitle1);
                        notifyBean.setmGtitle2(gtitle2);
                        notifyBean.setmGtext1(gtext1);
                        notifyBean.setmGtext2(gtext2);
                        notifyBean.setmGlinkDn(glinkDn);
                        notifyBean.setmGapkPg(gapkPg);
                        notifyBean.setCtype(msgtype);
                        notifyBean.setFlag(NotifyFlags.FLAG_PROMO);
                        NotificationHelper.getInstance(App.getContext())
                                .showPromoNotification(notifyBean,msgtype);
                    }

                    @Override
                    public void onCancel(Object result) {

                    }
                });
    }
    /**
     * Matches a pushed list of episode updates against titles the user has saved, downloaded or
     * watched, and raises one notification per match. An id-to-bean map is built from three local
     * sources on the io thread, the pushed episodes are looked up in it, and the matches are shown
     * on the main thread.
     */
    public static void handleMovieList(String msgType, RemoteMessage remoteMessage) {
        Observable.create
                (new Observable.OnSubscribe<List<PushMessageBean>>() {
                    public void call(Subscriber<? super List<PushMessageBean>> subscriber) {
                        List<EpisodeBean> episodes = null;
                        String movieTitle = "";
                        String episodeTitle = "";
                        try {
                            Map<String, String> data = remoteMessage.getData();
                            String episodeJson = data.get(StringCodec.decode("",""));
                            // A missing or malformed episode JSON leaves episodes null, which the
                            // catch absorbs. The map is still built, but no notification results.
                            episodes = JSON.parseArray(episodeJson, EpisodeBean.class);
                            movieTitle = data.get(StringCodec.decode("",""));
                            episodeTitle = data.get(StringCodec.decode("",""));
                        } catch (Exception e) { }
                        List<PushMessageBean> resultList = new ArrayList<>();
                        // Keys are resolved movie ids. Because HashMap.put replaces, a title
                        // present in several sources keeps the bean from the last source
                        // processed: history over downloads over saved videos.
                        Map<String,PushMessageBean> data = new HashMap<>();
                        ArrayList<SavedVideoBean> oldDatas = MovieDbManager.getInstance().getSavedVideos();
                        if(oldDatas != null){
                            for(SavedVideoBean savedBean : oldDatas){
                                // The size check runs before each insert, so the map can reach 201
                                // entries before later items, in this source or the next, are
                                // skipped.
                                if(data.size()>200){
                                    break;
                                }
                                PushMessageBean notifyBean = new PushMessageBean();
                                // Saved videos with videofrom 0 become movies and those with
                                // videofrom 2 become shows; any other value is left out of the
                                // map.
                                if(savedBean.videofrom == 0) {
                                    notifyBean.setMname(savedBean.getTitle());
                                    notifyBean.setUrl(savedBean.postUrl);
                                    notifyBean.setMid(MovieStore.getInstance().resolveId(savedBean.movieId));
                                    notifyBean.setFlag(NotifyFlags.FLAG_MOVIE);
                                    data.put(MovieStore.getInstance().resolveId(savedBean.movieId),notifyBean);
                                }else if(savedBean.videofrom == 2){
                                    notifyBean.setTTname(savedBean.getTitle());
                                    notifyBean.setUrl(savedBean.postUrl);
                                    notifyBean.setTTid(MovieStore.getInstance().resolveId(savedBean.movieId));
                                    notifyBean.setFlag(NotifyFlags.FLAG_SHOW);
                                    data.put(MovieStore.getInstance().resolveId(savedBean.movieId),notifyBean);
                                }
                            }
                        }
                        ArrayList<DownloadBean> downloads = MovieDbManager.getInstance().getDownloads();
                        if(downloads != null){
                            for(DownloadBean downloadBean : downloads){
                                if(data.size()>200){
                                    break;
                                }
                                PushMessageBean episode = new PushMessageBean();
                                // Downloads whose path equals the decoded StringCodec value are
                                // treated as movies, and otherwise only videofrom 2 entries count
                                // as shows, so the movie test here does not look at videofrom.
                                if(TextUtils.equals(downloadBean.path,StringCodec.decode("",""))) {
                                    episode.setMname(downloadBean.getTitle());
                                    episode.setUrl(downloadBean.postUrl);
                                    episode.setMid(MovieStore.getInstance().resolveId(downloadBean.movie_id));
                                    episode.setFlag(NotifyFlags.FLAG_MOVIE);
                                    data.put(MovieStore.getInstance().resolveId(downloadBean.movie_id),episode);
                                }else if(downloadBean.videofrom == 2){
                                    episode.setTTname(downloadBean.getTitle());
                                    episode.setUrl(downloadBean.postUrl);
                                    episode.setTTid(MovieStore.getInstance().resolveId(downloadBean.movie_id));
                                    episode.setFlag(NotifyFlags.FLAG_SHOW);
                                    data.put(MovieStore.getInstance().resolveId(downloadBean.movie_id),episode);
                                }
                            }
                        }
                        // History from MovieDbManager and legacy history converted from MovieStore
                        // are merged and then ordered by HistoryUtils.sort before the capped walk.
                        ArrayList<HistoryItemBean> localIndex = new ArrayList<>();
                        ArrayList<HistoryItemBean> dataNew = MovieDbManager.getInstance().getHistory();
                        ArrayList<HistoryItemBean> dataold = HistoryUtils.convert(MovieStore.getInstance().getLegacyHistory());
                        if(dataNew!=null) {
                            localIndex.addAll(dataNew);
                        }
                        if(dataold!=null) {
                            localIndex.addAll(dataold);
                        }
                        if (localIndex.size() > 0) {
                            HistoryUtils.sort(localIndex);
                            for (HistoryItemBean listBean : localIndex) {
                                if(data.size()>200){
                                    break;
                                }
                                PushMessageBean notifyBean = new PushMessageBean();
                                // Entries with videofrom 3 are always added as movies regardless
                                // of age.
                                if(listBean.videofrom == 3){
                                    notifyBean.setMname(listBean.getTitle());
                                    notifyBean.setUrl(listBean.getPostUrl());
                                    notifyBean.setMid(listBean.movieId);
                                    notifyBean.setFlag(NotifyFlags.FLAG_MOVIE);
                                    data.put(listBean.movieId,notifyBean);
                                }
                                // other entries only count when saved within the last 21 days
                                else if(System.currentTimeMillis() - listBean.savedate.getTime()<21*24*3600*1000L) {
                                    if(listBean.videofrom == 0) {
                                        notifyBean.setMname(listBean.getTitle());
                                        notifyBean.setUrl(listBean.getPostUrl());
                                        notifyBean.setMid(listBean.movieId);
                                        notifyBean.setFlag(NotifyFlags.FLAG_MOVIE);
                                        data.put(listBean.movieId,notifyBean);
                                    }else if(listBean.videofrom == 2){
                                        notifyBean.setTTname(listBean.getTitle());
                                        notifyBean.setUrl(listBean.postUrl);
                                        notifyBean.setTTid(listBean.movieId);
                                        notifyBean.setFlag(NotifyFlags.FLAG_SHOW);
                                        data.put(listBean.movieId,notifyBean);
                                    }
                                }
                            }
                        }
                        // Only episodes whose id is a key in the map produce notifications;
                        // episodes for titles the user never touched are dropped.
                        if (episodes != null && episodes.size() > 0) {
                            PushMessageBean filter = null;
                            for (EpisodeBean episode : episodes) {
                                filter = data.get(episode.getId());
                                if(filter != null){
                                    filter.setTTeps(episode.getEps());
                                    filter.setEid(episode.getEid());
                                    filter.setSid(episode.getSid());
                                    // A non-empty eid marks an episode update: type 6, the episode
                                    // title, and eid as the Fb_Id. Otherwise the push is a
                                    // title-level update: type 5, the movie title, and the bean's
                                    // Mid as the Fb_Id.
                                    if(!TextUtils.isEmpty(episode.getEid())){
                                        filter.setPush_title(episodeTitle);
                                        filter.setFb_Id(episode.getEid());
                                        filter.setCtype("6");
                                    }else{
                                        filter.setPush_title(movieTitle);
                                        filter.setCtype("5");
                                        filter.setFb_Id(filter.getMid());
                                    }
                                    resultList.add(filter);
                                }
                            }
                        }
                        // An empty list is still emitted, and the main-thread subscriber then
                        // shows nothing.
                        subscriber.onNext(resultList);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1< List<PushMessageBean>>() {
                            @Override
                            public void call(List<PushMessageBean> notifyBeans) {
                                // Each matched bean carries its own type (5 or 6) and title, which
                                // showNotification receives.
                                if(notifyBeans.size()>0){
                                    for(PushMessageBean notifyBean : notifyBeans) {
                                        NotificationHelper.getInstance(App.getContext())
                                                .showNotification(notifyBean, notifyBean.getCtype(),notifyBean.getPush_title());
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            // Errors are ignored here, so a failure while building the list
                            // produces no notification and no log.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

    }
    /**
     * Reminds the user to finish the title that HistoryUtils.sort places first in the merged
     * history. The history is read on the io thread and the reminder is shown on the main thread.
     */
    public static void handleResumePlayback(RemoteMessage remoteMessage) {
        Observable.create(new Observable.OnSubscribe<PushMessageBean>() {
            public void call(Subscriber<? super PushMessageBean> subscriber) {
                // Stays null unless every condition passes, and any exception also leaves it null,
                // so a null is always emitted and the subscriber filters it out.
                PushMessageBean notifyBean = null;
                try {
                    Map<String, String> data = remoteMessage.getData();
                    String pushTitle = data.get(StringCodec.decode("",""));
                    ArrayList<HistoryItemBean> localIndex = new ArrayList<>();
                    ArrayList<HistoryItemBean> dataNew = MovieDbManager.getInstance().getHistory();
                    ArrayList<HistoryItemBean> dataold = HistoryUtils.convert(MovieStore.getInstance().getLegacyHistory());
                    if(dataNew!=null) {
                        localIndex.addAll(dataNew);
                    }
                    if(dataold!=null) {
                        localIndex.addAll(dataold);
                    }
                    if (localIndex.size() > 0) {
                        HistoryUtils.sort(localIndex);
                        // remind only for an unfinished item, and not twice in a row for the same one
                        if ((float) localIndex.get(0).playProgress / localIndex.get(0).totalPlayProgress < 0.9 && localIndex.get(0).videofrom != 3) {
                            Context context = App.getContext();
                            String prefKey = PrefKeys.LAST_RESUME_MOVIE;
                            String preData = SpUtils.getString(context,prefKey,"");
                            // When the stored id matches the top item, the preference is cleared
                            // instead of notifying. Repeated pushes for the same unfinished title
                            // therefore alternate: reminder, silence, reminder.
                            if(TextUtils.equals(preData, localIndex.get(0).movieId)){
                                SpUtils.putString(App.getContext(),prefKey,"");
                            }else{
                                SpUtils.putString(App.getContext(),prefKey,localIndex.get(0).movieId);
                                notifyBean = new PushMessageBean();
                                notifyBean.setPush_title(pushTitle);
                                notifyBean.setCtype("4");
                                notifyBean.setFb_Id(localIndex.get(0).movieId);
                                // Movies (0) and shows (2) get their own fields and flag, shows
                                // also getting a season and episode label. Any other videofrom
                                // leaves a bean with only the title, type and id set.
                                if(localIndex.get(0).videofrom == 0) {
                                    notifyBean.setMname(localIndex.get(0).getTitle());
                                    notifyBean.setUrl(localIndex.get(0).getPostUrl());
                                    notifyBean.setMid(localIndex.get(0).movieId);
                                    notifyBean.setFlag(NotifyFlags.FLAG_MOVIE);
                                }else if(localIndex.get(0).videofrom == 2){
                                    notifyBean.setTTname(localIndex.get(0).getTitle());
                                    notifyBean.setUrl(localIndex.get(0).postUrl);
                                    notifyBean.setTTid(localIndex.get(0).movieId);
                                    notifyBean.setFlag(NotifyFlags.FLAG_SHOW);
                                    notifyBean.setTTeps(localIndex.get(0).sName+" "+localIndex.get(0).eName);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Emission happens outside the try, so the subscriber runs even when reading
                // history failed.
                subscriber.onNext(notifyBean);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PushMessageBean>() {
                    @Override
                    public void call(PushMessageBean notifyBean) {
                        if(notifyBean != null) {
                            NotificationHelper.getInstance(App.getContext()).showResumeNotification(notifyBean);
                        }
                    }
                });
    }
    /**
     * Stores a notice string from the payload and, when the user is allowed, shows a notification
     * built from the name, title and url fields.
     */
    public static void showStoredNotice(String msgType, RemoteMessage remoteMessage) {
        // In AdBrandManager's limited mode the push is dropped before anything is stored.
        if (AdBrandManager.getInstance().isModeLimit()) {
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        String storedNotice = data.get(StringCodec.decode("",""));
        // An empty or missing notice stores nothing and shows nothing. A non-empty one is saved to
        // preferences even if no notification follows.
        if (!TextUtils.isEmpty(storedNotice)) {
            SpUtils.putString(App.getContext(), PrefKeys.STORED_NOTICE, storedNotice);
            // An unlocked AccessState shows the notice at once; otherwise eligibility is checked
            // asynchronously and the notice is shown only when the answer is true.
            if (AccessState.isUnlocked()) {
                String name = data.get(StringCodec.decode("",""));
                String title = data.get(StringCodec.decode("",""));
                String url = data.get(StringCodec.decode("",""));
                PushMessageBean notifyBean = new PushMessageBean();
                notifyBean.setFb_Id(notifyBean.hashCode()+"");
                notifyBean.setMname(name);
                notifyBean.setUrl(url);
                notifyBean.setCtype(msgType);
                notifyBean.setFlag(NotifyFlags.FLAG_NOTICE);
                NotificationHelper.getInstance(App.getContext())
                        .showNotification(notifyBean,msgType,title);
                return;
            }
            // useChecker picks which service asks for eligibility; both paths build the same bean,
            // so they differ only in who decides.
            if(SubscriptionManager.getInstance().useChecker()){
                SubscriptionChecker.getInstance().checkEligibility(new SubscriptionChecker.ResultListener() {
                    @Override
                    public void onResult(boolean isEligible) {
                        if(isEligible){
                            String name = data.get(StringCodec.decode("",""));
                            String title = data.get(StringCodec.decode("",""));
                            String url = data.get(StringCodec.decode("",""));
                            PushMessageBean notifyBean = new PushMessageBean();
                            // As in handleAppPromo, the bean's own hashCode gives this notice its
                            // Fb_Id.
                            notifyBean.setFb_Id(notifyBean.hashCode()+"");
                            notifyBean.setMname(name);
                            notifyBean.setUrl(url);
                            notifyBean.setCtype(msgType);
                            notifyBean.setFlag(NotifyFlags.FLAG_NOTICE);
                            NotificationHelper.getInstance(App.getContext())
                                    .showNotification(notifyBean,msgType,title);
                        }
                    }
                });
                // Returning here keeps the SubscriptionManager check below from running as a
                // second check for the same push.
                return;
            }
            SubscriptionManager.getInstance()
                    .checkEligibility(new SubscriptionManager.EligibilityCallback() {
                        @Override
                        public void onEligibilityResult(boolean isEligible) {
                            if(isEligible){
                                String name = data.get(StringCodec.decode("",""));
                                String title = data.get(StringCodec.decode("",""));
                                String url = data.get(StringCodec.decode("",""));
                                PushMessageBean notifyBean = new PushMessageBean();
                                notifyBean.setFb_Id(notifyBean.hashCode()+"");
                                notifyBean.setMname(name);
                                notifyBean.setUrl(url);
                                notifyBean.setCtype(msgType);
                                notifyBean.setFlag(NotifyFlags.FLAG_NOTICE);
                                NotificationHelper.getInstance(App.getContext())
                                        .showNotification(notifyBean,msgType,title);
                            }
                        }
                    });
        }
    }
    /**
     * Type 3 handles movies and any other type (in practice 4) handles shows. Each branch first
     * prefers a title recorded locally under a CURRENT preference and otherwise falls back to
     * fields carried in the push itself.
     */
    public static void handleMovieMessage(String msgType,RemoteMessage remoteMessage){
        String msgTitle = remoteMessage.getData().get(StringCodec.decode("",""));
        if(TextUtils.equals(msgType,"3")) {
            Context context = App.getContext();
            String prefKey = PrefKeys.LAST_MOVIE_PUSH;
            String pre = SpUtils.getString(context,prefKey,"");
            String curr = SpUtils.getString(App.getContext(),PrefKeys.CURRENT_MOVIE_PUSH,"");
            // A stored value is used only when it is non-empty and differs from the last one
            // notified, so each recorded movie is announced once. It is recorded as LAST before
            // the notification is built.
            if(!TextUtils.isEmpty(curr) && !TextUtils.equals(pre,curr)){
                SpUtils.putString(App.getContext(),prefKey,curr);
                // The value holds id, name and url joined by "@@", so "42@@Some Title@@poster"
                // gives the Mid "42", the name "Some Title" and the url "poster".
                String[] split = curr.split("@@");
                // If the id part is empty, the value has already been recorded as notified, and
                // the method ends without trying the payload fallback.
                if(!TextUtils.isEmpty(split[0])){
                    PushMessageBean notifyBean = new PushMessageBean();
                    notifyBean.setCtype("1");
                    notifyBean.setMid(split[0]);
                    notifyBean.setFb_Id(split[0]);
                    notifyBean.setMname(split[1]);
                    notifyBean.setUrl(split[2]);
                    notifyBean.setPush_title(msgTitle);
                    notifyBean.setFlag(NotifyFlags.FLAG_MOVIE);
                    NotificationHelper.getInstance(App.getContext()).showNotification(notifyBean,msgType,msgTitle);
                    return;
                }
            }else{
                // Reached only when no new local value exists. The push's extras are parsed by
                // NotificationHelper, and a notification is raised only if they contain a Mid.
                Intent intent = remoteMessage.toIntent();
                PushMessageBean notifyBean = NotificationHelper.getInstance(App.getContext()).parseExtras(intent.getExtras());
                if (!TextUtils.isEmpty(notifyBean.getMid())) {
                    notifyBean.setFb_Id(notifyBean.getMid());
                    notifyBean.setPush_title(msgTitle);
                    NotificationHelper.getInstance(App.getContext()).showNotification(notifyBean,msgType,msgTitle);
                    return;
                }
            }
        }else{
            // Mirrors the movie branch with the show preferences, the TTid/TTname fields, type "2"
            // and FLAG_SHOW.
            Context context = App.getContext();
            String prefKey = PrefKeys.LAST_SHOW_PUSH;
            String pre = SpUtils.getString(context,prefKey,"");
            String curr = SpUtils.getString(App.getContext(),PrefKeys.CURRENT_SHOW_PUSH,"");
            // The same once-per-value rule applies, keyed on LAST_SHOW_PUSH versus
            // CURRENT_SHOW_PUSH.
            if(!TextUtils.isEmpty(curr) && !TextUtils.equals(pre,curr)){
                SpUtils.putString(App.getContext(),prefKey,curr);
                String[] split = curr.split("@@");
                if(!TextUtils.isEmpty(split[0])){
                    PushMessageBean notifyBean = new PushMessageBean();
                    notifyBean.setCtype("2");
                    notifyBean.setTTid(split[0]);
                    notifyBean.setFb_Id(split[0]);
                    notifyBean.setTTname(split[1]);
                    notifyBean.setUrl(split[2]);
                    notifyBean.setPush_title(msgTitle);
                    notifyBean.setFlag(NotifyFlags.FLAG_SHOW);
                    NotificationHelper.getInstance(App.getContext()).showNotification(notifyBean,msgType,msgTitle);
                    return;
                }
            }else{
                // The fallback for shows requires a TTid in the parsed extras and uses it as the
                // Fb_Id.
                Intent intent = remoteMessage.toIntent();
                PushMessageBean notifyBean = NotificationHelper.getInstance(App.getContext()).parseExtras(intent.getExtras());
                if (!TextUtils.isEmpty(notifyBean.getTTid())) {
                    notifyBean.setFb_Id(notifyBean.getTTid());
                    notifyBean.setPush_title(msgTitle);
                    NotificationHelper.getInstance(App.getContext()).showNotification(notifyBean,msgType,msgTitle);
                    return;
                }
            }

        }


    }
}
