/*
 * Shows an input dialog with a title, prefilled text and an icon, and passes the trimmed text to
 * an OnInputListener. Empty input on the confirm id only shows a toast. Otherwise, when a listener
 * is set, the text is handed over and the dialog dismisses. The secondary id hands over the text
 * even when empty and always dismisses. onCreate binds the views, wires both ids to onButtonClick,
 * prefills the title and text, focuses the field with the cursor at the end, then sets the icon
 * and button label.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;

public class InputDialog2 extends BaseDialog {
    public interface OnInputListener {
        void onConfirm(String text);
        void onSecondaryAction(String text);
    }

    private String defaultText;
    /**
     * Set only by the constructor that takes a String title.
     */
    String initialTitle;


    TextView titleView;
    EditText inputField;
    TextView confirmButton;
    IconView iconView;

    private OnInputListener listener;

    public InputDialog2(Context context, @StringRes int title, String defaultText, OnInputListener listener) {
        super(context, R.style.NoBackGroundDialog);

        this.defaultText = defaultText;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.takealthoughftr;
    }

    /**
     * The content is trimmed once, before the switch, so both branches see the same text. For
     * example, "  hi " becomes "hi", and "   " counts as empty for confirm.
     */
    public void onButtonClick(View view){
        String content = inputField.getText().toString().trim();
        switch (view.getId()){
            case R.id.rv_ajd9:
                if (TextUtils.isEmpty(content)){
                    ToastUtils.showToast(hostContext, StringResolver.getInstance().getString(280));
                } else {
                    // With no listener, confirm neither reports nor dismisses, so the dialog stays
                    // open.
                    if (listener != null){
                        listener.onConfirm(content);
                        dismiss();
                    }
                }
                break;
            case R.id.rv_agE1:
                if (listener != null){
                    listener.onSecondaryAction(content);
                }
                dismiss();
                break;
        }
    }

    /**
     * Runs after the views are bound in onCreate. The icon and the label come from numeric keys.
     */
    public void updateViews(){
        iconView.setMyImageDrawable(405);
        confirmButton.setText(StringResolver.getInstance().getString(384));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.sp_ajl7);
        inputField = findViewById(R.id.fl_atI1);
        confirmButton = findViewById(R.id.sp_aoT1);
        iconView = findViewById(R.id.rv_aHh3);

        findViewById(R.id.rv_ajd9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        findViewById(R.id.rv_agE1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        titleView.setText(initialTitle);
        inputField.setText(defaultText);

        inputField.requestFocus();
        // Passing the length of the text just set puts the cursor after the prefilled text.
        inputField.setSelection(inputField.length());

        updateViews();
    }

    public InputDialog2(Context context, String title, String defaultText, OnInputListener listener) {
        super(context, R.style.NoBackGroundDialog);

        this.defaultText = defaultText;
        this.initialTitle = title;
        this.listener = listener;
    }
}
