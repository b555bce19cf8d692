package com.pelnotra.youngtunes.data.bean.comment;

import java.io.Serializable;

public class MessageListResponse implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
