package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MediaItemBean implements Serializable {
    public String cover;
    public String id;
    public String m_type_2;
    public String title;
}
