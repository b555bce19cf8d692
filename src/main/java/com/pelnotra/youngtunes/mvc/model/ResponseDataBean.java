/*
 * Serializable class with no fields or methods; instances hold no data.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class ResponseDataBean implements Serializable {
}
