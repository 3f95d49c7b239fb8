/*
 * Runs the black-list screen against a StubServer, with users registered through the app's own
 * calls. One test blocks a user, then checks the row, its divider strip and the removal request.
 * The other seeds a stored list holding an extra id and expects loading the screen to drop that
 * id. AppSession starts the server before each test, and signs out and stops it after.
 */
package cybemex.project.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.manager.BlackListManager;
import com.cybemex.profile.ProfileAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AppSession;
import stubserver.StubServer;

/** 76: the personal black list shows the blocked user; removing reaches /block/remove/{id} and empties the list. */
@RunWith(RobolectricTestRunner.class)
public class BlackListJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
    }

    @After
    public void tearDown() {
        // Signing out clears the global token before the server stops, so the next test does not
        // start signed in.
        AppSession.signOut();
        server.stop();
    }

    @Test
    public void blockedUserIsListedAndRemoved() throws Exception {
        UserBean bob = AppSession.register(server, "13800000042", "Bob");
        UserBean alice = AppSession.register(server, "13800000041", "Alice");
        AppSession.signIn(alice);
        AtomicReference<Exception> blocked = new AtomicReference<>();
        // A null error is turned into an exception with message "ok". The one reference then both
        // marks that the callback ran and keeps a real error for the assertion message.
        ProfileAPI.blockUser(bob.getId(), (r, e) -> blocked.set(e == null ? new Exception("ok") : e));
        AppSession.waitUntil("block", () -> blocked.get() != null);
        assertEquals("ok", blocked.get().getMessage());

        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.black_list);
        // The list fills only after its request answers, so the test waits while the main looper
        // runs.
        AppSession.waitUntil("the blocked user is listed", () -> list.getChildCount() == 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        // The divider strip lies under the row, across the list.
        List<RectF> strips = new ArrayList<>();
        // A Canvas that records every drawRect call lets the first item decoration's drawing be
        // read back as rectangles, without rendering.
        list.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                strips.add(new RectF(left, top, right, bottom));
            }
        }, list, new RecyclerView.State());
        // The first strip's top must equal the row's bottom exactly (delta 0).
        assertEquals(list.getChildAt(0).getBottom(), strips.get(0).top, 0);
        assertTrue(strips.get(0).left < strips.get(0).right && strips.get(0).right <= list.getWidth());

        // tap fails unless the remove button is shown, has a size and lies inside its window; only
        // then does it click.
        AppSession.tap(list.getChildAt(0).findViewById(R.id.btn_remove));

        AppSession.waitUntil("the row goes", () -> list.getAdapter().getItemCount() == 0);
        // Exactly one removal request for the blocked id must reach the server, and it must be
        // sent as the signed-in user.
        assertEquals(1, server.received("/block/remove/" + bob.getId()).size());
        assertEquals(alice.getId(), server.received("/block/remove/" + bob.getId()).get(0).userId);
    }

    /** 76: a user the stored list still blocks, but who was unblocked on another device, is no longer blocked once the list loads. */
    @Test
    public void listLoadDropsUsersUnblockedElsewhere() throws Exception {
        UserBean bob = AppSession.register(server, "13800000043", "Bob");
        UserBean carol = AppSession.register(server, "13800000044", "Carol");
        UserBean alice = AppSession.register(server, "13800000045", "Alice");
        AppSession.signIn(alice);
        AtomicReference<Exception> blocked = new AtomicReference<>();
        // Only the second registered user is blocked on the server, so the server's list holds
        // just that id.
        ProfileAPI.blockUser(carol.getId(), (r, e) -> blocked.set(e == null ? new Exception("ok") : e));
        AppSession.waitUntil("block", () -> blocked.get() != null);
        // The list stored by the last session, read at start.
        LogicUtils.storeBlacklist(bob.getId() + "/" + carol.getId());
        // init reads the stored list, so before the screen loads, the manager still reports the
        // first user as blocked.
        BlackListManager.getInstance().init(MainApplication.get());
        assertTrue(BlackListManager.getInstance().has(bob.getId()));

        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.black_list);
        // One row means the screen shows the server's list, not the two stored ids.
        AppSession.waitUntil("Carol is listed", () -> list.getChildCount() == 1);

        // The test waits because the manager changes only after the list loads; the user blocked
        // on the server must stay blocked.
        AppSession.waitUntil("Bob is no longer blocked", () -> !BlackListManager.getInstance().has(bob.getId()));
        assertTrue(BlackListManager.getInstance().has(carol.getId()));
    }
}
