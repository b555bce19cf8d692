/*
 * Carries the reply to a favourite change: an int status, a message and a boolean flag. Only
 * status and message have getters, so the flag is read through the public field.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FavoriteResultBean implements Serializable {
    public int status;
    public String msg;
    /** Whether the song is a favourite now. */
    public boolean favorite;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
