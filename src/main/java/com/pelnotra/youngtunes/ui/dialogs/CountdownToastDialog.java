/*
 * Shows a bottom toast-style dialog for one item, which opens a browser link either when its body
 * is tapped or when a three-second countdown ends, unless it is closed first. The constructor does
 * all setup: window layout, back-key handling, view binding and starting the CountDownTimer. The
 * countdown therefore starts when the dialog is built, not when it is shown. Each exit (close,
 * tap, timeout) reports through EventReporter with its own code, then goes through closeDialog,
 * which dismisses only while the host Activity is alive. show() refuses contexts that are not
 * Activities or are finishing.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ItemBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;

public class CountdownToastDialog extends Dialog {

    /**
     * Total countdown length in milliseconds; the timer below ticks every 1000 ms.
     */
    public static final int COUNTDOWN_MILLIS = 3 * 1000;
    CountDownTimer countDownTimer;
    private Context context;
    /**
     * Starts one above the countdown length in seconds because each tick decrements before
     * displaying, so the first tick shows 3.
     */
    private int secondsLeft = 3 + 1;

    public CountdownToastDialog(@NonNull Context context, final String baseUrl, String headingPrefix, String headline, String imageUrl, final ItemBean bean) {
        super(context, R.style.XToastDialogStyle);
        this.context = context;

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // Assigning with = replaces any existing flags. FLAG_NOT_TOUCH_MODAL lets touches outside
        // the dialog reach the window behind it, so the screen stays usable while the toast is up.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.verticalMargin = 0.09f; // 底部留空

        window.setBackgroundDrawableResource(R.color.fl_act);
        window.setDimAmount(0f);// 不要漆黑一片
        window.setAttributes(params);
        setOnKeyListener(new OnKeyListener() {

            // Back dismisses the dialog but returns false, so the key event still goes on to the
            // default handling.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        setContentView(R.layout.menuoppositemomnt);
        IconView closeView = findViewById(R.id.sa_aAt5);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports and dismisses without opening the link.
                EventReporter.reportFiveSwapped("11", "7", bean.id, bean.title, "0");
                closeDialog();
            }
        });
        findViewById(R.id.ll_and4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportFiveSwapped("11", "1", bean.id, bean.title, "0");
                // The link is built from the base URL plus the item's id and title; the timeout
                // path in onFinish makes the same call.
                AppUtils.openBrowser(context, AppInfoHelper.buildQuery4(baseUrl, bean.id, bean.title, "11"));
                closeDialog();
            }
        });
        IconView imageView = findViewById(R.id.sp_atp4);
        ImageLoader.loadImage(imageView, imageUrl, R.drawable.poolsubscriptss);

        TextView headingView = findViewById(R.id.sa_ahY0);
        headingView.setText(headline);
        TextView titleView = findViewById(R.id.rl_aeQ0);
        titleView.setText(headingPrefix + " " + bean.title);
        final TextView timerText = findViewById(R.id.iv_aeH7);

        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millis) {
                secondsLeft--;
                // Runs on each tick, so secondsLeft counts down from 4 with the first tick.
                timerText.setText(String.format("", secondsLeft));

            }

            @Override
            public void onFinish() {
                // The timer is not tied to visibility, so this check stops a dismissed or
                // never-shown dialog from reporting and opening the browser when time runs out.
                if (isShowing()) {
                    EventReporter.reportFiveSwapped("11", "13", bean.id, bean.title, "0");
                    AppUtils.openBrowser(context, AppInfoHelper.buildQuery4(baseUrl, bean.id, bean.title, "11"));
                    closeDialog();
                }
            }
        }.start();

    }

    private void closeDialog() {
        dismissIfValid();
    }

    private void dismissIfValid() {
        // Dismisses only for an Activity context that is neither finishing nor destroyed; in every
        // other case the call does nothing and the dialog is left as is.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (context != null && ((Activity) context).isDestroyed()) {
                return;
            }
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // A non-Activity context or a finishing Activity makes show a silent no-op, and no show
        // event is reported.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // The show event is reported only after super.show has returned.
        EventReporter.reportPairFields("11", "0");
    }
}
