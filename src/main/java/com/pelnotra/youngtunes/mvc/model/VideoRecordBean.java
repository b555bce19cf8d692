/*
 * Row of the LiteOrm table VideoRecordBean. youtube_id is its primary key and is set by the app,
 * not generated by the database.
 */
package com.pelnotra.youngtunes.mvc.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("VideoRecordBean")
public class VideoRecordBean implements Serializable {
    public int id_auto_increment;
    @PrimaryKey(AssignType.BY_MYSELF)
    public String youtube_id;
}
