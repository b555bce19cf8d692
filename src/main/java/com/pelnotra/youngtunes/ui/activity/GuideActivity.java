package com.pelnotra.youngtunes.ui.activity;

/** The guide page, opened with a flag and the place that asked for it. */
public class GuideActivity extends TitlePageActivity {
    public static final String EXTRA_FLAG = "guide_flag";
    public static final String EXTRA_SOURCE = "guide_source";
}
