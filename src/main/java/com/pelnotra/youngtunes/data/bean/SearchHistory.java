/*
 * Stored search text, one row per entry, with an id generated by the database on insert.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("SearchHistory")
public class SearchHistory implements Serializable {
    /**
     * Int key generated on insert and read back through getId.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
