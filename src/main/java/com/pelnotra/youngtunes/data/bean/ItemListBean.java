/*
 * Holds a status, a message and a list of Item entries; Item is a non-static inner class, so each
 * instance belongs to an enclosing ItemListBean instance.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ItemListBean implements Serializable {

    public int status;
    public String msg;
    public List<Item> data;

    public class Item {

        public long order;
        public String id;
        public String mtype;
        public String type;
        public String title;
        public String cover;
    }
}
