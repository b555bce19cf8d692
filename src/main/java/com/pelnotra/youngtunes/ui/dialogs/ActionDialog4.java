/*
 * Builds a centered, non-cancelable dialog from layout loseregularskll that shows a
 * caller-supplied message above up to seven tappable actions, each forwarded to an ActionListener.
 * The constructor stores the message and mode, and onCreate looks up the views, wires each click
 * to its handler and then fills them through bindContent and bindTexts. The mode decides whether
 * the full action row is shown or collapsed to the confirm and close choices. Every handler calls
 * the listener, if any, before dismissing, and the key listener swallows all keys, so only a tap
 * closes the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.LanguageManager;
import com.pelnotra.youngtunes.util.ResUtils;
import com.pelnotra.youngtunes.util.ScreenUtils;

public class ActionDialog4 extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * May be null; every handler checks it before calling, so a null listener just dismisses the
     * dialog.
     */
    private ActionListener listener;
    /**
     * Only assigned through setActivity; getActivity returns null until that is called.
     */
    private Activity activity;

    private String message;

    /**
     * A value of 1 keeps the action row and both dividers visible; any other value collapses them
     * in bindContent.
     */
    private int mode;

    TextView titleText; //title text
    TextView shareText;
    TextView deleteText;
    TextView retryText;
    TextView skipText;
    TextView messageText;
    LinearLayout actionsLayout;
    View firstDivider;
    View secondDivider;
    TextView confirmText;
    TextView closeText;


    /**
     * tabIndex becomes the mode read by bindContent, so it must be fixed before the dialog is
     * first shown.
     */
    public ActionDialog4(Context context, String msg, int tabIndex, ActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        message = msg;
        mode = tabIndex;
    }

    private void bindContent() {
        messageText.setText(message);
        // For example, mode 0 or 2 hides actionsLayout and both dividers and restyles the confirm
        // text as bold in color fl_ahx; mode 1 leaves the layout's default styling.
        if (mode != 1) {
            actionsLayout.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);
            confirmText.getPaint().setFakeBoldText(true);
            confirmText.setTextColor(ResUtils.getColor(R.color.fl_ahx));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.loseregularskll;
    }

    /**
     * All seven handlers share one order: the listener runs while the dialog is still showing, and
     * dismiss follows, so a callback that shows another dialog appears before this one closes.
     */
    public void onRetryClicked() {
        if (listener != null)
            listener.onRetry();
        dismiss();
    }

    public void onConfirmClicked() {
        if (listener != null)
            listener.onConfirm();
        dismiss();
    }

    public void onSkipClicked() {
        if (listener != null)
            listener.onSkip();
        dismiss();
    }

    public void onDeleteClicked() {
        if (listener != null)
            listener.onDelete();
        dismiss();
    }

    public void onCloseClicked() {
        if (listener != null)
            listener.onClose();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(R.id.rl_aEX8);    //dialog title
        shareText = (TextView) findViewById(R.id.sa_aCu2);
        deleteText = (TextView) findViewById(R.id.fl_aNj4);
        retryText = (TextView) findViewById(R.id.iv_aQJ6);
        skipText = (TextView) findViewById(R.id.fl_aOL0);
        messageText = (TextView) findViewById(R.id.sp_ajl7);
        actionsLayout = (LinearLayout) findViewById(R.id.iv_aRz7);
        firstDivider = findViewById(R.id.rv_aaE7);
        secondDivider = findViewById(R.id.sa_aEn3);
        confirmText = (TextView) findViewById(R.id.iv_aNY7);
        closeText = (TextView) findViewById(R.id.sa_ahx0);

        // The action row as a whole reports onOpen rather than any single child text.
        actionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenClicked();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked();
            }
        });
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked();
            }
        });
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClicked();
            }
        });
        firstDivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        // Together with the key listener below, this leaves the buttons as the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // Both binders run after every findViewById above, because they write into those view
        // fields.
        bindContent();
        bindTexts();
    }

    public void onShareClicked() {
        if (listener != null)
            listener.onShare();
        dismiss();
    }

    public void onOpenClicked() {
        if (listener != null)
            listener.onOpen();
        dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void show() {
        // The context must be an Activity or this cast throws ClassCastException; a finishing
        // Activity makes show return without displaying anything.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        //设置大小及位置
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // The division happens before the multiplication, so a 1080-pixel-wide screen gives 1080 /
        // 5 * 4 = 864, and 1081 also gives 864.
        mParams.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mParams);
        // These window changes are applied after super.show(), once the dialog window is in use.
        mWindow.setGravity(Gravity.CENTER);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void bindTexts() {
        // Each label comes from LanguageManager by a numeric index; close shares index 589 with
        // the cancel label in ResultDialog.
        titleText.setText(LanguageManager.getInstance().getString(177));
        shareText.setText(LanguageManager.getInstance().getString(186));
        deleteText.setText(LanguageManager.getInstance().getString(730));
        retryText.setText(LanguageManager.getInstance().getString(396));
        skipText.setText(LanguageManager.getInstance().getString(17));
        confirmText.setText(LanguageManager.getInstance().getString(173));
        closeText.setText(LanguageManager.getInstance().getString(589));
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consume every key so the dialog can only be closed through its buttons
        return true;
    }

    /**
     * Implementers must supply all seven callbacks, one for each public click handler above.
     */
    public interface ActionListener {
        void onConfirm();

        void onSkip();

        void onRetry();

        void onOpen();

        void onDelete();

        void onShare();

        void onClose();
    }


}
