package com.pelnotra.youngtunes.ui.player;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.Objects;

public class ConfirmDeleteDialog extends Dialog {

    public interface OnDeleteListener {
        void onDelete();
    }

    private OnDeleteListener listener;

    public ConfirmDeleteDialog(Context context, OnDeleteListener listener) {
        super(context);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(R.color.fl_act);
        this.listener = listener;

        setContentView(R.layout.omitconsolevl);

        TextView tvTitle = findViewById(R.id.sa_aSg3);

        String msg = StringResolver.resolve("",
                "");
        String tvCan = StringResolver.resolve("",
                "");
        String tvSure = StringResolver.resolve("",
                "");
        
        tvTitle.setText(msg);

        TextView btnCancel = findViewById(R.id.btn_ajm9);
        TextView btnDelete = findViewById(R.id.sa_aLT5);

        btnCancel.setText(tvCan);
        btnDelete.setText(tvSure);

        btnCancel.setOnClickListener(v -> dismiss());

        btnDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete();
            }
            dismiss();
        });
    }
}
