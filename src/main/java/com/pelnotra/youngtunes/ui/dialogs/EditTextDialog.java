/*
 * Shows a centered text-input dialog, four fifths of the screen wide. It hands the typed text to
 * an InputDialogListener on confirm or reports a cancel, and dismisses in both cases. onCreate
 * binds the views, places any initial text with the cursor at its end, clears the field when its
 * right compound drawable is tapped, and fills the labels. Outside touches do not close it.
 * setInitialText only has an effect if it is called before onCreate runs.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

public class EditTextDialog extends BaseDialog {

    /**
     * Read once in onCreate. Setting it afterwards does not change a field that is already
     * showing.
     */
    private String initialText;

    EditText inputField;
    TextView confirmButton;
    TextView cancelButton;
    TextView titleView;

    private InputDialogListener listener;

    public EditTextDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pagemidnightloct;
    }

    /**
     * The text is passed as typed, without trimming, and the dialog dismisses even when no
     * listener is set.
     */
    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm(inputField.getText().toString());
        }
        dismiss();
    }

    public void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public void setInitialText(String text) {
        this.initialText = text;
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public void bindTexts() {
        confirmButton.setText(StringResolver.getInstance().getString(619));
        cancelButton.setText(StringResolver.getInstance().getString(589));
        titleView.setText(StringResolver.getInstance().getString(553));
        inputField.setHint(StringResolver.getInstance().getString(553));
    }

    public void onBeforeShow() {

    }

    public void onAfterShow() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.titleView = findViewById(R.id.sp_ajl7);
        this.confirmButton = findViewById(R.id.btn_arl2);
        this.cancelButton = findViewById(R.id.ll_acL9);
        this.inputField = findViewById(R.id.btn_asS4);

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        setCanceledOnTouchOutside(false);

        if (inputField != null) {
            // Null or whitespace-only text leaves the field empty. Otherwise, for example, "  rock
            // " is shown as "rock" with the cursor after index 4.
            if (initialText != null && !TextUtils.isEmpty(initialText.trim())) {
                inputField.setText(initialText.trim());
                inputField.setSelection(initialText.trim().length());
            }
        }

        // Index 2 of getCompoundDrawables is the right drawable. A lift clears the field only to
        // the right of the width minus the right padding minus the drawable width. With width 600,
        // padding 20 and a 48-wide icon, any x above 532 clears it. The listener always returns
        // false, so the EditText still handles the touch for focus and the cursor.
        inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                Drawable rightDrawable = inputField.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (rightDrawable == null) {
                    return false;
                }
                // 如果用户直接抬了手指，说明是抬手在点击
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (event.getX() > inputField.getWidth() - inputField.getPaddingRight() - rightDrawable.getIntrinsicWidth()) {
                    inputField.setText("");
                }
                return false;
            }
        });

        bindTexts();
    }

    @Override
    public void show() {
        // hostContext is cast to Activity without a check, so an Activity context is required.
        if (((Activity) hostContext).isFinishing()) {
            return;
        }

        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The division happens first. A 1080-wide screen gives 1080 / 5 = 216, times 4 = 864. A
        // width not divisible by 5 loses the remainder before the multiply.
        wl.width = DeviceInfo2.getScreenWidth(hostContext) / 5 * 4;
        // 高度设置为内容的高度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }

    public interface InputDialogListener {
        void onConfirm(String inputText);
        void onCancel();
    }
}
