package com.pelnotra.youngtunes.mvc.common;

/** The common list calls under the name some screens use; each hands on to {@link ApiRequests}. */
public class CommonApi {

    /** One page of the movies of a movie list (mlist_id). */
    public static void getPlaylistMovies(String listId, int page, int pageSize, ResultCallback callback) {
        ApiRequests.postStringIntPair(listId, page, pageSize, callback);
    }

    /** The signed-in user's invite (link, text). */
    public static void getInviteInfo(ResultCallback callback) {
        ApiRequests.postWithoutParams(callback);
    }
}
