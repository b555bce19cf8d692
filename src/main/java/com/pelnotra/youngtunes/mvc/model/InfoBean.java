/*
 * Serializable class with no fields or methods, carrying no data.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class InfoBean implements Serializable {
}
