package com.pelnotra.youngtunes.data.bean;

/** The guide row of the search answer: a guide (GuideBean) under another name. */
public class ZhGuideBean extends GuideBean {
}
