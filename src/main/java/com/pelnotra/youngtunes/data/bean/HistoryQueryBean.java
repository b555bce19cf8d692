/*
 * Holds a HashMap from String to Long and two strings. yMids has a setter but no getter, so it is
 * read through the public field. setHashMap keeps the caller's map reference.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HistoryQueryBean implements Serializable {
    public HashMap<String,Long> hashMap;
    public String yMid;
    public String yMids;

    public HashMap<String,Long> getHashMap() {
        return hashMap;
    }

    public String getyMid() {
        return yMid;
    }

    public void setyMid(String yMid) {
        this.yMid = yMid;
    }

    public void setyMids(String yMids) {
        this.yMids = yMids;
    }

    public void setHashMap(HashMap<String,Long> hashMap) {
        this.hashMap = hashMap;
    }
}
