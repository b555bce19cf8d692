/*
 * Holds a status, a message and a list of question-and-answer items.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class FaqBean implements Serializable {

    public int status;
    public String msg;
    public List<FaqItem> data;

    public static class FaqItem {

        // question
        public String q;
        // answer
        public String a;
        public String link;
        public int type;
        /**
         * Defaults to false on every newly built item.
         */
        public boolean faqIsOpenAnswer;
    }
}
