/*
 * Robolectric tests run the pay screens with Google Play billing absent and check that every
 * purchase path ends without a grant or a server call. Each test registers and signs in a user on
 * a server that setUp starts through AppSession, and tearDown signs out and stops it. Buying coins
 * and buying VIP both go through PayActivity's chooser dialog and end in a PayResultDialog. The
 * pending-order test uses GooglePayManager directly and counts its observer callbacks. The tests
 * read dialogs through ShadowDialog.getLatestDialog and use server.received(path) to prove that no
 * request reached the pay or VIP endpoints.
 */
package com.cybemex.lib_common.old.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsVipHintFragment;
import com.cybemex.lib_common.old.common.pay.google.GooglePayManager;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.GlobalUserState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AppSession;
import stubserver.StubServer;

/** Pay where Google Play billing is unavailable: coins, VIP and the pending-order check; nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    /**
     * Each test gets a new server in setUp, and tearDown stops it, so requests recorded in one
     * test are never seen by another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
    }

    @After
    public void tearDown() {
        // Signs the user out before stopping the server, so the next test begins with nobody
        // signed in.
        AppSession.signOut();
        server.stop();
    }

    /** 63: buying coins ends in the failure dialog with the billing reason and a retry; nothing reaches the server. */
    @Test
    public void googlePayWithoutBillingShowsFailure() throws Exception {
        UserBean alice = AppSession.register(server, "13800000081", "Alice");
        AppSession.signIn(alice);
        // A plain activity stands as the caller that starts the pay flow, and preparePay gets it
        // together with the product id "coins_100".
        Activity recharge = Robolectric.buildActivity(Activity.class).setup().get();
        PayActivity.preparePay(recharge, "coins_100");
        PayActivity pay = AppSession.open(PayActivity.class).get();

        // The payment method chooser is expected to be the latest dialog as soon as PayActivity is
        // open.
        Dialog chooser = ShadowDialog.getLatestDialog();
        AppSession.tap(chooser.findViewById(R.id.google_pay));
        AppSession.tap(chooser.findViewById(R.id.pay_confirm));

        // The result arrives asynchronously, so the test polls. Requiring both the class and
        // isShowing keeps the chooser, or a result dialog that is not yet showing, from passing
        // the wait.
        AppSession.waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() instanceof PayResultDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.pay_state_fail), ((TextView) result.findViewById(R.id.pay_state_title)).getText().toString());
        assertEquals(pay.getString(R.string.pay_google_service_unsupport),
                ((TextView) result.findViewById(R.id.pay_state_fail_reason)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_retry).getVisibility());
        // An empty list means the app never posted to the Google pay endpoint.
        assertTrue(server.received("/avatar/pay/google").isEmpty());
        // A newly registered user starts with 0 gold, so 0 here means no coins were credited.
        assertEquals(0, GlobalUserState.getGlobalState().getMoneyBean().getGold());

        // Cancelling the result dialog closes the whole pay screen, not just the dialog.
        AppSession.tap(result.findViewById(R.id.pay_cancel));
        assertTrue(pay.isFinishing());
    }

    /** 65: the check for paid but unconsumed orders ends at once without billing: no order dialog, nothing reported. */
    @Test
    public void pendingOrderCheckEndsWithoutBilling() throws Exception {
        UserBean alice = AppSession.register(server, "13800000083", "Alice");
        AppSession.signIn(alice);
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // The observer bumps this counter on each end callback, so the wait below can require
        // exactly one end.
        AtomicInteger ended = new AtomicInteger();
        GooglePayManager manager = new GooglePayManager(shop, new GooglePayManager.CheckingObserver() {
            @Override
            public void onCheckingStart() {
            }

            @Override
            public void onCheckingEnd() {
                ended.incrementAndGet();
            }
        });
        // setBackGround(false) asks for a foreground check, the kind that could show an order
        // dialog; the assertions below prove that none appears.
        manager.startCheck(alice.getId(), alice.token(), new GooglePayManager.CheckConfig().setBackGround(false));

        AppSession.waitUntil("the check ends", () -> ended.get() == 1);
        assertFalse(manager.isChecking());
        // Null means no dialog was shown at any point in this test, in the foreground or not.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.received("/avatar/pay/google").isEmpty());
    }

    /** 64: the VIP hint leads to the VIP web page, whose subscription purchase fails without billing; no VIP is activated. */
    @Test
    public void vipSubscriptionWithoutBillingShowsFailure() throws Exception {
        UserBean alice = AppSession.register(server, "13800000082", "Alice");
        AppSession.signIn(alice);
        // An AppCompatActivity is needed because the hint fragment is added through the support
        // fragment manager.
        AppCompatActivity gifts = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExhibitionsVipHintFragment hint = new ExhibitionsVipHintFragment();
        // commitNow creates the fragment's view at once, so getView() below is not null when the
        // confirm button is tapped.
        gifts.getSupportFragmentManager().beginTransaction().add(hint, "VIP_HINT_TAG").commitNow();
        AppSession.tap(hint.getView().findViewById(R.id.confirm));

        WebViewActivity vipPage = AppSession.open(WebViewActivity.class).get();
        String url = shadowOf((WebView) vipPage.findViewById(R.id.webview)).getLastLoadedUrl();
        // The VIP page URL must carry the signed-in user's token. Passing url as the message shows
        // the actual address if the check fails.
        assertTrue(url, url.startsWith(server.baseUrl() + "/buyvip?access_token=" + alice.token()));
        // Fetches the object the page registered for JavaScript under "WereWolf", so the test can
        // call purchase the way the page's script would.
        Object bridge = shadowOf((WebView) vipPage.findViewById(R.id.webview)).getJavascriptInterface("WereWolf");
        Method purchase = bridge.getClass().getMethod("purchase", String.class, String.class);
        // The method is called through reflection because the bridge's class is not visible to the
        // test at compile time.
        purchase.setAccessible(true);
        purchase.invoke(bridge, "vip_month", "subs");
        // The bridge starts the pay screen through an intent, so the test waits until a started
        // activity is queued before opening it.
        AppSession.waitUntil("the pay screen", () -> shadowOf(MainApplication.get()).peekNextStartedActivity() != null);
        PayActivity pay = AppSession.open(PayActivity.class).get();
        Dialog chooser = ShadowDialog.getLatestDialog();
        AppSession.tap(chooser.findViewById(R.id.google_pay));
        AppSession.tap(chooser.findViewById(R.id.pay_confirm));

        AppSession.waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        assertEquals(pay.getString(R.string.pay_state_fail),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_state_title)).getText().toString());
        // No call to the Android VIP activation endpoint means the failed subscription granted
        // nothing.
        assertTrue(server.received("/vip/werewolf/active_android").isEmpty());
    }
}
