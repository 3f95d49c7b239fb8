/*
 * Drives the emotion panel and the pack store under Robolectric against a stub server that setUp
 * starts fresh for each test. The first two tests register and sign in a user, open
 * EmotionActivity's dialog fragment and tap its add button, then pick up the
 * EmotionSettingActivity that tap started and poll its pack list with AppSession.waitUntil before
 * checking what the server received. The third test bypasses the screens and calls
 * URLDownLoadToolKit directly against a local JDK HttpServer.
 */
package com.cybemex.lib_common.emotion;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.garteria.transport.URLDownLoadToolKit;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import stubserver.AppSession;
import stubserver.StubServer;

/** 70: from the emotion panel to the pack store, which lists the server's packs; a VIP pack asks a plain user to become VIP. */
@RunWith(RobolectricTestRunner.class)
public class EmotionJobTest {

    /**
     * A new stub server for every test, assigned in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so the signed-in user and the
        // server do not carry over into the next test.
        AppSession.signOut();
        server.stop();
    }

    @Test
    public void storeListsPacksAndGuardsVipPacks() throws Exception {
        UserBean alice = AppSession.register(server, "13800000071", "Alice");
        AppSession.signIn(alice);
        // setup() takes the activity through create, start and resume; its content is a
        // DialogFragment tagged "EmotionActivity", and the buttons live in that fragment's view.
        EmotionActivity panel = Robolectric.buildActivity(EmotionActivity.class).setup().get();
        View panelView = ((DialogFragment) panel.getSupportFragmentManager().findFragmentByTag("EmotionActivity")).getView();
        // The test has no direct hook into the panel's loading, so it polls until the panel shows
        // its new-pack marker.
        AppSession.waitUntil("new packs are flagged", () -> panelView.findViewById(R.id.image_new).getVisibility() == View.VISIBLE);
        AppSession.tap(panelView.findViewById(R.id.image_add));

        // This is the store screen that the add tap started.
        EmotionSettingActivity store = AppSession.open(EmotionSettingActivity.class).get();
        RecyclerView packs = store.findViewById(R.id.viewpager).findViewById(R.id.recycleView);
        // Both conditions are needed: three adapter items for the server's packs, and at least two
        // laid-out rows, because rows 0 and 1 are read with getChildAt below.
        AppSession.waitUntil("the store lists the packs", () -> packs.getAdapter().getItemCount() == 3 && packs.getChildCount() >= 2);
        // Exactly one page request, so reaching the store fetched the pack list once.
        assertEquals(1, server.received("/emotion_by_fight/get_by_page").size());
        assertEquals(View.VISIBLE, packs.getChildAt(0).findViewById(R.id.recommend).getVisibility());
        // The second row is the VIP pack, and its label reads "VIP2".
        View vipPack = packs.getChildAt(1);
        assertEquals("VIP2", ((TextView) vipPack.findViewById(R.id.vip)).getText().toString());

        AppSession.tap(vipPack.findViewById(R.id.add));
        // For a plain user, add on that pack shows the fragment tagged "BE_VIP_FRAGMENT"; the test
        // waits only for that fragment to appear.
        AppSession.waitUntil("the VIP hint", () -> store.getSupportFragmentManager().findFragmentByTag("BE_VIP_FRAGMENT") != null);
    }
    /** 70: "add" on a pack in the store downloads and unpacks it; the store's own-packs page then lists it. */
    @Test
    public void addedPackIsDownloadedAndListed() throws Exception {
        UserBean alice = AppSession.register(server, "13800000072", "Alice");
        AppSession.signIn(alice);
        EmotionActivity panel = Robolectric.buildActivity(EmotionActivity.class).setup().get();
        View panelView = ((DialogFragment) panel.getSupportFragmentManager().findFragmentByTag("EmotionActivity")).getView();
        AppSession.tap(panelView.findViewById(R.id.image_add));

        EmotionSettingActivity store = AppSession.open(EmotionSettingActivity.class).get();
        RecyclerView packs = store.findViewById(R.id.viewpager).findViewById(R.id.recycleView);
        // All three rows must be laid out so that getChildAt(2) below returns a row.
        AppSession.waitUntil("the store lists the packs", () -> packs.getChildCount() == 3);
        // The third pack, "Dogs", asks for no VIP level.
        AppSession.tap(packs.getChildAt(2).findViewById(R.id.add));
        // The add is finished only when the package manager knows "dogs" and the row has hidden
        // both its add button and its progress view.
        AppSession.waitUntil("the pack is added", () -> EmotionPackageManager.INSTANCE.hasEmotionPackage("dogs")
                && packs.getChildAt(2).findViewById(R.id.add).getVisibility() == View.GONE
                && packs.getChildAt(2).findViewById(R.id.progress).getVisibility() == View.GONE);
        // The pack's zip was requested from the server once.
        assertEquals(1, server.received("/files/emotion/dogs.zip").size());

        // text2 switches the store to its own-packs page, whose list is in the second fragment of
        // the store's fragment manager.
        AppSession.tap(store.findViewById(R.id.text2));
        RecyclerView own = store.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleView);
        // The own-packs page lists exactly the one pack just added, and its row shows a remove
        // button.
        AppSession.waitUntil("the own packs list it", () -> own.getAdapter().getItemCount() == 1 && own.getChildCount() == 1
                && own.getChildAt(0).findViewById(R.id.remove).isShown());
    }

    /** 70: a pack file that its server sends chunked, without a Content-Length, is kept as downloaded. */
    @Test
    public void packFileWithoutLengthIsKept() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort() when building the URL.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/", ex -> {
            // A response length of 0 makes the JDK server send the body chunked, with no
            // Content-Length header.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("zip bytes".getBytes());
            // Closing the exchange ends the chunked body.
            ex.close();
        });
        cdn.start();
        File dir = Files.createTempDirectory("packs").toFile();
        File zip = URLDownLoadToolKit.DownloadFile("http://127.0.0.1:" + cdn.getAddress().getPort() + "/dogs.zip", dir.getPath(), null, null);
        // stop(0) shuts the server down without waiting for open exchanges.
        cdn.stop(0);
        // The saved file holds exactly the bytes sent, even though no length was announced.
        assertEquals("zip bytes", new String(Files.readAllBytes(zip.toPath())));
    }
}
