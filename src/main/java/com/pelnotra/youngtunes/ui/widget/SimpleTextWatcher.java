/*
 * Lets an anonymous class override only the callbacks it needs, since all three default to empty
 * bodies; having no abstract method, it cannot be a lambda.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose callbacks do nothing unless overridden.
 */
public interface SimpleTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
