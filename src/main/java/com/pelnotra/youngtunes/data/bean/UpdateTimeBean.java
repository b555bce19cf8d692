/*
 * Carries a response whose data holds a single update time kept as a String.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UpdateTimeBean implements Serializable {

    public int status;
    public DataDTO data;
    public String msg;

    public static class DataDTO {

        public String update_time;
    }
}
