package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlayLinkResponse implements Serializable {
    public String data;
}
