/*
 * Namespace for two nested types, DataBean2 and DataBean5, each declaring no fields.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MusicBean implements Serializable {

    public static class DataBean2 implements Serializable {
    }

    public static class DataBean5 implements Serializable {
    }
}
