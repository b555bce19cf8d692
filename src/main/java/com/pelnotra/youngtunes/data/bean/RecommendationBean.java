/*
 * Serializable type with an empty body, carrying no data.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RecommendationBean implements Serializable {
}
