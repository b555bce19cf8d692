/*
 * Serializable menu option whose resource id and text are only written, through its two setters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MenuOptionBean implements Serializable {
    private int resId;
    private String text;

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
