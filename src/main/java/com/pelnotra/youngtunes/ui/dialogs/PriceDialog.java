/*
 * Offers a subscription for one item id. onCreate wires the close label and the main action view,
 * starts an asynchronous price query through AltBillingManager and fills the static texts. When
 * ad-brand price data and a banner config both exist, the main action opens an AdPromptDialog
 * whose confirm leads to an external link or app. Otherwise it starts a trial purchase once
 * priceData has arrived, or re-queries and shows a toast if it has not. show sizes the window,
 * stores the show time in preferences and reports an impression. Whether source is empty decides
 * if reported events carry 29 or 28.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.AdBean;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.AltBillingManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.shapps.mintubeapp.utils.EventBus;

import com.pelnotra.youngtunes.util.ToastHelper;

/**
 * 订阅购买对话框
 */
public class PriceDialog extends BaseDialog {

    // 触发来源 ("1"表示特定来源)
    private String source;

    /**
     * Null until the asynchronous query callback sets it; loadContent checks for null before
     * starting a purchase.
     */
    private PriceBean.PriceData priceData;

    TextView descView;
    TextView closeButton;



    /**
     * Set to "1" by showUnlockDialog and passed both to ShareHelper.openApp and to the signed URL
     * builder.
     */
    String pageType;

    private CloseListener closeListener;

    /**
     * Recomputed on every loadContent call: 29 when source is empty, 28 otherwise.
     */
    int buttonType = 0;
    private String itemId;
    IconView imageView;


    String bodyText;
    String titleText;

    /**
     * source may be empty, and the value "1" additionally makes onCloseClicked post an event.
     */
    public PriceDialog(Context context, String itemId, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.itemId = itemId;
        this.source = source;
    }

    private void loadPrice() {
        // The callback may arrive after the user has already tapped. A null result leaves any
        // earlier priceData in place.
        AltBillingManager.getInstance().queryPriceData(itemId, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    priceData = (PriceBean.PriceData) result;
                    if (!TextUtils.isEmpty(priceData.getCntNew())) {
                        String cntNew = priceData.getCntNew();
                        // cntNew is split on "##". For example, "Title##Body" gives title "Title"
                        // and body "Body", and anything after a second "##" is ignored.
                        titleText = cntNew.split("##")[0];
                        bodyText = cntNew.split("##")[1];
                    }
                }
            }

            @Override
            public void onCancel(Object result) {}
        });
    }

    /**
     * Coordinates are relative to the decor view, with a slop margin on each side. With slop 16
     * and width 800, x = -10 counts as inside, while x = -20 or x = 817 counts as outside.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View rootView = this.getWindow().getDecorView();
        return touchX < -touchSlop || touchY < -touchSlop || touchX > rootView.getWidth() + touchSlop || touchY > rootView.getHeight() + touchSlop;
    }

    private void notifyClose() {
        if (this.closeListener != null) {
            this.closeListener.onClose();
        }
    }

    /**
     * pageType is set before the prompt is built so that both confirm paths below see "1". The
     * prompt is reported under tag "7", and its cancel does nothing here.
     */
    private void showUnlockDialog(String extra) {
        pageType = "1";
        AdPromptDialog dialog = new AdPromptDialog(context, new AdPromptDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // 确认：打开推广应用链接或分享
                AdBean appInfo = AdBrandManager.getInstance().loadBannerConfig();
                // On a tablet layout with a banner config, the stored kid and oidc values go into
                // an encoded URL. Otherwise the target app is opened if it is installed, or a
                // signed URL is opened if a config exists. adsEnabled is cleared only on the two
                // URL paths.
                if (ViewUtils.isTabletLayout() && appInfo != null) {
                    String kid = PrefsHelper.getString(App.getAppContext(), PrefKeys.textUpperO4, "");
                    String oidc = PrefsHelper.getString(App.getAppContext(), PrefKeys.textLowerG4, "");

                    App.adsEnabled = false;
                    String url = AppInfoHelper.buildEncodedUrl(appInfo.appId, appInfo.bundleid, "2", appInfo.appKey, "0", oidc, kid);
                    StoragePaths.openUrl(context, url);
                } else {
                    if (ShareHelper.isPackageInstalled(context, ShareHelper.getTargetPackage())) {
                        // The cast requires the dialog's context to be an Activity.
                        ShareHelper.openApp((Activity) context, pageType, 0);
                    } else {
                        if (appInfo != null) {
                            App.adsEnabled = false;

                            String url = AppInfoHelper.buildSignedUrl(appInfo.appId, appInfo.bundleid, "2", appInfo.appKey, pageType, 0);

                            StoragePaths.openUrl(context, url);
                        }
                    }
                }
            }

            @Override
            public void close() {
            }
        }, "7", extra);
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.costcriterionprnt;
    }

    public void loadContent() {
        if (TextUtils.isEmpty(source)) {
            buttonType = 29;
        } else {
            buttonType = 28;
        }
        AdBean appInfo = AdBrandManager.getInstance().loadBannerConfig();
        // The ad-brand path needs both price data in AdBrandManager and a banner config; it
        // reports event 26 instead of 5.
        if (AdBrandManager.getInstance().hasPriceData() && appInfo != null) {
            String extra = buildPriceText();
            showUnlockDialog(extra);
            EventReporter.reportPairEvent(26, buttonType);
        } else {
            EventReporter.reportPairEvent(5, buttonType);
            // With no price loaded yet, this re-queries and shows a toast. The user has to tap
            // again once the result arrives.
            if (priceData == null) {
                loadPrice();
                ToastHelper.show(StringDecoder.getInstance().getString(1018));
            } else {
                EventReporter.reportThreeInts(5, TextUtils.isEmpty(source) ? 29 : 28, 2);
                // Only a purchase result dismisses the dialog; a cancelled purchase leaves it
                // open.
                AltBillingManager.getInstance().purchase((Activity) context, AdBrandManager.getInstance().MODE_TRIAL, priceData, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        dismiss();
                    }

                    @Override
                    public void onCancel(Object result) {}
                });
            }
        }
        // The close listener is notified at the end of every loadContent call, whichever branch
        // ran and even though the dialog may stay open.
        if (this.closeListener != null) {
            this.closeListener.onClose();
        }
    }

    public void onCloseClicked() {
        // Only source "1" posts the event key. Reporting, notifying and dismissing follow for any
        // source.
        if (TextUtils.equals(source, "1")) {
            EventBus.getInstance().post(PrefKeys.textLowerH4);
        }
        EventReporter.reportPairEvent(2, TextUtils.isEmpty(source) ? 29 : 28);
        if (this.closeListener != null) {
            this.closeListener.onClose();
        }
        dismiss();
    }

    public String buildPriceText() {
        // Returns "" when no price data exists, or, on non-tablet layouts, when month.text is
        // empty. On tablets the result is the formatted template with a decoded suffix appended.
        PriceBean.PriceData2 price = AdBrandManager.getInstance().loadPriceData();
        if (price != null) {
            if (ViewUtils.isTabletLayout()) {
                String brandName = "";
                if (!TextUtils.isEmpty(price.month.name)) {
                    brandName = price.month.name;
                } else {
                    brandName = StringDecoder.getDefault("", "");
                }
                String template = StringDecoder.getInstance().getString(1662);
                String result = TextFormatter.format(template, brandName);
                result += StringDecoder.getInstance().getString(1143);
                return result;
            } else {
                if (!TextUtils.isEmpty(price.month.text)) {
                    return price.month.text;
                }
            }
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = (TextView) findViewById(R.id.iv_asp4);
        descView = (TextView) findViewById(R.id.ll_afE5);
        imageView = (IconView) findViewById(R.id.fl_aKo4);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
            }
        });
        findViewById(R.id.rl_aQU0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContent();
            }
        });
        // Starting the query at creation gives priceData time to arrive before the main action is
        // tapped.
        loadPrice();
        bindTexts();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only notifies the close listener; whether the touch also closes the dialog is left
        // to the superclass call.
        if (isTouchOutside(getContext(), event)) {
            notifyClose();
        }
        return super.onTouchEvent(event);
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // In landscape the width is based on the screen height instead. For example, with a height
        // of 1080 the width is 1080 / 5 * 4 = 864.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = AppUtils.getScreenHeight(context) / 5 * 4;
        } else {
            lp.width = AppUtils.getScreenWidth(context) / 5 * 4;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // The time is stored only after the finishing check, so it records dialogs that were
        // actually shown.
        PrefsHelper.putLong(App.getAppContext(), PrefKeys.textLowerV3, System.currentTimeMillis());
        EventReporter.reportLevelEvent(TextUtils.isEmpty(source) ? 29 : 28);
    }

    public void bindTexts() {
        // setFlags replaces all paint flags with underline only, which is why anti-aliasing is
        // switched back on in the next line.
        closeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        closeButton.getPaint().setAntiAlias(true);
        closeButton.setText(StringDecoder.getInstance().getString(1426));

        descView.setText(StringDecoder.getInstance().getString(1428));
        imageView.setMyImageDrawable(557);
    }

    /**
     * 关闭监听器接口
     */
    public interface CloseListener {
        void onClose();
    }
}
