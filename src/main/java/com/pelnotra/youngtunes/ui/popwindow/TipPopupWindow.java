/*
 * Shows a tip bubble above an anchor view; tapping its text closes the bubble and notifies the
 * caller. The constructor builds and measures the content, then records in preferences that the
 * tip was shown. showAbove uses the measured size to place the bubble.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

public class TipPopupWindow extends PopupWindow {
    private OnClickCallback listener;
    private int popupHeight;
    private int popupWidth;

    public TipPopupWindow(Activity context, final OnClickCallback listener) {
        super(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // If the activity is null or finishing, nothing is built and listener stays null, which
        // turns showAbove into a no-op.
        if (context != null && !context.isFinishing()) {
            this.listener = listener;
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.timeanalystoftn, null);
            TextView tvAlready = view.findViewById(R.id.sa_aig8);
            IconView ic = view.findViewById(R.id.rv_ajY0);
            ic.setMyImageDrawable(135);
            tvAlready.setText(StringResolver.getInstance().getText(1109));
            tvAlready.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // The bubble closes before the callback runs, so the callback sees it
                        // already dismissed.
                        dismiss();
                        listener.onClick();
                    }
                }
            });

            setOutsideTouchable(false);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(view);

            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size
            // before the window is shown.
            view.measure(0, 0);
            popupHeight = view.getMeasuredHeight();
            popupWidth = view.getMeasuredWidth();

            // Set at construction, so the tip counts as shown even if showAbove is never called.
            PrefsUtil.put(context, AppConstants.KEY_TIP_SHOWN, true);
        }
    }

    public void showAbove(View anchor) {
        if (listener != null) {
            int orientation = anchor.getResources().getConfiguration().orientation;
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int showPosX;
            int showPosY;
            // Centres on the anchor: anchor x 100, width 60 and popup width 200 give 100 + 30 -
            // 100 = 30.
            showPosX = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
            // Uses integer division. A height of 55 gives 55 / 10 * 9 = 45, so the bubble starts
            // 45 px above the anchor's top and overlaps it by 10 px.
            showPosY = location[1] - popupHeight / 10 * 9;
            showAtLocation(anchor, Gravity.NO_GRAVITY, showPosX, showPosY);
        }
    }

    public interface OnClickCallback {
        void onClick();
    }
}
