/*
 * Shows a message with four buttons (primary, secondary, tertiary and close), each mapped to its
 * own listener callback followed by dismiss. onCreate finds the views, wires the clicks, and then
 * fills the message and the button labels. The labels come from StringResolver by number. Outside
 * touches are ignored and every key event is consumed, so one of the buttons is the only way out.
 * An Activity can be attached through setActivity and read back, separately from the dialog's own
 * context.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;

public class MultiChoiceDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Read only through getActivity. It stays null until setActivity is called.
     */
    private Activity activity;
    private MultiChoiceListener listener;
    private String message;
    TextView primaryButton;
    TextView secondaryButton;
    TextView tertiaryButton;
    TextView messageView;
    TextView closeButton;
    public interface MultiChoiceListener {
        void onSecondary();
        void onTertiary();
        void onPrimary();
        void onClose();
    }

    public MultiChoiceDialog(Context context, String str, MultiChoiceListener listener2) {
        super(context, R.style.NoBackGroundDialog);
        listener = listener2;
        message = str;
    }

    private void bindMessage() {
        messageView.setText(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lessdependentffort;
    }

    /**
     * The same pattern applies to all four click handlers: the callback runs first while the
     * dialog is still showing, then dismiss. A null listener still dismisses.
     */
    public void onPrimaryClick() {
        if (listener != null) {
            listener.onPrimary();
        }
        dismiss();
    }

    public void onSecondaryClick() {
        if (listener != null) {
            listener.onSecondary();
        }
        dismiss();
    }

    public void onTertiaryClick() {
        if (listener != null) {
            listener.onTertiary();
        }
        dismiss();
    }

    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    public Activity getActivity() {
        return this.activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primaryButton = findViewById(R.id.sp_ano0);
        secondaryButton = findViewById(R.id.sp_aSm3);
        tertiaryButton= findViewById(R.id.fl_aOL0);
        closeButton = findViewById(R.id.sa_ahx0);
        // The message view is looked up here, so bindMessage below can write to it.
        messageView= findViewById(R.id.sp_ajl7);

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryClick();
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryClick();
            }
        });

        tertiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTertiaryClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        // Together with onKey, this stops outside taps and the back key from closing the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // Both binding calls come after the findViewById calls above, since they write to those
        // views.
        bindMessage();
        bindButtonLabels();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Public, but it depends on the views from onCreate; called earlier, it would hit null fields.
     */
    public void bindButtonLabels() {
        primaryButton.setText(StringResolver.getInstance().getString(137));
        secondaryButton.setText(StringResolver.getInstance().getString(11));
        tertiaryButton.setText(StringResolver.getInstance().getString(61));
        closeButton.setText(StringResolver.getInstance().getString(589));
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = AppUtils.getScreenWidth(context);
        // Four fifths of the screen width, dividing first: 1080/5 = 216, times 4 = 864.
        lp.width = screenWidth / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
