/*
 * Shows a centered dialog with a message, a colored policy line, a check icon that flips on tap,
 * three action controls and a banner ad slot. onCreate looks up the views, routes each control to
 * a DialogActionListener method and fills icons and texts through bindText. show sizes and centers
 * the window, then has AdBannerManager place the quinary banner into adContainer. dismiss pauses
 * that banner, so the ad runs only between those two calls.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public class BannerAdDialog extends BaseDialog {
    /**
     * Receives the three action callbacks; when it is null, the action controls neither report nor
     * close the dialog.
     */
    private DialogActionListener listener;


    TextView policyText;
    TextView messageText;
    TextView agreeButton;
    TextView declineButton;
    IconView iconPrimary;
    IconView iconToggle;
    TextView footerText;
    RelativeLayout adContainer;
    /**
     * Starts true to match drawable 93, which bindText puts on iconToggle; toggleCheck keeps the
     * flag and the drawable in step.
     */
    boolean isChecked = true;
    /**
     * Picks which screen dimension the window width is taken from in show: 2 means screen height,
     * and any other value means screen width.
     */
    private int widthMode;
    public BannerAdDialog(Context context, int widthMode, DialogActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.widthMode = widthMode;
    }


    /**
     * Pauses the banner that show started; Dialog cancels such as back presses also pass through
     * dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AdBannerManager.getInstance().pauseQuinaryBanner();



    }

    @Override
    public int getLayoutId() {
        return R.layout.tellexpungehyphn;
    }

    /**
     * Flips the flag and swaps the icon, 93 for checked and 81 for unchecked; callers read the
     * flag through isChecked.
     */
    public void toggleCheck(){
        this.isChecked = !isChecked;
        if(isChecked){
            iconToggle.setMyImageDrawable(93);
        }else{
            iconToggle.setMyImageDrawable(81);
        }
    }

    /**
     * Each of the three handlers calls the listener first and then dismisses, so the banner is
     * paused only after the caller has reacted.
     */
    public void onCancelClicked(){
        if (listener != null){
            listener.onCancelClicked();
            this.dismiss();
        }
    }

    public void onConfirmClicked(){
        if (listener != null){
            listener.onConfirmClicked();
            this.dismiss();
        }
    }

    public void onLaterClicked(){
        if (listener != null){
            listener.onLaterClicked();
            this.dismiss();
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The views are bound before bindText runs because bindText writes to all of them except
     * adContainer; agreeButton triggers onLaterClicked and iconPrimary triggers onConfirmClicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        policyText = (TextView)findViewById(R.id.sp_ajl7);
        messageText = (TextView)findViewById(R.id.iv_atq0);
        agreeButton = (TextView)findViewById(R.id.ll_ahf9);
        declineButton = (TextView)findViewById(R.id.sa_aHs3);

        iconPrimary = (IconView)findViewById(R.id.sa_aSi8);
        iconToggle = (IconView)findViewById(R.id.iv_aSz3);
        footerText = (TextView)findViewById(R.id.ll_aLz2);
        adContainer = (RelativeLayout)findViewById(R.id.ll_aoM7);
        iconToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheck();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaterClicked();
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        iconPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });

        bindText();
    }

    // Settings text
    public void bindText() {
        iconPrimary.setMyImageDrawable(205);
        iconToggle.setMyImageDrawable(93);
        messageText.setText(StringDecoder.getInstance().getString(776));
        // Builds the policy line as a SpannableString colored with the fl_asr resource from two
        // decoded strings.
        SpannableString ss = SpanUtils.buildColoredSpan(mContext.getResources().getColor(R.color.fl_asr)
        , StringDecoder.getInstance().getString(1059), StringDecoder.getInstance().getString(1049));
        policyText.setText(ss);
        agreeButton.setText(StringDecoder.getInstance().getString(774));
        declineButton.setText(StringDecoder.getInstance().getString(770));
        footerText.setText(StringDecoder.getInstance().getString(784));

        // setFlags replaces the whole flag set, which drops anti-aliasing, so setAntiAlias must
        // come after it to turn smoothing back on.
        declineButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        declineButton.getPaint().setAntiAlias(true);

    }

    @Override
    public void show() {
        // Returns early for a finishing Activity, so neither the window nor the banner request is
        // made.
        if(((Activity)mContext).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();


        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division runs before the multiply, so the width is rounded down: a 1082 px
        // dimension gives 1082/5 = 216, and 216 * 4 = 864.
        if(widthMode == 2){
            params.width = DeviceInfo2.getScreenHeight(mContext)/5*4;
        }else{
            params.width = DeviceInfo2.getScreenWidth(mContext)/5*4;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        // Runs after super.show so the window exists; only a successful load changes adContainer,
        // and failures leave it as the layout set it.
        AdBannerManager.getInstance().showQuinaryBanner(adContainer, (Activity) mContext, new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if(adContainer != null){
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {

            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdInfo levelPlayAdInfo, @NonNull LevelPlayAdError levelPlayAdError) {

            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }

            @Override
            public void onAdExpanded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }

            @Override
            public void onAdCollapsed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }

            @Override
            public void onAdLeftApplication(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }
        });
    }



    public interface DialogActionListener {
        void onConfirmClicked();
        void onLaterClicked();
        void onCancelClicked();
    }

}
