/*
 * An empty serializable type with no fields, so instances carry nothing.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Xlw9Bean implements Serializable {
}
