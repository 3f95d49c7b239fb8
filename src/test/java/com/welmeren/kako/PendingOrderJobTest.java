/*
 * Checks that a paid Google Play order is reported to the server once the launcher and main screen
 * have run. playBillingWith registers a billing service with Robolectric's package manager and
 * binds it to a dynamic proxy. The proxy answers every call with success and the given purchase
 * list. It must run before the launcher starts so the binding is in place. setUp and tearDown give
 * each test a fresh server and a signed-in user, then close everything in reverse order.
 */
package com.welmeren.kako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppSession;
import stubserver.StubServer;

/** The main screen looks for paid orders that were never delivered and reports them to the server. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderJobTest {

    /**
     * One purchase in Play's JSON form. The test later looks for its orderId in the report body.
     */
    private static final String PAID_ORDER = "{\"orderId\":\"GPA.3300-0065\",\"packageName\":\"com.welmeren.kako\","
            + "\"productId\":\"coins_100\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-65\"}";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
        UserBean alice = AppSession.register(server, "13800006501", "Alice");
        AppSession.signIn(alice);
    }

    @After
    public void tearDown() {
        AppSession.closeScreens();
        AppSession.signOut();
        server.stop();
    }

    /**
     * Play's billing service as the test sets it: every call succeeds, and the purchase list holds
     * `purchases` (JSON, each signed "sig"). The billing library talks to it in-process through its
     * service interface.
     */
    private static void playBillingWith(String... purchases) throws Exception {
        String action = "com.android.vending.billing.InAppBillingService.BIND";
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // Registering both the service component and its bind action lets bindService resolve the
        // intent to this component.
        shadowOf(MainApplication.get().getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(MainApplication.get().getPackageManager()).addIntentFilterForService(component, new IntentFilter(action));

        String descriptor = "com.android.vending.billing.IInAppBillingService";
        // attachInterface makes the binder's queryLocalInterface return the proxy, so the
        // library's calls stay in-process without parceling.
        Binder binder = new Binder();
        // The billing library's interface for that service (its name as shipped in billing 4.0.0).
        Class<?> service = Class.forName("com.google.android.gms.internal.play_billing.zzd");
        IInterface answers = (IInterface) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (p, m, args) -> {
            // Methods returning int get 0 and asBinder returns the binder. Every other method that
            // does not return a Bundle gets null.
            if (m.getReturnType() == int.class) return 0;
            if (m.getReturnType() != Bundle.class) return m.getName().equals("asBinder") ? binder : null;
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(purchases)));
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(purchases)));
            // One "sig" per purchase keeps the signature list the same length as both data lists.
            List<String> signatures = new ArrayList<>();
            for (String ignored : purchases) signatures.add("sig");
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
            return b;
        });
        binder.attachInterface(answers, descriptor);
        // Binding to this exact intent now hands back the prepared binder.
        shadowOf(MainApplication.get()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(component.getPackageName()).setComponent(component), component, binder);
    }

    @Test
    public void paidOrderIsReportedFromTheMainScreen() throws Exception {
        playBillingWith(PAID_ORDER);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MainApplication.get(), LauncherActivity.class);
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // Advances the main looper 1.6 seconds of virtual time so the launcher's delayed steps run
        // before MainActivity is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        AppSession.open(MainActivity.class);

        AppSession.waitUntil("the order is reported", () -> !server.received("/avatar/pay/google").isEmpty());
        String body = server.received("/avatar/pay/google").get(0).body;
        assertTrue(body, body.contains("GPA.3300-0065") && body.contains("\"signature\":\"sig\""));
        // The order is reported exactly once, not again on later checks.
        assertEquals(1, server.received("/avatar/pay/google").size());
    }
}
