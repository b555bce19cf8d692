/*
 * Offers two labeled options and a close link, and reports the choice through a ChoiceListener.
 * The constructor stores the two option texts, a flag for each option and the listener. onCreate
 * looks up the views, binds three click handlers and calls refreshViews, which fills the texts and
 * styles each option by its flag. Tapping the first option calls onThird and tapping the second
 * calls onSecond, each only while its flag is true; the close link calls onFirst. Every path
 * dismisses only when a listener is present, and show stretches the window to the full screen
 * width.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

public class ChoiceDialog extends BaseDialog {
    TextView titleText;
    TextView closeButton;
    RelativeLayout container;
    private String firstText;
    private String secondText;
    LinearLayout firstOptionLayout;
    TextView firstOptionTitle;
    TextView firstOptionSubtitle;
    LinearLayout secondOptionLayout;
    TextView secondOptionTitle;
    TextView secondOptionSubtitle;
    /**
     * Each flag does two things: refreshViews uses it to pick the option's colors and background,
     * and the matching select method uses it to decide whether a tap does anything. When a flag is
     * false, the option stays visible but ignores taps.
     */
    boolean firstChecked;
    boolean secondChecked;
    /**
     * May be null; in that case no tap, not even the close link, reaches a callback or dismisses
     * the dialog.
     */
    private ChoiceListener listener;

    public interface ChoiceListener {
        void onFirst();

        void onSecond();

        void onThird();
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewcircuitmcro;
    }

    public ChoiceDialog(final Context context, final String firstText, final boolean firstChecked, final String secondText, final boolean secondChecked, final ChoiceListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.firstChecked = firstChecked;
        this.secondChecked = secondChecked;
        this.firstText = firstText;
        this.secondText = secondText;
        this.listener = listener;
    }

    /**
     * Bound to the close link in onCreate.
     */
    public void selectFirst() {
        if (this.listener != null) {
            this.listener.onFirst();
            this.dismiss();
        }
    }

    /**
     * Bound to the first option's layout; it calls onThird, not onFirst, and only when
     * firstChecked is true.
     */
    public void selectSecond() {
        if (this.firstChecked && this.listener != null) {
            this.listener.onThird();
            this.dismiss();
        }
    }

    /**
     * Bound to the second option's layout; it calls onSecond, and only when secondChecked is true.
     */
    public void selectThird() {
        if (this.secondChecked && this.listener != null) {
            this.listener.onSecond();
            this.dismiss();
        }
    }

    /**
     * Needs onCreate's lookups first, and it runs only from onCreate here. Changing the flags
     * afterwards changes tap behavior at once, but the styling changes only when this method runs
     * again.
     */
    public void refreshViews() {
        this.firstOptionTitle.setText(this.firstText);
        this.secondOptionTitle.setText(this.secondText);
        this.titleText.setText(StringResolver.getInstance().get(944));
        this.firstOptionSubtitle.setText(StringResolver.getInstance().get(967));
        this.secondOptionSubtitle.setText(StringResolver.getInstance().get(949));
        this.closeButton.setText(AppContext.getString(R.string.CLOSE));
        this.closeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.container.setBackgroundColor(AppContext.getColor(R.color.fl_act));
        // Both options use the same pair of resources: a true flag gives color rv_alH with
        // background meanlibraryplc, and a false flag gives color btn_aLZ with background
        // busywithoutsvn.
        if (this.firstChecked) {
            this.firstOptionTitle.setTextColor(this.context.getResources().getColor(R.color.rv_alH));
            this.firstOptionSubtitle.setTextColor(this.context.getResources().getColor(R.color.rv_alH));
            this.firstOptionLayout.setBackgroundResource(R.drawable.meanlibraryplc);
        } else {
            this.firstOptionTitle.setTextColor(this.context.getResources().getColor(R.color.btn_aLZ));
            this.firstOptionSubtitle.setTextColor(this.context.getResources().getColor(R.color.btn_aLZ));
            this.firstOptionLayout.setBackgroundResource(R.drawable.busywithoutsvn);
        }
        if (this.secondChecked) {
            this.secondOptionTitle.setTextColor(this.context.getResources().getColor(R.color.rv_alH));
            this.secondOptionSubtitle.setTextColor(this.context.getResources().getColor(R.color.rv_alH));
            this.secondOptionLayout.setBackgroundResource(R.drawable.meanlibraryplc);
        } else {
            this.secondOptionTitle.setTextColor(this.context.getResources().getColor(R.color.btn_aLZ));
            this.secondOptionSubtitle.setTextColor(this.context.getResources().getColor(R.color.btn_aLZ));
            this.secondOptionLayout.setBackgroundResource(R.drawable.busywithoutsvn);
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.titleText = (TextView) this.findViewById(R.id.sp_ajl7);
        this.closeButton = (TextView) this.findViewById(R.id.sa_ahx0);
        this.container = (RelativeLayout) this.findViewById(R.id.fl_asd6);
        this.firstOptionLayout = (LinearLayout) this.findViewById(R.id.sa_aKC2);
        this.firstOptionTitle = (TextView) this.findViewById(R.id.rl_aOp0);
        this.firstOptionSubtitle = (TextView) this.findViewById(R.id.sa_aIE2);
        this.secondOptionLayout = (LinearLayout) this.findViewById(R.id.ll_aKd7);
        this.secondOptionTitle = (TextView) this.findViewById(R.id.iv_aOO0);
        this.secondOptionSubtitle = (TextView) this.findViewById(R.id.iv_aRd2);
        // The bindings cross over: first layout to selectSecond, second layout to selectThird,
        // close link to selectFirst. When changing them, keep each binding, its flag check and the
        // listener method it calls together.
        this.firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ChoiceDialog.this.selectSecond();
            }
        });
        this.secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ChoiceDialog.this.selectThird();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ChoiceDialog.this.selectFirst();
            }
        });
        this.refreshViews();
    }

    @Override
    public void show() {
        // The context is cast to Activity; a non-Activity context throws ClassCastException.
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // This dialog uses the full screen width, unlike the four-fifths width of the other
        // dialogs here.
        attributes.width = DeviceInfo2.getScreenWidth(this.context);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }
}
