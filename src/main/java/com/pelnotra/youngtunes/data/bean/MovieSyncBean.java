/*
 * Sync response whose data holds a list of MessageBean.DataBean entries, four lists of
 * SyncListBean tab entries and a tinfo string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSyncBean implements Serializable {
    private MovieSyncBean.DataBean data;

    public MovieSyncBean.DataBean getData() {
        return data;
    }

    /**
     * Static, so it is built and serialized without a MovieSyncBean; minfo, tab1, tab2 and tab3
     * share one element type but are separate lists, each null until set.
     */
    public static class DataBean implements Serializable {
        private List<MessageBean.DataBean> list;
        private List<SyncListBean.DataBean.Tab1Bean> minfo;
        private List<SyncListBean.DataBean.Tab1Bean> tab1;
        private List<SyncListBean.DataBean.Tab1Bean> tab2;
        private List<SyncListBean.DataBean.Tab1Bean> tab3;
        private String tinfo;

        /**
         * Returns the list itself, not a copy.
         */
        public List<MessageBean.DataBean> getList() {
            return list;
        }

        public List<SyncListBean.DataBean.Tab1Bean> getMinfo() {
            return minfo;
        }

        public List<SyncListBean.DataBean.Tab1Bean> getTab1() {
            return tab1;
        }

        public List<SyncListBean.DataBean.Tab1Bean> getTab2() {
            return tab2;
        }

        public List<SyncListBean.DataBean.Tab1Bean> getTab3() {
            return tab3;
        }

        public String getTinfo() {
            return tinfo;
        }
    }
}
