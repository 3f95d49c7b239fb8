package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.network.RetrofitService;
import com.cybemex.lib_datasource.GlobalUserState;
import com.welmeren.kako.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cybemex.project.voice.activity.VoiceRoomActivity;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import io.flutter.plugin.common.MethodCall;
import retrofit2.Retrofit;

/**
 * Test helper for room-screen tests: points the app at the stand-in, enters a voice room the app's
 * way (GameHandler -> /server/get -> RoomSocketEngine "enter" -> VoiceRoomActivity) and finds the
 * dialogs, fragments, list rows and toasts the room's screens show.
 */
final class InRoom {

    private InRoom() {
    }

    /**
     * Starts the stand-in and points the app at it as DeveloperActivity does; the microphone and
     * Bluetooth permissions the room asks for are granted.
     */
    static StubServer startServer() throws Exception {
        dropStaleMainThreadPosts();
        StubServer server = AppSession.startServer();
        LogicUtils.storeAppAPI(server.baseUrl());
        MainApplication.get().setUrl(server.baseUrl());
        shadowOf(MainApplication.get()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        return server;
    }

    /** Releases the room socket engine and stops the stand-in; stale main-thread posts are dropped for the tests that follow. */
    static void stopServer(StubServer server) throws Exception {
        MainApplication.get().getRoomSocketEngine().releaseEngine(MainApplication.get().getRoomSocketEngine().getEngineToken());
        server.stop();
        dropStaleMainThreadPosts();
    }

    /**
     * EventBus's default instance outlives a test, and so does its main-thread poster: posts an earlier
     * test left queued when its looper was cleared keep the poster marked busy, so events posted from
     * background threads for the main thread would never arrive. Drop them, as a fresh start of the app would
     * (called before a test, and after it for the tests that follow).
     */
    static void dropStaleMainThreadPosts() throws Exception {
        Field field = EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Object poster = field.get(EventBus.getDefault());
        if (poster == null) return;
        Field queue = poster.getClass().getDeclaredField("queue");
        Field active = poster.getClass().getDeclaredField("handlerActive");
        queue.setAccessible(true);
        active.setAccessible(true);
        synchronized (poster) {
            Object pending = queue.get(poster);
            Method poll = pending.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(pending) != null) {
                // stale post of an earlier test
            }
            active.setBoolean(poster, false);
        }
    }

    /**
     * RetrofitService fixes its base URL when it is first used, which in a test run was an earlier
     * test's server: give these Retrofit APIs a client for this server, as a fresh app start would.
     */
    @SuppressWarnings("unchecked")
    static void retrofitTo(String baseUrl, Class<?>... apis) throws Exception {
        Field service = RetrofitService.class.getDeclaredField("service");
        Field cache = RetrofitService.class.getDeclaredField("apis");
        service.setAccessible(true);
        cache.setAccessible(true);
        Retrofit fresh = ((Retrofit) service.get(RetrofitService.INSTANCE)).newBuilder().baseUrl(baseUrl).build();
        Map<Class<?>, Object> created = (Map<Class<?>, Object>) cache.get(RetrofitService.INSTANCE);
        for (Class<?> api : apis) created.put(api, fresh.create(api));
    }

    /**
     * Opens the main screen (it holds the shared Unity view the room takes), enters the room from it
     * as the app's user through GameHandler and starts the room screen it opens.
     */
    static ActivityController<VoiceRoomActivity> enter(String roomId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameActionBean bean = new GameActionBean(roomId);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setType("ktv");
        String[] outcome = new String[2];
        new GameHandler().enterRoom(bean, main, new EnterGameCallback() {
            @Override
            public void beforeEnter() {
            }

            @Override
            public void afterEnter(String result, String err) {
                outcome[0] = result == null ? "" : result;
                outcome[1] = err;
            }
        });
        AppSession.waitUntil("the room entry", () -> outcome[0] != null);
        if (outcome[0].isEmpty()) fail("entering the room failed: " + outcome[1]);
        Intent intent = shadowOf(MainApplication.get()).getNextStartedActivity();
        assertNotNull("the room screen was started", intent);
        assertEquals(VoiceRoomActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceRoomActivity.class, intent).setup();
    }

    /**
     * Signs the user in, opens the main screen and has Flutter ask for the room as the home tab does
     * (no id: a new room); returns the room screen. Each screen opened is added to `screens`.
     */
    static VoiceRoomActivity enterFromMain(List<ActivityController<?>> screens, UserBean user, String roomId) {
        AppSession.signIn(user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        Map<String, Object> params = new HashMap<>();
        params.put("room_type", "ktv");
        if (roomId != null) params.put("room_id", roomId);
        Map<String, Object> args = new HashMap<>();
        args.put("action", "enterRoom");
        args.put("params", params);
        assertTrue(main.get().getFlutterEngine().getDartExecutor().handleMessageFromDart(
                "werewolf.flutter.messager", new MethodCall("sendMessage", args), reply -> { }));
        return started(screens, VoiceRoomActivity.class);
    }

    /** Creates and resumes the screen the app asked for next, added to `screens`. */
    static <T extends Activity> T started(List<ActivityController<?>> screens, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, AppSession.nextStarted(type)).setup();
        screens.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /**
     * Leaves an open room the app's way (the room's exit event), then destroys the screens, newest
     * first, so no room state is left for the next test.
     */
    static void leaveAndClose(List<ActivityController<?>> screens) {
        for (ActivityController<?> c : screens) {
            if (c.get() instanceof VoiceRoomActivity && !c.get().isFinishing()) {
                EventBus.getDefault().post(new VoiceEvent.VoiceRoomExitEvent());
                AppSession.waitUntil("the room screen closes", () -> c.get().isFinishing());
            }
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
    }

    /** The intent with which the app last asked to start the given service (earlier ones are skipped). */
    static Intent startedService(Class<?> service) {
        for (Intent i; (i = shadowOf(MainApplication.get()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** Waits for the app to show this toast. */
    static void waitToast(String text) {
        AppSession.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the newest dialog to be of the given type and showing. */
    static <T extends Dialog> T dialog(Class<T> type) {
        AppSession.waitUntil(type.getSimpleName() + " shows", () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for the screen to show a fragment of the given type with its view. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        Fragment[] found = new Fragment[1];
        AppSession.waitUntil(type.getSimpleName() + " shows", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the head of a seat on the room screen (its VoiceChairNew) once the seat is laid out on it. */
    static void tapSeat(VoiceRoomActivity room, int seatId) {
        View head = room.findViewById(seatId).findViewById(R.id.iv_head_member);
        AppSession.waitUntil("the seat is on screen", () -> head.isShown() && head.getHeight() > 0);
        AppSession.tap(head);
    }

    /** Whether a shown text under the view contains the given text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first row of the list that, bound as the list binds it, shows the text (rows off screen included); -1 if none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int rowShowing(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (shows(holder.itemView, text)) return i;
        }
        return -1;
    }

    static boolean listShows(RecyclerView list, String text) {
        return rowShowing(list, text) >= 0;
    }

    /** Scrolls to the row showing the text and returns it as laid out in the list. */
    static View row(RecyclerView list, String text) {
        int row = rowShowing(list, text);
        assertTrue("a row shows " + text, row >= 0);
        list.scrollToPosition(row);
        AppSession.waitUntil("the row is laid out", () -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Scrolls to the row showing the text and taps it. */
    static void clickRow(RecyclerView list, String text) {
        AppSession.tap(row(list, text));
    }

    /** Taps a view of the dialog once it shows (a card fills in its controls when its data arrives). */
    static void click(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        assertNotNull("the dialog has the view", v);
        AppSession.waitUntil(v.getResources().getResourceEntryName(id) + " shows", v::isShown);
        AppSession.tap(v);
    }
}
