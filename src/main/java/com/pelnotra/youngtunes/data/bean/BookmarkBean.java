/*
 * LiteOrm table bookmarkbean, keyed by movieId stored in column movie_id, with a savedate Date.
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

@Table("bookmarkbean")
public class BookmarkBean implements Serializable {
    /**
     * BY_MYSELF means the key is not generated, so movieId must be set before a row is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public Date savedate;
}
