package com.pelnotra.youngtunes.data.bean;

/** A page of topics: the topic list bean (PlaylistCategoryBean) under another name. */
public class TopicListBean extends PlaylistCategoryBean {
}
