/*
 * Carries a search response whose data groups results by kind: playlists, movie and series
 * entries, songs, related words, cast and topic groups, material groups, and a top info card. The
 * playlist and song entry classes implement the adapter library's MultiItemEntity, and both return
 * item type 0. A multi-type adapter holding them therefore maps both to the same layout key. Song
 * entries also carry private download state (status, progress, type and total size) next to their
 * public fields, so a results list can show download progress per song.
 */
package com.pelnotra.youngtunes.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {

    public int status;
    public SearchDataBean data;
    public String msg;

    /**
     * Inner, non-static class, so creating one needs an enclosing SearchResultBean. The same holds
     * for the playlist and song entry classes below.
     */
    public class SearchDataBean {
        public ZhGuideBean zhguide;
        public IptvGuideBean iptv_guide;
        public ZInfoBean z_info;
        public List<SearceAllPlayListBean> play_list;
        public List<SearceAllSearchMovieDetail> mtt_list;//电影
        public List<SearceAllSearchYoutubeBean> sng_list;
        public List<String> rltd_word;
        public List<CastTopicBean> cast_list;
        public List<CastTopicBean> topic_list;
        public List<SearceAllSearchMovieDetail> rltd_cast;//演员
        public List<SearceAllSearchMovieDetail> rltd_like;//相似
        public List<MatGroupBean> mat_list;
        public List<SearceAllSearchMovieDetail> more;//电视剧
    }
    /**
     * Static nested, so it can be created without a SearchResultBean. Its fields are private and
     * reached through plain accessors.
     */
    public static class ZInfoBean {

        private String id;
        private String name;
        private String img;
        private String bg;
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Returns the constant 0 as its item type. Its id is an int, while cover and name are Strings
     * behind accessors.
     */
    public class SearceAllPlayListBean implements MultiItemEntity, Serializable {
        @Override
        public int getItemType() {
            return 0;
        }

        private int id;
        private String cover;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Also returns item type 0, the same as playlist entries, so a multi-type adapter cannot tell
     * the two apart by type. downStatus, progress, downType and totalSize are private and reached
     * only through their accessors. progress is explicitly 0 at creation, and the other three
     * start at Java's default of 0.
     */
    public class SearceAllSearchYoutubeBean implements MultiItemEntity {
        @Override
        public int getItemType() {
            return 0;
        }

        public int id;
        public String artist_name;
        public String description;
        public String youtube_id;
        public int length;
        public long browser_count;
        public String cover;
        public String length_formated;
        public int st_auto;
        public boolean favorite;
        public String name;
        private int downStatus;
        private int progress = 0;
        private int downType;
        private long totalSize;

        public int getDownStatus() {
            return downStatus;
        }

        public int getProgress() {
            return progress;
        }

        public int getDownType() {
            return downType;
        }

        public void setDownStatus(int downStatus) {
            this.downStatus = downStatus;
        }


        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setDownType(int downType) {
            this.downType = downType;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }

    /**
     * Static nested and shared by four lists in SearchDataBean (mtt_list, rltd_cast, rltd_like and
     * more). Each entry's own data_type, not the list it sits in, records movie or series. Most
     * values are Strings; only best, medit and data_type are ints.
     */
    public static class SearceAllSearchMovieDetail {
        public String age;
        public String board;
        public String quality;
        public String dub;
        public String country;
        public int best;
        public int medit;
        public String id;
        public String m_type_2;
        public String gif;
        public String rate;
        public String cover;
        public String ss_eps;
        public List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
        public String eps_cnts;
        public String title;
        public String stars;
        public String ep;
        public String sub;
        public String ssn_id;
        public String tags;
        public String pub_date;
        public String new_flag;
        public int data_type;//电视剧 1         电影 0
    }
}
