/*
 * Asks the user to confirm or cancel. onCreate wires the two buttons, fills a default title and
 * message from StringDecoder, and then lets a non-empty title passed to the constructor replace
 * the default. Each button notifies the optional ConfirmListener and then dismisses. Outside taps
 * and every key press are swallowed, so the buttons are the only way a user can close it.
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
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringDecoder;

/**
 * 通用确认对话框
 * 显示标题和消息，提供确认和取消按钮
 */
public class ConfirmDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {

    /**
     * Only stored and returned through the getter and setter. show checks the base context, not
     * this field.
     */
    private Activity activity;

    TextView titleView;
    TextView messageView;


    private String titleText;

    /**
     * May be null; both button handlers check before calling it.
     */
    private ConfirmListener listener;

    public ConfirmDialog2(Context context, String title, ConfirmListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.titleText = title;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exitidentifybrnch;
    }

    /**
     * The listener is notified while the dialog is still showing, and dismiss comes after.
     */
    public void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void onCancel2() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindTexts() {
        // Default title and message; the constructor's title, if any, is applied after this in
        // onCreate.
        titleView.setText(StringDecoder.getInstance().getString(505));
        messageView.setText(StringDecoder.getInstance().getString(643));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.sp_ajl7);
        messageView = (TextView) findViewById(R.id.ll_anK4);
        findViewById(R.id.sp_aNO4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel2();
            }
        });
        findViewById(R.id.sa_aBp7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        bindTexts();

        // 传入的标题优先于默认标题
        if (!TextUtils.isEmpty(titleText)) {
            // This runs after bindTexts so the caller's title wins. For example, "Delete?" is
            // shown as given, while null or "" keeps the decoded default.
            titleView.setText(titleText);
        }
    }

    @Override
    public void show() {
        // The cast requires an Activity context; showing is skipped while that activity is
        // finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();

        // 设置对话框尺寸
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width with integer division; for example, 1080 becomes 864.
        lp.width = AppUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every key, including back, so keys never cancel this dialog.
        return true;
    }

    /**
     * 确认监听器
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
