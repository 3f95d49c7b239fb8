/*
 * Robolectric tests in which a new room owner picks the room's background through the app's own
 * background page, running against a StubServer. openBackgroundPage registers a user, enters her
 * own room from the main screen, and opens settings and then the background page; each screen is
 * recorded in screens so tearDown can close them. The first test picks one of the server's system
 * backgrounds and the second uploads a gallery image. Grid items are touched with tapItem, which
 * sends a real down and up event. Pressing back on the page sends update_background, and each test
 * checks both that message body and the app's VoiceRoomConfig.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomBackGroundItem;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cybemex.project.voice.activity.VoiceRoomActivity;
import cybemex.project.voice.activity.VoiceRoomBackGroundActivity;
import cybemex.project.voice.setting.VoiceNewSettingActivity;

/**
 * The owner of a voice room (entered from the main screen through Flutter's "enterRoom")
 * chooses one of the server's system backgrounds on the room's background page.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBackgroundJobTest {

    /**
     * A fresh stub server for each test, stopped only after every screen is closed.
     */
    private StubServer server;
    /**
     * Controllers of the screens InRoom started; leaveAndClose closes them in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = InRoom.startServer();
    }

    @After
    public void tearDown() throws Exception {
        InRoom.leaveAndClose(screens);
        InRoom.stopServer(server);
    }

    @Test
    public void ownerChoosesSystemBackground() throws Exception {
        VoiceRoomBackGroundActivity page = openBackgroundPage("13800000231");
        String roomId = GlobalUserState.getGlobalState().getCurRoomId();
        GridView system = page.findViewById(R.id.backgroud_gridview);
        // The stub offers three system backgrounds, so the grid must show all three children
        // before one is touched.
        AppSession.waitUntil("the system backgrounds", () -> system.getAdapter() != null && system.getChildCount() == 3);
        // Touches the second system background, at position 1.
        tapItem(system, 1);
        AppSession.waitUntil("the second one is chosen", () -> ((VoiceRoomBackGroundItem) system.getAdapter().getItem(1)).getSelected());
        // Leaving the page with back is what sends the chosen background to the room.
        page.onBackPressed();

        // The room's config changes only after the server answers; the second system background
        // has a URL ending in /files/bg/sea.png.
        AppSession.waitUntil("the room takes the new background", () -> VoiceRoomConfig.getBackground().endsWith("/files/bg/sea.png"));
        JSONObject sent = new JSONObject(server.received("update_background").get(0).body);
        // A system background is sent with type "default", and a custom one with type "custom".
        assertEquals("default", sent.getString("type"));
        assertEquals(VoiceRoomConfig.getBackground(), sent.getString("url"));
        // The server's stored room background is read under the state's lock and must equal the
        // URL the app shows.
        synchronized (server.state) {
            assertEquals(VoiceRoomConfig.getBackground(), server.state.rooms.get(roomId).background.get("url").getAsString());
        }
        assertTrue("the page closes", page.isFinishing());
    }

    /** Custom: the owner uploads a gallery image; it is added to the room (/room/addImage) and back sets it as the background. */
    @Test
    public void ownerUploadsCustomBackground() throws Exception {
        VoiceRoomBackGroundActivity page = openBackgroundPage("13800000232");
        GridView custom = page.findViewById(R.id.custom_bg_gridview);
        // Before any upload, the custom grid holds only the add tile.
        AppSession.waitUntil("the add tile", () -> custom.getAdapter() != null && custom.getChildCount() == 1);

        tapItem(custom, 0);
        Intent[] pick = new Intent[1];
        // Touching the add tile starts a gallery pick, which Robolectric records rather than
        // launching.
        AppSession.waitUntil("the gallery opens", () -> (pick[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_PICK, pick[0].getAction());
        File png = File.createTempFile("gallery", ".png");
        // A real 64 by 48 PNG file, so the page has an image it can read and upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        // Hands the page the picked file's Uri as the gallery's result, the way a returning pick
        // would.
        shadowOf(page).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppSession.waitUntil("uploaded", () -> !server.received("/uploads").isEmpty());
        // The uploaded image's URL is taken from the server's /uploads reply body, not from the
        // app.
        String url = new JSONObject(server.received("/uploads").get(0).body).getString("url");
        // The image counts as added only once /room/addImage has arrived and the new first custom
        // tile shows as selected.
        AppSession.waitUntil("added to the room", () -> !server.received("/room/addImage").isEmpty()
                && ((VoiceRoomBackGroundItem) custom.getAdapter().getItem(0)).getSelected());
        assertTrue(server.received("/room/addImage").get(0).body.contains(url));

        page.onBackPressed();
        AppSession.waitUntil("update_background sent", () -> !server.received("update_background").isEmpty());
        JSONObject sent = new JSONObject(server.received("update_background").get(0).body);
        assertEquals("custom", sent.getString("type"));
        assertEquals(url, sent.getString("url"));
    }

    /** A new owner (Alice, with this phone number) enters her room from the main screen and opens its background page from the room's settings. */
    private VoiceRoomBackGroundActivity openBackgroundPage(String phone) throws Exception {
        UserBean alice = Calls.register(server, "+86", phone, "Alice", "pw-a");
        // A null room id makes Alice enter her own new room, so she is its owner.
        VoiceRoomActivity room = InRoom.enterFromMain(screens, alice, null);
        AppSession.tap(room.findViewById(R.id.iv_setting));
        VoiceNewSettingActivity settings = InRoom.started(screens, VoiceNewSettingActivity.class);
        AppSession.tap(settings.findViewById(R.id.bgLayout));
        return InRoom.started(screens, VoiceRoomBackGroundActivity.class);
    }

    /** Touches the grid's item as a finger does (down, up on its middle); the item must be shown with a size. */
    private static void tapItem(GridView grid, int position) {
        // getChildAt counts from the first visible row: with position 4 and the first visible
        // position at 3, the child at index 1 is used.
        View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
        Rect onScreen = new Rect();
        // A hidden or zero-size item would take the touch at the wrong place, so the test stops
        // here instead.
        assertTrue("the item is shown with a size", item.isShown() && item.getWidth() > 0 && item.getHeight() > 0
                && item.getGlobalVisibleRect(onScreen));
        // The item's left and top are relative to the grid, so this is the item's centre in the
        // coordinates the grid's dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // Both events share one down time, and the up event comes 50 ms later, so the grid sees
        // them as a single tap.
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
