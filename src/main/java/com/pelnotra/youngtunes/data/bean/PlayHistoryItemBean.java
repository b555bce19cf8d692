/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlayHistoryItemBean implements Serializable {
}
