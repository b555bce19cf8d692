package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class InviteBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The user's invite: the link and text to share, and the address the server saw him from. */
    public static class DataBean implements Serializable {
        public String invite_link;
        public String invite_text;
        public String client_ip;

        public String getInvite_link() {
            return invite_link;
        }

        public String getInvite_text() {
            return invite_text;
        }

        public String getClient_ip() {
            return client_ip;
        }
    }
}
