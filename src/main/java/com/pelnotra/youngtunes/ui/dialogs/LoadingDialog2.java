package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;

/**
 * The loading dialog under the name most screens use, with the message setters they call
 * (text, text resource, styled text).
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public LoadingDialog2 setMessageText(CharSequence message) {
        TextView messageView = findViewById(R.id.rv_agP9);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    public LoadingDialog2 setMessageRes(int messageRes) {
        return setMessageText(getContext().getString(messageRes));
    }

    public LoadingDialog2 setLoadingText(CharSequence message) {
        return setMessageText(message);
    }

    public LoadingDialog2 setLoadingTextRes(int messageRes) {
        return setMessageRes(messageRes);
    }
}
