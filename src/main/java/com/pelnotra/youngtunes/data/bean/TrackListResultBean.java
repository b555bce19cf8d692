/*
 * Declares a Serializable type with no fields or logic.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrackListResultBean implements Serializable {
}
