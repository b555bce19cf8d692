/*
 * Shows a full-width promotion sheet at the bottom of the screen, built from a PromoBean that
 * supplies image URLs, the k4 visibility flag and two button captions. show marks a promo as on
 * screen through App.promoShowing and AdBrandManager.autoPlay and reports an ad status event;
 * dismiss clears both flags. Tapping the closeLayout row or the image area opens the promotion and
 * dismisses, while the cancel text only dismisses. Each tap first logs a click with its own action
 * number, and outside touches and keys are ignored.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PromoBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ViewUtils;

public class PromoDialog5 extends BaseDialog implements DialogInterface.OnKeyListener {
    ImageView topImage;
    ImageView iconImage;
    TextView titleText;
    ImageView gifImage;
    RelativeLayout gifLayout;
    TextView line1Text;
    TextView line2Text;
    TextView line3Text;
    TextView line4Text;
    TextView okText;
    RelativeLayout closeLayout;
    TextView cancelText;
    private Context hostContext;
    /**
     * The promotion data; despite the name it holds the whole PromoBean used for images, captions
     * and opening the promotion.
     */
    private PromoBean sourceId;
    private String source;

    /**
     * Fixed values passed to EventReporter with every click and status report.
     */
    String sourceId2 = "1";

    String actionId = "4";

    private boolean shown = false;

    public PromoDialog5(Context ctx, String src, PromoBean data) {
        super(ctx, com.pelnotra.youngtunes.R.style.NoBackGroundDialog);
        this.hostContext = ctx;
        this.sourceId = data;
        this.source = src;
    }

    /**
     * The two decoded pieces are joined on separate lines and used as a format string, with the
     * app name as the only argument.
     */
    private void bindTexts() {
        String promoText = "" + StringDecoder.decode("", "") + "\n" +
                StringDecoder.decode("", "");
        this.titleText.setText(String.format(promoText, AppContext.getString(R.string.app_name)));
        this.line1Text.setText(StringDecoder.decode("", ""));
        this.line2Text.setText(StringDecoder.decode("", ""));
        this.line3Text.setText(StringDecoder.decode("", ""));
        this.line4Text.setText(StringDecoder.decode("", ""));
    }

    /**
     * Dismisses whether or not openPromotion throws, so a tap never leaves the sheet open.
     */
    private void reportAndDismiss() {
        try {
            ViewUtils.openPromotion(this.context, this.sourceId);
            dismiss();
        } catch (Exception e) {
            dismiss();
        }
    }

    private void logAction(int action) {
        // Action numbers in use are 1 for closeLayout, 2 for the image area and 6 for cancel.
        EventReporter.reportClick(action, this.actionId, this.sourceId2, "");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reverses the flags that show set, so other code sees the promo as gone.
        AdBrandManager.getInstance().autoPlay = false;
        App.promoShowing = false;
    }

    @Override
    public int getLayoutId() { return R.layout.hometranslatecors; }

    public void onButtonClick(View v) {
        int id = v.getId();
        // closeLayout and the image area both open the promotion; only the cancel text closes
        // without opening it.
        if (id == R.id.rv_agI7) {
            logAction(1);
            reportAndDismiss();
        } else if (id == R.id.btn_asm6) {
            logAction(6);
            dismiss();
        } else if (id == R.id.rl_aqA3) {
            logAction(2);
            reportAndDismiss();
        }
    }

    /**
     * Called last in onCreate, after all views are bound; it does nothing here.
     */
    public void onContentReady() { }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.topImage = findViewById(R.id.iv_aDk0);
        this.iconImage = findViewById(R.id.ll_ahH9);
        this.titleText = findViewById(R.id.rv_atn9);
        this.gifImage = findViewById(R.id.iv_abH1);
        this.gifLayout = findViewById(R.id.rl_aqA3);
        this.line1Text = findViewById(R.id.rl_aIb0);
        this.line2Text = findViewById(R.id.fl_aHm3);
        this.line3Text = findViewById(R.id.sp_aph1);
        this.line4Text = findViewById(R.id.rl_aDK8);
        this.okText = findViewById(R.id.sp_aSy9);
        this.closeLayout = findViewById(R.id.rv_agI7);
        this.cancelText = findViewById(R.id.btn_asm6);

        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        this.gifLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);

        // The icon is loaded only when the bean exists and has a non-empty icon1.
        if (this.sourceId != null && !TextUtils.isEmpty(this.sourceId.icon1)) {
            ImageLoader.load(this.context, this.iconImage, this.sourceId.icon1, 0);
        }

        // The image area's visibility follows icon1, not wgif; when icon1 is empty the whole area
        // is hidden.
        if (this.sourceId != null && !TextUtils.isEmpty(this.sourceId.icon1)) {
            ImageLoader.load(this.context, this.gifImage, this.sourceId.wgif, 0);
        } else {
            this.gifLayout.setVisibility(View.GONE);
        }

        // Reads the bean without a null check, so from here on a non-null PromoBean is required.
        // "0" shows closeLayout, "1" hides it but keeps its space, and other values leave the
        // layout default.
        if (TextUtils.equals(this.sourceId.k4, "0")) {
            this.closeLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(this.sourceId.k4, "1")) {
            this.closeLayout.setVisibility(View.INVISIBLE);
        }

        this.okText.setText(this.sourceId.ibtn);

        TextView cancelBtn = this.cancelText;

        // setFlags replaces every paint flag with underline alone, so antialiasing is turned back
        // on on the next line.
        cancelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelBtn.getPaint().setAntiAlias(true);
        cancelBtn.setText(sourceId.cbtn);

        bindTexts();
        onContentReady();
    }

    public void show() {
        if (((Activity) this.context).isFinishing()) return;

        // Sizing and the showing flags are applied only after the dialog is actually shown, so
        // they are skipped when the Activity is finishing.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.getScreenWidth(this.context);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        EventReporter.reportAdStatus(this.actionId, this.sourceId2, this.source);
        AdBrandManager.getInstance().autoPlay = true;
        App.promoShowing = true;
    }

    @Override // DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { return true; }
}
