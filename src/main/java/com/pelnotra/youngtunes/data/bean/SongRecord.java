/*
 * Stores one update_time string per LiteOrm row in table SongRecord, keyed by an auto-incremented
 * long id.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("SongRecord")
public class SongRecord implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    public String update_time;
}
