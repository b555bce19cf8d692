/*
 * Declares an empty Serializable type carrying no data at all.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SongStatusBean implements Serializable {
}
