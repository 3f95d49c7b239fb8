/*
 * Tests RequestTask's handling of server responses against a stub server that is used as the
 * static HTTP base URL. Every callback writes a line to a shared list, so the tests check both
 * which callback ran and in what order. The cases are: data passed on for a success, a failure
 * callback for a server error code, a global token-failure hook that runs before the caller's
 * callback, a GET value with URL-special characters that must arrive intact, and onError when the
 * server cannot be reached.
 */
package com.cybemex.lib_tools.network.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The HTTP envelope rules of RequestTask, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private StubServer server;
    /**
     * Every callback writes one line here in the order it runs, so a test can assert on both what
     * happened and when.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        // NetworkConstant holds the base URL statically, so each test points it at its own server.
        NetworkConstant.setHttpUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        // The token-failure hook is static, so it is cleared after each test to keep it out of
        // later tests.
        RequestTask.setTokenFailure(null);
        server.stop();
    }

    /**
     * build().run() runs the request on the calling thread here, so the events list is filled by
     * the time run returns, and the assertions that follow rely on that.
     */
    private void run(boolean get, String path, JSONObject body, String token) {
        RequestTask.create().isGet(get).request(path).load(body).withToken(token).action(new RequestTaskCallBack() {
            @Override
            public void onSuccess(String payload) {
                events.add("success " + payload);
            }

            @Override
            public void onError(Exception e) {
                events.add("error " + e.getMessage());
            }

            @Override
            public void onFailed(int code, String msg) {
                events.add("failed " + code + " " + msg);
            }
        }).build().run();
    }

    @Test
    public void successPassesDataOnAndServerCodeFails() throws Exception {
        // The payload must be the response's data object, passed on as JSON text that contains the
        // captcha id.
        run(false, "/captcha/api", null, "");
        assertTrue(events.get(0), events.get(0).startsWith("success {"));
        assertTrue(events.get(0).contains("captcha_id"));

        // This uid was never registered, so the server refuses the login and the failed callback
        // gets the server's code and message.
        run(false, "/auth/login/uid_v2", new JSONObject().put("uid", "424242").put("password", "x"), "");
        assertTrue(events.get(1), events.get(1).startsWith("failed "));
        assertTrue(events.get(1), !events.get(1).startsWith("failed 1000"));
    }

    @Test
    public void tokenInvalidRunsTheGlobalHookBeforeTheCaller() {
        // The hook writes "hook", so its position in the list shows it ran before the caller's
        // failed callback.
        RequestTask.setTokenFailure(() -> events.add("hook"));
        run(true, "/user/info", null, "stale-token");
        assertEquals("hook", events.get(0));
        // The stale token makes the server answer with code 1004, which the caller then receives.
        assertTrue(events.get(1), events.get(1).startsWith("failed 1004"));
    }

    @Test
    public void getPayloadValueArrivesWhole() throws Exception {
        Map<String, String> query = new HashMap<>();
        // The value contains &, =, # and a space, each of which would split or cut a query string
        // if it went in unencoded.
        query.put("password", "a&b=c#d e");
        RequestTask.create().isGet(true).request("/room/getApplySeat").withGetPayload(query).build().run();
        // The server records the query parameters of a GET as a JSON body, so the value can be
        // read back exactly.
        assertEquals("a&b=c#d e", new JSONObject(server.received("/room/getApplySeat").get(0).body).getString("password"));
    }

    @Test
    public void unreachableServerGivesOnError() {
        // The server is stopped before the request, so the connection fails and onError is called
        // instead of onFailed.
        server.stop();
        run(true, "/user/info", null, null);
        assertTrue(events.get(0), events.get(0).startsWith("error "));
    }
}
