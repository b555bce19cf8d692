/*
 * Shows a full-width bottom dialog for one radio station with a play action and a second action,
 * and reports outcomes through OnResultListener. onCreate looks up the views, routes four views to
 * onButtonClick and fills the texts, and show then sizes the window. Play hands the bean to
 * UIHelper.playRadio and back through onBeanUpdated. The second action calls the server when
 * signed in or DataManager when signed out, and each ends in onFinished. setListener must be
 * called before any click, because neither path checks the listener for null.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardFailureDialog extends BaseDialog {

    TextView titleView;
    TextView messageView;
    TextView retryLabel;
    TextView cancelLabel;
    TextView confirmLabel;

    private RadioBean bean;
    private final int anchorX;
    private final int anchorY;

    public interface OnResultListener {
        void onFinished(Boolean success);
        void onBeanUpdated(RadioBean bean);
    }
    OnResultListener listener;

    public CardFailureDialog(@NonNull Context context, RadioBean bean, int anchorX, int anchorY) {
        super(context, R.style.NoBackGroundDialog);
        this.bean = bean;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        // Window features must be requested before any content view is set, so this call stays in
        // the constructor, ahead of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //无需标题
    }

    /**
     * Signed-in path of the second action: sends removeFavorite for this station under the current
     * user id and reports to the listener from the callback, which can run after the dialog has
     * closed.
     */
    private void submitFeedback() {
        ApiRequests.removeFavorite(UserSyncHelper.getCurrentUid(), bean.id, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                listener.onFinished(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFinished(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.cardfailurefld;
    }

    /**
     * Only the play view and the second action view have branches here; clicks from the other two
     * views wired in onCreate match neither branch and leave the dialog open.
     */
    public void onButtonClick(View view) {
        if (view.getId() == R.id.fl_asb0) {
            if(!UserSyncHelper.isLoggedIn()) {
                // Signed-out users get the stream list parsed here from the JSON text in
                // bean.streams, using a TypeToken so the parser reads it as a list of strings.
                Type type = new TypeToken<ArrayList<String>>() {}.getType();
                bean.stream = (List) JsonUtils.fromJson(bean.streams, type);
            }
            UIHelper.playRadio(activityContext, bean, "", 0, 0, this.anchorX, this.anchorY);
            listener.onBeanUpdated(bean);
            dismiss();
        } else if (view.getId() == R.id.sp_aoX7) {
            if(UserSyncHelper.isLoggedIn()) {
                submitFeedback();
            } else {
                // The load runs on an IO thread and its result is delivered on the main thread, so
                // the listener is called on the UI thread: true when an item arrives, false on
                // error.
                DataManager.getInstance().loadAi29(bean, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RadioBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onFinished(false);
                            }

                            @Override
                            public void onNext(RadioBean data) {
                                listener.onFinished(true);
                            }
                        });
            }
            // Dismisses at once on both paths without waiting for the request or the load, so
            // their result reaches the listener afterwards.
            dismiss();
        }
    }

    public void setListener(OnResultListener listener){
        this.listener = listener;
    }

    public void bindLabels(){
        messageView.setText(StringResolver.getInstance().getString(458));
        retryLabel.setText(StringResolver.getInstance().getString(159));
        confirmLabel.setText(StringResolver.getInstance().getString(535));
        cancelLabel.setText(StringResolver.getInstance().getString(661));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.fl_aRE6);
        messageView = findViewById(R.id.sa_aqa7);
        retryLabel = findViewById(R.id.ll_aIZ0);
        cancelLabel = findViewById(R.id.iv_aHA4);
        confirmLabel = findViewById(R.id.fl_aPr6);

        findViewById(R.id.fl_asb0).setOnClickListener(v -> onButtonClick(v));
        findViewById(R.id.sa_abI0).setOnClickListener(v -> onButtonClick(v));
        findViewById(R.id.sp_aoX7).setOnClickListener(v -> onButtonClick(v));
        findViewById(R.id.btn_adn2).setOnClickListener(v -> onButtonClick(v));

        // The title fills the station's radio_name into a format string, so bean must be non-null
        // by the time the dialog is created.
        titleView.setText(TextFormatter.format(StringResolver.getInstance().getString(587), this.bean.radio_name));

        bindLabels();
    }

    @Override
    public void show() {
        // activityContext must be an Activity for this cast, and nothing is shown once that
        // activity is finishing.
        if (((Activity) activityContext).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AppUtils.getScreenWidth(activityContext);
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM);
    }
}
