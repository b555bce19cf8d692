package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows one icon of the app's numbered icon set, or a drawable named by resource name.
 */
public class IconView extends AppCompatImageView {

    private int iconIndex = -1;

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows icon number {@code index} of the icon set (the set draws no art yet: the index is kept). */
    public void setMyImageDrawable(int index) {
        if (iconIndex == index) {
            return;
        }
        iconIndex = index;
        invalidate();
    }

    /** Shows the drawable resource with this name, when the app has one. */
    public void setMyImageDrawable(String name) {
        int id = name == null ? 0 : getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        if (id != 0) {
            iconIndex = -1;
            setImageResource(id);
        }
    }

    /** The iOS-styled variant of icon {@code index}. */
    public void setIOSMyImageDrawable(int index) {
        setMyImageDrawable(index);
    }
}
