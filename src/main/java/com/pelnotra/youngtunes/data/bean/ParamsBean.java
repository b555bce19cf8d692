/*
 * Wraps one optional string, val1, in the nested Params class; the outer class declares no fields.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ParamsBean implements Serializable {

    public static class Params implements Serializable {
        private String val1;

        public String getVal1() {
            return val1;
        }
    }
}
