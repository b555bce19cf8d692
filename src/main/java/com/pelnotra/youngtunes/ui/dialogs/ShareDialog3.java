/*
 * Offers a share action that opens a Firebase Dynamic Link in the browser, with mode choosing the
 * link domain, the message template and the image. onCreate binds four views and sends all their
 * clicks to onButtonClick, which switches on the view id: two views start the share and the other
 * two only dismiss. The share target and domain lists are read from AppSignatureChecker each time
 * they are needed, in bindContent and on every click. show() sizes the window and then sets the
 * primary image for the mode; this depends on onCreate having run during super.show.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.ui.activity.PlaylistActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;

import prefs.AppSignatureChecker;

public class ShareDialog3 extends BaseDialog {

    private ActionListener listener;

    private Activity activity;

    IconView secondaryImage;
    IconView primaryImage;
    TextView messageText;
    TextView titleText;

    /**
     * A mode of 0 selects the first domain and template; any other value selects the second.
     */
    private int mode;

    private String source;
    public ShareDialog3(Activity activity, int mode, String source) {

        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.mode = mode;
        this.source = source;
    }

    /**
     * Builds a long link locally, without a network call, using the given domain as the URI prefix
     * and source as the Google Analytics source parameter.
     */
    private String buildShareLink(String domain) {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setDomainUriPrefix(domain)
                .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder()
                        .setSource(source).build()).buildDynamicLink().getUri().toString();
    }

    public void onButtonClick(View v) {
        switch(v.getId()) {
            case R.id.ll_anP9:
            case R.id.iv_aoW1:
                List<String> hosts = AppSignatureChecker.readList(activity, AppConstants.KEY_SHARE_TARGETS);
                List<String> hosts2 = AppSignatureChecker.readList(activity, AppConstants.KEY_SHARE_DOMAINS);

                // Sharing needs at least one target and more domains than the mode value; for
                // example, mode 1 needs two domains. If the check fails, nothing opens, but the
                // flag below is still set and the dialog still closes.
                if (hosts.size() > 0 && hosts2.size() > mode) {
                    if (mode == 0) {
                        // When the host is a PlaylistActivity, mode 0 reports "11" before the
                        // browser opens.
                        if (context instanceof PlaylistActivity) {
                            ((PlaylistActivity) context).reportEvent("11");
                        }

                        AppUtils.openBrowser(activity, buildShareLink(hosts2.get(0)));
                    } else {
                        // The same report for any non-zero mode, using "12".
                        if (context instanceof PlaylistActivity) {
                            ((PlaylistActivity) context).reportEvent("12");
                        }

                        // Every non-zero mode uses index 1, so mode 2 with three domains still
                        // opens the second one.
                        AppUtils.openBrowser(activity, buildShareLink(hosts2.get(1)));
                    }
                }
                // Set whether or not a link was opened.
                App.shareOpened = true;

                dismiss();
                break;
            case R.id.sa_aSi8:
            case R.id.btn_aFz2:
                dismiss();
                break;
        }

    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
    /**
     * Must run after onCreate has found the views. The message fills the mode's template with the
     * first share target, or with an empty argument when the list is empty.
     */
    public void bindContent() {
        secondaryImage.setMyImageDrawable(388);
        // For a non-zero mode, show() later replaces this image.
        primaryImage.setMyImageDrawable(176);
        StringDecoder decoder = StringDecoder.getInstance();

        titleText.setText(decoder.getString(1274));
        List<String> hosts = AppSignatureChecker.readList(activity, AppConstants.KEY_SHARE_TARGETS);
        if (mode == 0) {
            StringDecoder decoder2 = StringDecoder.getInstance();
            messageText.setText(TextFormatter.format(decoder2.getString(1277), hosts.size() > 0 ? hosts.get(0) : ""));
        } else {
            StringDecoder decoder2 = StringDecoder.getInstance();
            messageText.setText(TextFormatter.format(decoder2.getString(1271), hosts.size() > 0 ? hosts.get(0) : ""));
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.paircriterionfgr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These ids match the cases in onButtonClick: ll_anP9 and iv_aoW1 start the share, while
        // sa_aSi8 and btn_aFz2 only close.
        primaryImage = (IconView)findViewById(R.id.ll_anP9);
        secondaryImage = (IconView)findViewById(R.id.sa_aSi8);
        messageText = (TextView)findViewById(R.id.sp_ajl7);
        titleText = (TextView)findViewById(R.id.iv_aoW1);

        primaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        secondaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        findViewById(R.id.btn_aFz2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        setCanceledOnTouchOutside(true);

        // Called last because it writes to the views bound above.
        bindContent();
    }
    public void show(){
        // Needs an Activity context; a finishing Activity makes show do nothing.
        if (((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Integer width at four fifths: 1080 / 5 = 216, and 216 * 4 = 864 px. FILL_PARENT equals
        // MATCH_PARENT, so the window spans the full height.
        layoutParams.width = AppUtils.getScreenWidth(context) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;

        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);

        // super.show runs onCreate on the first show, so primaryImage is bound by now. Mode 0 gets
        // 176, the same as bindContent, and every other mode gets 150.
        if (mode == 0) {
            primaryImage.setMyImageDrawable(176);
        } else {
            primaryImage.setMyImageDrawable(150);
        }

    }
    public interface ActionListener {
        void onAction();
    }
}
