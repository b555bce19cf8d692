/*
 * Declares no fields or methods, so every instance is alike and serializable.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class V1yaBean implements Serializable {
}
