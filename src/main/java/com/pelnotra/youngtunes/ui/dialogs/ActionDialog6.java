/*
 * Shows a dialog with a logo, a title, a description, an action label and an underlined link, and
 * handles taps on two targets. onCreate binds the views from the layout named by getLayoutId,
 * sends both click targets to onButtonClick, then fills the texts in populateViews. show sizes the
 * window and reports an event. Tapping btn_aPt3 opens a browser; tapping the link calls the
 * ActionListener. Each tap reports an event and then closes the dialog. Outside touches and keys
 * are ignored, so only these taps close it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.TextFormatter;

public class ActionDialog6 extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * May be null; onButtonClick checks it before calling onAction, so the dialog still closes
     * without a listener.
     */
    private ActionListener callback;
    private Activity activity;
    TextView titleView;
    TextView descriptionView;
    TextView actionLabel;
    TextView linkView;
    IconView logoView;

    public ActionDialog6(Activity activity, ActionListener callback) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fallcomparebrnch;
    }

    /**
     * Dispatches on the tapped view's id, and ids other than the two cases do nothing. Each case
     * reports an event first and ends with dismiss, so the dialog closes whichever target was
     * tapped.
     */
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_aPt3:
                EventReporter.reportThreeInts(47, 44, 1);
                AppUtils.openBrowser(activity, StringResolver.decode("",
                        ""));
                dismiss();
                break;
            // iv_aOw1 is the id bound to linkView in onCreate, so this case runs when the
            // underlined text is tapped.
            case R.id.iv_aOw1:
                EventReporter.reportThreeInts(48, 44, 1);
                // The listener runs before dismiss, while the dialog is still showing.
                if (callback != null)
                    callback.onAction();
                dismiss();
                break;
        }
    }

    /**
     * Must run after onCreate has bound the view fields, because every line here dereferences one
     * of them. The title fills a resolved template with the current user's app_name, and the
     * description fills another with the app's own name resource.
     */
    public void populateViews() {
        logoView.setMyImageDrawable(639);
        actionLabel.setText(StringResolver.decode("", ""));
        linkView.setText(StringResolver.decode("", ""));
        // setFlags replaces the paint's whole flag set with only the underline flag rather than
        // adding to it.
        linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titleView.setText(
                TextFormatter.format(
                        StringResolver.getInstance().resolve(1569),
                        UserSyncHelper.getCurrentUser().app_name));

        descriptionView.setText(TextFormatter.format(StringResolver.getInstance().resolve(1565), AppContext.getString(R.string.app_name)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.sp_ajl7);
        descriptionView = findViewById(R.id.rl_ask0);
        actionLabel = findViewById(R.id.ll_aOc9);
        linkView = findViewById(R.id.iv_aOw1);
        logoView = findViewById(R.id.fl_aRy1);
        findViewById(R.id.btn_aPt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        populateViews();
    }

    @Override
    public void show() {
        // The cast assumes dialogContext is an Activity. Showing a window for an activity that is
        // finishing can throw, so the dialog returns here without being shown.
        if (((Activity) dialogContext).isFinishing()) {
            return;
        }

        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Integer division comes first: a 1080 px screen gives 1080 / 5 * 4 = 864, and a 1079 px
        // screen gives 215 * 4 = 860.
        p.width = AppUtils.getScreenWidth(dialogContext) / 5 * 4;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        EventReporter.reportNetworkEvent(44, 1);
    }

    // Consumes every key, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Receives the tap on linkView; onAction is called just before the dialog dismisses itself.
     */
    public interface ActionListener {
        void onAction();
    }
}
