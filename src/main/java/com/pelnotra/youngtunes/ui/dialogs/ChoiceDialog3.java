/*
 * Shows a centered three-way prompt with a message and a clickable link line, and turns each
 * choice into a listener callback plus an event logged under the key passed to the constructor.
 * Accept, later and decline each log their own code and then dismiss. Only accept and decline
 * reach the listener, and a null listener just skips the callback. show() sizes the window to nine
 * tenths of the screen height in landscape or of the width otherwise, and logs the shown event
 * once the window is up.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.IntResultListener;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringResolver;

public class ChoiceDialog3 extends BaseDialog {
    private ChoiceListener listener;
    private String messageText;
    TextView linkView;
    TextView messageView;
    /**
     * Key passed to every EventReporter call, so each logged choice and the shown event can be
     * grouped per prompt.
     */
    private String logKey;

    public interface ChoiceListener {
        void onDecline();
        void onAccept();
    }



    public ChoiceDialog3(Context context, String message, String str, ChoiceListener listener2) {
        super(context, R.style.NoBackGroundDialog);
        listener = listener2;
        logKey = str;
        messageText = message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flagcontrastcrry;
    }

    /**
     * Notifies the listener before logging code "1" and dismissing. Besides the button, the
     * clickable span built in bindMessage also ends up here.
     */
    public void onAccept() {
        if (listener != null) {
            listener.onAccept();
        }
        EventReporter.logChoice(logKey, "1");
        dismiss();
    }

    /**
     * Logs code "2" and dismisses without touching the listener, so callers get no callback for
     * this choice.
     */
    public void onLater() {
        EventReporter.logChoice(logKey, "2");
        dismiss();
    }

    public void onDecline() {
        if (listener != null) {
            listener.onDecline();
        }
        EventReporter.logChoice(logKey, "3");
        dismiss();
    }

    /**
     * Writes to views found in onCreate, so it must not run before onCreate. The span's click
     * callback goes to onAccept, while the plain click listener set on linkView in onCreate goes
     * to onDecline.
     */
    public void bindMessage() {
        messageView.setText(messageText);
        SpannableString linkText = SpanUtils.buildClickableSpan(App.getInstance().getResources().getColor(R.color.fl_acr), StringResolver.getInstance().getString(1303), StringResolver.resolve("", ""), new IntResultListener() {
            @Override
            public void onResult(int result) {
                onAccept();
            }
        });
        linkView.setText(linkText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        linkView = findViewById(R.id.rv_aNH1);
        messageView = findViewById(R.id.rl_aDr2);
        findViewById(R.id.iv_aOW8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccept();
            }
        });
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDecline();
            }
        });
        findViewById(R.id.sa_aSi8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLater();
            }
        });
        bindMessage();
    }

    @Override
    public void show() {
        // context must be an Activity for this cast. If that Activity is finishing, nothing is
        // shown or logged.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 2 is Configuration.ORIENTATION_LANDSCAPE, where the height reading is used instead of
        // the width. Integer division comes first: 1080 gives 1080/10 = 108, times 9 = 972, and
        // 1085 also gives 972.
        if (context.getResources().getConfiguration().orientation == 2) {
            int screenWidth = AppUtils.getScreenHeight(context);
            lp.width = screenWidth / 10*9 ;
        } else {
            int screenWidth2 = AppUtils.getScreenWidth(context);
            lp.width = screenWidth2 / 10*9 ;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Reached only after super.show(), so the early return above leaves no shown event.
        EventReporter.logShown(logKey);
    }

}
