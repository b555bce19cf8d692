/*
 * Serializable record holding one save time as a java.util.Date.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.Date;

public class MediaRecordBean implements Serializable {
    public Date savedate;
}
