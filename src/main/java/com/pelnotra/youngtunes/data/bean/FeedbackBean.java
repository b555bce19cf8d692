package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {

    public int status;
    public DataDTO data;
    public String msg;

    /**
     * Static nested classes, so they need no enclosing FeedbackBean. reply stays null when it is
     * not filled.
     */
    public static class DataDTO {

        public FbDTO fb;
        public List<ReplyDTO> reply;

        public static class FbDTO {
            public String fbid;
            public String content;
        }

        public static class ReplyDTO {

            public String type;
            public String content;
            public String title;
            public String fb_id;
            public int uid;
            public String id;
            public String username;
            public int viewType;
        }
    }
}
