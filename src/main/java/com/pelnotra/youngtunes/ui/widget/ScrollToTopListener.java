package com.pelnotra.youngtunes.ui.widget;

/**
 * A page that can scroll its list back to the top.
 */
public interface ScrollToTopListener {
    void scrollToTop();
}
