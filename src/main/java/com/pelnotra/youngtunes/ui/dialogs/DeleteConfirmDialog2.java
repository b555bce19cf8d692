/*
 * Asks the user to confirm a deletion, and the whole dialog is built in the constructor. It sets a
 * window background and the layout, then fills a message and two button labels from
 * StringResolver. One button only closes the dialog; the other calls OnDeleteListener.onDelete and
 * then closes it.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.Objects;

public class DeleteConfirmDialog2 extends Dialog {
    private OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDelete();
    }

    public DeleteConfirmDialog2(Context context, OnDeleteListener onDeleteListener) {
        super(context);
        // Fails at once with NullPointerException if the dialog has no window, before the
        // background is applied.
        Objects.requireNonNull(getWindow());
        getWindow().setBackgroundDrawableResource(R.color.fl_act);
        this.listener = onDeleteListener;
        setContentView(R.layout.omitconsolevl);
        TextView textView = findViewById(R.id.sa_aSg3);
        String strL = StringResolver.resolve("", "");
        String strL2 = StringResolver.resolve("", "");
        String strL3 = StringResolver.resolve("", "");
        textView.setText(strL);
        TextView textView2 = findViewById(R.id.btn_ajm9);
        TextView textView3 = findViewById(R.id.sa_aLT5);
        textView2.setText(strL2);
        textView3.setText(strL3);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case the delete button just closes the
                // dialog.
                if (DeleteConfirmDialog2.this.listener != null) {
                    DeleteConfirmDialog2.this.listener.onDelete();
                }
                dismiss();
            }
        });
    }
}
