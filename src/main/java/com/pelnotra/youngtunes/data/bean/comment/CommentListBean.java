/*
 * Serializable wrapper for a comment list. getData returns a DataBean whose listData holds
 * DetailItemBean rows, alongside a word list and a len string. Each getter returns the stored
 * reference, which is null if that field was never filled.
 */
package com.pelnotra.youngtunes.data.bean.comment;

import com.pelnotra.youngtunes.data.bean.DetailItemBean;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DetailItemBean> listData;
        private List<String> word;
        private String len;

        public List<DetailItemBean> getListData() {
            return listData;
        }

        public List<String> getWord() {
            return word;
        }

        public String getLen() {
            return len;
        }
    }
}
