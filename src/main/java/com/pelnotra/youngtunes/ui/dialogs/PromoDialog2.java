/*
 * Shows a centred promotional dialog with confirm, cancel and close actions, whose texts and
 * visible views depend on the source string. Each show, confirm, cancel and close is reported
 * together with source, placement and message. getLayoutResId names the layout for BaseDialog.
 * onCreate looks up the views, wires their clicks to the handler methods, and then calls
 * bindContent to fill in the texts. show sizes the window to four fifths of a screen dimension
 * chosen by layoutMode. Outside layoutMode 2 it also loads a banner into adContainer, and dismiss
 * pauses that banner.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public class PromoDialog2 extends BaseDialog {
    TextView titleView;
    TextView subtitleView;
    TextView confirmView;
    TextView cancelView;
    IconView iconView;
    TextView extraView;
    IconView closeIcon;
    RelativeLayout adContainer;
    private ConfirmCallback callback;
    private String source;
    private String message;
    private String placement;
    private int layoutMode;
    private String extraText;

    public PromoDialog2(Context context, String source, String message, String placement, ConfirmCallback callback, int layoutMode) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
        this.message = message;
        this.placement = placement;
        this.source = source;
        this.layoutMode = layoutMode;
    }

    /**
     * Same as the other constructor, but it also stores extraText, which bindContent displays only
     * when source is "4".
     */
    public PromoDialog2(Context context, String source, String message, String extra, String placement, ConfirmCallback callback, int layoutMode) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
        this.message = message;
        this.placement = placement;
        this.source = source;
        this.layoutMode = layoutMode;
        this.extraText = extra;
    }

    /**
     * The banner is paused on every dismiss, including in layoutMode 2 where show never requested
     * one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AdBannerManager.getInstance().pauseQuinaryBanner();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baseprovideshll;
    }

    /**
     * With a null callback the cancel tap is ignored entirely: nothing is reported and the dialog
     * stays open.
     */
    public void onCancelClick() {
        if (callback != null) {
            EventReporter.reportError(source, placement, message, "4");
            callback.onCancelled();
            dismiss();
        }
    }

    /**
     * For source "5" the dialog stays open after confirming. Every other source dismisses it once
     * the callback returns. A null callback makes the tap a no-op.
     */
    public void onConfirmClick() {
        if (callback != null) {
            EventReporter.reportError(source, placement, message, "1");
            callback.onConfirmed();
            if (!TextUtils.equals(source, "5")) {
                dismiss();
            }
        }
    }

    /**
     * Unlike cancel and confirm, close works without a callback. onCreate wires it to iconView's
     * click.
     */
    public void onCloseClick() {
        EventReporter.reportError(source, placement, message, "2");
        dismiss();
    }

    /**
     * There are three text layouts. Sources "1" and "4" get a subtitle showing the message, and
     * "4" also shows extraText. Source "5" gets a fixed title and a hidden cancel view. Any other
     * source, null included, since TextUtils.equals accepts null, formats the message into the
     * title.
     */
    public void bindContent() {
        iconView.setMyImageDrawable(205);
        if (!TextUtils.equals("1", source) && !TextUtils.equals("4", source)) {
            if (TextUtils.equals("5", source)) {
                titleView.setText(StringDecoder.getInstance().getString(1192));
                cancelView.setVisibility(View.INVISIBLE);
                // When pictureDirName is empty, a fixed decoded string is used instead of
                // prefixing an empty name to the premium label.
                if (TextUtils.isEmpty(StoragePaths.pictureDirName)) {
                    confirmView.setText(StringDecoder.getInstance().getString(766));
                } else {
                    confirmView.setText(StoragePaths.pictureDirName + " " + AppContext.getString(R.string.Get_Premium));
                }
            } else {
                titleView.setText(TextFormatter.format(StringDecoder.getInstance().getString(914), message));
                confirmView.setText(StringDecoder.getInstance().getString(774));
                // setFlags replaces all paint flags, anti-aliasing included. That is why
                // setAntiAlias(true) follows the underline.
                cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                cancelView.getPaint().setAntiAlias(true);
                cancelView.setText(AppContext.getString(R.string.cancel));
            }
        } else {
            if (TextUtils.equals("4", source)) {
                extraView.setVisibility(View.VISIBLE);
                extraView.setText(extraText);
            }
            titleView.setText(StringDecoder.getInstance().getString(767));
            subtitleView.setText(message);
            subtitleView.setVisibility(View.VISIBLE);
            confirmView.setText(StringDecoder.getInstance().getString(765));
            cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            cancelView.getPaint().setAntiAlias(true);
            if (TextUtils.isEmpty(StoragePaths.pictureDirName)) {
                cancelView.setText(StringDecoder.getInstance().getString(766));
            } else {
                cancelView.setText(TextFormatter.format(StringDecoder.getInstance().getString(763), StoragePaths.pictureDirName));
            }
            // The cancel view is kept only while AdBrandManager reports locked. INVISIBLE, unlike
            // GONE, keeps its space in the layout.
            if (!AdBrandManager.getInstance().isLocked()) {
                cancelView.setVisibility(View.INVISIBLE);
            }
        }
        closeIcon.setMyImageDrawable(56);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.iv_atq0);
        subtitleView = findViewById(R.id.sp_ajl7);
        confirmView = findViewById(R.id.ll_akX2);
        cancelView = findViewById(R.id.iv_aQF7);
        iconView = findViewById(R.id.sa_aSi8);
        extraView = findViewById(R.id.rv_aiw7);
        closeIcon = findViewById(R.id.sp_atp4);
        adContainer = findViewById(R.id.ll_aoM7);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        // This runs after every findViewById because bindContent dereferences all of these views.
        bindContent();
    }

    @Override
    public void show() {
        // The context must be an Activity here. Nothing is shown, sized or reported while it is
        // finishing.
        if (!((Activity) context).isFinishing()) {
            super.show();
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            // Integer division happens before multiplying. On a 1080x2340 screen, layoutMode 2
            // gives 2340/5*4 = 1872 and any other mode gives 1080/5*4 = 864. A width of 1003 gives
            // 200*4 = 800.
            if (layoutMode == 2) {
                lp.width = DeviceInfo2.getScreenHeight(context) / 5 * 4;
            } else {
                lp.width = DeviceInfo2.getScreenWidth(context) / 5 * 4;
            }
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
            w.setGravity(Gravity.CENTER);

            // The shown event is reported once per show that passes the finishing check.
            EventReporter.reportLink(source, placement, message);

            if (layoutMode != 2) {
                // adContainer becomes visible only after a successful load. A failed load leaves
                // it as the layout defines it.
                AdBannerManager.getInstance().showQuinaryBanner(adContainer, (Activity) context, new LevelPlayBannerAdViewListener() {
                    @Override
                    public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                        if (adContainer != null) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull LevelPlayAdError ironSourceError) {
                    }
                });
            }
        }
    }

    public interface ConfirmCallback {
        void onConfirmed();

        void onCancelled();
    }
}
