/*
 * Presents a centered offer dialog for one product id. On creation it asks
 * SubscriptionManager2.verifyPurchase for price data and, when that arrives, splits its text into
 * a headline and a subtitle. Confirm starts purchaseWithData in AdBrandManager's MODE_TRIAL with
 * that data and dismisses only when the purchase callback reports a result. If no data has arrived
 * yet, confirm instead requests it again and shows a toast. Each show records the current time in
 * preferences and reports a level event.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;

public class PurchaseDialog extends BaseDialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeIcon = (IconView) findViewById(R.id.sa_aSi8);
        titleView = (TextView) findViewById(R.id.sp_ajl7);
        confirmView = (TextView) findViewById(R.id.btn_aJn2);
        headlineView = (TextView) findViewById(R.id.ll_aSs7);
        subtitleView = (TextView) findViewById(R.id.sa_asD7);
        iconView = (IconView) findViewById(R.id.sp_atp4);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseDialog.this.onCloseClick();
            }
        });
        findViewById(R.id.rl_aQU0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PurchaseDialog.this.onConfirmClick();
                    }
                }
        );
        // The price request is asynchronous, so bindViews fills the static texts and icons before
        // any price text arrives.
        loadPriceData();
        bindViews();
    }

    /**
     * A null result leaves priceData and the views unchanged, and onCancel is ignored, so a failed
     * fetch keeps confirm on its retry path.
     */
    private void loadPriceData() {
        SubscriptionManager2.getInstance().verifyPurchase(productId, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data != null) {
                    priceData = (PriceBean.PriceData) data;
                    // "##" separates headline and subtitle
                    if (!TextUtils.isEmpty(priceData.getCntNew())) {
                        // For "Save now##Cancel anytime" the headline is "Save now" and the
                        // subtitle is "Cancel anytime". An empty cntNew leaves both fields at
                        // their earlier values.
                        headline= priceData.getCntNew().split("##")[0];
                        subtitle= priceData.getCntNew().split("##")[1];
                    }
                    headlineView.setText(headline);
                    subtitleView.setText(StringResolver.resolve("","") + subtitle);
                }
            }

            @Override
            public void onCancel(Object result) {
            }
        });
    }

    /**
     * Icons are set by numeric drawable ids and texts from the string table. None of this depends
     * on price data.
     */
    public void bindViews() {
        closeIcon.setMyImageDrawable(247);
        iconView.setMyImageDrawable(323);
        confirmView.setText(StringResolver.getInstance().getString(1186));
        titleView.setText(StringResolver.getInstance().getString(1183));
    }

    /**
     * priceData gates the purchase: null triggers a reload plus a toast and returns without
     * reporting.
     */
    public void onConfirmClick() {
        if (priceData == null) {
            loadPriceData();
            ToastUtils.show(StringResolver.getInstance().getString(1018));
            return;
        }
        EventReporter.reportThreeInts(5, 20, 2);
        // The purchase flow receives the owner Activity and the loaded priceData. Only onResult
        // dismisses, so a cancelled purchase leaves the dialog open to try again.
        SubscriptionManager2.getInstance().purchaseWithData((Activity) this.ownerContext, AdBrandManager.getInstance().MODE_TRIAL, priceData, new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                PurchaseDialog.this.dismiss();
            }
            @Override
            public void onCancel(Object obj) {
            }
        });
    }

    public void onCloseClick() {
        // Close reports 2 where confirm reports 5, with the same trailing 20 and 2.
        EventReporter.reportThreeInts(2, 20, 2);
        dismiss();
    }

    IconView closeIcon;
    /**
     * Fixed at construction and used for every price request, including the retries from confirm.
     */
    private String productId;
    TextView titleView;
    TextView confirmView;
    TextView headlineView;
    TextView subtitleView;
    IconView iconView;
    /**
     * Null until the first non-null result from verifyPurchase. After that it stays set for the
     * life of the dialog.
     */
    private PriceBean.PriceData priceData;
    String headline;
    String subtitle;

    public PurchaseDialog(Context context, String productId) {
        super(context, R.style.NoBackGroundDialog);
        this.productId = productId;
    }

    @Override
    public void show() {
        if (((Activity) this.ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, in which the width is taken from
        // the screen height. Division comes first, so 1080 gives 216 * 4 = 864.
        if (this.ownerContext.getResources().getConfiguration().orientation == 2) {
            params.width = (DeviceInfo2.getScreenHeight(this.ownerContext) / 5) * 4;
        } else {
            params.width = (DeviceInfo2.getScreenWidth(this.ownerContext) / 5) * 4;
        }
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
        params.height = -2;
        win.setAttributes(params);
        win.setGravity(17);
        // Every show overwrites this timestamp with the current time.
        PrefsHelper.putLong(App.getInstance(), PrefKeys.textLowerV3, System.currentTimeMillis());

        EventReporter.reportLevelEvent(20);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wiseinstantdsr;
    }

}
