/*
 * Static entry points that turn a lyric search, a lookup by query and a save call into Flowables
 * from the shared Retrofit service returned by CleanRetrofit.getService(). The lyric search and
 * the save call append CommonParams.getCommonParam() as their last argument, while the query
 * lookup sends only the query. The public save overload fills in fixed extra and count values and
 * then delegates to the private full-argument version.
 */
package com.pelnotra.youngtunes.data.newnet;

import com.pelnotra.youngtunes.data.CleanRetrofit;
import com.pelnotra.youngtunes.data.bean.E778Bean;
import com.pelnotra.youngtunes.data.bean.Rs4aBean;
import com.pelnotra.youngtunes.data.bean.YyevBean;
import com.pelnotra.youngtunes.mvc.common.CommonParams;

import io.reactivex.Flowable;

public class RequestSources {

    /**
     * 搜索歌词
     */
    public static Flowable<BaseResponse<E778Bean>> searchLrcBean(String keyword, String page) {
        return CleanRetrofit.getService().searchLrcBean(keyword, page, CommonParams.getCommonParam());
    }


    /**
     * 查找话词
     * @param query
     */
    public static Flowable<YyevBean> getGenrusBean(String query) {
        return CleanRetrofit.getService().getGeniusBean(query);
    }

    /**
     * 获取ragid 以及保存
     */
    public static Flowable<Rs4aBean> saveRagidAndPlaylist(int audioId, String filter, String name, String artist,
        String album, String playlistId){
        // For example, saveRagidAndPlaylist(5, f, n, a, al, p) sends extra "{}" and count "72",
        // with the other arguments kept in their original order and filter placed after extra.
        return saveRagidAndPlaylist(audioId, "{}", filter, name, artist, album, "72", playlistId);
    }

    private static Flowable<Rs4aBean> saveRagidAndPlaylist(int audioId, String extra, String filter, String name,
        String artist, String album, String count, String playlistId) {
        return CleanRetrofit.getService().saveRagidAndPlaylist(audioId,extra,filter,name,artist,album,count,playlistId,CommonParams.getCommonParam());
    }

}
