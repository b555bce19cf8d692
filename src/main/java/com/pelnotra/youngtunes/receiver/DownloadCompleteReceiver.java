/*
 * Handles download-complete broadcasts by sending a tracking event, and separately polls one
 * download's status through scheduleRetry. Each poll asks DataManager to sync the bean, waits two
 * seconds, runs on an io thread and delivers on the main thread. Status 8 drops the bean from the
 * cached map, while status 2 posts the result to RetryHandler four seconds later, and its handler
 * calls scheduleRetry again. That loop keeps going while the status stays 2 and the context
 * reference is alive.
 */
package com.pelnotra.youngtunes.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.mvc.common.DownloadDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import tracking.ActionHelper;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Created lazily on the main thread inside onNext, so its messages run on the main looper.
     */
    private RetryHandler handler;
    /**
     * Held weakly so queued retries do not keep the context alive; RetryHandler skips the retry
     * once the reference has been cleared.
     */
    private WeakReference<Context> contextRef;
    private List<Long> pendingTagIds = new ArrayList<>();;

    private Map<Long, DownloadBean> downloadBeans= AppCache.getInstance().getDownloadBeans();

    public void scheduleRetry(Context context, DownloadBean bean){
        contextRef = new WeakReference<>(context);
        // The whole chain is rebuilt on each call; onError and onCompleted do nothing, so a sync
        // that errors ends polling for that bean with no further retry.
        DataManager.getInstance().syncDownloadStatus(context, bean).delay(2l, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DownloadBean result) {

                        // The branch reads the status of the bean argument; the emitted result is
                        // only what gets reposted.
                        if(bean.getDownStatus()==8){
                            downloadBeans.remove(bean.getDownTagId());
                        } else if(bean.getDownStatus()==2){
                            Message message = new Message();
                            message.what = 2;
                            message.obj = result;
                            if(null==handler){
                                handler = new RetryHandler();
                            }
                            // Together with the two-second delay before each sync, polls for a
                            // status-2 bean come roughly six seconds apart.
                            handler.sendMessageDelayed(message, 4000);
                        }

                    }
                });

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){

            ActionHelper.send(DownloadDatabase.DOWNLOAD_COMPLETE_EVENT);

        }

    }


    private class RetryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case  1: {
                    Context context = contextRef.get();
                    if(null!=context && downloadBeans.size()>0)
                    {
                        DownloadBean bean = downloadBeans.get(pendingTagIds.get(pendingTagIds.size()-1));
                        scheduleRetry(context, bean);
                    }
                    break;
                }
                case 2: {
                    Context context = contextRef.get();
                    if(null!=context)
                    {
                        DownloadBean bean = (DownloadBean) msg.obj;
                        scheduleRetry(context, bean);

                    }
                    break;
                }
                default: break;
            }
        }
    }

}
