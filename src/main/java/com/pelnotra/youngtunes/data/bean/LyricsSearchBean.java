package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class LyricsSearchBean implements Serializable {
    public String meta;
    public ResponseBean response;

    public String getMeta() {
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
            public Object result;

            public Object getResult() {
                return result;
            }
        }
    }
}
