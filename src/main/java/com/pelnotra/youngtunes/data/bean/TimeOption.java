package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** One choice of the sleep-timer picker: its position, the time it stands for and its label. */
public class TimeOption implements Serializable {
    private int id;
    private int time;
    private String label;

    public TimeOption() {
    }

    public TimeOption(int id, int time, String label) {
        this.id = id;
        this.time = time;
        this.label = label;
    }

    public int getTime() {
        return time;
    }

    /** What the picker shows. */
    @Override
    public String toString() {
        return label;
    }
}
