package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** The charts page's reply (ChartsFragment); its data is the one charts bean, {@link ChartsBean.DataBean}. */
public class ChartsResponse implements Serializable {
    public int status;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends ChartsBean.DataBean {
    }
}
