/*
 * Reads a resolution string from data.resolution; either level may be null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ResolutionResponseBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String resolution;
    }
}
