/*
 * Replay listing response: a status, channel info in dl, and a list of sections, each holding an
 * episode list and a nested reply record.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ReplayBean implements Serializable {
    public List<ReplayBean.ReplayDDTO> data;
    public int status;
    public ChannelInfoBean dl;

    public static class ReplayDDTO implements Serializable {
        public String channel;
        public ReplayBean.ReplayDDTO.ReplyRecDTO data;
        /**
         * Episodes of this section; null, not empty, when never populated.
         */
        public List<ReplayBean.ReplayDDTO.ReplayListDTO> ep_list;
        public String name;
        public String seeall_value2;
        /**
         * Int section type, 0 when absent.
         */
        public int type;

        public static class ReplayListDTO implements Serializable {
            public String ep_name;
            public String id;
            public String title;
            public int vp;
        }

        public static class ReplyRecDTO implements Serializable {
            public String reply;
        }
    }
}
