/*
 * Serializable holder of two strings, wbtn1 and glink, and a cldata PlaylistBean2, with no
 * methods.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ChannelConfigBean implements Serializable {
    public String wbtn1;
    public String glink;
    public PlaylistBean2 cldata;
}
