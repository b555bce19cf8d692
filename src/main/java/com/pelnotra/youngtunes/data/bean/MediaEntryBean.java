/*
 * Its public savedate is the field HistoryTimeComparator reads by reflection; a null savedate
 * counts as time 0.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.Date;

public class MediaEntryBean implements Serializable {
    public Date savedate;
}
