/*
 * Holds a response made of a status code, a message and a list of channels, each channel carrying
 * its own list of entries. A Gson annotation maps one JSON key onto a differently named field. All
 * three levels implement Serializable, so a whole channel can be serialized together with its
 * entries.
 */
package com.pelnotra.youngtunes.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelListBean implements Serializable {

    public int status;
    public String msg;
    public List<DataDTO> data;

    /**
     * Declared static, so instances can be created without an enclosing ChannelListBean.
     */
    public static class DataDTO implements Serializable{

        public String id;
        public String title;
        public String logo;
        public String m3u8;
        public String tvg_id;
        /**
         * Gson fills channelDes from the JSON key description. The other fields are matched by
         * their own names, so renaming any of them changes which key fills it.
         */
        @SerializedName("description")
        public String channelDes;
        /**
         * Stays null when the JSON has no list key, so callers that iterate it should check for
         * null first.
         */
        public List<ListDTO> list;

        public String getChannelDes() {
            return channelDes;
        }

        public void setChannelDes(String channelDes) {
            this.channelDes = channelDes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getM3u8() {
            return m3u8;
        }

        public void setM3u8(String m3u8) {
            this.m3u8 = m3u8;
        }

        public String getTvg_id() {
            return tvg_id;
        }

        public void setTvg_id(String tvg_id) {
            this.tvg_id = tvg_id;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * Only description, end, name and start have getters and setters. The other fields are
         * read and written directly.
         */
        public static class ListDTO implements Serializable{

            public String logo1;
            public String team1;
            public String team2;
            public String logo2;
            public String img;
            /**
             * start and end default to 0 when the key is absent, so a stored 0 cannot be told
             * apart from a missing value.
             */
            public  int end;
            public  int start;
            public String liveFlag;
            public String description;
            public String title;
            public String name;
            public String s_type;
            public String logo;
            public String cId;
            public String area1;
            public String area2;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }
        }
    }
}
