/*
 * Presents a menu of five option rows, either as a full-width sheet rising from the bottom
 * (layoutType 1) or as a right-side panel one third of the screen wide that also hosts a banner.
 * Each row passes its tap to the OptionListener and then dismisses. The overridden dismiss pauses
 * the banner and calls onCancel, so a row tap produces two callbacks. setupViews binds the views,
 * wires the clicks and picks visible rows and icons from AdBrandManager state and
 * MovieDataManager's recent list. onCreate then sizes the window, starts the banner in the side
 * layout and calls bindTexts last.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public class OptionsDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {
    LinearLayout firstOption;
    ImageView firstIcon;
    TextView firstLabel;
    LinearLayout secondOption;
    ImageView secondIcon;
    TextView secondLabel;
    LinearLayout thirdOption;
    ImageView thirdIcon;
    TextView thirdLabel;
    LinearLayout fourthOption;
    TextView fourthLabel;
    IconView mainIcon;
    LinearLayout optionsPanel;
    IconView firstBadge;
    IconView secondBadge;
    IconView thirdBadge;
    LinearLayout fifthOption;
    TextView fifthLabel;
    IconView fourthIcon;
    RelativeLayout adContainer;
    ImageView adCloseImage;
    private OptionListener listener;
    /**
     * 1 selects the bottom-sheet layout and sizing; any other value selects the right-side panel.
     */
    private int layoutType;
    private int anchor;
    /**
     * Looked up in MovieDataManager's recent list to choose the main icon.
     */
    private String placementId;
    private Activity hostActivity;

    public OptionsDialog2(Context ctx, OptionListener cb, int type, int side, String sourceId, boolean isAd) {
        super(ctx, R.style.NoBackGroundDialog);
        this.context = ctx;
        this.listener = cb;
        this.layoutType = type;
        this.anchor = side;
        this.placementId = sourceId;
    }

    private void setupViews() {
        View decorView = this.getWindow().getDecorView();

            // Dismiss when a touch lands outside the options panel
            if (decorView instanceof ViewGroup) {
                (decorView).setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            View contentView = findViewById(R.id.sp_arf1);
                            if (contentView != null) {
                                Rect contentRect = new Rect();
                                contentView.getHitRect(contentRect);

                                if (!contentRect.contains((int) event.getX(), (int) event.getY())) {
                                    dismiss();
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
            }

        optionsPanel = findViewById(R.id.sp_arf1);
        fourthOption = findViewById(R.id.rv_aih2);
        firstOption = findViewById(R.id.fl_aEr7);
        firstBadge = findViewById(R.id.iv_afp7);
        firstIcon = findViewById(R.id.btn_aPs7);
        firstLabel = findViewById(R.id.sa_aAg7);
        secondOption = findViewById(R.id.rv_arX0);
        secondBadge = findViewById(R.id.rl_aHY6);
        secondIcon = findViewById(R.id.rl_aix2);
        secondLabel = findViewById(R.id.sp_ano0);
        thirdOption = findViewById(R.id.iv_acr7);
        thirdBadge = findViewById(R.id.fl_aPJ2);
        thirdIcon = findViewById(R.id.fl_aES5);
        thirdLabel = findViewById(R.id.ll_aHT6);
        fourthIcon = findViewById(R.id.rl_aoQ2);
        fourthLabel = findViewById(R.id.ll_apm9);
        fifthOption = findViewById(R.id.btn_aNw7);
        fifthLabel = findViewById(R.id.rv_abD9);
        mainIcon = findViewById(R.id.fl_ahD1);

        adContainer = findViewById(R.id.ll_aoM7);
        adCloseImage = findViewById(R.id.rl_aOd0);

        // Each row calls its listener method before dismiss. Because dismiss also calls onCancel,
        // the listener sees onSecondOption and then onCancel.
        secondOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onSecondOption();
                dismiss();
            }
        });

        thirdOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onThirdOption();
                dismiss();
            }
        });

        firstOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onFirstOption();
                dismiss();
            }
        });

        fourthOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onFourthOption();
                dismiss();
            }
        });

        fifthOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onFifthOption();
                dismiss();
            }
        });

        // Both branches set the same label and differ only in the main icon drawable. bindTexts
        // later sets fourthLabel again, so its text is what remains shown.
        if (MovieDataManager.getInstance().containsRecentMovie(this.placementId)) {
            this.mainIcon.setMyImageDrawable(589);
            this.fourthLabel.setText(StringDecoder.getInstance().getString(1132));
        } else {
            this.mainIcon.setMyImageDrawable(576);
            this.fourthLabel.setText(StringDecoder.getInstance().getString(1132));
        }
        // Applied before the lock check below, which can hide rows after this call.
        applyAdVisibility(AdBrandManager.getInstance().hasUnlockedFeatures());

        // When not locked, the third and first rows are hidden regardless of what
        // applyAdVisibility set.
        if (!AdBrandManager.getInstance().isLocked()) {
            this.thirdOption.setVisibility(View.GONE);
            this.firstOption.setVisibility(View.GONE);
        }
    }

    /**
     * In the unlocked case all three icons are shown. Otherwise fewer than 3 remaining
     * interstitials (for example 2) hides secondIcon; with 3 or more, secondIcon is shown only
     * while locked. firstOption ends GONE on every path, and the first and third icons keep their
     * layout state in the non-unlocked branch.
     */
    private void applyAdVisibility(boolean b) {
        if (b) {
            this.firstIcon.setVisibility(View.VISIBLE);
            this.secondIcon.setVisibility(View.VISIBLE);
            this.thirdIcon.setVisibility(View.VISIBLE);
            this.firstOption.setVisibility(View.GONE);
            return;
        }
        this.firstOption.setVisibility(View.GONE);
        if (AdBrandManager.getInstance().getRemainingInterstitials() < 3) {
            this.secondIcon.setVisibility(View.GONE);
            return;
        }
        if (AdBrandManager.getInstance().isLocked()) {
            this.secondIcon.setVisibility(View.VISIBLE);
        } else {
            this.secondIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is paused and onCancel is called on every dismiss, in both layouts, and after any
     * row callback. The listener must therefore be non-null.
     */
    public void dismiss() {
        super.dismiss();
        AdBannerManager.getInstance().pauseQuinaryBanner();
        this.listener.onCancel();
    }

    public int getLayoutId() { return this.layoutType == 1 ? R.layout.sendexpansionmrgn : R.layout.turnplacementrport; }

    /**
     * Runs after setupViews, so its label texts replace any set there, including fourthLabel.
     */
    public void bindTexts() {
        this.thirdBadge.setMyImageDrawable(581);
        this.secondBadge.setMyImageDrawable(298);
        this.firstBadge.setMyImageDrawable(570);
        this.fourthIcon.setMyImageDrawable(588);

        secondLabel.setText(StringDecoder.getInstance().getString(137));
        thirdLabel.setText(StringDecoder.getInstance().getString(803));
        firstLabel.setText(StringDecoder.getInstance().getString(671));
        fourthLabel.setText(StringDecoder.getInstance().getString(615));
        fifthLabel.setText(StringDecoder.getInstance().getString(317));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches cancel, and cancel ends in the overridden dismiss, so they also pause
        // the banner and call onCancel.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        // Must run before optionsPanel is read below, since setupViews is what binds it.
        this.setupViews();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        ViewGroup.LayoutParams contentParams = this.optionsPanel.getLayoutParams();

        // The bottom sheet spans the full screen width in pixels and takes its height from the
        // panel's layout params. The side layout fills the window and anchors to the right.
        if (this.layoutType == 1) {
            params.width = AppUtils.getScreenWidth(this.context);
            params.height = contentParams.height;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.buttom_to_up);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_to_left);
        }

        // This call applies the width, height and gravity chosen above.
        window.setAttributes(params);

        if (this.layoutType != 1) {
            int screenWidth = AppUtils.getScreenWidth(this.context);
            // The panel gets one third of the screen width; for example, 1080 pixels gives 360.
            contentParams.width = screenWidth / 3;
            this.optionsPanel.setLayoutParams(contentParams);

            // Tapping the ad's close image opens a premium prompt sized to the ad container; that
            // prompt's click hides the container and the close image and pauses the banner.
            this.adCloseImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PremiumPromptHelper.showSizedPremiumPrompt(context, adContainer, adContainer.getWidth(), adContainer.getHeight(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adCloseImage.setVisibility(View.GONE);
                            adContainer.setVisibility(View.GONE);
                            AdBannerManager.getInstance().pauseQuinaryBanner();
                        }
                    });
                }
            });

            // The container and close image become visible only when a banner loads; a load
            // failure leaves them unchanged.
            AdBannerManager.getInstance().showQuinaryBanner(adContainer, (Activity) this.context, new LevelPlayBannerAdViewListener() {
                public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    if (adCloseImage != null && adContainer != null) {
                        adCloseImage.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                }
            });

            // If the container is already visible from the layout or an earlier load, the close
            // image is shown at once.
            if (adContainer.getVisibility() == View.VISIBLE) {
                adCloseImage.setVisibility(View.VISIBLE);
            }
        }

        bindTexts();
    }

    public void show() {
        // The cast requires an Activity context; nothing is shown once that Activity is finishing.
        if (((Activity)this.context).isFinishing()) return;

        super.show();
    }

    @Override // DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { return true; }

    public interface OptionListener {
        void onFirstOption();
        void onFourthOption();
        void onSecondOption();
        void onFifthOption();
        void onThirdOption();
        void onCancel();
    }
}
