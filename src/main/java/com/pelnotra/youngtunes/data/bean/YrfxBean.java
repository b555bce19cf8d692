/*
 * Serializable wrapper whose data field holds a LinkBean, which carries one cflink string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class YrfxBean implements Serializable {
    public LinkBean data;

    /** The download link. */
    public static class LinkBean implements Serializable {
        public String cflink;
    }
}
