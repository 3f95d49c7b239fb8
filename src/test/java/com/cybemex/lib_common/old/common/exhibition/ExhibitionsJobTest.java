/*
 * Tests the gift panel (ExhibitionsActivity, whose ExhibitionsFragment is tagged
 * "ExhibitionsActivity") and the gift records screen against a stub server started fresh for each
 * test. Each test registers Bob and Alice and signs Alice in, then opens the screens through their
 * static entry points from a bare Activity; gold and gift cards granted on the server decide how
 * the buy requests are answered. Helpers walk the visible view tree to find a gift by its text or
 * to find the send button, and toasts are checked after the main looper has idled. setUp empties
 * ToastToolKit's static queue by reflection, and tearDown signs out before stopping the server.
 */
package com.cybemex.lib_common.old.common.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.AppSession;
import stubserver.StubServer;

/** Gifts outside rooms: the gift panel, its VIP hint and the gift records. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionsJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
        // ToastToolKit drops a text still queued from an earlier test of this JVM; start with its queue empty.
        Field queue = ToastToolKit.class.getDeclaredField("msgQueue");
        // The field is private and static, so it is made accessible and read with get(null).
        queue.setAccessible(true);
        ((Queue<?>) queue.get(null)).clear();
    }

    @After
    public void tearDown() {
        AppSession.signOut();
        server.stop();
    }

    /** 67: a gift sent from the panel is bought for the user on the server (/gift/buy_v3), once there is gold. */
    @Test
    public void giftFromProfileIsBoughtForTheUser() throws Exception {
        UserBean bob = AppSession.register(server, "13800000052", "Bob");
        UserBean alice = AppSession.register(server, "13800000051", "Alice");
        AppSession.signIn(alice);
        // The panel lists gifts from the gift manifest, so the test waits until it has loaded.
        MainApplication.get().refreshResource();
        AppSession.waitUntil("the gift manifest", () -> EffectsMainFestManager.aManager.getGiftManifest() != null);

        // startActivityFromMainPage needs an Activity to start from, so an empty one is built.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ExhibitionsActivity.startActivityFromMainPage(profile, bob.getId(), "Bob", 1, "");
        ExhibitionsActivity panel = AppSession.open(ExhibitionsActivity.class).get();
        ExhibitionsFragment dialog = (ExhibitionsFragment) panel.getSupportFragmentManager().findFragmentByTag("ExhibitionsActivity");
        AppSession.waitUntil("the gifts are listed", () -> firstGift(dialog) != null);
        View rose = firstGift(dialog);
        // The panel's first gift is the rose.
        assertEquals("Rose", ((TextView) rose.findViewById(R.id.gift_name)).getText().toString());

        AppSession.tap(rose);
        // Tapping a gift selects it and reveals its confirm button.
        AppSession.waitUntil("the confirm button", () -> firstGift(dialog).findViewById(R.id.gift_send_confirm_button).getVisibility() == View.VISIBLE);
        AppSession.tap(firstGift(dialog).findViewById(R.id.gift_send_confirm_button));
        // Alice has no gold yet, so the first send is refused with this toast.
        AppSession.waitUntil("refused for want of gold", () -> showToasts("Not enough balance"));

        // With five gold the same confirm button now succeeds.
        server.addGold(alice.getId(), 5);
        AppSession.tap(firstGift(dialog).findViewById(R.id.gift_send_confirm_button));
        AppSession.waitUntil("the gift is sent", () -> showToasts("Gift sent"));
        // Two buy requests reached the server, the refused one and the accepted one; index 1 is
        // the accepted one.
        assertEquals(2, server.received("/gift/buy_v3").size());
        String body = server.received("/gift/buy_v3").get(1).body;
        // The body names Bob as the peer and "rose" as the gift type.
        assertTrue(body, body.contains("\"peer\":\"" + bob.getId() + "\"") && body.contains("\"type\":\"rose\""));
    }

    /** 68: the gift records of a user list who sent what. */
    @Test
    public void giftRecordsShowTheSender() throws Exception {
        UserBean bob = AppSession.register(server, "13800000054", "Bob");
        UserBean alice = AppSession.register(server, "13800000053", "Alice");
        AppSession.signIn(alice);
        server.addGold(alice.getId(), 5);
        // Set from the request callback and read by the polling below; the failure callbacks leave
        // it false, so a refused buy ends in a waitUntil timeout.
        AtomicBoolean sent = new AtomicBoolean();
        // The gift is bought directly with Alice's token, without the panel, so only the records
        // screen is under test.
        RequestTask.create(false, "/gift/buy_v3", alice.token(), new JSONObject().put("type", "rose").put("peer", bob.getId()),
                new RequestTaskCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        sent.set(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }).execute();
        AppSession.waitUntil("the gift is bought", sent::get);

        // The records are opened for Bob, the receiver.
        ExhibitionsRecordActivity.enterExhibitionsRecord(Robolectric.buildActivity(Activity.class).setup().get(), bob.getId());
        RecyclerView records = AppSession.open(ExhibitionsRecordActivity.class).get().findViewById(R.id.exhibitions_record);
        AppSession.waitUntil("the record is listed", () -> records.getChildCount() == 1);
        // The row names Alice as the sender and ends its gift text with " x 1", the count sent.
        assertTrue(((TextView) records.getChildAt(0).findViewById(R.id.records_item_from_tx)).getText().toString().contains("Alice"));
        assertTrue(((TextView) records.getChildAt(0).findViewById(R.id.records_item_name)).getText().toString().endsWith(" x 1"));
    }

    /** 64: a plain user who picks the gift on the panel's VIP tab is asked to become VIP; "confirm" opens the VIP page. */
    @Test
    public void vipGiftAsksAPlainUserToBecomeVip() throws Exception {
        UserBean bob = AppSession.register(server, "13800000056", "Bob");
        UserBean alice = AppSession.register(server, "13800000055", "Alice");
        ExhibitionsActivity panel = openPanel(alice, bob);
        ExhibitionsFragment dialog = (ExhibitionsFragment) panel.getSupportFragmentManager().findFragmentByTag("ExhibitionsActivity");

        // onScreen finds the tab's text view, and its parent is the tab view that takes the tap.
        AppSession.tap((View) onScreen(dialog, "VIP").getParent());
        sendShownGift(dialog, "VIP Ring");

        // The hint is the dialog tagged "VIP_HINT_TAG", found through vipHint once it exists.
        AppSession.waitUntil("the VIP hint", () -> vipHint(panel) != null);
        AppSession.tap(vipHint(panel).findViewById(R.id.confirm));
        String url = AppSession.nextStarted(WebViewActivity.class).getStringExtra(WebViewActivity.LOAD_URL);
        // Confirm starts WebViewActivity on the buyvip page, with Alice's token in the URL.
        assertTrue(url, url.contains("/buyvip?access_token=" + alice.token()));
        // The hint stopped the VIP gift from being bought.
        assertTrue("no VIP gift was bought", server.received("/gift/buy_v3").isEmpty());
    }

    /** 67: a gift card the user holds is listed on the panel's card tab; sending it uses the card (/gift/buy_card_v3), not gold. */
    @Test
    public void heldGiftCardIsSentFromTheCardTab() throws Exception {
        UserBean bob = AppSession.register(server, "13800000058", "Bob");
        UserBean alice = AppSession.register(server, "13800000057", "Alice");
        // Alice holds two heart cards before the panel opens.
        server.addGiftCards(alice.getId(), "heart", 2);
        ExhibitionsActivity panel = openPanel(alice, bob);
        ExhibitionsFragment dialog = (ExhibitionsFragment) panel.getSupportFragmentManager().findFragmentByTag("ExhibitionsActivity");

        AppSession.tap((View) onScreen(dialog, "Cards").getParent());
        // The card tab shows the held count as "Owned: 2".
        AppSession.waitUntil("the held card", () -> onScreen(dialog, "Owned: 2") != null);
        sendShownGift(dialog, "Heart");

        AppSession.waitUntil("the card is sent", () -> showToasts("Gift sent"));
        String body = server.received("/gift/buy_card_v3").get(0).body;
        assertTrue(body, body.contains("\"peer\":\"" + bob.getId() + "\"") && body.contains("\"type\":\"heart\""));
        // After sending, the count on the tab drops to "Owned: 1".
        AppSession.waitUntil("one card is left", () -> onScreen(dialog, "Owned: 1") != null);
        // Sending a card made no gold purchase.
        assertTrue("no gold was asked", server.received("/gift/buy_v3").isEmpty());
    }

    /** Signs the user in, loads the gift catalog and opens the gift panel for `to` as the profile does. */
    private static ExhibitionsActivity openPanel(UserBean user, UserBean to) {
        AppSession.signIn(user);
        MainApplication.get().refreshResource();
        // Returns only once the manifest has loaded, so the panel has gifts to list.
        AppSession.waitUntil("the gift manifest", () -> EffectsMainFestManager.aManager.getGiftManifest() != null);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ExhibitionsActivity.startActivityFromMainPage(profile, to.getId(), to.getName(), 1, "");
        return AppSession.open(ExhibitionsActivity.class).get();
    }

    /** Taps the gift of the shown page that has this name, then the send button it turns into. */
    private static void sendShownGift(ExhibitionsFragment dialog, String name) {
        // onScreen finds only the gift's name label, which is why the loop below climbs from it.
        AppSession.waitUntil(name + " is shown", () -> onScreen(dialog, name) != null);
        View item = onScreen(dialog, name);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        AppSession.tap(item);
        // The send button appears on the tapped gift, so it is searched for anywhere visible in
        // the fragment's view.
        AppSession.waitUntil("the send button", () -> sendButton(dialog.getView()) != null);
        AppSession.tap(sendButton(dialog.getView()));
    }

    /** The gift's send button shown on the screen, or null. */
    private static View sendButton(View v) {
        // Depth-first in child order; a hidden subtree, or one with no visible area on screen, is
        // skipped, so buttons on pages that are not shown are never returned.
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v.getId() == R.id.gift_send_confirm_button) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = sendButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View vipHint(ExhibitionsActivity panel) {
        // Returns the hint dialog's view, or null while no fragment has the tag or its view is not
        // created yet.
        DialogFragment hint = (DialogFragment) panel.getSupportFragmentManager().findFragmentByTag("VIP_HINT_TAG");
        return hint == null ? null : hint.getView();
    }

    /** The text view of the panel showing exactly this text on the screen (shown pages only), or null. */
    private static View onScreen(ExhibitionsFragment dialog, String text) {
        return onScreen(dialog.getView(), text);
    }

    /**
     * Same visible-only depth-first walk as sendButton; contentEquals needs the whole text, so
     * "Owned: 2" does not match "Owned: 21".
     */
    private static View onScreen(View v, String text) {
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View firstGift(ExhibitionsFragment dialog) {
        View root = dialog.getView();
        if (root == null) return null;
        RecyclerView list = root.findViewById(R.id.recycler_view);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    private static boolean showToasts(String text) {
        // Advances the main looper by three seconds so queued toasts are shown before ShadowToast
        // is asked whether one with this text was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ShadowToast.showedToast(text);
    }
}
