/*
 * Serializable wrapper whose getData returns a DataBean listing MessageBean.DataBean entries. Both
 * getters hand back the stored references, so either can be null when the field was absent.
 */
package com.pelnotra.youngtunes.data.bean.comment;

import com.pelnotra.youngtunes.data.bean.MessageBean;

import java.io.Serializable;
import java.util.List;

public class MessageListResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The page of messages the server sent. */
    public static class DataBean implements Serializable {
        private List<MessageBean.DataBean> list;

        public List<MessageBean.DataBean> getList() {
            return list;
        }
    }
}
