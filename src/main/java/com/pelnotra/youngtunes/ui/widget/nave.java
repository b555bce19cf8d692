package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

/**
 * Group of reason buttons: one of its radio buttons is checked at a time, and the listener hears
 * which one.
 */
public class nave extends RadioGroup {

    public interface OnReasonCheckedListener {
        void onReasonChecked(nave group, @IdRes int checkedId);
    }

    public nave(Context context) {
        super(context);
    }

    public nave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnReasonCheckedListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (group, checkedId) -> listener.onReasonChecked(nave.this, checkedId));
    }
}
