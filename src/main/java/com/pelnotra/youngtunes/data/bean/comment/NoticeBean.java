/*
 * Serializable wrapper whose getData returns its MovieSyncBean.DataBean, a type named in full
 * rather than imported.
 */
package com.pelnotra.youngtunes.data.bean.comment;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    private com.pelnotra.youngtunes.data.bean.MovieSyncBean.DataBean data;

    public com.pelnotra.youngtunes.data.bean.MovieSyncBean.DataBean getData() {
        return data;
    }
}
