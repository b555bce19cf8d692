/*
 * Empty serializable type declaring no fields or methods.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Rs4aBean implements Serializable {
}
