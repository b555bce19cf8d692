/*
 * Serializable record of a campaign's cid, title and klink strings, with getters only over its
 * public fields.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class AdCampaignBean implements Serializable {
    public String cid;
    public String title;
    public String klink;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getKlink() {
        return klink;
    }
}
