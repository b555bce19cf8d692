/*
 * Result dialog that shows a count with fixed title, body and cancel texts from LanguageManager
 * and reports each tap and each display to EventReporter. onCreate finds the four text views,
 * wires a confirm view and the cancel text, and fills them through populateTexts. Each handler
 * reports a click, dismisses and then calls the ResultListener, if any, and show reports a show
 * event once the window is displayed.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.LanguageManager;
import com.pelnotra.youngtunes.util.EventReporter;

public class ResultDialog extends BaseDialog {

    private ResultListener listener;

    /**
     * Displayed as decimal text, so 3 shows "3" and -3 shows "-3".
     */
    private int count;

    TextView titleText; //title text
    TextView countText;

    TextView bodyText; //主体文本

    TextView cancelButton; //取消

    public ResultDialog(Context context, int count, ResultListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cordattemptbrnch;
    }

    /**
     * Cancel and confirm share the second argument 16, also used by reportShow, and differ only in
     * the first, 2 here and 5 in onConfirmClicked.
     */
    public void onCancelClicked() {
        EventReporter.reportClick(2, 16);
        dismiss();
        if (listener != null)
            listener.onCancel();
    }

    public void onConfirmClicked() {
        EventReporter.reportClick(5, 16);
        dismiss();
        if (listener != null)
            listener.onConfirm();
    }

    public void populateTexts() {
        titleText.setText(LanguageManager.getInstance().getString(800));
        bodyText.setText(LanguageManager.getInstance().getString(978));
        cancelButton.setText(LanguageManager.getInstance().getString(589));
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // turned back on after it, as the next line does.
        cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelButton.getPaint().setAntiAlias(true);
        countText.setText(String.valueOf(count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(R.id.sp_ajl7);    //dialog title
        countText = (TextView) findViewById(R.id.sa_arA7);    //count
        bodyText = (TextView) findViewById(R.id.fl_aLu2); //body
        cancelButton = (TextView) findViewById(R.id.iv_asp4);       //cancel

        // sp_asF5 is the confirm target and is not kept in a field.
        findViewById(R.id.sp_asF5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        // Runs after the lookups because it writes into all four view fields.
        populateTexts();
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        //设置大小及位置
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Both dimensions wrap the content and the window is centered.
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mParams);
        mWindow.setGravity(Gravity.CENTER);
        // Reached only after the dialog is actually shown, so a finishing Activity produces no
        // show event.
        EventReporter.reportShow(16);
    }

    public interface ResultListener {
        void onConfirm();

        void onCancel();  //关闭
    }


}
