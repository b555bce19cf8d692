/*
 * Pairs a view type with a list of PlaylistItemBean; both fields are private and reached only
 * through accessors.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class SeeModeListBean extends BaseBean {
    /**
     * Separate from ViewTypeBean's viewType, since this class extends BaseBean directly, and it
     * defaults to 0 rather than -1.
     */
    private int viewType;
    private List<PlaylistItemBean> seeModeBeans;

    public List<PlaylistItemBean> getSeeModeBeans() {
        return seeModeBeans;
    }

    public int getViewType() {
        return viewType;
    }

    public void setSeeModeBeans(List<PlaylistItemBean> seeModeBeans) {
        this.seeModeBeans = seeModeBeans;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
