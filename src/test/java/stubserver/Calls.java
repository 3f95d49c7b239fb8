package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.login.LoginAPI;
import com.cybemex.login.register.RegisterRequest;
import com.cybemex.login.verify.VerifyCodeRequest;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.mirezo.action.ApiResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Test helper: waits (at most WAIT_SECONDS) for the app's asynchronous calls against the stand-in. */
public final class Calls {

    /** Long enough for a room entry (HTTP, socket handshake, "enter") on a busy two-core machine, where 10 s now and then ran out. */
    static final long WAIT_SECONDS = 30;

    private Calls() {
    }

    /** The one answer an ApiResult gets: a value or an error. */
    static final class Answer<T> implements ApiResult<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile T value;
        private volatile Exception error;

        @Override
        public void onResult(T result, Exception e) {
            value = result;
            error = e;
            done.countDown();
        }

        Answer<T> await() throws InterruptedException {
            if (!done.await(WAIT_SECONDS, TimeUnit.SECONDS)) fail("no answer within " + WAIT_SECONDS + " s");
            return this;
        }

        /** The value; fails the test on an error. */
        T value() throws InterruptedException {
            await();
            if (error != null) throw new AssertionError("call failed: " + error.getMessage(), error);
            return value;
        }

        /** The error; fails the test when the call succeeded. */
        Exception error() throws InterruptedException {
            await();
            assertNotNull("the call should have been refused", error);
            return error;
        }
    }

    static <T> Answer<T> call(Consumer<ApiResult<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        return answer;
    }

    /** Registers through the app's own flow: regCode_v2, verify, register (the code is read from the stand-in). */
    public static UserBean register(StubServer server, String dialCode, String number, String name, String password)
            throws InterruptedException {
        String phone = dialCode + number;
        VerifyCodeResponse sent = Calls.<VerifyCodeResponse>call(cb -> LoginAPI.getVerifyCode(phone, null, cb)).value();
        assertTrue("code sent", sent.success());
        String code = server.smsCode(phone);
        assertNotNull("the stand-in issued a code", code);
        VerifyCodeResponse checked = Calls.<VerifyCodeResponse>call(
                cb -> LoginAPI.verifyCode(new VerifyCodeRequest(dialCode, number, code, password), cb)).value();
        assertTrue("code accepted", checked.success());
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setCode(code);
        request.setPassword(password);
        request.setName(name);
        request.setGender("1");
        UserBean user = Calls.<UserBean>call(cb -> LoginAPI.register(request, cb)).value();
        assertEquals(name, user.getName());
        assertTrue("registration logs in", user.isLogin() && !user.token().isEmpty());
        return user;
    }
}
