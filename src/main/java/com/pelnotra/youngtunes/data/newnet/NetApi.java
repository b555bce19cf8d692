package com.pelnotra.youngtunes.data.newnet;

import com.pelnotra.youngtunes.data.ApiClient;
import com.pelnotra.youngtunes.data.bean.ReportResponse;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Requests to the app's server that answer as an rx2 Flowable.
 */
public class NetApi {

    /** Asks the server for a playlist of the given kind, on behalf of the signed-in user. */
    public static Flowable<ReportResponse> buildPlaylistRequest(int type, String token, String placeholder,
                                                                String iconUrl, String channelId, String bgColor) {
        return ApiClient.getService().requestPlaylist(type, token, placeholder, iconUrl, channelId, bgColor,
                new HashMap<String, String>());
    }
}
