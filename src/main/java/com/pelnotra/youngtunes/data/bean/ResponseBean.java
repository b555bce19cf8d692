package com.pelnotra.youngtunes.data.bean;

import com.pelnotra.youngtunes.mvc.model.ResponseDataBean;

import java.io.Serializable;

/**
 * Has the same status and msg pair as BaseBean, plus data, but does not extend it.
 */
public class ResponseBean implements Serializable {

    public int status;
    public String msg;
    public ResponseDataBean data;
}
