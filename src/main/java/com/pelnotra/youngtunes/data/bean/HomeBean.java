/*
 * Models a home-page style response: an int status, a message and a DataBean payload, all
 * Serializable so the whole tree can go through Java serialization. DataBean holds two int ids and
 * seven lists, each of a nested static bean type. Four of those types share the same string
 * fields, two share a song shape keyed by a field named yid, and one carries image and playlist
 * ids. Every class is a plain holder: getters return the stored objects and setters replace them,
 * with no checks, copies or derived values.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    /**
     * Status is an int here while the nested beans keep their status as a String, so the two
     * cannot be compared without parsing.
     */
    private int status;
    private String msg;
    /**
     * Stays null until set or filled by a mapper, so callers must null-check getData before
     * reading its lists.
     */
    private DataBean data;

    /**
     * Returns 0 when the field was never assigned, since that is the int default.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; no range of status codes is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null when no message was set.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Stores the message as given; null and empty strings are accepted.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; the previous DataBean is not merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response: two playlist ids and seven lists. Each list field starts null and
     * is only filled by a setter or a mapper, so a list absent from the source data reads back as
     * null rather than empty.
     */
    public static class DataBean implements Serializable {
        /**
         * Both plid fields are ints, so a missing value reads as 0 and cannot be told apart from a
         * real id of 0.
         */
        private int newrelease_plid;
        private int toptrack_plid;
        /**
         * Seven list fields follow; none is copied or wrapped, so changes made through a returned
         * list show up in this object.
         */
        private List<GenresInfoBean> genres_info;
        private List<MoodsInfoBean> moods_info;
        private List<ChartsPlaylistsBean> charts_playlists;
        private List<BannerBean> banner;
        private List<NewreleaseSongsBean> newrelease_songs;
        private List<ToptrackSongsBean> toptrack_songs;
        private List<RecommandInfoBean> recommand_info;

        /**
         * Returns the stored int unchanged; no lookup happens here.
         */
        public int getNewrelease_plid() {
            return newrelease_plid;
        }

        public void setNewrelease_plid(int newrelease_plid) {
            this.newrelease_plid = newrelease_plid;
        }

        /**
         * Same int default rule as newrelease_plid: 0 when unset.
         */
        public int getToptrack_plid() {
            return toptrack_plid;
        }

        public void setToptrack_plid(int toptrack_plid) {
            this.toptrack_plid = toptrack_plid;
        }

        /**
         * Returns the list reference itself, possibly null; the same holds for each list getter
         * below.
         */
        public List<GenresInfoBean> getGenres_info() {
            return genres_info;
        }

        /**
         * Keeps the caller's list, so later edits to it by the caller also change this bean.
         */
        public void setGenres_info(List<GenresInfoBean> genres_info) {
            this.genres_info = genres_info;
        }

        public List<MoodsInfoBean> getMoods_info() {
            return moods_info;
        }

        /**
         * Null is accepted and simply stored.
         */
        public void setMoods_info(List<MoodsInfoBean> moods_info) {
            this.moods_info = moods_info;
        }

        /**
         * Charts entries use ChartsPlaylistsBean, whose fields match GenresInfoBean field for
         * field, yet the types are separate and cannot be assigned to each other.
         */
        public List<ChartsPlaylistsBean> getCharts_playlists() {
            return charts_playlists;
        }

        public void setCharts_playlists(List<ChartsPlaylistsBean> charts_playlists) {
            this.charts_playlists = charts_playlists;
        }

        /**
         * Banner ids are ints, unlike the String ids of the playlist-like beans in the other
         * lists.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        /**
         * New-release songs and top-track songs are separate types with identical fields, so code
         * handling both needs two branches or a shared conversion.
         */
        public List<NewreleaseSongsBean> getNewrelease_songs() {
            return newrelease_songs;
        }

        public void setNewrelease_songs(List<NewreleaseSongsBean> newrelease_songs) {
            this.newrelease_songs = newrelease_songs;
        }

        /**
         * Returns the top-track list as stored; it is not sorted by the order field of its
         * entries.
         */
        public List<ToptrackSongsBean> getToptrack_songs() {
            return toptrack_songs;
        }

        public void setToptrack_songs(List<ToptrackSongsBean> toptrack_songs) {
            this.toptrack_songs = toptrack_songs;
        }

        /**
         * RecommandInfoBean adds new_song on top of the shared eleven string fields.
         */
        public List<RecommandInfoBean> getRecommand_info() {
            return recommand_info;
        }

        public void setRecommand_info(List<RecommandInfoBean> recommand_info) {
            this.recommand_info = recommand_info;
        }

        /**
         * Eleven String fields with a getter and setter each; every value, including ids, counts
         * and times, is kept as text exactly as received.
         */
        public static class GenresInfoBean implements Serializable {

            /**
             * The id is text, so ordering by id is lexical: "10" sorts before "9".
             */
            private String id;
            private String name;
            private String desc;
            /**
             * Stored as given; there is no check that it is a usable image address.
             */
            private String cover;
            private String creator_id;
            private String type;
            private String tag;
            private String tag_id;
            /**
             * Kept as an opaque string; no date parsing or format check happens in this class.
             */
            private String create_time;
            /**
             * Held as text, so summing or comparing counts requires parsing, and a non-numeric
             * value would make Integer.parseInt throw NumberFormatException.
             */
            private String play_cnts;
            /**
             * A String status; code comparing it with the top-level int status must convert one
             * side.
             */
            private String status;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(String creator_id) {
                this.creator_id = creator_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPlay_cnts() {
                return play_cnts;
            }

            public void setPlay_cnts(String play_cnts) {
                this.play_cnts = play_cnts;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Same eleven String fields and accessors as GenresInfoBean; a change to this shape has to
         * be repeated by hand in each copy.
         */
        public static class MoodsInfoBean implements Serializable {

            private String id;
            private String name;
            private String desc;
            private String cover;
            private String creator_id;
            private String type;
            private String tag;
            private String tag_id;
            private String create_time;
            private String play_cnts;
            private String status;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(String creator_id) {
                this.creator_id = creator_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPlay_cnts() {
                return play_cnts;
            }

            public void setPlay_cnts(String play_cnts) {
                this.play_cnts = play_cnts;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Third copy of the eleven-field shape, used for the charts list.
         */
        public static class ChartsPlaylistsBean implements Serializable {

            private String id;
            private String name;
            private String desc;
            private String cover;
            private String creator_id;
            private String type;
            private String tag;
            private String tag_id;
            private String create_time;
            private String play_cnts;
            private String status;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(String creator_id) {
                this.creator_id = creator_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPlay_cnts() {
                return play_cnts;
            }

            public void setPlay_cnts(String play_cnts) {
                this.play_cnts = play_cnts;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * The shared eleven fields plus new_song, all String, with plain accessors.
         */
        public static class RecommandInfoBean implements Serializable {

            private String id;
            private String name;
            private String desc;
            private String cover;
            private String creator_id;
            private String type;
            private String tag;
            private String tag_id;
            private String create_time;
            private String play_cnts;
            private String status;
            /**
             * The only field absent from the other three playlist-like beans; null when not
             * provided.
             */
            private String new_song;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(String creator_id) {
                this.creator_id = creator_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPlay_cnts() {
                return play_cnts;
            }

            public void setPlay_cnts(String play_cnts) {
                this.play_cnts = play_cnts;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getNew_song() {
                return new_song;
            }

            public void setNew_song(String new_song) {
                this.new_song = new_song;
            }
        }

        /**
         * Holds two image strings and two int ids; the ints default to 0 when absent.
         */
        public static class BannerBean implements Serializable {

            private int id;
            private String img;
            private String new_img;
            /**
             * An int, matching the int plid fields of DataBean rather than the String ids of the
             * playlist-like beans.
             */
            private int playlist_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * Returns new_img, a separate field from img; neither getter falls back to the other
             * when one is null.
             */
            public String getNew_img() {
                return new_img;
            }

            public void setNew_img(String new_img) {
                this.new_img = new_img;
            }

            /**
             * Returns 0 when absent, the same as the id.
             */
            public int getPlaylist_id() {
                return playlist_id;
            }

            public void setPlaylist_id(int playlist_id) {
                this.playlist_id = playlist_id;
            }
        }

        /**
         * Song entry with name, cover, artist name and an int order; the id field is named yid,
         * but its accessors are getYoutube_id and setYoutube_id.
         */
        public static class NewreleaseSongsBean implements Serializable {

            /**
             * Anything that reads fields directly sees the key yid, while anything that goes
             * through bean properties sees youtube_id, so the two views of this class differ.
             */
            private String yid;
            private String name;
            private String cover;
            private String artist_name;
            /**
             * An int, so a missing value reads as 0, and sorting by it is numeric, unlike the
             * String fields.
             */
            private int order;

            /**
             * Reads yid; there is no getter named after the field itself.
             */
            public String getYoutube_id() {
                return yid;
            }

            public void setYoutube_id(String youtube_id) {
                this.yid = youtube_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            /**
             * Returns the int order field, which is 0 when unset.
             */
            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }
        }

        /**
         * Same five fields and the same yid-to-youtube_id accessor naming as NewreleaseSongsBean.
         */
        public static class ToptrackSongsBean implements Serializable {

            private String yid;
            private String name;
            private String cover;
            private String artist_name;
            private int order;

            public String getYoutube_id() {
                return yid;
            }

            public void setYoutube_id(String youtube_id) {
                this.yid = youtube_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            /**
             * Numeric order; entries in toptrack_songs keep their list order regardless of this
             * value unless the caller sorts them.
             */
            public int getOrder() {
                return order;
            }

            /**
             * Stores the order as given, with no range or duplicate check, so two songs may share
             * an order.
             */
            public void setOrder(int order) {
                this.order = order;
            }
        }
    }
}
