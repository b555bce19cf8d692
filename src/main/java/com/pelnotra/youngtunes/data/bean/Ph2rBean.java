/*
 * Empty serializable type; it declares no fields or methods.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Ph2rBean implements Serializable {
}
