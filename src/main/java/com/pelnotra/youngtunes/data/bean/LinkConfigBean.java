/*
 * data holds tel3, a list of string-to-string maps reached only through the public field.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LinkConfigBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<Map<String, String>> tel3;
    }
}
