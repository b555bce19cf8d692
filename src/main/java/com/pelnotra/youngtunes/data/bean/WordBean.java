/*
 * Carries a list of words, each tagged with its language, together with a status and message.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class WordBean implements Serializable {

    public int status;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String word;
        public String language;
    }
}
