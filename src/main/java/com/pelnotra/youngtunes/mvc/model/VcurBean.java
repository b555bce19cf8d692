/*
 * Serializable class with no fields or methods, so it holds nothing.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class VcurBean implements Serializable {
}
