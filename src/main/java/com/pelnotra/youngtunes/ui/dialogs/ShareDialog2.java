/*
 * A centred share prompt for one media item, with share, copy-link and cancel actions, each
 * reported to EventReporter with mediaId before the dialog closes. onCreate finds the three action
 * views, routes their clicks to onActionClick, fills the labels, and turns off outside-touch
 * cancelling and key handling. show() sizes the window to four fifths of the screen width, reports
 * a display count, and hides the copy action when a sourceName is set. The share action opens a
 * system ACTION_SEND chooser when sourceName is empty, and otherwise builds a SharePopupWindow
 * with the text and link.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

public class ShareDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Message body; the copy path and the plain-share path append a newline and the link to this
     * field in place before using it.
     */
    private String shareText;
    private Activity hostActivity;
    TextView shareView;
    TextView copyView;
    private String link;
    TextView cancelView;
    TextView titleView;
    TextView descriptionView;
    private String sourceName;
    /**
     * Sent with every EventReporter call in this dialog.
     */
    private int mediaId;
    /**
     * hostActivity keeps the Activity for clipboard access, toasts and the SharePopupWindow.
     */
    public ShareDialog2(Activity context, String text, String link, int mediaId, String sourceName) {
        super(context,R.style.NoBackGroundDialog);
        this.shareText = text;
        this.hostActivity = context;
        this.link = link;
        this.sourceName = sourceName;
        this.mediaId = mediaId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.likerport;
    }

    /**
     * Dispatches on the clicked view's id, so it only reacts to the three views wired in onCreate;
     * copy reports code 2, share code 1, cancel code 3, and each branch ends in dismiss.
     */
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ajp2:
                // The link goes on its own line after the text, e.g. text "Listen" and link L give
                // "Listen\nL".
                shareText = shareText + "\n" + link;
                EventReporter.reportCounts(2,mediaId);
                ClipboardManager clipboard = (ClipboardManager)hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareText);
                ToastUtils.show(hostActivity, StringResolver.getInstance().getString(542));
                dismiss();
                break;
            case R.id.ll_aBc8:
                EventReporter.reportCounts(1,mediaId);
                // A null or empty sourceName takes the system chooser path; otherwise
                // SharePopupWindow receives the text and link as separate values.
                if (TextUtils.isEmpty(sourceName)) {
                    shareText = shareText + "\n" + link;
                    Intent textIntent = new Intent(Intent.ACTION_SEND);
                    textIntent.setType(StringResolver.getText("", ""));
                    textIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    context.startActivity(Intent.createChooser(textIntent, StringResolver.getInstance().getString(331)));
                } else {
                    new SharePopupWindow(hostActivity, shareText, link);
                }
                dismiss();
                break;
            case R.id.sa_ahx0:
                EventReporter.reportCounts(3,mediaId);
                dismiss();
                break;
        }
    }

    public void bindLabels() {
        titleView.setText(StringResolver.getInstance().getString(241));
        descriptionView.setText(StringResolver.getInstance().getString(673));
        shareView.setText(StringResolver.getInstance().getString(312));
        copyView.setText(StringResolver.getInstance().getString(618));
        cancelView.setText(StringResolver.getInstance().getString(589));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = (TextView) findViewById(R.id.sp_ajl7);
        descriptionView = (TextView) findViewById(R.id.rl_aDr2);
        shareView = (TextView) findViewById(R.id.ll_aBc8);
        copyView = (TextView) findViewById(R.id.iv_ajp2);
        cancelView = (TextView) findViewById(R.id.sa_ahx0);

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick(view);
            }
        });
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick(view);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick(view);
            }
        });
        // Outside touches are ignored and onKey consumes keys, so only the three actions close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        bindLabels();
    }

    // Consumes every key event, so the dialog cannot be closed with Back.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return true;
    }

    @Override
    public void show() {
        // Shows nothing for a finishing Activity, since adding a window to it can fail.
        if (!((Activity)context).isFinishing()){
            super.show();
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Window attributes are changed after super.show(). Division happens first: a 1080 px
            // screen gives 1080/5 = 216, times 4 = 864 px.
            layoutParams.width = 4 * (AppUtils.getScreenWidth(context) / 5);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);

            // The display count is reported only when the dialog actually shows.
            EventReporter.reportCount(mediaId);
            if(!TextUtils.isEmpty(sourceName)){
                copyView.setVisibility(View.GONE);
            }
        }
    }
}
