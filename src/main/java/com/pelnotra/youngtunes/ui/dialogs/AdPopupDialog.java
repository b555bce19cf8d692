/*
 * Shows a full-width popup anchored to the bottom of the screen for the promotion held in
 * AdBrandManager's primaryPrice. The cover image and button text are bound once at creation, and
 * an impression is reported on each successful show. The button and the image both call
 * listener.onAction, report a detail event and open the promotion's link in a browser. The close
 * view calls listener.close and only reports. All three dismiss the popup. While it is shown, an
 * Rx interval blinks adContainer, and dismiss disposes that interval. primaryPrice is read again
 * from the singleton on every call, and a null value skips only the image, the reporting and the
 * browser steps.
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
import com.pelnotra.youngtunes.data.bean.PriceOptionBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class AdPopupDialog extends BaseDialog {
    // 广告弹窗
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields must be filled before the listeners and bindAd below, which dereference
        // them.
        adImage = (IconView) findViewById(R.id.rv_anQ4);
        titleView = (TextView) findViewById(R.id.rv_agC7);
        adButton = (TextView) findViewById(R.id.fl_apd9);
        adContainer = findViewById(R.id.ll_arp5);

        adButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdPopupDialog.this.onActionClick();
                    }
                }
        );
        adImage.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           AdPopupDialog.this.onImageClick();
                                       }
                                   }
        );

        findViewById(R.id.fl_aKc5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdPopupDialog.this.onCloseClick();
                    }
                }
        );
        // Runs once per creation, so the cover and texts reflect primaryPrice as it was at
        // onCreate, not at a later show.
        bindAd();
    }

    /**
     * The button label comes from the string table. Without a primaryPrice the image keeps
     * whatever the layout gives it.
     */
    public void bindAd() {
        this.adButton.setText(StringResolver.getInstance().getString(2049));
        if (AdBrandManager.getInstance().primaryPrice != null) {
            ImageLoader.load(ownerContext, this.adImage, AdBrandManager.getInstance().primaryPrice.getCover());
        }
        titleView.setText(StringResolver.resolve("", ""));
    }

    /**
     * Listener first, then reporting and the browser, then dismiss. The leading 1 in the report
     * separates button clicks from image clicks (4) and closes (6).
     */
    public void onActionClick() {
        if (this.listener != null) {
            this.listener.onAction();
        }
        if (AdBrandManager.getInstance().primaryPrice != null) {
            PriceOptionBean entity = AdBrandManager.getInstance().primaryPrice;
            EventReporter.reportAdDetailEvent(1, "6", "1", entity.getCid(), entity.getTitle());
            // The raw link is wrapped by AppInfoHelper.buildReportParams with blank middle
            // arguments and "5", and the result is what the browser receives.
            DeviceInfo2.openBrowser(ownerContext, AppInfoHelper.buildReportParams(
                    entity.getKlink(), "", "", "", "", "", "", "5"
            ));
        }
        dismiss();
    }

    /**
     * Same flow as onActionClick except for the report code 4, so both clicks count as an action
     * for the listener.
     */
    public void onImageClick() {
        if (this.listener != null) {
            this.listener.onAction();
        }
        if (AdBrandManager.getInstance().primaryPrice != null) {
            PriceOptionBean entity = AdBrandManager.getInstance().primaryPrice;
            EventReporter.reportAdDetailEvent(4, "6", "1", entity.getCid(), entity.getTitle());
            DeviceInfo2.openBrowser(ownerContext, AppInfoHelper.buildReportParams(
                    entity.getKlink(), "", "", "", "", "", "", "5"
            ));
        }
        dismiss();
    }

    /**
     * Unlike the other two handlers, this calls listener.close and opens nothing. It still
     * reports, with code 6, when a promotion is present.
     */
    public void onCloseClick() {
        if (this.listener != null) {
            this.listener.close();
        }
        if (AdBrandManager.getInstance().primaryPrice != null) {
            PriceOptionBean entity = AdBrandManager.getInstance().primaryPrice;
            EventReporter.reportAdDetailEvent(6, "6", "1", entity.getCid(), entity.getTitle());
        }
        dismiss();
    }

    TextView adButton;
    IconView adImage;
    View adContainer;
    TextView titleView;

    private AdPopupListener listener;
    /**
     * Assigned in show and disposed in dismiss. It stays null if the dialog is dismissed before
     * ever being shown.
     */
    Disposable blinkSubscription;

    /**
     * The listener may be null; every click handler checks it before use.
     */
    public AdPopupDialog(Context context, AdPopupListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public void show() {
        // ownerContext must be an Activity. Over a finishing one nothing is shown, nothing is
        // reported and no timer starts.
        if (((Activity) this.ownerContext).isFinishing()) {
            return;
        }
        super.show();
        // After super.show the window is stretched to full width, wraps its content in height and
        // sits at the bottom.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        win.setGravity(Gravity.BOTTOM);
        if (AdBrandManager.getInstance().primaryPrice != null) {
            EventReporter.reportAppInfo("6", "1", AdBrandManager.getInstance().primaryPrice.getCid(),
                    AdBrandManager.getInstance().primaryPrice.getTitle());
        }
        // toggle the container's visibility every 400 ms
        this.blinkSubscription = Observable.interval(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        // INVISIBLE keeps the container's layout space, so the popup does not
                        // resize. Hidden at 400 ms and visible again at 800 ms gives an 800 ms
                        // blink cycle.
                        if (AdPopupDialog.this.adContainer.getVisibility() == View.VISIBLE) {
                            AdPopupDialog.this.adContainer.setVisibility(View.INVISIBLE);
                        } else {
                            AdPopupDialog.this.adContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // Disposing stops the ticks once the dialog is gone. The null check covers a dismiss with
        // no prior show.
        super.dismiss();
        if (this.blinkSubscription != null) {
            this.blinkSubscription.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rentnavigatelph;
    }

    /**
     * onAction is fired by the button and the image, close only by the close view.
     */
    public interface AdPopupListener {
        void onAction();
        void close();
    }
}
