/*
 * Before each test, setUp starts or reuses the ApiServer from TestServer. Each test then calls one
 * of the app's request helpers with a Result and waits for the reply before reading it. Result
 * implements both callback interfaces, so one object can serve every helper, and it records
 * whichever callback fires into code and body. A null code means no reply has come yet, which is
 * what await polls on.
 */
package com.pelnotra.youngtunes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The xUtils client (encrypted POSTs) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    /**
     * Kept so that serverDownGivesMinusTwo can point the app's server setting back at this server.
     */
    private ApiServer server;

    /** ApiClient reports a reply with status 200 as onFailure(200, body), anything else as onSuccess(code, msg). */
    static class Result implements ResultCallback, ApiCallback {
        /**
         * Boxed so that null can mean no reply yet; a primitive int would start at 0.
         */
        Integer code;
        String body;

        @Override
        public void onSuccess(int statusCode, String message) {
            code = statusCode;
            body = message;
        }

        @Override
        public void onFailure(int statusCode, String text) {
            code = statusCode;
            body = text;
        }

        @Override
        public void onFailed(int statusCode, String msg) {
            code = statusCode;
            body = msg;
        }

        /**
         * Parses the stored body as a JSON object. It throws if body is null or is not an object,
         * so call it only after await.
         */
        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Polls for up to 10000 ms and returns the same Result even on timeout. A timed-out Result
     * keeps a null code, so the assertions that follow fail rather than hang.
     */
    private static Result await(Result r) throws InterruptedException {
        TestServer.await(() -> r.code != null);
        return r;
    }

    @Test
    public void moduleListHoldsThatModulesPlaylists() throws Exception {
        Result r = new Result();
        // Asks for page 1 with size 1 of the relax module; the assertions expect one playlist,
        // named Night Jazz.
        ApiRequests.postPathedQuery("relax", "relax", 1, 1, r);
        await(r);
        JsonArray list = r.json().getAsJsonArray("data");
        assertEquals(1, list.size());
        assertEquals("Night Jazz", list.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void postedCommentIsReadBack() throws Exception {
        Result posted = new Result();
        MovieApi.submitComment("1", "u7", "502", "Loved the finale", "Lee", posted);
        await(posted);
        // A reply status of 200 lands in code whichever callback received it.
        assertEquals(Integer.valueOf(200), posted.code);

        Result read = new Result();
        MovieApi.getComments("1", "502", 1, 0, read);
        await(read);
        assertTrue(read.body, read.body.contains("Loved the finale"));
        // The read-back must hold both the new comment and one the server already had for movie
        // 502, so the list is more than just the posted item.
        assertTrue(read.body, read.body.contains("Episode 2 is the best."));
    }

    @Test
    public void errorCodeInTheBodyGoesToOnFailed() throws Exception {
        Result r = new Result();
        // Movie 999 does not exist on the server. The test expects the reply's error code 404 and
        // its message to be what Result records.
        MovieApi.submitComment("1", "u7", "999", "Hello", "Lee", r);
        await(r);
        assertEquals(Integer.valueOf(404), r.code);
        assertEquals("no movie 999", r.body);
    }

    @Test
    public void serverDownGivesMinusTwo() throws Exception {
        // Points the app at a loopback port with no server on it; the client must report code -2.
        System.setProperty(TestServer.PROPERTY, "http://127.0.0.1:1");
        try {
            Result r = new Result();
            ApiRequests.postPagedListCount(1, 20, r);
            await(r);
            assertEquals(Integer.valueOf(-2), r.code);
        } finally {
            // Restored in finally, so later tests that read the shared property reach the running
            // server even if this test fails.
            System.setProperty(TestServer.PROPERTY, server.url());
        }
    }
}
