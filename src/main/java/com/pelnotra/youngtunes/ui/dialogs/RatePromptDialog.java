/*
 * Rating prompt built directly on Dialog; the constructor inflates the layout, sets it as content
 * and binds the views at once, so texts and badge visibility are fixed at construction. The badge
 * is shown when either the comment flag or the first flag is set in preferences. An analytics
 * event is logged each time the dialog is constructed, not each time it is shown. Taps go through
 * the single onClick, which dismisses, logs which button was used and, for confirm only, reports
 * to the ResultListener.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

public class RatePromptDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView confirmButton;
    private TextView badgeView;
    private TextView cancelButton;
    private TextView titleView;
    private ResultListener listener;

    public RatePromptDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;

        setupDialog();

    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.sp_ajl7);
        badgeView = (TextView) view.findViewById(R.id.rl_aPh9);
        confirmButton = (TextView) view.findViewById(R.id.ll_aoK8);
        cancelButton = (TextView) view.findViewById(R.id.iv_asp4);
        cancelButton.setText(StringDecoder.getInstance().getString(589));
        confirmButton.setText(StringDecoder.getInstance().getString(634));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        titleView.setText(StringDecoder.getInstance().getString(532));
        badgeView.setText(StringDecoder.getInstance().getString(232));

        // The two flags are read through different helpers; the badge hides only when both are
        // false, so hasComment false with first true still shows it.
        boolean hasComment = PrefsHelper.getBoolean(context, PrefKeys.HAS_COMMENT, false);
        // The cast expects the stored value to be a Boolean, with FALSE as the default.
        boolean first = (Boolean) PreferenceHelper.get(context, PrefKeys.FIRST_FLAG, Boolean.FALSE);
        if (!hasComment && !first) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
        EventReporter.logRateDialogShown();
    }


    private void setupDialog() {
        // Back cannot cancel the dialog and the next line blocks outside taps, which leaves the
        // two buttons as the user's way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.teamalternatechrt, null, false);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel logs 1 and reports nothing; confirm calls onResult(1, 1) when a listener is set
        // and logs 2.
        switch (v.getId()) {
            case R.id.iv_asp4:
                dismiss();
                EventReporter.logRateDialogClick(1);
                break;
            case R.id.ll_aoK8:
                dismiss();
                if (listener != null) {
                    listener.onResult(1, 1);
                }
                EventReporter.logRateDialogClick(2);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Three quarters of screen width, divided first: 1080 / 4 * 3 = 810.
        params.width = DeviceInfo2.getScreenWidth(context) / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * onClick passes fixed values here, which = 1 and data = an Integer 1.
     */
    public interface ResultListener {
        void onResult(int which, Object data);
    }
}
