/*
 * Presents a full-width share panel for one link, with three actions: open the link through a
 * chooser, or send it through one of two target packages. The close icon only dismisses. Each
 * action calls openOrShare and then dismisses, even when openOrShare diverted to the premium
 * screen. openOrShare applies a per-position daily limit through AdBrandManager unless features
 * are unlocked, starting the premium screen with type 21 once the limit is reached. It increments
 * the counter only when it starts an intent. bindContent hides the marker icon of each package
 * that is installed.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

public class SharePanelDialog extends BaseDialog {

    /**
     * Both package names are resolved once, when the class loads. They serve as the install check
     * in bindContent and openOrShare and as the explicit target of the send intent.
     */
    public static final String SHARE_PACKAGE_PRIMARY = StringDecoder.decode("", "");
    public static final String SHARE_PACKAGE_SECONDARY = StringDecoder.decode("", "");
    private String linkUrl;
    private String sourceId;
    private String cardType;
    private int actionCode;
    /**
     * This is the key under which AdBrandManager counts and limits daily uses.
     */
    private int position;
    TextView titleView;
    TextView subtitleView;
    TextView linkView;
    TextView actionView;
    TextView footerView;
    IconView copyIcon;
    IconView shareIcon;
    IconView closeIcon;

    IconView firstIcon;
    IconView secondIcon;



    public SharePanelDialog(Context context, String linkUrl, String sourceId, String cardType, int actionCode, int position) {
        super(context, R.style.NoBackGroundDialog);
        this.linkUrl = linkUrl;
        this.sourceId = sourceId;
        this.cardType = cardType;
        this.actionCode = actionCode;
        this.position = position;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.backoctt;
    }

    /**
     * Passes an empty package name, so openOrShare takes its view-intent branch.
     */
    public void onOpenLinkClick() {
        openOrShare("");
        dismiss();
    }

    public void onCloseClick() {
        dismiss();
    }

    public void onCopyClick() {
        openOrShare(SHARE_PACKAGE_PRIMARY);
        dismiss();
    }

    public void onShareClick() {
        openOrShare(SHARE_PACKAGE_SECONDARY);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstIcon = findViewById(R.id.rv_aan4);
        secondIcon = findViewById(R.id.btn_aam0);

        titleView = findViewById(R.id.ll_aJs3);
        subtitleView = findViewById(R.id.ll_agU6);
        linkView = findViewById(R.id.iv_ahM2);
        actionView = findViewById(R.id.sp_aLd5);
        footerView = findViewById(R.id.rl_ahM6);
        copyIcon = findViewById(R.id.iv_afp7);
        shareIcon = findViewById(R.id.sp_afP8);
        closeIcon = findViewById(R.id.sa_aSi8);

        findViewById(R.id.ll_aGi5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCopyClick();
            }
        });

        findViewById(R.id.iv_aBd8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        findViewById(R.id.iv_aBd4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenLinkClick();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        bindContent();
    }

    /**
     * Both branches check the limit before doing anything else. For example, with maxCount 3, a
     * day count of 3 and no unlocked features, the premium screen opens and the counter is left
     * unchanged. The reported codes are "17" for opening the link, "13"/"15" for a store redirect
     * and "14"/"16" for a send, for the primary and secondary package respectively.
     */
    private void openOrShare(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            int limit = AdBrandManager.getInstance().getDayCount(position);
            if (!AdBrandManager.getInstance().hasUnlockedFeatures() && limit >= AdBrandManager.getInstance().maxCount) {
                PremiumActivity.startWithType(context, 21);
                return;
            }
            AdBrandManager.getInstance().incrementDayCounter(position);
            EventReporter.reportTenFields("1", sourceId, cardType, "4", "17", "1", "", "", linkUrl, "", "");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(linkUrl), StringDecoder.decode("", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
        } else {
            int limit = AdBrandManager.getInstance().getDayCount(position);
            if (!AdBrandManager.getInstance().hasUnlockedFeatures() && limit >= AdBrandManager.getInstance().maxCount) {
                PremiumActivity.startWithType(context, 21);
                return;
            }
            // A missing package leads to its store listing without incrementing the counter, so
            // the redirect does not use up one of the day's shares.
            if (!ShareHelper.isPackageInstalled(context, packageName)) {
                EventReporter.reportTenFields("1", sourceId, cardType, "4", TextUtils.equals(packageName, SHARE_PACKAGE_PRIMARY) ? "13" : "15", "1", "", "", linkUrl, "", "");
                AppInfoHelper.openStoreListing(context, packageName);
            } else {
                AdBrandManager.getInstance().incrementDayCounter(position);
                EventReporter.reportTenFields("1", sourceId, cardType, "4", TextUtils.equals(packageName, SHARE_PACKAGE_PRIMARY) ? "14" : "16", "1", "", "", linkUrl, "", "");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // setPackage limits the send to the chosen package, and the link travels as
                // EXTRA_TEXT.
                intent.setPackage(packageName);
                intent.putExtra("android.intent.extra.TEXT", linkUrl);
                intent.setType(StringDecoder.decode("", ""));
                context.startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
            }
        }
    }

    public void bindContent() {
        closeIcon.setMyImageDrawable(115);
        copyIcon.setMyImageDrawable(490);
        shareIcon.setMyImageDrawable(489);
        firstIcon.setMyImageDrawable(488);
        secondIcon.setMyImageDrawable(488);

        // Each marker icon is visible only while its package is absent. GONE also frees the icon's
        // layout space.
        if (ShareHelper.isPackageInstalled(context, SHARE_PACKAGE_PRIMARY)) {
            firstIcon.setVisibility(View.GONE);
        } else {
            firstIcon.setVisibility(View.VISIBLE);
        }

        if (ShareHelper.isPackageInstalled(context, SHARE_PACKAGE_SECONDARY)) {
            secondIcon.setVisibility(View.GONE);
        } else {
            secondIcon.setVisibility(View.VISIBLE);
        }

        subtitleView.setText(StringDecoder.getInstance().getString(1066));
        linkView.setText(StringDecoder.getInstance().getString(1070));
        titleView.setText(StringDecoder.getInstance().getString(1079));
        actionView.setText(StringDecoder.getInstance().getString(1370));
        footerView.setText(StringDecoder.getInstance().getString(1077));
    }




    @Override
    public void show() {
        // Nothing is shown while the Activity is finishing. The full-screen width is applied after
        // super.show so it reaches the created window.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);
    }
}
