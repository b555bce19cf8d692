/*
 * Holds an int resId and two strings, text and type, read through getters; with no setters, values
 * are written to the public fields.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class IconTextBean implements Serializable {
    public int resId;
    public String text;
    public String type;

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }

    public String gettype() {
        return type;
    }
}
