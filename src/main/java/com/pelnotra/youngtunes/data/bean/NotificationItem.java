/*
 * Notification data with named ids and a description, plus seven positional values set only by the
 * full constructor.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class NotificationItem implements Serializable {
    private String description;
    private String eps_id;
    private int imageResId;
    private String mtvType;
    private String mtvid;
    private String ssId;
    private int value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;

    /**
     * Leaves every field null or 0, and no setter can fill them afterwards.
     */
    public NotificationItem() {
    }

    /**
     * Fills value0 to value6 in order and leaves the named fields, such as description, mtvid and
     * imageResId, at null or 0, since no setter reaches them.
     */
    public NotificationItem(int value0, String value1, String value2, String value3, String value4, String value5, String value6) {
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
    }

    public String getDescription() {
        return description;
    }

    public String getEps_id() {
        return eps_id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getMtvType() {
        return mtvType;
    }

    public String getMtvid() {
        return mtvid;
    }

    public String getSsId() {
        return ssId;
    }
}
