/*
 * Shows a centered prompt that cannot be cancelled. Its open button starts AccountSignUpActivity
 * with the content string and, when one was set, the link as extras; its cancel button only
 * dismisses. The constructor builds everything, so the views and labels exist before show, and
 * setLink can be called any time before the open tap. Each show and each button tap is reported
 * through EventReporter.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.activity.AccountSignUpActivity;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

public class ShareDialog4 extends Dialog implements View.OnClickListener {
    private TextView openButton;
    private TextView cancelButton;
    /**
     * Stays null until setLink receives a non-empty value.
     */
    private String link;
    private Context context;
    private String content;

    public ShareDialog4(Context context, String content) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.content = content;
        this.setupDialog();
    }

    private void bindViews(View view) {
        this.openButton = (TextView)view.findViewById(R.id.ll_aoK8);
        this.cancelButton = (TextView)view.findViewById(R.id.sa_ahx0);
        ((TextView)view.findViewById(R.id.btn_ana0)).setText(StringResolver.getInstance().getString(335));
        ((TextView)view.findViewById(R.id.btn_aLx6)).setText(StringResolver.getInstance().getString(336));
        this.cancelButton.setText(StringResolver.getInstance().getString(589));
        this.openButton.setText(StringResolver.getInstance().getString(328));
        this.openButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    private void setupDialog() {
        // The back key and touches outside do not close the dialog; only the two buttons do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this.context).inflate(R.layout.daterestrictcrt, null, false);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        this.bindViews(view);
    }

    /**
     * Null or empty input is ignored, and any earlier link is kept.
     */
    public void setLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            this.link = link;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.ll_aoK8:
            // Dismisses first, then starts the activity from the stored context.
            this.dismiss();
            Intent intent = new Intent(this.context, AccountSignUpActivity.class);
            intent.putExtra(StringResolver.lookup("", ""), this.content);
            if (!TextUtils.isEmpty(this.link)) {
                intent.putExtra(AccountSignUpActivity.EMAIL_ACCOUNT, this.link);
            }

            this.context.startActivity(intent);
            EventReporter.reportPromptClick(2, 1);
            break;
        case R.id.sa_ahx0:
            this.dismiss();
            EventReporter.reportPromptClick(2, 2);
        }

    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 3/4 of the screen width, with integer division first, e.g. 1080 / 4 * 3 =
        // 810.
        attributes.width = AppUtils.getScreenWidth(this.context) / 4 * 3;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // The show is reported after the window has been sized.
        EventReporter.reportPromptShow(2);
    }
}
