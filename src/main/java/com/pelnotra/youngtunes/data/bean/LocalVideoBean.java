package com.pelnotra.youngtunes.data.bean;

/** A downloaded video file on the device (a download row whose file is there). */
public class LocalVideoBean extends DownloadBean {
}
