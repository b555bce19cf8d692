/*
 * Shows a toast-like dialog pinned near the bottom of the screen, with a formatted message, a
 * close icon and a tappable row that opens the premium screen, and closes itself after a delay.
 * The constructor does all the setup: window parameters, the key and click listeners, the content
 * view, the message text and the delayed auto-dismiss. The close icon, the premium row and the
 * timer all close the dialog through dismissDialog, which dismisses only while the host Activity
 * is neither finishing nor destroyed. The back key calls dismiss directly. show displays the
 * dialog only for a live Activity context and reports a label event after showing.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;

public class AutoDismissToastDialog extends Dialog {
    public static final int SHORT_DURATION_MS = 1500;



    public static final int AUTO_DISMISS_DELAY_MS = 5000;


    private Context context;


    TextView messageView;
    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the dialog, so the
     * auto-dismiss runnable runs on that thread.
     */
    private Handler handler = new Handler();


    public AutoDismissToastDialog(@NonNull Context context) {
        super(context, R.style.XToastDialogStyle);
        this.context = context;
        Window window = getWindow();
        // Width fills the screen and height wraps the content. A vertical margin of 0.09 lifts the
        // dialog by 9% of the screen height above the bottom edge. Assigning FLAG_NOT_TOUCH_MODAL
        // with "=" replaces all existing flags, and it lets touches outside the dialog reach the
        // window behind.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.verticalMargin = 0.09f;
        window.setBackgroundDrawableResource(R.color.fl_act);
        // A dim amount of 0 leaves the activity behind undimmed.
        window.setDimAmount(0f);
        window.setAttributes(params);


        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key reports the same "1","2" pair as the close icon before dismissing.
                // Returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    EventReporter.reportReversedPairEvent("1", "2");
                    dialog.dismiss();
                }
                return false;
            }
        });

        setContentView(R.layout.alsowelcomeflsh);
        IconView favoriteIcon = findViewById(R.id.iv_adb9);
        favoriteIcon.setMyImageDrawable(137);
        IconView closeIcon = findViewById(R.id.iv_aKu5);
        closeIcon.setMyImageDrawable(331);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportReversedPairEvent("1", "2");
                dismissDialog(AutoDismissToastDialog.this);
            }
        });

        findViewById(R.id.ll_and4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument "1" separates this row tap from the "2" reported by the
                // close paths. The dialog is dismissed before the premium screen is started with
                // type 27.
                EventReporter.reportReversedPairEvent("1", "1");
                dismissDialog(AutoDismissToastDialog.this);
                PremiumActivity.startWithType(context, 27);
            }
        });

        messageView = (TextView) findViewById(R.id.sa_ahY0);
        messageView.setText(TextFormatter.format(StringDecoder.getInstance().getString(1244), StoragePaths.pictureDirName));

        // The countdown starts at construction, not at show. For example, a dialog shown 2000 ms
        // after it was built stays visible for about 3000 ms of the 5000 ms. The isShowing check
        // skips dialogs that are already closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (AutoDismissToastDialog.this.isShowing()) {
                    dismissDialog(AutoDismissToastDialog.this);
                }
            }
        }, AUTO_DISMISS_DELAY_MS);
    }

    static void dismissDialog(AutoDismissToastDialog dialog) {
        dialog.dismissIfActive();
    }

    /**
     * Dismissal happens only when the context is an Activity that is neither finishing nor
     * destroyed. A timer firing after the activity has closed therefore does nothing.
     */
    private void dismissIfActive() {
        if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
            if (context == null || !((Activity) context).isDestroyed()) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void show() {
        // A context that is not an Activity means the dialog is never shown and no label event is
        // reported.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;

        super.show();
        EventReporter.reportLabelEvent("1");
    }

}
