/*
 * Stored search keyword with a generated long id; the text is the only value read or written.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("SearchKeywordBean")
public class SearchKeywordBean implements Serializable {
    /**
     * The database assigns this on insert; there is no accessor for it here.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
