/*
 * Shows a dialog built from the dialog_input layout, whose views are looked up in onCreate after
 * the base dialog's onCreate. The button listeners live in fields that the click handlers read
 * only when a button is tapped, so they can be set before or after the dialog is shown. Each of
 * the three setter names for a button writes the same field, so the last call wins. A button
 * without a listener just dismisses the dialog.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.dialogs.BaseDialog;

/**
 * Asks for one line of text (a playlist name), with a confirm and a cancel button.
 * Callers name the same two buttons and the text field in three ways; each name is kept.
 */
public class InputDialog extends BaseDialog {
    private final String title;
    private EditText editText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public InputDialog(Context context) {
        this(context, null);
    }

    public InputDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        editText = findViewById(R.id.input_text);
        TextView titleView = findViewById(R.id.input_title);
        // A null title, as from the one-argument constructor, leaves the title view with the text
        // the layout gives it.
        if (title != null) {
            titleView.setText(title);
        }
        findViewById(R.id.input_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the dismiss, so the dialog stays open unless that
                // listener closes it itself.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.input_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * The last setter call wins, because setOnConfirmListener and setPositiveListener land here
     * too; passing null brings back dismiss-on-tap.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setPositiveButton(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setNegativeButton(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setNegativeButton(listener);
    }

    /** The text field the name is typed into. */
    public View getContentView() {
        // editText stays null until bindViews runs in onCreate; calling create() first lets a
        // caller reach the field before the dialog is shown.
        if (editText == null) {
            create();
        }
        return editText;
    }

    public View getInputView() {
        return getContentView();
    }

    public View getEditText() {
        return getContentView();
    }
}
