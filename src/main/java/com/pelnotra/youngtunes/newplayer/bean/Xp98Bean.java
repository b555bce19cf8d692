/*
 * Serializable reply whose data is a list of Yn12Bean.
 */
package com.pelnotra.youngtunes.newplayer.bean;

import java.io.Serializable;
import java.util.List;

public class Xp98Bean implements Serializable {
    public List<Yn12Bean> data;
}
