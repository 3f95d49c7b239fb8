/*
 * Tests the share screen against a stub server. The link-share test installs a messaging app's
 * package, opens the share sheet with an invite link and a token, taps the fourth target, and
 * checks the whole exchange: the share-code request, the sent intent whose text is the link with
 * the code appended, the reported share, and the sheet closing. A second test checks that
 * ShareManager's launch carries the share data in the intent. The third shares a previewed picture
 * and checks that the preview bitmap is not recycled afterwards.
 */
package com.cybemex.lib_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_share.bean.ShareData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppSession;
import stubserver.StubServer;

/** 69: sharing the app link through WhatsApp fetches the share code, puts it in the link and reports the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
    }

    @After
    public void tearDown() {
        AppSession.signOut();
        server.stop();
    }

    @Test
    public void shareLinkCarriesTheServersShareCode() throws Exception {
        UserBean alice = AppSession.register(server, "13800000061", "Alice");
        AppSession.signIn(alice);
        // Installing this package into the shadow package manager makes the app appear to be on
        // the device, so the share sheet can offer it and target it.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(MainApplication.get().getPackageManager()).installPackage(whatsapp);

        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // The link already has a query string, so the code is appended with "&".
        String link = "https://invite.example/invite?channel=a&lg=en&uid=" + alice.getUid();
        ShareActivity.Launch(settings, ShareData.empty().setLink(link).setToken(alice.token()).app());
        ShareActivity share = AppSession.open(ShareActivity.class).get();
        RecyclerView targets = share.findViewById(R.id.recycler_view);
        // The targets are bound asynchronously; the wait needs at least four children because the
        // tap uses the one at index 3.
        AppSession.waitUntil("the share targets", () -> targets.getChildCount() >= 4);
        AppSession.tap(targets.getChildAt(3));

        AppSession.waitUntil("the share is reported", () -> !server.received("/task/do").isEmpty());
        // The share-code request must name where the share came from, here "from_app".
        assertTrue(server.received("/share/code").get(0).body.contains("\"share_type\":\"from_app\""));
        Intent sent = shadowOf(MainApplication.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The server's share code is "S" followed by the uid, so a uid of 1001 gives S1001 and the
        // link ends with "&code=S1001".
        String code = "S" + alice.getUid();
        assertEquals(link + "&code=" + code, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The reported share carries the same code that went into the link.
        assertTrue(server.received("/task/do").get(0).body.contains("\"code\":\"" + code + "\""));
        assertTrue(share.isFinishing());
    }

    /** ShareManager's launch opens the share screen with the data to share. */
    @Test
    public void shareManagerOpensTheShareScreen() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.Launch(settings, ShareData.empty().setLink("https://invite.example/invite"));
        Intent opened = AppSession.nextStarted(ShareActivity.class);
        // The share data goes through the intent as a Serializable extra under
        // "PARAMS_SHARE_DATA", and the link has to survive the trip.
        assertTrue(((ShareData) opened.getSerializableExtra("PARAMS_SHARE_DATA")).getLink().startsWith("https://invite.example/invite"));
    }

    /** A previewed wedding picture shared to WeChat is still drawable in the preview afterwards. */
    @Test
    public void weChatPictureShareKeepsThePreviewUsable() throws Exception {
        UserBean alice = AppSession.register(server, "13800000062", "Alice");
        AppSession.signIn(alice);
        ShareData data = new ShareData();
        data.setShareType(ShareProvider.share_img);
        data.setPreview(true);
        // The bitmap is stored under the wedding key before launch, so the screen can read the
        // preview from the provider instead of from the intent.
        ShareProvider.store(ShareProvider.from_weeding, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.Launch(room, data.setToken(alice.token()).wedding());
        ShareActivity share = AppSession.open(ShareActivity.class).get();
        ImageView preview = share.findViewById(R.id.iv_preview);
        RecyclerView targets = share.findViewById(R.id.recycler_view);
        AppSession.waitUntil("the share targets", () -> targets.getChildCount() >= 2);
        // The target at index 1 is tapped, so the wait above needs at least two children.
        AppSession.tap(targets.getChildAt(1));

        AppSession.waitUntil("the sheet closes", share::isFinishing);
        // The check reads the bitmap still attached to the preview; a recycled one could no longer
        // be drawn.
        assertFalse(((BitmapDrawable) preview.getDrawable()).getBitmap().isRecycled());
    }
}
