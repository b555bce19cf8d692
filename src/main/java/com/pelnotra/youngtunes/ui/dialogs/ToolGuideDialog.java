/*
 * A one-time prompt that shows the tool guide. When the dialog is created, it sets
 * PrefKeys.TOOL_GUIDE_SHOWN in preferences. It then shows the picture stored under KEY_P1_GIF, if
 * one is stored. Confirm opens the link of AdBrandManager's toolData in a browser when that link
 * is present, and cancel only closes.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;

/**
 * Shown once to a subscriber: the tool guide of the price config (its picture), confirm opens the
 * guide's link.
 */
public class ToolGuideDialog extends BaseDialog {

    private final Activity activity;

    public ToolGuideDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written at creation rather than on confirm, so a dialog closed by cancel
        // still counts as shown.
        PrefsHelper.putBoolean(App.getContext(), PrefKeys.TOOL_GUIDE_SHOWN, true);
        String gif = PrefsHelper.getString(App.getContext(), AppConstants.KEY_P1_GIF, "");
        // With no stored picture URL, the image view is not touched and stays as the layout
        // defines it.
        if (!TextUtils.isEmpty(gif)) {
            ImageView image = findViewById(R.id.prompt_image);
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, gif);
        }
        findViewById(R.id.prompt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            // The guide data is read when confirm is clicked, not when the dialog opens, so it
            // reflects AdBrandManager's current value. A null guide or an empty link only closes
            // the dialog.
            PriceBean.Data.ToolGuideData9 guide = AdBrandManager.getInstance().toolData;
            if (guide != null && !TextUtils.isEmpty(guide.link)) {
                DeviceInfo2.openBrowser(activity, guide.link);
            }
            dismiss();
        });
    }
}
