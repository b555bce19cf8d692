/*
 * Shows a full-screen update prompt built from a ConfigBean update entry kept in a static field.
 * bindContent and handleClick read whichever entry the latest constructor call or setter stored.
 * The constructor stamps the product and status strings onto that entry before storing it.
 * onCreate finds the views, sends all three clickable views to handleClick and fills the texts.
 * Clicks log the chosen option with status, product and source, then open the update URL, dismiss,
 * or route to login or subscription. Back and outside taps are blocked.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ConfigBean;
import com.pelnotra.youngtunes.data.bean.InstallConfigBean;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.fragment.SubscriptionFragment;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

public class UpdateDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {
    private Context hostContext;
    /**
     * Static and shared by all instances; in this class only its setter touches it.
     */
    public static ConfigBean.DataBean.D1Bean currentInfoBean;
    public static ConfigBean.DataBean.UpdateBean currentUpdateBean;
    /** The install guide of the config, when it has one. */
    public static InstallConfigBean.DataBean.GdNstllBean guideBean;
    /**
     * status, product and source go into every logged event, and status and product also go into
     * the update URL.
     */
    private String status;
    private String product;
    private String source;
    TextView titleView;
    LinearLayout titleRow;
    TextView bodyView;
    TextView updateButton;
    TextView closeRow;
    TextView cancelButton;
    IconView headerIcon;
    IconView footerIcon;
    public static void setCurrentInfoBean(ConfigBean.DataBean.D1Bean bean) {
        UpdateDialog2.currentInfoBean = bean;
    }

    public static void setCurrentUpdateBean(ConfigBean.DataBean.UpdateBean bean) {
        UpdateDialog2.currentUpdateBean = bean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.textresidentrng;
    }

    /**
     * Dispatches on the clicked view's id. The update button logs option "1" with the entry's own
     * status and opens the URL built from L3, A1, product and status. It dismisses only when that
     * status is 2; otherwise the prompt stays up after the URL opens.
     */
    public void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_aiP7) {
            EventReporter.logUpdateClick("" + currentUpdateBean.getStatus(), "1", status, product, "", source);
            StoragePaths.openUrl(hostContext, AppInfoHelper.buildTypedUrl(currentUpdateBean.getL3(), currentUpdateBean.getA1(), product, status));
            if (currentUpdateBean.getStatus() == 2) {
                dismiss();
            }
        } else if (id == R.id.iv_asp4) {
            // Cancel always logs "2","2" and dismisses.
            EventReporter.logUpdateClick("2", "2", status, product, "", source);
            dismiss();
        } else if (id == R.id.ll_aFY2) {
            // No branch here dismisses. Logged-out users go to login with source "29", users with
            // either the tbu or ubt flag get no action, and everyone else opens the subscription
            // page.
            EventReporter.logUpdateClick("2", "3", status, product, "", source);
            if (!UserSyncHelper.isLoggedIn()) {
                UIHelper.openLogin(context, "29");
            } else if (UserSyncHelper.getCurrentUser().tbu || UserSyncHelper.getCurrentUser().ubt) {
            } else {
                SubscriptionFragment.open(context, StringResolver.getInstance().getString(958), "1");
            }
        }
    }

    public UpdateDialog2(Context context, String str, String str2, String str3, ConfigBean.DataBean.UpdateBean data) {
        super(context, R.style.NoBackGroundDialog);
        this.hostContext = context;
        this.status = str;
        this.product = str2;
        this.source = str3;
        // data must be non-null. Its product and status are overwritten before it replaces the
        // shared entry.
        data.setU_product(str2);
        data.setU_status(str);
        setCurrentUpdateBean(data);
    }

    /**
     * If called before the first show(), bindContent picks up the new values. After that, the
     * texts already chosen stay as they are, and only later clicks use the new values.
     */
    public void updateStatus(String str, String str2) {
        if (currentUpdateBean != null) {
            currentUpdateBean.setU_product(str2);
            currentUpdateBean.setU_status(str);
        }
        this.status = str;
        this.product = str2;
    }

    /**
     * closeRow is assigned in onCreate, so call this only after the dialog has been shown.
     */
    public void hideCloseRow() {
        closeRow.setVisibility(View.GONE);
    }

    public void bindContent() {
        headerIcon.setMyImageDrawable(556);
        footerIcon.setMyImageDrawable(554);

        titleView.setText(currentUpdateBean.getTitle());
        // An empty title hides the whole title row, not just the text view.
        if (TextUtils.isEmpty(currentUpdateBean.getTitle())) {
            titleRow.setVisibility(View.GONE);
        }
        // The body comes from T3 when status differs from the resolved string and from text when
        // it matches. In either case an empty body hides the view.
        if (!TextUtils.equals(status, StringResolver.resolve("", ""))) {
            bodyView.setText(currentUpdateBean.getT3());
            if (TextUtils.isEmpty(currentUpdateBean.getT3())) {
                bodyView.setVisibility(View.GONE);
            }
        } else {
            bodyView.setText(currentUpdateBean.getText());
            if (TextUtils.isEmpty(currentUpdateBean.getText())) {
                bodyView.setVisibility(View.GONE);
            }
        }
        // Both button labels fall back to StringResolver entries when the entry leaves them empty.
        if (TextUtils.isEmpty(currentUpdateBean.getUpdate())) {
            updateButton.setText(StringResolver.getInstance().getString(679));
        } else {
            updateButton.setText(currentUpdateBean.getUpdate());
        }
        if (TextUtils.isEmpty(currentUpdateBean.getCancel())) {
            cancelButton.setText(StringResolver.getInstance().getString(589));
        } else {
            cancelButton.setText(currentUpdateBean.getCancel());
        }
        // Logged from onCreate, so the shown event is sent when the dialog is created rather than
        // on each show() call.
        EventReporter.logUpdateShown("" + currentUpdateBean.getStatus(), status, product, source);
        // setFlags replaces all paint flags with underline alone, which clears anti-aliasing; the
        // next line turns it back on.
        cancelButton.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        cancelButton.getPaint().setAntiAlias(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerIcon = findViewById(R.id.sa_aFa1);
        footerIcon = findViewById(R.id.ll_aFf3);
        titleView = findViewById(R.id.sp_ajl7);
        titleRow = findViewById(R.id.ll_aCl0);
        bodyView= findViewById(R.id.iv_aNj9);
        updateButton = findViewById(R.id.iv_aiP7);
        closeRow = findViewById(R.id.ll_aFY2);
        cancelButton= findViewById(R.id.iv_asp4);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        closeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        bindContent();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Unlike the screen-fraction widths used elsewhere, this window fills the whole screen in
        // both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key event, back included, so only the buttons can close
        // the prompt.
        return true;
    }
}
