/*
 * Serializable holder of a single long named time.
 */
package com.pelnotra.youngtunes.newplayer.bean;

import java.io.Serializable;

public class FigyBean implements Serializable {
    public long time;
}
