/*
 * Flat holder for one replay section: its episodes, reply text, titles and int mode flags, each 0
 * or null unless assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ReplaySectionBean implements Serializable {
    public List<ReplayBean.ReplayDDTO.ReplayListDTO> mReplayListData;
    public String mReplayRecData;
    public int mType3ReplayVideoType;
    public String mVipChannelData;
    public String moreTitle;
    public int open_mode;
    public String secdisplayname;
    public int type;
}
