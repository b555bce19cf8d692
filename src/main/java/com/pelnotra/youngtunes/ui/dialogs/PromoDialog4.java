/*
 * Shows a promotional dialog near the bottom of the screen with a confirm button and a
 * dontShowLayout area. Views are bound in onCreate. Confirm calls the optional ConfirmCallback,
 * logs through EventReporter and dismisses. The dontShowLayout area stores the current time in
 * preferences and dismisses without calling the callback. show() sizes the window from the screen
 * dimension that matches the orientation, places it 50 dp above the bottom and logs that it was
 * shown. Outside taps and the back key both close it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

public class PromoDialog4 extends BaseDialog {

    private ConfirmCallback callback;
    private Context dialogContext;

    private TextView confirmButton;
    private TextView titleText;
    private RelativeLayout dontShowLayout;

    private IconView imageView;

    public PromoDialog4(Context context, ConfirmCallback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.dialogContext = context;
        this.callback = callback;
    }

    @Override
    public int layoutResId() {
        return R.layout.edgemagentabtch;
    }

    /**
     * Both ints are turned into strings by concatenation, so logEvent(1, 1) reports "1" and "1".
     */
    public void logEvent(int status, int status2) {
        EventReporter.reportFlag("" + status, "" + status2);
    }

    public void logStep(int status) {
        EventReporter.reportInstall("" + status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
		// Acting only on ACTION_UP and returning true dismisses once per press and keeps the
		// default back handling from also running.
		setOnKeyListener((dialog, keyCode, event) -> {
		    if (keyCode == KeyEvent.KEYCODE_BACK &&
            event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
            }
            return false;
        });
        bindViews();
    }

    public void bindViews() {
        dontShowLayout = (RelativeLayout) findViewById(R.id.iv_aAe5);
        titleText = (TextView) findViewById(R.id.rl_aDr2);
        confirmButton = (TextView) findViewById(R.id.rv_aaY8);
        imageView = (IconView) findViewById(R.id.sa_aFa1);
        StringDecoder decoder = StringDecoder.getInstance();
        confirmButton.setText(decoder.getString(2163));
        StringDecoder decoder2 = StringDecoder.getInstance();
        titleText.setText(decoder2.getString(2164));

        dontShowLayout.setOnClickListener(v -> {
            App         app         = App.getInstance();
            // Stores the wall-clock time in milliseconds under KEY_PROMO_DISMISSED_AT; this class
            // never reads it back.
            PrefsHelper.putLong(app, AppConstants.KEY_PROMO_DISMISSED_AT, System.currentTimeMillis());
            dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
            }
            // The callback runs before logging and dismissal, so it sees the dialog still showing.
            logEvent(1, 1);
            dismiss();
        });
    }

    @Override
    public void show() {
        // Needs an Activity context; a finishing Activity skips both showing and logging.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Landscape uses the screen height and portrait uses the width, then takes 90% of it; for
        // example, a 1080 px width gives 972 px.
        layoutParams.width = (int) ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
            AppUtils.getScreenHeight(context) : AppUtils.getScreenWidth(context)) * 0.9f);
        try {
            // With BOTTOM gravity, y is the offset up from the bottom edge, here 50 dp converted
            // to pixels.
            layoutParams.y = (int) AppUtils.dpToPx(context, 50.0f);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logStep(1);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

}
