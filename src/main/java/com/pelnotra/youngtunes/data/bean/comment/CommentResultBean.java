/*
 * Serializable wrapper whose getData returns the single CommentBean it holds, or null.
 */
package com.pelnotra.youngtunes.data.bean.comment;

import java.io.Serializable;

public class CommentResultBean implements Serializable {
    private CommentBean data;

    public CommentBean getData() {
        return data;
    }
}
