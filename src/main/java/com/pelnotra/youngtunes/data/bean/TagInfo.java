/*
 * Holds one private text string, readable only through getText.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TagInfo implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
