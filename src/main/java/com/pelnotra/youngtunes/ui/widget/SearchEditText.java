package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search box: a tap on its end icon (the clear icon) is reported as a cancel click; typed text goes to
 * the text listener.
 */
public class SearchEditText extends AppCompatEditText {

    private OnCancelClickListener onCancelClickListener;
    private TextWatcher listener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        onCancelClickListener = listener;
    }

    /** Sets the one listener told of text changes (replacing the previous one). */
    public void setListener(TextWatcher watcher) {
        if (listener != null) {
            removeTextChangedListener(listener);
        }
        listener = watcher;
        if (watcher != null) {
            addTextChangedListener(watcher);
        }
    }

    /** Sets the bounds of the start and end icons. */
    public void setIconBounds(int left, int top, int right, int bottom) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        for (Drawable d : drawables) {
            if (d != null) {
                d.setBounds(left, top, right, bottom);
            }
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onCancelClickListener != null && isOnEndIcon(event)) {
            onCancelClickListener.onCancelClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnEndIcon(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end == null) {
            return false;
        }
        int iconWidth = end.getBounds().width();
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return event.getX() <= getPaddingLeft() + iconWidth;
        }
        return event.getX() >= getWidth() - getPaddingRight() - iconWidth;
    }

    /** A tap on the clear icon (the screens name the handler onCancelClick, onCancel or onClearInput). */
    public interface OnCancelClickListener {
        default void onCancelClick() {
            onCancel();
        }

        default void onCancel() {
            onClearInput();
        }

        default void onClearInput() {
        }
    }
}
