/*
 * Drives the app's web screens under Robolectric against a stub server that is started fresh for
 * each test. One test signs in, loads the help page, checks its URL, and calls the page's
 * JavaScript bridge to buy a product, which must open the pay screen. Another pushes a command
 * from native code into two web screens and decodes the resulting javascript: URL to check that
 * quotes survive. The last denies the storage permission for a file chooser and expects the page
 * to get one null answer. tearDown signs out and stops the server after every test, including
 * failed ones.
 */
package com.cybemex.lib_common.old.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.RechargeActivity;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_tools.network.old.URLManager;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppSession;
import stubserver.StubServer;

/** 78: a web page opens on the app's server with the client description, and its "buy" call opens the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and tearDown stops it, so recorded requests never carry
        // over between tests.
        server = AppSession.startServer();
    }

    @After
    public void tearDown() {
        AppSession.signOut();
        server.stop();
    }

    @Test
    public void helpPageLoadsAndBuysThroughTheBridge() throws Exception {
        UserBean alice = AppSession.register(server, "13800000091", "Alice");
        AppSession.signIn(alice);
        // The caller is a throwaway plain Activity; the screen that load starts is picked up by
        // AppSession.open below.
        WebViewActivity.load(Robolectric.buildActivity(Activity.class).setup().get(), URLManager.GetDefaultURL() + "/help");
        WebViewActivity page = AppSession.open(WebViewActivity.class).get();

        // The shadow exposes the last URL loaded into the WebView and the JavaScript interfaces
        // registered on it.
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        // The prefix check shows that GetDefaultURL resolved to this test's server and that the
        // page appended a query string after "/help".
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.baseUrl() + "/help?"));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("pt=android"));

        // The lookup name must match the name the screen registers the bridge under, or this
        // returns null and the reflection call below fails.
        Object bridge = web.getJavascriptInterface("WereWolf");
        Method buy = bridge.getClass().getMethod("buy", String.class);
        // setAccessible lets reflection invoke the method even if the bridge class itself is not
        // public.
        buy.setAccessible(true);
        buy.invoke(bridge, "coins_100");
        // The pay screen starts asynchronously, so the test polls the application's queue of
        // started screens; peek leaves the intent there for nextStarted to take.
        AppSession.waitUntil("the pay screen", () -> shadowOf(MainApplication.get()).peekNextStartedActivity() != null);
        Intent pay = AppSession.nextStarted(PayActivity.class);
        assertEquals("coins_100", IntentDataHelper.getProductId(pay));
        assertEquals("inapp", IntentDataHelper.getType(pay));
    }

    /** 78: a command the app sends into a page (the web page, the recharge page) reaches its sendNativeCommend as the same text, an apostrophe and quotes included. */
    @Test
    public void commandIntoThePageKeepsItsText() throws Exception {
        // The fully qualified name selects the other WebViewActivity class, because the simple
        // name already means the class in this package.
        cybemex.project.common.web.WebViewActivity.load(Robolectric.buildActivity(Activity.class).setup().get(), URLManager.GetDefaultURL() + "/help");
        Activity page = AppSession.open(cybemex.project.common.web.WebViewActivity.class).get();
        assertCommandKeepsItsText(shadowOf((WebView) page.findViewById(R.id.webview)));
        // The recharge screen holds its WebView under a different id, which is why the helper
        // takes a shadow instead of an activity.
        RechargeActivity.Launch(MainApplication.get());
        Activity recharge = AppSession.open(RechargeActivity.class).get();
        assertCommandKeepsItsText(shadowOf((WebView) recharge.findViewById(R.id.id_webview)));
    }

    private static void assertCommandKeepsItsText(ShadowWebView web) throws Exception {
        // The title mixes an apostrophe with double quotes because both need escaping inside a
        // JavaScript string literal.
        UnifiedBridge.Api().SendCommendIntoJS("ACTION_SHARE_SUCCESS", new JSONObject().put("title", "Bob's \"room\""));
        AppSession.waitUntil("the command reaches the page", () -> web.getLastLoadedUrl().startsWith("javascript:sendNativeCommend("));
        String script = web.getLastLoadedUrl(), call = "javascript:sendNativeCommend(";
        assertTrue(script, script.endsWith(")"));
        // The text between the call prefix and the final ")" must parse as one JSON string value,
        // which the cast requires. That string's own content is the JSON command, so a script such
        // as javascript:sendNativeCommend("{\"params\":...}") yields the inner object text.
        String text = (String) new JSONTokener(script.substring(call.length(), script.length() - 1)).nextValue();
        // Reading the title back from the nested params object proves the apostrophe and quotes
        // came through escaping unchanged.
        assertEquals("Bob's \"room\"", new JSONObject(text).getJSONObject("params").getString("title"));
    }

    /** 78: a page's file input is answered (with no file) when the user denies the storage permission, so it can ask again. */
    @Test
    public void deniedFilePermissionAnswersThePage() {
        // The same denial check runs against both WebViewActivity classes, one after the other.
        cybemex.project.common.web.WebViewActivity.load(Robolectric.buildActivity(Activity.class).setup().get(), URLManager.GetDefaultURL() + "/help");
        assertDenialAnswersThePage(AppSession.open(cybemex.project.common.web.WebViewActivity.class).get());
        WebViewActivity.load(Robolectric.buildActivity(Activity.class).setup().get(), URLManager.GetDefaultURL() + "/help");
        assertDenialAnswersThePage(AppSession.open(WebViewActivity.class).get());
    }

    private static void assertDenialAnswersThePage(Activity page) {
        WebView web = page.findViewById(R.id.webview);
        List<Uri[]> answers = new ArrayList<>();
        // A method reference to the list's add serves as the file chooser's callback, so each
        // answer the screen gives is recorded; the chooser params are passed as null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // The permission request goes through a headless fragment with the tag "RxPermissions";
        // the test waits until it is attached before answering it.
        AppSession.waitUntil("the permission is asked", () -> page.getFragmentManager().findFragmentByTag("RxPermissions") != null);
        // The denial is delivered straight into that fragment, as the system would deliver it,
        // with request code 1 and a single denied storage permission.
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Exactly one answer is expected; a second would show up as size 2 and the wait would not
        // match.
        AppSession.waitUntil("the page is answered", () -> answers.size() == 1);
        // A null array is the "no file" answer, and assertArrayEquals counts two nulls as equal.
        assertArrayEquals(null, answers.get(0));
    }
}
