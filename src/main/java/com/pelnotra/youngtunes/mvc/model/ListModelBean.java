/*
 * Serializable class with no fields or methods; instances are empty.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class ListModelBean implements Serializable {
}
