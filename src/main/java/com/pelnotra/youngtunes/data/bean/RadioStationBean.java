package com.pelnotra.youngtunes.data.bean;

/** A radio station as the home sections list it: a RadioBean (the player takes it as one). */
public class RadioStationBean extends RadioBean {
}
