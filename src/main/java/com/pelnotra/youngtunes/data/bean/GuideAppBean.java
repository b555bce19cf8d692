/*
 * Nests D1Bean inside DataBean inside the outer class. Neither outer level declares fields, so
 * only D1Bean carries data. D1Bean holds five strings, t1, t2, update, a1 and l1, each with a
 * getter and no setter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class GuideAppBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class D1Bean implements Serializable {
            public String t1;
            public String t2;
            public String update;
            public String a1;
            public String l1;

            public String getT1() {
                return t1;
            }

            public String getT2() {
                return t2;
            }

            public String getUpdate() {
                return update;
            }

            public String getA1() {
                return a1;
            }

            public String getL1() {
                return l1;
            }
        }
    }
}
