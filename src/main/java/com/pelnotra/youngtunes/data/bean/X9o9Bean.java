/*
 * Declares no fields or methods, so every instance holds no data.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class X9o9Bean implements Serializable {
}
