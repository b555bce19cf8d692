/*
 * Shows a loading dialog with a transparent window background that a touch outside does not close,
 * with an optional message line.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;

public class LoadingDialog extends Dialog {
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        if (getWindow() != null) {
            // getWindow() can return null, hence the check before setting the background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.rateindicatendnt);
        this.tvMessage = (TextView) findViewById(R.id.rv_agP9);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the message view and returns the dialog for chaining, as in new
     * LoadingDialog(ctx).setMessage(text).show().
     */
    public LoadingDialog setMessage(String message) {
        this.tvMessage.setVisibility(View.VISIBLE);
        this.tvMessage.setText(message);
        return this;
    }
}
