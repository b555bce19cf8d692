/*
 * Modal confirmation dialog with a close view, a cancel button and an action view. Each one calls
 * its matching method on the optional ActionListener and then dismisses. The constructor
 * subscribes to the app EventBus, so an update-text event refills the icon and texts from
 * StringResolver on the main thread. onCreate binds the views and wires the buttons. show() skips
 * a finishing activity and otherwise sizes the window to four fifths of the screen width.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class ActionDialog5 extends BaseDialog implements DialogInterface.OnKeyListener {
    TextView titleText;
    TextView subtitleText;
    TextView detailText;
    TextView cancelButton;
    IconView iconView;
    View closeButton;
    View actionButton;

    private Activity activity;

    public ActionDialog5(Context context, ActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        // The subscription starts in the constructor, before onCreate has bound any view, so
        // updateTexts has to cope with being called while the fields are still null.
        subscribeToEvents();
    }

    @Override
    public int getLayoutId() {
        return R.layout.viceindicatebypss;
    }

    public Activity getActivity() {
        return activity;
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();

        void onClose();
    }

    private ActionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are ignored, and onKey consumes keys, so the three views are the only
        // user path that closes the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        titleText = findViewById(R.id.sp_ajl7);
        subtitleText = findViewById(R.id.sp_aRY7);
        detailText = findViewById(R.id.fl_afc9);
        cancelButton = findViewById(R.id.btn_ajO6);
        iconView = findViewById(R.id.ll_aSf0);
        closeButton = findViewById(R.id.sp_aNO4);
        actionButton = findViewById(R.id.sa_aBp7);
        // Each listener method is called before dismiss(), so the listener runs while the dialog
        // is still showing; with no listener set, the click only dismisses.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionDialog5.this.listener != null) {
                    ActionDialog5.this.listener.onClose();
                }
                ActionDialog5.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionDialog5.this.listener != null) {
                    ActionDialog5.this.listener.onCancel();
                }
                ActionDialog5.this.dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionDialog5.this.listener != null) {
                    ActionDialog5.this.listener.onConfirm();
                }
                ActionDialog5.this.dismiss();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void updateTexts() {
        // Any exception is swallowed, including a null view when an event arrives before onCreate,
        // and the texts keep their previous values.
        try {
            iconView.setMyImageDrawable(274);
            cancelButton.setText(StringResolver.getInstance().getString(589));
            titleText.setText(StringResolver.getInstance().getString(745));
            subtitleText.setText(StringResolver.getInstance().getString(746));
            detailText.setText(StringResolver.getInstance().getString(747));
        } catch (Exception e) {
        }
    }

    // Refreshes the texts when the matching event arrives; may fire before the views exist
    public void subscribeToEvents() {
        // observeOn moves handling to the main thread so the views can be updated; null events and
        // events whose toString differs from EVENT_UPDATE_TEXT are ignored.
        EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(o -> {
            if (o != null && TextUtils.equals(o.toString(), AppConstants.EVENT_UPDATE_TEXT)) {
                updateTexts();
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void show() {
        // ownerContext is cast to Activity, so the dialog must be built with an Activity context;
        // if that activity is finishing, nothing is shown or sized.
        if (((Activity) ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The division is integer and happens before the multiplication: a 1080-pixel-wide screen
        // gives 1080 / 5 * 4 = 864 pixels.
        lp.width = AppUtils.getScreenWidth(ownerContext) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so no key can cancel or dismiss the
        // dialog.
        return true;
    }
}
