package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Underlined link in a text that runs its callback when tapped; {@code color} ("#rrggbb") colours it when given.
 */
public class LinkClickSpan extends ClickableSpan {

    private final String color;
    private final onClockRestore callback;

    public LinkClickSpan(Context context, String color, onClockRestore callback) {
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (callback != null) {
            callback.clockRestore();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (!TextUtils.isEmpty(color)) {
            try {
                ds.setColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // not a colour: keep the link colour
            }
        }
    }

    /** The tap on the link. */
    public interface onClockRestore {
        void clockRestore();
    }
}
