/*
 * Serializable response tree: a status and message, then data holding a list of day strings, a
 * list of ConfDTO id-title pairs and one SeDTO with a titled, paged list of ListDTO entries. Every
 * field is public and there are no methods, so values are read straight off the nested objects.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleBean implements Serializable {

    public int status;
    public String msg;
    public DataDTO data;

    public static class DataDTO implements Serializable {
        public SeDTO se;
        public List<String> days;
        public List<ConfDTO> conf;

        public static class SeDTO implements Serializable {

            public String id;
            public String title;
            public int pnum;
            /**
             * Declared as ArrayList rather than List, so assigning another List type requires
             * copying it into an ArrayList first.
             */
            public ArrayList<ListDTO> list;


            public static class ListDTO implements Serializable {

                public String id;
                public String title;
                public String cover0;
                /**
                 * start and end are ints that default to 0 when absent, so an unset range reads as
                 * 0 to 0.
                 */
                public int start;
                public int end;
                public String c_type;
                public String live;
                public String slogo;
                public String ptype;
                public String s_type;
                public int showType;
                public String cf;
                public String ppv;
                public String name;
                public String logo;
                public String logo1;
                public String logo2;
                public String team1;
                public String team2;
                public String area1;
                public String area2;
            }
        }
        public static class ConfDTO implements Serializable {

            public String id;
            public String title;
        }
    }
}
