package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/**
 * A config value answer: a list of values (Data) and one more value (Data2), each read through getVal().
 */
public class ConfigValueBean implements Serializable {

    public static class Data implements Serializable {
        public String val;

        public String getVal() {
            return val;
        }
    }

    public static class Data2 implements Serializable {
        public String val;

        public String getVal() {
            return val;
        }
    }
}
