/*
 * Shows a guide as a single circular picture loaded from imageUrl. Tapping the picture asks
 * GuideHelper to show the GuideBean's target, then closes the dialog.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.util.GuideHelper;
import com.pelnotra.youngtunes.util.ImageLoader;

/** A guide shown as one picture: a tap on it opens the guide's target and closes the dialog. */
public class GuideImageDialog extends BaseDialog {
    private final String imageUrl;
    private final GuideBean guideBean;

    public GuideImageDialog(Context context, String imageUrl, GuideBean guideBean) {
        super(context, R.style.NoBackGroundDialog);
        this.imageUrl = imageUrl;
        this.guideBean = guideBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exitfilenamendnt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = findViewById(R.id.ll_anP9);
        // The placeholder drawable appears while the image loads, or if it cannot be loaded.
        // dialogContext comes from BaseDialog.
        ImageLoader.loadIntoCircle(dialogContext, imageView, imageUrl, R.drawable.shipcircuitmcro);
        imageView.setOnClickListener(v -> {
            // The guide is opened first, and the dismiss runs right after the call to GuideHelper.
            GuideHelper.showGuide(dialogContext, guideBean);
            dismiss();
        });
    }
}
