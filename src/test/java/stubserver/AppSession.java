package stubserver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper for screen tests in other packages: the stand-in as the app's server, accounts
 * registered through the app's own calls, a signed-in user as the login screen leaves it, and
 * waits that run the main looper while the app's background calls answer.
 */
public final class AppSession {

    /** The stand-in last started here; a timed-out wait lists what it received. */
    private static StubServer current;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AppSession() {
    }

    /**
     * Starts the stand-in and points the app at it. Robolectric makes a new Application for every
     * test while static registries stay, so the lazily made module contexts (ProfileApplication,
     * LoginApplication ...) of an earlier test are dropped to be made again around this test's.
     */
    public static StubServer startServer() throws Exception {
        for (ContextPoll.CONTEXT_TYPE t : new ContextPoll.CONTEXT_TYPE[]{ContextPoll.CONTEXT_TYPE.MODULE_LOGIN,
                ContextPoll.CONTEXT_TYPE.MODULE_PROFILE, ContextPoll.CONTEXT_TYPE.MODULE_FRIENDS, ContextPoll.CONTEXT_TYPE.MODULE_GAME}) {
            ContextPoll.removeContext(t);
        }
        forgetToasts();
        startLibraryProviders();
        StubServer server = new StubServer(0).start();
        NetworkConstant.setHttpUrl(server.baseUrl());
        return current = server;
    }

    /**
     * Creates the content providers the libraries declare, as Android does when the app starts
     * (Robolectric makes one only when it is asked for): Picasso's gives Picasso its context, which
     * every image with an address needs.
     */
    public static void startLibraryProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welmeren.kako.com.squareup.picasso");
    }

    /** Registers through LoginAPI (regCode_v2, verify, register); `number` must be new on this server. */
    public static UserBean register(StubServer server, String number, String name) throws InterruptedException {
        return Calls.register(server, "+86", number, name, "pw-" + number);
    }

    /** Signs the user in as LoginBaseView.onLogin does: the main context keeps the user and its token. */
    public static void signIn(UserBean user) {
        MainApplication.get().getMainContext().storeUserData(user);
    }

    public static void signOut() {
        GlobalUserState.getGlobalState().setToken("");
    }

    /**
     * Runs the main looper until the condition holds (at most Calls.WAIT_SECONDS); its clock moves
     * on about as fast as real time, so the app's delayed posts (toasts, retries) come due.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(Calls.WAIT_SECONDS);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) {
                StringBuilder got = new StringBuilder();
                if (running(current)) {
                    for (StubServer.Received r : current.received()) if (!r.name.startsWith("/config")) got.append("\n  ").append(r);
                }
                fail("timed out waiting for: " + what + "; the stand-in received:" + got);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * ToastToolKit keeps waiting texts in a static queue that each test's main looper empties only
     * when it runs long enough; a text left there by one test would hold back or swallow the same
     * text in the next, so it is emptied between tests.
     */
    private static void forgetToasts() {
        try {
            Field queue = ToastToolKit.class.getDeclaredField("msgQueue");
            queue.setAccessible(true);
            ((Queue<?>) queue.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether this stand-in is still serving (a stopped one has no port). */
    private static boolean running(StubServer server) {
        try {
            return server != null && server.port() > 0;
        } catch (RuntimeException stopped) {
            return false;
        }
    }

    /** The next activity the app asked to start; it must be of the given class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitUntil("a screen is started", () -> (started[0] = shadowOf(MainApplication.get()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but the app started " + intent);
        }
        return intent;
    }

    /** Creates, starts and resumes the screen the app asked for; closeScreens() ends it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, nextStarted(type));
    }

    /** Creates, starts and resumes a screen with this intent; closeScreens() ends it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    /**
     * Destroys the screens opened here, newest first, so their bus subscriptions (RxToolKit,
     * EventBus) do not outlive the test.
     */
    public static void closeScreens() {
        forgetToasts();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already finished or destroyed by the app.
            }
        }
        opened.clear();
    }

    /** The dialog shown last; fails when none is showing. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) fail("no dialog is showing");
        return d;
    }

    /** Clicks the view showing exactly this text inside `root` (a dialog's or a screen's views). */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) fail("nothing shows \"" + text + "\"");
        tap(v);
    }

    /**
     * Taps a view as a person does: it must be shown, laid out with a width and height, and lie
     * (at least in part) inside its window; otherwise the test fails, since nobody could tap it.
     */
    public static void tap(View v) {
        assertNotNull("the view to tap exists", v);
        shadowOf(Looper.getMainLooper()).idle();
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        if (!v.isShown()) fail(name + " is not shown");
        if (v.getWidth() <= 0 || v.getHeight() <= 0) fail(name + " has no size: " + v.getWidth() + "x" + v.getHeight());
        android.graphics.Rect inWindow = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(inWindow)) fail(name + " lies outside its window");
        v.performClick();
    }

    /** Whether a text view inside `root` shows text containing `part`. */
    public static boolean showsPart(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsPart(((ViewGroup) v).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /** The view showing exactly this text inside `root`, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
