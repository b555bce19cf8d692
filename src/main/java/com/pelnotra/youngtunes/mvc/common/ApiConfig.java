package com.pelnotra.youngtunes.mvc.common;

/**
 * Where the app's API server is. The address is a setting: the stored server pref, else the
 * system property {@link #SERVER_PROPERTY} (e.g. http://127.0.0.1:8089).
 */
public class ApiConfig {

    public static final String SERVER_PROPERTY = "youngtunes.server";

    /** The configured address, used when no server pref is stored. */
    public static String configuredUrl() {
        return System.getProperty(SERVER_PROPERTY, CommonConstants.splashAdUrl);
    }

    /** Base URL for Retrofit, which needs a trailing slash. */
    public static String getServerUrl() {
        String url = ApiClient.getServerUrl();
        return url.endsWith("/") ? url : url + "/";
    }
}
