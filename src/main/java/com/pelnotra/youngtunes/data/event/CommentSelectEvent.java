package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;

/** A section was picked: {@link #section} or {@link #item} holds it, by its type. */
public class CommentSelectEvent {
    public final SectionBean section;
    public final HomeSectionBean item;

    public CommentSelectEvent(Object selected) {
        this.section = selected instanceof SectionBean ? (SectionBean) selected : null;
        this.item = selected instanceof HomeSectionBean ? (HomeSectionBean) selected : null;
    }
}
