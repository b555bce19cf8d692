package com.pelnotra.youngtunes.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnotra.youngtunes.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.function.BooleanSupplier;

/** One replacement server for the API tests, with the app's server setting pointed at it. */
public final class TestServer {

    /** The app's server setting (ApiConfig.SERVER_PROPERTY). */
    static final String PROPERTY = "youngtunes.server";

    private static ApiServer server;

    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            server = new ApiServer().start(0);
        }
        System.setProperty(PROPERTY, server.url());
        x.Ext.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds (xUtils replies arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 10000);
    }

    /** The same, for work that may take up to this many milliseconds. */
    public static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private TestServer() {
    }
}
