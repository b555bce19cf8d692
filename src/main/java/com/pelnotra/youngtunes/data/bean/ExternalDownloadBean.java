/*
 * Maps the "externaldownloadbean" table in LiteOrm and holds a title, a download URL, an int
 * status and an error text for one download. Only the title has a setter, so the other fields are
 * assigned directly.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

@Table("externaldownloadbean")
public class ExternalDownloadBean implements Serializable {
    public int downStatus;
    public String title;
    public String downUrl;
    public String error_Analytical_Info;

    public void setTitle(String title) {
        this.title = title;
    }
}
