/*
 * Keeps meta and response as raw strings, unlike LyricsSearchBean, which types both as nested
 * objects.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class LyricSearchBean implements Serializable {
    public String meta;
    public String response;

    public String getMeta() {
        return meta;
    }

    public String getResponse() {
        return response;
    }
}
