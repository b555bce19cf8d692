/*
 * Serializable menu entry that pairs an int resource id with a text label and a type string, each
 * with its own getter and setter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MenuItemBean implements Serializable {
    private int resId;
    private String text;
    private String type;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public String gettype() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void settype(String type) {
        this.type = type;
    }
}
