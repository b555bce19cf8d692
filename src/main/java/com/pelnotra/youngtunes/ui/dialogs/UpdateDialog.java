/*
 * Shows a full-screen update prompt built from a static InstallPromptBean, which the constructor
 * or setCurrentItem replaces. Back presses and outside touches are blocked, so only the buttons
 * close it. bindData hides the title area or the body when their text is empty and picks the body
 * from three sources by comparing channel and version with a resolved reference string. The update
 * button logs an event, opens a URL built from the item, channel and version, then dismisses.
 * Cancel logs a different event and dismisses. Because currentItem is static, creating another
 * UpdateDialog changes the item read by any open one.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.UpdateConfigBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;

// 更新弹窗
public class UpdateDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @Override
    public int getLayoutId() {
        return R.layout.textresidentrng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.leftIcon = (IconView) findViewById(R.id.sa_aFa1);
        this.rightIcon = (IconView) findViewById(R.id.ll_aFf3);
        this.titleView = (TextView) findViewById(R.id.sp_ajl7);
        this.textContainer = (LinearLayout) findViewById(R.id.ll_aCl0);
        this.bodyView = (TextView) findViewById(R.id.iv_aNj9);
        this.updateView = (TextView) findViewById(R.id.iv_aiP7);
        this.cancelView = (TextView) findViewById(R.id.iv_asp4);

        this.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDialog.this.onButtonClick(view);
            }
        });

        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDialog.this.onButtonClick(view);
            }
        });

        findViewById(R.id.ll_aFY2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDialog.this.onButtonClick(view);
            }
        });

        // With outside touches disabled and onKey consuming keys, the buttons are the only way
        // out.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        bindData();
    }

    private Context context;
    private String channel;
    private String version;
    private String defaultText;

    /**
     * Shared by all instances. The last constructor call or setCurrentItem wins, and clicks read
     * it at click time.
     */
    public static UpdateConfigBean.DataBean.InstallPromptBean  currentItem;

    /**
     * text is the fallback body used by bindData. The context is kept separately for opening the
     * update URL.
     */
    public UpdateDialog(Context context, String text, String channel, String version, UpdateConfigBean.DataBean.InstallPromptBean currentItem) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.channel = channel;
        this.version = version;
        this.defaultText = text;
        UpdateDialog.currentItem = currentItem;
    }

    TextView bodyView;
    TextView cancelView;
    IconView leftIcon;
    IconView rightIcon;
    LinearLayout textContainer;
    TextView titleView;
    TextView updateView;

    /**
     * Dispatches on the clicked view's id. Both handled buttons dismiss even when currentItem is
     * null, skipping only the logging and the URL.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.iv_aiP7:
                if (currentItem != null) {
                    // The item's status is logged as a string with "1". The cancel branch logs "2"
                    // and "2" instead.
                    EventReporter.logEventWithStatus(currentItem.getStatus() + "", "1", channel, version,
                            currentItem.getA1(), "6");
                    // The URL comes from the item's L3 and A1 fields plus this dialog's version
                    // and channel.
                    StoragePaths.openUrl(this.context, AppInfoHelper.buildTypedUrl(currentItem.getL3(),
                            currentItem.getA1(), version, channel));
                }
                dismiss();

            return;
            case R.id.iv_asp4:
                if (UpdateDialog.currentItem != null) {
                    EventReporter.logEventWithStatus("2", "2", channel, version,
                            currentItem.getA1(), "6");
                }
                dismiss();
                return;
        }
    }

    /**
     * currentItem is dereferenced without a check, so it must be set before onCreate runs.
     */
    public void bindData() {
        leftIcon.setMyImageDrawable(556);
        rightIcon.setMyImageDrawable(554);
        titleView.setText(currentItem.getTitle());
        // The title is still set first. An empty one hides the whole text container.
        if (TextUtils.isEmpty(currentItem.getTitle())) {
            this.textContainer.setVisibility(View.GONE);
        }
        // Channel and version both matching the reference give defaultText. A different channel
        // gives T3, and a matching channel with a different version gives getText. Only the last
        // two cases hide the body when the chosen text is empty.
        if (TextUtils.equals(channel, StringResolver.resolve("",""))
                && TextUtils.equals(version, StringResolver.resolve("",""))) {
            this.bodyView.setText(this.defaultText);
        } else if (!TextUtils.equals(channel, StringResolver.resolve("",""))) {
            this.bodyView.setText(currentItem.getT3());
            if (TextUtils.isEmpty(currentItem.getT3())) {
                this.bodyView.setVisibility(View.GONE);
            }
        } else {
            this.bodyView.setText(currentItem.getText());
            if (TextUtils.isEmpty(currentItem.getText())) {
                this.bodyView.setVisibility(View.GONE);
            }
        }
        // The update and cancel labels fall back to string-table entries when the item leaves them
        // empty.
        if (TextUtils.isEmpty(currentItem.getUpdate())) {
            this.updateView.setText(StringResolver.getInstance().getString(679));
        } else {
            this.updateView.setText(currentItem.getUpdate());
        }
        if (TextUtils.isEmpty(currentItem.getCancel())) {
            this.cancelView.setText(StringResolver.getInstance().getString(589));
        } else {
            this.cancelView.setText(currentItem.getCancel());
        }
        this.cancelView.setVisibility(View.VISIBLE);
        // Logged once per creation in bindData, not on each show.
        EventReporter.logEventWithBlank(currentItem.getStatus() + "",
                channel, version, "6");
        // underline the cancel text
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags cleared the other paint flags, so anti-aliasing is restored here.
        cancelView.getPaint().setAntiAlias(true);
    }

    @Override
    public void show() {
        if (((Activity) this.ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Both dimensions MATCH_PARENT make the window cover the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);
    }

    // swallows every key, so the dialog cannot be closed with back
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i,
                         KeyEvent keyEvent) {
        return true;
    }

    /**
     * Being static, this can run before any dialog exists. It changes what the next bindData shows
     * and what the clicks of an open dialog use.
     */
    public static void setCurrentItem(UpdateConfigBean.DataBean.InstallPromptBean currentItem) {
        UpdateDialog.currentItem = currentItem;
    }
}
