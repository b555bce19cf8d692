package com.pelnotra.youngtunes.download;

import com.pelnotra.youngtunes.server.ApiServer;

import java.io.File;

/** One replacement server (API and media files) for the download tests, with the app's server setting pointed at it. */
final class MediaServer {
    private static ApiServer server;

    static synchronized ApiServer start() throws Exception {
        if (server == null) {
            File data = new File("stubs/src/main/resources/server-data.json");
            if (!data.exists()) {
                data = new File("/work/main/stubs/src/main/resources/server-data.json");
            }
            System.setProperty("youngtunes.server.data", data.getAbsolutePath());
            server = new ApiServer().start(0);
        }
        System.setProperty("youngtunes.server", server.url());
        return server;
    }

    private MediaServer() {
    }
}
