/*
 * Two-choice dialog that shows a caller-supplied message as its title above a fixed body text
 * taken from LanguageManager. onCreate finds the title, body and two icon views, wires the taps
 * and then calls populate to set the icons and texts. Each handler dismisses first and then calls
 * the MessageListener, if any, which is the reverse of the order in ActionDialog4. The window
 * wraps its content and is centered.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.LanguageManager;

public class MessageDialog extends BaseDialog {

    private MessageListener listener;


    TextView titleText;
    TextView messageText;
    IconView confirmButton;
    IconView cancelButton;
    private String message;

    public MessageDialog(Context context, String msg, MessageListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        message = msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.givewildcardstll;
    }


    /**
     * Dismissing before the callback means the listener runs with this dialog already closed.
     */
    public void onConfirmClicked() {
        dismiss();
        if (listener != null)
            listener.onConfirm();
    }

    public void onCancelClicked() {
        dismiss();
        if (listener != null)
            listener.onCancel();
    }


    /**
     * The constructor's message goes into titleText, while messageText always gets the fixed
     * LanguageManager string 317.
     */
    public void populate() {
        confirmButton.setMyImageDrawable(205);
        cancelButton.setMyImageDrawable(158);

        messageText.setText(LanguageManager.getInstance().getString(317));
        titleText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(R.id.rl_aOg3);
        messageText = (TextView) findViewById(R.id.sa_aaO8);
        confirmButton = (IconView) findViewById(R.id.sa_aSi8);
        cancelButton = (IconView) findViewById(R.id.fl_aHC5);

        // The whole rv_aBT5 view acts as the confirm target.
        findViewById(R.id.rv_aBT5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        // populate runs after the lookups because it writes into all four view fields.
        populate();
    }

    @Override
    public void show() {
        // The context passed to the constructor must be an Activity for this cast; a finishing one
        // skips showing entirely.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        //设置大小及位置
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Both dimensions wrap the layout's own size, so the content decides the dialog's width.
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mParams);
        mWindow.setGravity(Gravity.CENTER);
    }

    /**
     * onConfirm and onCancel are each called after the dialog has been dismissed.
     */
    public interface MessageListener {
        void onConfirm();

        void onCancel();  //关闭

    }


}
