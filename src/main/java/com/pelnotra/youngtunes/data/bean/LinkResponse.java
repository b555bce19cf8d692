/*
 * Holds an int status and a Data whose update_time is plain text, so any date use must parse it
 * first.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class LinkResponse implements Serializable {
    public int status;
    public Data data;

    public static class Data implements Serializable {
        public String update_time;
    }
}
