package com.pelnotra.youngtunes.ui.activity;

/** The charts page of the music home: hosts the charts list (ChartsFragment). */
public class ChartActivity extends TitlePageActivity {

    @Override
    protected String pageClassName() {
        return "com.pelnotra.youngtunes.ui.fragment.ChartsFragment";
    }
}
