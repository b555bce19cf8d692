/*
 * Models a home response: data holds a flag, a list of FlexBean entries, a push list and a guide
 * list. Each FlexBean carries title, id, api, params, color and flow strings, plus a select flag
 * that has the only setter here, so it can be toggled after the object is built.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HomeResponseBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String flag;
        public List<HomeResponseBean.DataBean.FlexBean> flex;
        /**
         * HomeResponseBean.PUshBean below does not extend PushListBean.PUshBean, so instances of
         * that class cannot be placed in this list. push has no getter.
         */
        public List<PushListBean.PUshBean> push;
        public List<GuideBean> gi_lst;

        public String getFlag() {
            return flag;
        }

        public List<HomeResponseBean.DataBean.FlexBean> getFlex() {
            return flex;
        }

        public List<GuideBean> getGi_lst() {
            return gi_lst;
        }

        public static class FlexBean implements Serializable {
            public String title;
            public boolean select;
            public String dp_type;
            public String api;
            public ArrayList<FilterBean.Params> params;
            public String bgcolor;
            public String flow;
            public String id;

            public String getTitle() {
                return title;
            }

            public String getDp_type() {
                return dp_type;
            }

            public String getApi() {
                return api;
            }

            public ArrayList<FilterBean.Params> getParams() {
                return params;
            }

            public String getBgcolor() {
                return bgcolor;
            }

            public String getFlow() {
                return flow;
            }

            public String getId() {
                return id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * Declares no members and is a different type from the PushListBean.PUshBean used by push.
     */
    public static class PUshBean implements Serializable {
    }
}
