/*
 * Runs registration and login through LoginAPI against a StubServer. Calls.register requests a
 * code, verifies it and registers. Each login is wrapped by Calls.call, so value() or error()
 * blocks for up to 30 seconds waiting for the callback. setUp starts a fresh server for each test.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.cybemex.login.LoginAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, then log in by uid and by phone with the app's LoginAPI; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        NetworkConstant.setHttpUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerThenLoginAndWrongPasswordIsRefused() throws Exception {
        // The dial code and number are passed separately here; the phone login below uses them
        // joined, with "+86" in front of the number.
        UserBean registered = Calls.register(server, "+86", "13800000001", "Alice", "secret1");

        // Logging in with the uid that registration returned must give the same account id, a
        // logged-in user and a non-empty token.
        UserBean byUid = Calls.<UserBean>call(
                cb -> LoginAPI.loginByUID(registered.getUid(), "secret1", null, null, null, null, cb)).value();
        assertEquals(registered.getId(), byUid.getId());
        assertTrue(byUid.isLogin() && !byUid.token().isEmpty());

        UserBean byPhone = Calls.<UserBean>call(
                cb -> LoginAPI.loginByPhone("+8613800000001", "secret1", null, null, null, null, cb)).value();
        assertEquals(registered.getId(), byPhone.getId());

        // error() fails the test if the wrong password is accepted; the refusal must be an
        // ApiFailedException with code 1001 and the message "wrong password".
        Exception refused = Calls.<UserBean>call(
                cb -> LoginAPI.loginByUID(registered.getUid(), "secret2", null, null, null, null, cb)).error();
        assertTrue(refused instanceof ApiFailedException);
        assertEquals(1001, ((ApiFailedException) refused).getCode());
        assertEquals("wrong password", refused.getMessage());
    }
}
