/*
 * Declares an empty Serializable type holding an equally empty nested class.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {

    public static class DataBean5 implements Serializable {
    }
}
