package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {

    public int status;
    public DataDTO data;
    public String msg;

    /** Kept on the device for each feedback sent: its id and times on the server, and the text. */
    public String feedbackId;
    public String create_time;
    public String update_time;
    public String content;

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
