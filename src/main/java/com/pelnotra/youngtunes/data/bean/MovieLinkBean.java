/*
 * Carries a response whose data is one plain string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieLinkBean implements Serializable {
    public String data;
}
