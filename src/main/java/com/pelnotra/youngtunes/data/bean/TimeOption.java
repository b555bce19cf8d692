package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TimeOption implements Serializable {
    private String get223;
    private int i;
    private int time;
    private int value1;

    public TimeOption() {
    }

    public TimeOption(int i, int value1, String get223) {
        this.i = i;
        this.value1 = value1;
        this.get223 = get223;
    }

    public int getTime() {
        return time;
    }
}
