/*
 * Nests GdNstllBean inside an empty DataBean. GdNstllBean extends ConfigBean.DataBean.UpdateBean,
 * adds t4, and exposes two inherited fields through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class InstallConfigBean implements Serializable {

    public static class DataBean implements Serializable {

        /** The install guide: an update prompt with its own title line. */
        public static class GdNstllBean extends ConfigBean.DataBean.UpdateBean {
            public String t4;

            public String getT4() {
                return t4;
            }

            /**
             * u_status and u_product are not declared here; these getters return the fields
             * inherited from ConfigBean.DataBean.UpdateBean, as Strings.
             */
            public String getU_status() {
                return u_status;
            }

            public String getU_product() {
                return u_product;
            }
        }
    }
}
