package json;

import com.pelnotra.youngtunes.mvc.common.ApiConfig;

/** The API server address the URL probe is reported against. */
public class ServerConfig {

    public static String baseUrl = ApiConfig.configuredUrl();
}
