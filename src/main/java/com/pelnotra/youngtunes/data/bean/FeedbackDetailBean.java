/*
 * Models a feedback thread response: an int status and a DataDTO that holds the sent feedback text
 * and its list of replies.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FeedbackDetailBean implements Serializable {
    public int status;
    public DataDTO data;

    public static class DataDTO implements Serializable {
        /** The feedback the user sent. */
        public FbDTO fb;
        /** The answers to it, oldest first. */
        public List<ReplyDTO> reply;

        public static class FbDTO implements Serializable {
            public String content;
        }

        public static class ReplyDTO implements Serializable {
            /**
             * Each reply carries an int viewType next to its content text, and viewType reads as 0
             * if it was never set.
             */
            public int viewType;
            public String content;
        }
    }
}
