/*
 * Nests one plain record of public string fields for a pushed item, each null until assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PushListBean implements Serializable {

    public static class PUshBean implements Serializable {
        public String cover;
        public String id;
        public String name;
        public String type;
    }
}
