/*
 * Shows a centered purchase dialog that fetches price data for one product id from
 * SubscriptionManager2 and starts a trial-mode purchase with it. onCreate finds the views, wires
 * the close icon and the buy container, starts the price lookup and fills the labels. The price
 * arrives later through a callback and is kept in priceData. purchase depends on that data: while
 * it is null, a tap restarts the lookup and shows a toast instead of buying. show sizes the
 * window, records the time of the show in preferences and reports the show.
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
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

public class DeviceCapabilities extends BaseDialog {
    IconView closeIcon;
    IconView giftIcon;
    TextView titleText;
    TextView subtitleText;
    TextView priceText;
    TextView benefitText;
    TextView featureText;
    TextView footerText;
    TextView buyButton;
    /**
     * Null until verifyPurchase returns a non-null result; purchase branches on it.
     */
    private PriceBean.PriceData priceData;
    private String productId;

    public DeviceCapabilities(Context context, String productId) {
        super(context, R.style.NoBackGroundDialog);
        this.productId = productId;
    }

    /**
     * Static setter used by the anonymous callback in loadPriceData to store the fetched price on
     * the given dialog; a later result overwrites an earlier one.
     */
    static void setPriceData(DeviceCapabilities dialog, PriceBean.PriceData priceData) {
        dialog.priceData = priceData;
    }

    private void loadPriceData() {
        // The outcome arrives through the callback; a null result or a cancel leaves priceData as
        // it was, so a later tap on buy can retry.
        SubscriptionManager2.getInstance().verifyPurchase(this.productId, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    DeviceCapabilities.setPriceData(DeviceCapabilities.this, (PriceBean.PriceData)result);
                }

            }

            @Override
            public void onCancel(Object result) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.oncetornadobsc;
    }

    /**
     * Runs when the buy container is tapped.
     */
    public void purchase() {
        if (this.priceData == null) {
            // price not loaded yet: retry and tell the user
            this.loadPriceData();
            com.pelnotra.youngtunes.util.ToastUtils.show(StringResolver.getInstance().getString(1018));
        } else {
            // The click is reported only when a purchase is actually started, not on the retry
            // path.
            EventReporter.reportDialogClick(5, 19, 2);
            // context must be an Activity here or the cast throws; the dialog dismisses only on a
            // result, so a cancel leaves it open for another try.
            SubscriptionManager2.getInstance().purchaseWithData((Activity)this.context, AdBrandManager.getInstance().MODE_TRIAL, this.priceData, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    DeviceCapabilities.this.dismiss();
                }

                @Override
                public void onCancel(Object result) {
                }
            });
        }
    }

    public void onCloseClicked() {
        EventReporter.reportDialogClick(2, 19, 2);
        this.dismiss();
    }

    /**
     * Needs the views found in onCreate and is called there after the lookups; called earlier,
     * every setter would hit a null field.
     */
    public void bindLabels() {
        this.closeIcon.setMyImageDrawable(247);
        this.giftIcon.setMyImageDrawable(323);
        this.buyButton.setText(StringResolver.getInstance().getString(1168));
        this.titleText.setText(StringResolver.getInstance().getString(1183));
        this.subtitleText.setText(StringResolver.getInstance().getString(923));
        this.priceText.setText(StringResolver.getInstance().getString(982));
        this.benefitText.setText(StringResolver.getInstance().getString(918));
        this.featureText.setText(StringResolver.getInstance().getString(933));
        this.footerText.setText(StringResolver.getInstance().getString(1265));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById only finds views once the content is set, so the lookups follow
        // super.onCreate.
        this.closeIcon = (IconView)this.findViewById(R.id.sa_aSi8);
        this.giftIcon = (IconView)this.findViewById(R.id.sp_atp4);
        this.titleText = (TextView)this.findViewById(R.id.sp_ajl7);
        this.subtitleText = (TextView)this.findViewById(R.id.sa_aJM3);
        this.priceText = (TextView)this.findViewById(R.id.sp_aJo7);
        this.benefitText = (TextView)this.findViewById(R.id.rv_aJN3);
        this.featureText = (TextView)this.findViewById(R.id.ll_aJm3);
        this.footerText = (TextView)this.findViewById(R.id.rv_aJl0);
        this.buyButton = (TextView)this.findViewById(R.id.btn_aJn2);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceCapabilities.this.onCloseClicked();
            }
        });
        // Taps on this container, not on buyButton itself, start the purchase.
        this.findViewById(R.id.rl_aQU0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceCapabilities.this.purchase();
            }
        });
        // The lookup starts at creation so the price is likely ready by the first tap on buy.
        this.loadPriceData();
        this.bindLabels();
    }

    @Override
    public void show() {
        // Skips showing while the host Activity is finishing, so no window is attached to a dying
        // Activity; the cast requires an Activity context.
        if (!((Activity)this.context).isFinishing()) {
            super.show();
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, where the screen height
            // is the base. Integer division runs first: 1080 / 5 * 4 = 864, and 1081 also gives
            // 864.
            if (this.context.getResources().getConfiguration().orientation == 2) {
                attributes.width = AppUtils.getScreenHeight(this.context) / 5 * 4;
            } else {
                attributes.width = AppUtils.getScreenWidth(this.context) / 5 * 4;
            }

            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
            // Stores the show time in milliseconds under SUB_DIALOG_SHOW_TIME; nothing is written
            // when the Activity is finishing.
            PrefsHelper.putLong(App.getInstance(), PrefKeys.SUB_DIALOG_SHOW_TIME, System.currentTimeMillis());
            EventReporter.reportDialogShow(19);
        }
    }
}
