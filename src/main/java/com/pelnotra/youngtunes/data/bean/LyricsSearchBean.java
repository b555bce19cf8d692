/*
 * Models a lyrics search answer: meta carries an int status, and response holds hits, each with a
 * result carrying one url. A caller reaches a url with
 * getResponse().getHits().get(i).getResult().getUrl(). Every step can be null, so each level is
 * checked before the next.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class LyricsSearchBean implements Serializable {
    public MetaBean meta;
    public ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean implements Serializable {
        public List<HitsBean> hits;

        public List<HitsBean> getHits() {
            return hits;
        }

        public static class HitsBean implements Serializable {
            public ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public static class ResultBean implements Serializable {
                public String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class MetaBean implements Serializable {
        /**
         * status is an int, so an unset meta reports 0.
         */
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
