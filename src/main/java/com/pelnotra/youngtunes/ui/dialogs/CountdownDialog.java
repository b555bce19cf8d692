/*
 * Shows a confirmation dialog naming an app and closes itself after a five-second countdown unless
 * the user acts first. The constructor creates a main-thread Handler. show sizes the window and
 * starts a Runnable that reposts itself every second, updating the highlighted seconds text.
 * Confirming records the current time in preferences, while cancelling, the back key and the
 * countdown reaching zero only close the dialog. Every close path passes through cancelCountdown,
 * which removes the pending Runnable so it cannot fire after dismissal.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

public class CountdownDialog extends BaseDialog {
    private Context appContext;
    private String appName;
    private TextView cancelButton;
    private TextView countdownView;
    private RelativeLayout confirmButton;
    private Handler handler;
    private Runnable countdownTask;
    private int secondsLeft = 5;
    private TextView messageView;

    public void initViews() {
        this.confirmButton = (RelativeLayout) findViewById(R.id.btn_apb5);
        this.messageView = (TextView) findViewById(R.id.rl_aDr2);
        this.cancelButton = (TextView) findViewById(R.id.btn_alP5);
        this.countdownView = (TextView) findViewById(R.id.fl_aAC6);
        this.cancelButton.setText(StringResolver.getInstance().getString(619));
        // The message format string receives appName as its only argument.
        this.messageView.setText(String.format(StringResolver.getInstance().getString(2447), this.appName));
        // Shows the starting value of secondsLeft, 5, before the countdown task first runs.
        setCountdownText(this.secondsLeft);
        this.confirmButton.setOnClickListener(v -> {
            // The stored timestamp is the only lasting effect of confirming; cancel, back and
            // timeout leave preferences untouched.
            PrefsHelper.putLong(App.getInstance(), AppConstants.KEY_CONFIRM_TIME, System.currentTimeMillis());
            cancelCountdown();
            dismiss();
        });
        this.cancelButton.setOnClickListener(v -> {
            cancelCountdown();
            dismiss();
        });
    }

    @Override
    public void show() {
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (DeviceInfo2.getScreenWidth(this.context) / 5) * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
        startCountdown();
    }

    private void startCountdown() {
        // Resets to 5 so each show starts a full countdown. The first run, posted with no delay,
        // shows "5s" and drops to 4. Later runs follow at one-second steps showing 4, 3, 2 and 1.
        // The run after showing 1 sees 0 and dismisses, about five seconds after show.
        this.secondsLeft = 5;
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                if (CountdownDialog.this.secondsLeft <= 0) {
                    CountdownDialog.this.dismiss();
                } else {
                    CountdownDialog.this.setCountdownText(CountdownDialog.this.secondsLeft);
                    CountdownDialog.this.secondsLeft--;
                    CountdownDialog.this.handler.postDelayed(this, 1000L);
                }
            }
        };
        this.handler.post(this.countdownTask);
    }

    private void cancelCountdown() {
        // Setting handler to null makes later calls no-ops, so a click handler that cancels and
        // then calls dismiss, which cancels again, does no harm.
        if (this.handler != null && this.countdownTask != null) {
            this.handler.removeCallbacks(this.countdownTask);
            this.handler = null;
        }
    }

    @Override
    public void dismiss() {
        cancelCountdown();
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dragindicateccpt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Acts only on key release, and returning true consumes it, so one back press closes
            // the dialog once; other keys fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                cancelCountdown();
                dismiss();
                return true;
            }
            return false;
        });
        initViews();
    }

    private void setCountdownText(int seconds) {
        // Any failure in formatting or colouring is swallowed, leaving the previous countdown text
        // on screen.
        try {
            String secondsStr = String.valueOf(seconds) + "s";
            String countdownText = String.format(StringResolver.getInstance().getString(2457), secondsStr);
            android.text.SpannableString spannable = new android.text.SpannableString(countdownText);
            // Colours only the first occurrence of the seconds text, for example "3s"; if the
            // formatted text does not contain it, indexOf gives -1 and no span is added.
            int secondsStart = countdownText.indexOf(secondsStr);
            int secondsEnd = secondsStart + secondsStr.length();
            if (secondsStart >= 0) {
                android.text.style.ForegroundColorSpan colorSpan = new android.text.style.ForegroundColorSpan(
                        AppContext.getColor(R.color.fl_aAm));
                spannable.setSpan(colorSpan, secondsStart, secondsEnd, 33);
            }
            this.countdownView.setText(spannable);
        } catch (Exception e) {
        }
    }

    public CountdownDialog(Context context, String appName) {
        super(context, R.style.NoBackGroundDialog);
        this.handler = null;
        this.countdownTask = null;
        this.appContext = context;
        this.appName = appName;
        // The handler is bound to the main looper so the countdown Runnable updates views on the
        // UI thread, whichever thread builds the dialog.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
