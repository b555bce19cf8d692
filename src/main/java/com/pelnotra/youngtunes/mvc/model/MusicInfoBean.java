/*
 * Serializable class with no fields or methods, so it carries nothing.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class MusicInfoBean implements Serializable {
}
