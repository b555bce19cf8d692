/*
 * LiteOrm row storing a movie id, a text and the time it was inserted.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("MovieIdBean")
public class MovieIdBean implements Serializable {
    /**
     * AUTO_INCREMENT lets the database assign this key on insert, so a new bean leaves it at 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    /**
     * 0 until setInsertTime runs; its unit is whatever the caller stores.
     */
    private long insertTime;
    private String mID;
    private String text;

    public long getInsertTime() {
        return insertTime;
    }

    public String getmID() {
        return mID;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }
}
