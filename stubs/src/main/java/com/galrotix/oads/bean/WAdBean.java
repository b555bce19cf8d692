// Stand-in for the galrotix ad SDK's ad description (not served): the fields the fullscreen ad screen reads.
package com.galrotix.oads.bean;

import java.io.Serializable;

public class WAdBean implements Serializable {
    private String b1;
    private String k2;
    private String k3;
    private String m3u8;
    private String c1;
    private String c2;
    private String clogo;
    private String crace;
    private String skip;
    private String age;
    private String link;
    private WConf conf;
    private WApp_info app;
    private WPopConf pop_conf;

    public String getB1() { return b1; }
    public String getK2() { return k2; }
    public String getK3() { return k3; }
    public String getM3u8() { return m3u8; }
    public String getC1() { return c1; }
    public String getC2() { return c2; }
    public String getClogo() { return clogo; }
    public String getCrace() { return crace; }
    public String getSkip() { return skip; }
    public String getAge() { return age; }
    /** Where a click on the ad leads. */
    public String getLink() { return link; }
    public WConf getConf() { return conf; }
    public WApp_info getApp() { return app; }
    public WPopConf getPop_conf() { return pop_conf; }

    /** The live-video settings of an ad. */
    public static class WConf implements Serializable {
        private String bgv1;
        private String t1;
        private String duration;

        public String getBgv1() { return bgv1; }
        public String getT1() { return t1; }
        public String getDuration() { return duration; }
    }

    /** The app an ad promotes. */
    public static class WApp_info implements Serializable {
        private String logo;
        private String text;

        public String getLogo() { return logo; }
        public String getText() { return text; }
    }

    /** Whether a click also counts as a dialog click. */
    public static class WPopConf implements Serializable {
        private String k1;

        public String getK1() { return k1; }
    }
}
