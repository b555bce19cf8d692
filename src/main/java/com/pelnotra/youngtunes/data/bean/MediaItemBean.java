package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** A card of a media list (its id, title and cover are those of {@link ItemBean}). */
public class MediaItemBean extends ListItemBean implements Serializable {
    public String m_type_2;
}
