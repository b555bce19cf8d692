/*
 * Collects a line of text from the user. onCreate binds the views, wires both buttons and fills
 * the labels, pre-filling the field with any initial text set beforehand. Confirm trims the input
 * and shows a toast without closing when the input is empty or shorter than five characters.
 * Otherwise it passes the trimmed text to the InputListener and dismisses. Cancel notifies the
 * listener and dismisses.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastUtils;

import android.view.Gravity;

/**
 * 文本输入对话框
 * 输入内容至少5个字符
 */
public class InputDialog extends BaseDialog {

    TextView titleView;
    TextView confirmButton;
    EditText inputField;
    TextView cancelButton;

    /**
     * Both buttons call this without a null check, so setListener must be called before the user
     * can tap either one.
     */
    private InputListener listener;
    // 输入框的初始内容

    private String initialText;

    public InputDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.textcertaingnor;
    }

    public void onConfirm() {
        // Trimming happens before both checks. For example, "  abcd " becomes "abcd" (length 4)
        // and is rejected, while " abcde " is accepted as "abcde".
        String input = inputField.getText().toString().trim();

        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(context, StringDecoder.getDefault("", ""));
            return;
        }

        // Counts UTF-16 chars of the trimmed text, so five characters is the minimum accepted.
        if (input.length() < 5) {
            ToastUtils.show(context, StringDecoder.getDefault("", ""));
            return;
        }

        // The listener receives the trimmed value before the dialog is dismissed.
        listener.onInput(input);
        dismiss();
    }

    public void onCancel() {
        listener.onCancel();
        dismiss();
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Read only in bindTexts during onCreate, so it must be set before the dialog is first
     * created; setting it later has no effect on the field.
     */
    public void setInitialText(String text) {
        this.initialText = text;
    }

    public void bindTexts() {
        confirmButton.setText(StringDecoder.getInstance().getString(619));
        cancelButton.setText(StringDecoder.getInstance().getString(589));
        titleView.setText(StringDecoder.getInstance().getString(793));
        inputField.setHint(StringDecoder.getInstance().getString(553));
        // Only a non-empty initial text replaces the field contents; otherwise the hint stays
        // visible.
        if (!TextUtils.isEmpty(initialText)) {
            inputField.setText(initialText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.sp_ajl7);
        confirmButton = (TextView) findViewById(R.id.btn_arl2);
        cancelButton = (TextView) findViewById(R.id.ll_acL9);
        inputField = (EditText) findViewById(R.id.btn_asS4);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
            }
        });
        bindTexts();
    }

    @Override
    public void show() {
        // The cast requires an Activity context; showing is skipped when that activity is
        // finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();

        // 设置对话框尺寸
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width with integer division; for example, 720 / 5 * 4 gives
        // 576.
        lp.width = AppUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * 输入监听器
     */
    public interface InputListener {
        void onInput(String value);
        void onCancel();
    }
}
