package stubserver;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.R;
import com.cybemex.lib_common.bean.UserBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cybemex.project.common.activity.TemporaryConversationActivity;
import cybemex.project.voice.activity.VoiceRoomActivity;
import cybemex.project.voice.dialog.VoiceSeatDialog;

/** A temporary message sent from a seated member's card reaches that member. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryMessageJobTest {

    private StubServer server;
    private RoomPeer bob;
    private ActivityController<VoiceRoomActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = InRoom.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppSession.closeScreens();
        if (screen != null) screen.pause().stop().destroy();
        if (bob != null) bob.close();
        InRoom.stopServer(server);
    }

    @Test
    public void temporaryMessageFromSeatCard() throws Exception {
        bob = new RoomPeer(server, AppSession.register(server, "13900003701", "Bob"));
        UserBean alice = AppSession.register(server, "13900003702", "Alice");
        String roomId = bob.createRoom("Bob's room");
        bob.enter(roomId);
        AppSession.signIn(alice);
        screen = InRoom.enter(roomId);

        // Members on seats may message each other: Alice takes seat 1, then opens Bob's card on seat 0.
        View mine = screen.get().findViewById(R.id.voice_member1);
        AppSession.tap(mine.findViewById(R.id.iv_head_member));
        AppSession.waitUntil("Alice shows on seat 1", () -> InRoom.shows(mine, "Alice"));
        View seat = screen.get().findViewById(R.id.voice_member0);
        AppSession.waitUntil("Bob shows on seat 0", () -> InRoom.shows(seat, "Bob"));
        AppSession.tap(seat.findViewById(R.id.iv_head_member));
        View button = InRoom.dialog(VoiceSeatDialog.class).findViewById(R.id.btn_temporary_msg);
        AppSession.waitUntil("the card offers a temporary message", button::isShown);
        AppSession.tap(button);
        TemporaryConversationActivity chat = AppSession.open(TemporaryConversationActivity.class).get();
        ((EditText) chat.findViewById(R.id.input)).setText("psst, Bob");
        AppSession.tap(chat.findViewById(R.id.send));

        JSONObject got = bob.next("chat");
        assertEquals("temporary_msg", got.getString("type"));
        assertEquals("psst, Bob", got.getString("message"));
        assertEquals(alice.getId(), got.getJSONObject("from").getString("id"));
    }
}
