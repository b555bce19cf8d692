/*
 * Defines nested types only. D1Bean holds seven private strings read through getters; it shares
 * a1, cancel, l3, status, t3 and update with UpdateConfigBean's InstallPromptBean but has t4 where
 * that class has text and title.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UpdateInfoBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class D1Bean implements Serializable {
            private String a1;
            private String cancel;
            private String l3;
            /**
             * String status, so checking it against a number needs a parse that handles null and
             * non-numeric text.
             */
            private String status;
            private String t3;
            private String t4;
            private String update;

            public String getA1() {
                return a1;
            }

            public String getCancel() {
                return cancel;
            }

            public String getL3() {
                return l3;
            }

            public String getStatus() {
                return status;
            }

            public String getT3() {
                return t3;
            }

            public String getT4() {
                return t4;
            }

            public String getUpdate() {
                return update;
            }
        }
    }
}
