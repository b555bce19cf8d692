package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PopupBean implements Serializable {

    public static class DataBean5 implements Serializable {

        public static class CldataBean implements Serializable {
            private List<PopupBean.DataBean5.CldataBean.BtnBean> btn;
            private String text;
            private String title;

            public List<PopupBean.DataBean5.CldataBean.BtnBean> getBtn() {
                return btn;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public static class BtnBean implements Serializable {
                private String link;

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
