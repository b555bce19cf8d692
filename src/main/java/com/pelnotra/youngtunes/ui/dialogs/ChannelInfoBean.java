package com.pelnotra.youngtunes.ui.dialogs;

import java.io.Serializable;

/** The channel prompt shown by BottomSheetFragment (two lines, button text, icon), passed along the category pages. */
public class ChannelInfoBean implements Serializable {
    private String t1;
    private String t2;
    private String t3;
    private String icon;

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getT3() {
        return t3;
    }

    public String getIcon() {
        return icon;
    }
}
