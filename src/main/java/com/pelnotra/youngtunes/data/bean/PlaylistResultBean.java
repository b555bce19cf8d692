/*
 * Response whose data holds play_list, a list of PlayListBean rows with a cover, id and name. Each
 * row is a MultiItemEntity of the adapter library, so a multi-type list adapter calls getItemType
 * to choose the layout for that row.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistResultBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<PlayListBean> play_list;

        public List<PlayListBean> getPlay_list() {
            return play_list;
        }

        /** A found playlist; a row whose cover is the ad marker is shown as an ad slot (PlayListAdapter). */
        public static class PlayListBean implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
            private String cover;
            private int id;
            private String name;

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter, so the cover can be replaced after the row is built, while id and
             * name keep the values first set.
             */
            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
