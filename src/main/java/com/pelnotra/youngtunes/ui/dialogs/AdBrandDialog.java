/*
 * Shows a promotional dialog whose texts and link come from the AdBrandManager singleton, and
 * reports shows and clicks through EventReporter. onCreate makes outside taps and the back key
 * dismiss it, then setupViews binds views, texts and click handlers in that order. Tapping the
 * message or the action area opens the manager's link, the close area dismisses, and a check row
 * toggles a no-remind box. Dismissals from close, back and outside taps all pass through the
 * overridden dismiss(), which stores the no-remind flag in preferences before the base dismiss
 * runs.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

public class AdBrandDialog extends BaseDialog {
    private LinearLayout checkLayout;
    /**
     * Kept alongside hostContext. It is used for resources, screen size and the finishing check in
     * show().
     */
    private Context context;

    private CheckBox noRemindCheckBox;

    private TextView messageView;
    private TextView hintView;
    private TextView cancelText;
    private RelativeLayout closeLayout;
    private LinearLayout actionLayout;
    private TextView titleView;

    public AdBrandDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
    }

    /**
     * AdBrandManager's title value is what gets passed to StoragePaths.openUrl as the link. A null
     * or empty value skips the call.
     */
    private void openAdUrl() {
        if (!TextUtils.isEmpty(AdBrandManager.getInstance().title)) {
            StoragePaths.openUrl(hostContext, AdBrandManager.getInstance().title);
        }
    }

    private void saveOnDismiss() {
        saveNoRemindPreference();
    }

    /**
     * Only ever writes true. Leaving the box unchecked never clears a flag that was stored
     * earlier.
     */
    private void saveNoRemindPreference() {
        if (noRemindCheckBox.isChecked()) {
            PrefsHelper.putBoolean(App.getAppContext(), AppConstants.AD_BRAND_NO_REMIND, true);
        }
    }

    private void bindViews() {
        closeLayout = findViewById(R.id.rv_aAI2);
        titleView = findViewById(R.id.rl_ask0);
        messageView = findViewById(R.id.btn_aaZ1);
        actionLayout = findViewById(R.id.ll_aAa7);
        hintView = findViewById(R.id.rl_aaz6);
        checkLayout = findViewById(R.id.sp_aAn3);
        noRemindCheckBox = findViewById(R.id.sp_aAQ8);
        cancelText = findViewById(R.id.iv_aaF4);
    }

    /**
     * trackClick gets 1 for the message, 2 for the action area and 3 for close. Only the close
     * handler dismisses, and it reports before dismissing. The message handler opens the link
     * before reporting, while the action handler reports first.
     */
    private void bindClickListeners() {
        closeLayout.setOnClickListener(view -> {
            trackClick(3);
            dismiss();
        });

        messageView.setOnClickListener(view -> {
            openAdUrl();
            trackClick(1);
        });

        actionLayout.setOnClickListener(view -> {
            trackClick(2);
            openAdUrl();
        });

        // A tap anywhere on the row flips the check box state.
        checkLayout.setOnClickListener(view -> noRemindCheckBox.setChecked(!noRemindCheckBox.isChecked()));
    }

    /**
     * Builds the message by formatting the subtitle into a resolved template, then colors the
     * first place the subtitle occurs. For example, if the result is "Try Foo now" and the
     * subtitle is "Foo", indexOf gives 4 and the span covers 4 to 7.
     */
    private void bindTexts() {
        titleView.setText(StringResolver.getInstance().getString(2466));
        String rawMessage = AdBrandManager.getInstance().subtitle;
        String contentText;
        // A null subtitle becomes an empty string, so format and indexOf are never handed null.
        if (TextUtils.isEmpty(rawMessage)) {
            contentText = "";
        } else {
            contentText = rawMessage;
        }
        String formattedMessage = TextFormatter.format(StringResolver.getInstance().getString(2452), contentText);
        SpannableString spannableText = new SpannableString(formattedMessage);
        // Any exception while coloring is printed, and the uncolored text is still set below.
        try {
            if (!TextUtils.isEmpty(contentText)) {
                int start = formattedMessage.indexOf(contentText);
                // A subtitle that does not appear in the formatted result (-1) is left uncolored.
                if (start != -1) {
                    int end = start + contentText.length();
                    spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fl_asr)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageView.setText(spannableText);
        hintView.setText(StringResolver.getInstance().getString(2446));
        cancelText.setText(StringResolver.getInstance().getString(2445));
    }

    /**
     * The views have to be bound before bindTexts and bindClickListeners read the fields.
     */
    public void setupViews() {
        bindViews();
        bindTexts();
        bindClickListeners();
    }

    /**
     * In landscape both sizes derive from the screen height. A 1920x1080 screen gives 972 wide and
     * 864 high. In portrait the width is 90% of the screen width (1080 gives 972) and the height
     * wraps the content.
     */
    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = DeviceInfo2.getScreenWidth(context);
            int screenHeight = DeviceInfo2.getScreenHeight(context);
            if (screenWidth > screenHeight) {
                lp.width = (int) (0.9F * (float) screenHeight);
                lp.height = (int) (0.8F * (float) screenHeight);
            } else {
                lp.width = (int) (0.9F * (float) screenWidth);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            try {
                window.setAttributes(lp);
                window.setGravity(Gravity.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void trackShown() {
        EventReporter.reportSimpleEvent();
    }

    public void trackClick(int action) {
        EventReporter.reportValueEvent(action + "");
    }

    /**
     * Saves the no-remind choice before the base dismiss. A cancel from an outside tap also
     * reaches this method.
     */
    @Override
    public void dismiss() {
        saveOnDismiss();
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.flowoperateprnt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // Acts only on the key release, so one back press dismisses once rather than on both down
        // and up. Returning true stops the default back handling.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return false;
        });
        setupViews();
    }

    @Override
    public void show() {
        // A context that is not an Activity skips the finishing check instead of being cast.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        super.show();
        // The size is set once the window is shown. trackShown reports only when show actually
        // goes ahead.
        applyWindowSize();
        trackShown();
    }

}
