/*
 * Serializable holder of five public string fields for an ad setup, with no logic of its own.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class AdBean implements Serializable {
    public String name;
    public String appId;
    public String bundleid;
    public String appKey;
    public String l2;
}
