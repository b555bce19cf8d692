package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Bottom panel of the web screens; shows the image of the choice selected.
 */
public class BottomPanelView extends LinearLayout {

    private final ImageView selectImage;

    public BottomPanelView(Context context) {
        this(context, null);
    }

    public BottomPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectImage = new ImageView(context);
        addView(selectImage);
    }

    public void setSelectImage(int resId) {
        selectImage.setImageResource(resId);
    }
}
