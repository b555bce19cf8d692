/*
 * Serializable type with no fields or methods, so an instance carries no data of its own.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PageContentReportBean implements Serializable {
}
