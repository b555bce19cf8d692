/*
 * Wraps a status, a message and one data object that groups several sections, two lists, a country
 * name and an int flag.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioHomeBean implements Serializable {

    public int status;
    public String msg;
    public RadioBean1 data;

    /**
     * An inner class rather than a static one, so each instance holds a hidden reference to an
     * enclosing RadioHomeBean.
     */
    public class RadioBean1 implements Serializable {

        public RadioSectionBean comedy_data;
        public List<GenreInfoBean> genres_data;
        public RadioSectionBean news_data;
        public RadioSectionBean sports_data;
        public RadioSectionBean top_data;
        public RadioSectionBean talk_data;
        public List<GenreInfoBean> topic_data;
        public String countryname;
        public int by_location_flag;
    }


}
