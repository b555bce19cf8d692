/*
 * Builds premium upsell UI inside a RelativeLayout. addPromptIcon places a small corner icon only
 * while AdBrandManager reports locked, and tapping it clears the parent and swaps in one of the
 * prompt panels at the parent's former height. Each of the three show methods builds a vertical
 * LinearLayout with a Get Premium button above a Cancel button, appends it to the parent without
 * removing existing children, and reports a level event once it is attached. Get Premium reports a
 * pair event and opens PremiumActivity, while Cancel runs the caller's listener, which is how the
 * caller learns of a dismissal.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;

public class PremiumPromptHelper {

    // Clicking the icon replaces the parent's content with the full prompt (type 1) or the compact one (type 2).
    public static void addPromptIcon(Context context, RelativeLayout parent, int type, View.OnClickListener listener) {
        // When not locked, no icon is added, so the parent keeps its current content and the
        // caller's listener is never attached to anything.
        if (!AdBrandManager.getInstance().isLocked()) {
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.savesegmentlv);
        imageView.setBackground(AppContext.getDrawable(R.drawable.slowstff));
        // The size is 80 by 80 raw pixels, not converted from dp, so its physical size varies with
        // screen density; rule 11 is ALIGN_PARENT_RIGHT, pinning the icon to the parent's
        // top-right corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 80);
        params.addRule(11);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is read before removeAllViews so the prompt can reuse the space the
                // old content occupied; the clear also removes this icon itself.
                int parentHeight = parent.getHeight();
                parent.removeAllViews();
                // Any type other than 1 or 2 leaves the parent empty after the clear.
                if (type == 1) {
                    PremiumPromptHelper.showPremiumPrompt(context, parent, parentHeight, listener);
                } else if (type == 2) {
                    PremiumPromptHelper.showCompactPremiumPrompt(context, parent, parentHeight, listener);
                }
            }
        });
        parent.addView(imageView, params);
    }

    /**
     * Builds a full-width panel whose height is the given pixel value. The 35 dp side padding and
     * 40 dp top and bottom padding, with orientation 1 (vertical) and gravity 16
     * (center_vertical), keep the two buttons centred in that height. Nothing here removes the
     * parent's children, so a caller that wants a replacement must clear the parent first, as
     * addPromptIcon does.
     */
    public static void showPremiumPrompt(final Context context, RelativeLayout parent, int height, View.OnClickListener cancelListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.zoomcontactncod);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(16);
        // -1 is MATCH_PARENT, so only the height comes from the caller; a height of 0, as from a
        // parent not yet laid out, yields a panel with no visible area.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(-1, height);
        int horizontalPadding = AppContext.dpToPx(context, 35.0f);
        int verticalPadding = AppContext.dpToPx(context, 40.0f);
        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        int buttonPadding = AppContext.dpToPx(context, 15.0f);
        int topMargin = AppContext.dpToPx(context, 30.0f);
        TextView getPremiumBtn = new TextView(context);
        getPremiumBtn.setText(R.string.Get_Premium2);
        getPremiumBtn.setTextSize(14.0f);
        getPremiumBtn.setTextColor(Color.parseColor("#000000"));
        getPremiumBtn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        getPremiumBtn.setBackgroundResource(R.drawable.ideareplicatedlt);
        getPremiumBtn.setGravity(1);
        LinearLayout.LayoutParams getPremiumParams = new LinearLayout.LayoutParams(-1, -2);
        // Gravity 1 is center_horizontal; with a MATCH_PARENT width the button spans the panel,
        // and setGravity(1) centres its text.
        getPremiumParams.gravity = 1;
        getPremiumParams.topMargin = AppContext.dpToPx(context, 10.0f);
        linearLayout.addView(getPremiumBtn, getPremiumParams);
        TextView cancelBtn = new TextView(context);
        cancelBtn.setText(R.string.Cancel2);
        cancelBtn.setTextSize(14.0f);
        cancelBtn.setTextColor(Color.parseColor("#000000"));
        cancelBtn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        cancelBtn.setBackgroundResource(R.drawable.ideareplicatedlt);
        cancelBtn.setGravity(1);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2);
        cancelParams.gravity = 1;
        cancelParams.topMargin = AppContext.dpToPx(context, 10.0f);
        // setMargins replaces the 10 dp topMargin set just above, so the Cancel button ends up 30
        // dp below Get Premium.
        cancelParams.setMargins(0, topMargin, 0, 0);
        linearLayout.addView(cancelBtn, cancelParams);
        // Cancel does nothing here besides running the caller's listener; the panel is not removed
        // by this class.
        cancelBtn.setOnClickListener(cancelListener);
        getPremiumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is not removed on this tap either, so it stays in the parent after
                // PremiumActivity is opened.
                EventReporter.reportPairEvent(1, 7);
                PremiumActivity.startWithType(context, 18);
            }
        });
        parent.addView(linearLayout, llParams);
        // The level event is reported once per panel built, after it is attached, whether or not
        // the user taps anything.
        EventReporter.reportLevelEvent(7);
    }

    /**
     * Has the same structure as showPremiumPrompt but is tighter: 15 dp sides, 55 dp top, 65 dp
     * bottom padding and 10 dp button padding. The unequal padding shifts the centred buttons up.
     * The content area runs from 55 dp to h minus 65 dp, so its centre is h/2 minus 5 dp.
     */
    public static void showCompactPremiumPrompt(final Context context, RelativeLayout parent, int height, View.OnClickListener cancelListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.zoomcontactncod);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(16);
        LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(-1, height);
        int horizontalPadding = AppContext.dpToPx(context, 15.0f);
        int topPadding = AppContext.dpToPx(context, 55.0f);
        int bottomPadding = AppContext.dpToPx(context, 65.0f);
        linearLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        int buttonPadding = AppContext.dpToPx(context, 10.0f);
        int topMargin = AppContext.dpToPx(context, 25.0f);
        TextView getPremiumBtn = new TextView(context);
        getPremiumBtn.setText(R.string.Get_Premium2);
        getPremiumBtn.setTextSize(14.0f);
        getPremiumBtn.setTextColor(Color.parseColor("#000000"));
        getPremiumBtn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        getPremiumBtn.setBackgroundResource(R.drawable.ideareplicatedlt);
        getPremiumBtn.setGravity(1);
        LinearLayout.LayoutParams getPremiumParams = new LinearLayout.LayoutParams(-1, -2);
        getPremiumParams.gravity = 1;
        getPremiumParams.topMargin = AppContext.dpToPx(context, 10.0f);
        linearLayout.addView(getPremiumBtn, getPremiumParams);
        TextView cancelBtn = new TextView(context);
        cancelBtn.setText(R.string.Cancel2);
        cancelBtn.setTextSize(14.0f);
        cancelBtn.setTextColor(Color.parseColor("#000000"));
        cancelBtn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        cancelBtn.setBackgroundResource(R.drawable.ideareplicatedlt);
        cancelBtn.setGravity(1);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2);
        cancelParams.gravity = 1;
        cancelParams.topMargin = AppContext.dpToPx(context, 10.0f);
        // The gap above Cancel becomes 25 dp here, overriding the 10 dp just assigned.
        cancelParams.setMargins(0, topMargin, 0, 0);
        linearLayout.addView(cancelBtn, cancelParams);
        cancelBtn.setOnClickListener(cancelListener);
        getPremiumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportPairEvent(1, 7);
                PremiumActivity.startWithType(context, 18);
            }
        });
        parent.addView(linearLayout, horizontalParams);
        EventReporter.reportLevelEvent(7);
    }

    /**
     * Unlike the other two, this takes both width and height from the caller, in pixels. Padding
     * is 35 dp at the sides and 20 dp top and bottom, with a 15 dp gap above Cancel. addPromptIcon
     * never reaches this variant, so callers size and clear the parent themselves.
     */
    public static void showSizedPremiumPrompt(final Context context, RelativeLayout parent, int width, int height, View.OnClickListener cancelListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.zoomcontactncod);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(16);
        LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(width, height);
        int horizontalPadding = AppContext.dpToPx(context, 35.0f);
        int verticalPadding = AppContext.dpToPx(context, 20.0f);
        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        int buttonPadding = AppContext.dpToPx(context, 15.0f);
        int topMargin = AppContext.dpToPx(context, 15.0f);
        TextView getPremiumBtn = new TextView(context);
        getPremiumBtn.setText(R.string.Get_Premium2);
        getPremiumBtn.setTextSize(14.0f);
        getPremiumBtn.setTextColor(Color.parseColor("#000000"));
        getPremiumBtn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        getPremiumBtn.setBackgroundResource(R.drawable.ideareplicatedlt);
        getPremiumBtn.setGravity(1);
        LinearLayout.LayoutParams getPremiumParams = new LinearLayout.LayoutParams(-1, -2);
        getPremiumParams.gravity = 1;
        getPremiumParams.topMargin = AppContext.dpToPx(context, 10.0f);
        linearLayout.addView(getPremiumBtn, getPremiumParams);
        TextView cancelBtn = new TextView(context);
        cancelBtn.setText(R.string.Cancel2);
        cancelBtn.setTextSize(14.0f);
        cancelBtn.setTextColor(Color.parseColor("#000000"));
        cancelBtn.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        cancelBtn.setBackgroundResource(R.drawable.ideareplicatedlt);
        cancelBtn.setGravity(1);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2);
        cancelParams.gravity = 1;
        cancelParams.topMargin = AppContext.dpToPx(context, 10.0f);
        // The gap above Cancel becomes 15 dp, replacing the 10 dp set above.
        cancelParams.setMargins(0, topMargin, 0, 0);
        linearLayout.addView(cancelBtn, cancelParams);
        cancelBtn.setOnClickListener(cancelListener);
        getPremiumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportPairEvent(1, 7);
                PremiumActivity.startWithType(context, 18);
            }
        });
        // As in the other variants, LinearLayout params are handed to a RelativeLayout, so no
        // RelativeLayout rules apply and the panel sits at the parent's top-left.
        parent.addView(linearLayout, horizontalParams);
        EventReporter.reportLevelEvent(7);
    }
}
