/*
 * An empty serializable type; its instances carry no fields at all.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Wk1bBean implements Serializable {
}
