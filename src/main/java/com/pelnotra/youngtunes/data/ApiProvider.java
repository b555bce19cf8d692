package com.pelnotra.youngtunes.data;

/** The music service of the app's API, on the shared Retrofit client of {@link ApiClient}. */
public class ApiProvider {

    private static volatile MusicService service;

    public static MusicService getService() {
        if (service == null) {
            synchronized (ApiProvider.class) {
                if (service == null) {
                    service = new ApiClient().build(MusicService.class);
                }
            }
        }
        return service;
    }
}
