package com.pelnotra.youngtunes.util;

/** Told when a video card opens its action dialog. */
public interface CardCallback {
    void onCardAction();
}
