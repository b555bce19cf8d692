package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ChannelConfBean implements Serializable {

    public static class ConfBean implements Serializable {

        public static class SubBean implements Serializable {
            public int title;
            public String sid;

            public int getTitle() {
                return title;
            }

            public String getSid() {
                return sid;
            }
        }
    }
}
