/*
 * Runs the profile screens end to end under Robolectric against a local StubServer. Each test
 * opens real activities through RouterService or a launch helper, taps views through AppSession,
 * and polls with AppSession.waitUntil for asynchronous replies. It then checks both the widgets
 * and the request bodies the server recorded for each path. setUp gives every test a fresh server
 * with Alice and Bob registered and Alice signed in, and tearDown undoes that in reverse. Small
 * helpers read view text, fetch laid-out list children, block on callback futures, and seed a
 * photo wall through ProfileAPI before any screen opens.
 */
package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.profile.bean.EditPhotosBean;
import com.cybemex.profile.dialog.LanguageDialog;
import com.welmeren.kako.bridge.RNNativeBridge;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppSession;
import stubserver.StubServer;
import stubserver.StubServer.Received;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Profile jobs: the real ProfileActivity and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * A new server for each test; received(path) returns the requests for that path in arrival
     * order, so the index used in an assertion depends on how many earlier requests the test made.
     */
    private StubServer server;
    /**
     * Alice is signed in by default and mostly views her own profile; Bob is the other user whose
     * profile she visits. Some tests sign in as Bob for a moment and then switch back.
     */
    private UserBean alice, bob;

    @Before
    public void setUp() throws Exception {
        // The server must be running before register, because both users are created through it.
        server = AppSession.startServer();
        alice = AppSession.register(server, "13900000001", "Alice");
        bob = AppSession.register(server, "13900000002", "Bob");
        AppSession.signIn(alice);
    }

    @After
    public void tearDown() {
        // Screens are closed while the session and server still exist; the server is stopped last.
        AppSession.closeScreens();
        AppSession.signOut();
        server.stop();
    }

    /**
     * The id must name a TextView in the activity's current layout, or the cast or the getText
     * call throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Another user's profile, opened as the app opens it, shows what the server stored. */
    @Test
    public void profileShowsTheStoredUser() {
        // Opened through the same route the app uses, passing only Bob's id; the open call that
        // follows builds the ProfileActivity that the route started.
        RouterService.toProfileActivity(MainApplication.get(), bob.getId());
        ProfileActivity screen = AppSession.open(ProfileActivity.class).get();
        // The name is filled in only after the /user/info reply, so the test polls for it instead
        // of reading the view once.
        AppSession.waitUntil("Bob's name", () -> "Bob".equals(text(screen, R.id.user_name)));
        // The first /user/info body must carry Bob's id, which shows the screen asked for the user
        // it was routed to.
        assertTrue(server.received("/user/info").get(0).body.contains(bob.getId()));
        assertTrue(text(screen, R.id.user_uid).contains(String.valueOf(bob.getUid())));
    }

    /** A profile opened with only an id, while its first reply has not come (no connection); a tap on the room row is ignored. */
    @Test
    public void roomRowTappedBeforeTheProfileLoads() {
        // Stopping the server before opening means the first /user/info request gets no answer, so
        // the screen keeps its unloaded state.
        server.stop();
        RouterService.toProfileActivity(MainApplication.get(), bob.getId());
        ProfileActivity screen = AppSession.open(ProfileActivity.class).get();
        AppSession.tap(screen.findViewById(R.id.room_status));
        // The screen neither finishes nor starts an activity, so the tap on the room row had no
        // visible effect.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(MainApplication.get()).getNextStartedActivity());
    }

    /**
     * Expected texts are read from resources through the application context, so they follow the
     * current locale instead of being written as literals.
     */
    private static String string(int id) {
        return MainApplication.get().getString(id);
    }

    /** Own profile -> edit -> new name saved through /account/changeProfile, shown on the profile and kept by the server. */
    @Test
    public void editedNameReachesTheServerAndShows() {
        // On the user's own profile the edit button opens EditProfileActivity; on Bob's profile
        // the same button opens a menu instead (see the block test).
        RouterService.toProfileActivity(MainApplication.get(), alice.getId());
        // The controller is kept, not just the activity, so pause().resume() can drive the reload
        // later.
        ActivityController<ProfileActivity> profile = AppSession.open(ProfileActivity.class);
        AppSession.waitUntil("own profile", () -> "Alice".equals(text(profile.get(), R.id.user_name)));

        AppSession.tap(profile.get().findViewById(R.id.edit));
        EditProfileActivity edit = AppSession.open(EditProfileActivity.class).get();
        // The edit screen starts with the current name already filled in.
        assertEquals("Alice", text(edit, R.id.user_name));
        // A blank name is kept back with a hint.
        ((EditText) edit.findViewById(R.id.user_name)).setText("   ");
        AppSession.tap(edit.findViewById(R.id.save));
        AppSession.waitUntil("hint", () -> string(R.string.str_edit_name_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.user_name)).setText("Alicia");
        AppSession.tap(edit.findViewById(R.id.save));
        AppSession.waitUntil("edit screen closes", edit::isFinishing);

        List<Received> saved = server.received("/account/changeProfile");
        // Only one changeProfile request arrived, so the whitespace-only attempt never reached the
        // server.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).body, saved.get(0).body.contains("\"name\":\"Alicia\""));
        // The profile shows the new name as soon as the edit screen closes, before any reload.
        assertEquals("Alicia", text(profile.get(), R.id.user_name));
        // Back on the profile, it reloads from the server, which kept the new name.
        profile.pause().resume();
        // At least two requests means a second /user/info went out after resume, on top of the
        // first load.
        AppSession.waitUntil("reload", () -> server.received("/user/info").size() >= 2);
        AppSession.waitUntil("name from the server", () -> "Alicia".equals(text(profile.get(), R.id.user_name)));
    }

    /** From another user's profile, add friend (/friend/add with the message) and block (/block/add/{id}). */
    @Test
    public void addFriendThenBlockFromProfile() {
        RouterService.toProfileActivity(MainApplication.get(), bob.getId());
        ProfileActivity screen = AppSession.open(ProfileActivity.class).get();
        AppSession.waitUntil("Bob's profile", () -> "Bob".equals(text(screen, R.id.user_name)));

        AppSession.tap(screen.findViewById(R.id.add_friend));
        // The apply dialog uses lib_common's input and sure ids; the text typed here is the
        // message sent with the request.
        Dialog apply = AppSession.shownDialog();
        ((EditText) apply.findViewById(com.cybemex.lib_common.R.id.input)).setText("hi Bob");
        AppSession.tap(apply.findViewById(com.cybemex.lib_common.R.id.sure));
        AppSession.waitUntil("friend request", () -> !server.received("/friend/add").isEmpty());
        String body = server.received("/friend/add").get(0).body;
        // The message must appear in the same body as Bob's id.
        assertTrue(body, body.contains(bob.getId()) && body.contains("hi Bob"));
        AppSession.waitUntil("success toast", () -> string(R.string.str_profile_add_success).equals(ShadowToast.getTextOfLatestToast()));

        // On another user's profile the edit button opens a menu. clickText picks the block entry
        // by its shown text, and a second dialog's sure button confirms it.
        AppSession.tap(screen.findViewById(R.id.edit));
        AppSession.clickText(AppSession.shownDialog().getWindow().getDecorView(), string(R.string.str_profile_more_block));
        AppSession.tap(AppSession.shownDialog().findViewById(com.cybemex.lib_common.R.id.sure));
        // The block request carries Bob's id in its path, so a request on that exact path shows
        // Bob was the target.
        AppSession.waitUntil("block", () -> !server.received("/block/add/" + bob.getId()).isEmpty());
        // The profile reloads and now shows Bob as blocked, with the actions hidden.
        AppSession.waitUntil("blocked state", () -> screen.findViewById(R.id.block_layout).getVisibility() == View.VISIBLE);
        // While the block layout shows, the add-friend action is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.add_friend).getVisibility());
    }

    /**
     * Every callback wait is capped at ten seconds. A callback that never fires gives a
     * TimeoutException, and an exceptional completion is rethrown wrapped in an
     * ExecutionException.
     */
    private static <T> T await(CompletableFuture<T> f) throws Exception {
        return f.get(10, TimeUnit.SECONDS);
    }

    /** `who` saves a photo wall through ProfileAPI.savePhotos and is signed in again with it (as EditProfileView's refresh does). */
    private void givePhotos(UserBean who, String... urls) throws Exception {
        // savePhotos takes no user id, so `who` is signed in first. `who` stays signed in
        // afterwards, so callers switch back themselves.
        AppSession.signIn(who);
        List<EditPhotosBean> photos = new ArrayList<>();
        for (String url : urls) {
            EditPhotosBean b = new EditPhotosBean();
            b.id = url;
            // Each photo gets a bare id and a URL under the server, e.g. "sea" becomes baseUrl +
            // "/sea.png".
            b.url = server.baseUrl() + "/" + url + ".png";
            photos.add(b);
        }
        CompletableFuture<String> saved = new CompletableFuture<>();
        // Turns the callback into a future: a non-null error completes it exceptionally, so await
        // throws instead of returning.
        ProfileAPI.savePhotos(photos, (r, e) -> { if (e == null) saved.complete(r); else saved.completeExceptionally(e); });
        await(saved);
        CompletableFuture<UserBean> me = new CompletableFuture<>();
        // The user is fetched again so the session's UserBean carries the saved photo list, not
        // the one from sign-in.
        ProfileAPI.getUserInfo(who.getId(), (r, e) -> { if (e == null) me.complete(r); else me.completeExceptionally(e); });
        AppSession.signIn(await(me));
    }

    /**
     * Returns null instead of throwing while fewer children are laid out, so the helper can run
     * inside waitUntil polls. The position counts laid-out child views, not adapter items.
     */
    private static View item(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        return list.getChildCount() > position ? list.getChildAt(position) : null;
    }

    /** Edit profile -> photo wall editor; a removed photo is gone from /account/updatePhotos and from the refreshed profile. */
    @Test
    public void photoWallRemoveAndSave() throws Exception {
        // Seeding already sends one /account/updatePhotos request, so the editor's save further
        // down is entry 1, not 0.
        givePhotos(alice, "sea", "hill");
        EditProfileActivity.launch(MainApplication.get());
        EditProfileActivity edit = AppSession.open(EditProfileActivity.class).get();
        AppSession.tap(edit.findViewById(R.id.photo_wall_layout));
        // The started intent is kept so the same request can be answered with receiveResult later.
        Intent request = AppSession.nextStarted(EditPhotosActivity.class);
        EditPhotosActivity photos = AppSession.open(EditPhotosActivity.class, request).get();
        // Two seeded photos plus the add tile make three children.
        AppSession.waitUntil("two photos and the add tile", () -> ((RecyclerView) photos.findViewById(R.id.photo_wall_recyclerview)).getChildCount() == 3);

        // The body check below shows that child 0 was "sea": after its delete button is tapped,
        // only "hill" is saved.
        AppSession.tap(item(photos, R.id.photo_wall_recyclerview, 0).findViewById(R.id.photo_delete));
        AppSession.tap(photos.findViewById(R.id.save));
        AppSession.waitUntil("saved", photos::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        String body = server.received("/account/updatePhotos").get(1).body;
        assertTrue(body, body.contains("hill") && !body.contains("sea"));

        // The editor hands back RESULT_OK; the edit screen reloads the user from the server.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        // The session user is what the edit screen reloads; one photo left means the reload
        // replaced the two-photo user.
        AppSession.waitUntil("one photo left", () -> ProfileApplication.getContext().getUser().getPhotos().size() == 1);
        AppSession.waitUntil("wall redrawn", () -> ((RecyclerView) edit.findViewById(R.id.photo_wall_recyclerview)).getChildCount() == 1);
    }

    /** On a profile, the avatar opens HeadBrowserActivity and a wall photo opens PhotosBrowserActivity at that photo. */
    @Test
    public void avatarAndPhotosOpenFullScreen() throws Exception {
        // Bob signs in to set his own avatar URL and name through saveUserInfo. The empty strings
        // leave his other fields blank.
        AppSession.signIn(bob);
        String avatar = server.baseUrl() + "/bob.png";
        CompletableFuture<String> changed = new CompletableFuture<>();
        ProfileAPI.saveUserInfo(avatar, "", "Bob", bob.getSex(), "", "", (r, e) -> { if (e == null) changed.complete(r); else changed.completeExceptionally(e); });
        await(changed);
        // givePhotos leaves Bob signed in, hence the switch back to Alice next.
        givePhotos(bob, "sea", "hill");
        AppSession.signIn(alice);
        RouterService.toProfileActivity(MainApplication.get(), bob.getId());
        ProfileActivity screen = AppSession.open(ProfileActivity.class).get();
        // Waiting for child 1 makes sure both photos are laid out before either is tapped.
        AppSession.waitUntil("Bob's photos", () -> item(screen, R.id.photo_wall_recyclerview, 1) != null);

        AppSession.tap(screen.findViewById(R.id.user_head));
        Intent head = AppSession.nextStarted(HeadBrowserActivity.class);
        // The avatar URL reaches HeadBrowserActivity in the "IMAGE" extra, unchanged.
        assertEquals(avatar, head.getStringExtra("IMAGE"));
        HeadBrowserActivity headScreen = AppSession.open(HeadBrowserActivity.class, head).get();
        // A tap on the full-size picture closes the head browser.
        AppSession.tap(headScreen.findViewById(R.id.photo_view));
        assertTrue(headScreen.isFinishing());

        AppSession.tap(item(screen, R.id.photo_wall_recyclerview, 1));
        PhotosBrowserActivity browser = AppSession.open(PhotosBrowserActivity.class).get();
        // Tapping child 1 opens the browser at the second photo, shown one-based as "2/2".
        assertEquals("2/2", text(browser, com.cybemex.lib_common.R.id.photos_index));
    }

    /** Own profile -> location: search (/api/map/search), pick, save (/user/update_location); the profile shows the place. */
    @Test
    public void locationSearchPickAndSave() {
        RouterService.toProfileActivity(MainApplication.get(), alice.getId());
        ActivityController<ProfileActivity> profile = AppSession.open(ProfileActivity.class);
        AppSession.waitUntil("own profile", () -> "Alice".equals(text(profile.get(), R.id.user_name)));
        // Alice starts with no location, which shows as the str_location_empty text.
        assertEquals(string(R.string.str_location_empty), text(profile.get(), R.id.user_address));

        AppSession.tap(profile.get().findViewById(R.id.iv_address_edit));
        LocationActivity location = AppSession.open(LocationActivity.class).get();
        ((EditText) location.findViewById(R.id.search_location)).setText("Lyon");
        AppSession.tap(location.findViewById(R.id.search));
        AppSession.waitUntil("a place found", () -> item(location, R.id.recycler_view, 0) != null);
        // The search term reaches the server in the /api/map/search request body.
        assertTrue(server.received("/api/map/search").get(0).body.contains("Lyon"));
        AppSession.tap(item(location, R.id.recycler_view, 0));
        // Picking the first result fills in the selected-place label before saving.
        assertEquals("Lyon", text(location, R.id.tv_location_selected));
        AppSession.tap(location.findViewById(R.id.save));
        AppSession.waitUntil("saved", location::isFinishing);

        // Pausing and resuming makes the profile reload, which picks up the saved place.
        profile.pause().resume();
        AppSession.waitUntil("place on the profile", () -> "Lyon".equals(text(profile.get(), R.id.user_address)));
    }

    /** A gift Bob sent shows in Alice's gift history, opened from her profile. */
    @Test
    public void giftHistoryListsTheSender() throws Exception {
        // Bob's account is credited on the server before the purchase is made.
        server.addGold(bob.getId(), 10);
        AppSession.signIn(bob);
        CompletableFuture<String> sent = new CompletableFuture<>();
        // As the gift panel (ExhibitionItemFragment) buys a gift for a user.
        RequestTask.create(false, "/gift/buy_v3", bob.token(), new JSONObject().put("type", "rose").put("peer", alice.getId()),
                new RequestTaskCallBack() {
                    // Each outcome settles the future: success with the reply, a server failure as
                    // an AssertionError carrying its message, and a transport error as itself.
                    @Override
                    public void onSuccess(String r) {
                        sent.complete(r);
                    }

                    @Override
                    public void onFailed(int code, String m) {
                        sent.completeExceptionally(new AssertionError(m));
                    }

                    @Override
                    public void onError(Exception e) {
                        sent.completeExceptionally(e);
                    }
                }).execute();
        // A failed purchase stops the test here, before any screen is opened.
        await(sent);

        // The gift history is read as the receiver, from her own profile.
        AppSession.signIn(alice);
        RouterService.toProfileActivity(MainApplication.get(), alice.getId());
        ProfileActivity profile = AppSession.open(ProfileActivity.class).get();
        AppSession.waitUntil("own profile", () -> "Alice".equals(text(profile, R.id.user_name)));
        AppSession.tap(profile.findViewById(R.id.gift_layout));
        GiftHistoryActivity history = AppSession.open(GiftHistoryActivity.class).get();
        AppSession.waitUntil("a gift from Bob", () -> item(history, R.id.recycler_view, 0) != null);
        assertNotNull(AppSession.findText(item(history, R.id.recycler_view, 0), "Bob"));
        // The empty-state layout stays hidden once an entry is listed.
        assertEquals(View.GONE, history.findViewById(R.id.gift_empty_layout).getVisibility());
    }

    /** The "language" dialog Flutter asks for stores the choice and restarts the main screen. */
    @Test
    public void languageDialogStoresChoiceAndRestarts() {
        // The current language is saved so the finally block can restore it; null is restored as
        // an empty string.
        String before = LogicUtils.getLanguage();
        try {
            // Starting from "en" makes "ms" afterwards proof that the dialog changed the stored
            // choice.
            LogicUtils.storeLanguage("en");
            // A plain Activity serves as host, since RNNativeBridge needs an activity to show its
            // dialog.
            Activity host = AppSession.open(Activity.class, new Intent(MainApplication.get(), Activity.class)).get();
            UnifiedBridgeModel.RNShowNativeDialog ask = new UnifiedBridgeModel.RNShowNativeDialog();
            ask.action = "language";
            // The bridge picks the dialog from the action string alone; here "language" must give
            // a LanguageDialog.
            new RNNativeBridge(host).showDialog(new RNNativeEvent.RNShowDialogEvent(ask, null));
            Dialog dialog = AppSession.shownDialog();
            assertTrue(dialog instanceof LanguageDialog);
            AppSession.tap(dialog.findViewById(R.id.rb_language_malay));
            AppSession.tap(dialog.findViewById(R.id.confirm));

            // Confirming the Malay button stores "ms" at once.
            assertEquals("ms", LogicUtils.getLanguage());
            // The restart targets MainActivity by class name, with the RESTART flag and a cleared
            // task.
            Intent restart = shadowOf(MainApplication.get()).getNextStartedActivity();
            assertEquals("com.welmeren.kako.MainActivity", restart.getComponent().getClassName());
            assertTrue(restart.getBooleanExtra("RESTART", false));
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        } finally {
            // Runs even when an assertion fails, so later tests see the language as it was.
            LogicUtils.storeLanguage(before == null ? "" : before);
        }
    }

    /** A small PNG file, as the gallery hands one back to the picker. */
    private static android.net.Uri galleryImage() throws Exception {
        java.io.File png = java.io.File.createTempFile("gallery", ".png");
        // Writes a 64 by 48 RGB image as a real PNG file using the JVM's ImageIO, so the picker
        // gets decodable bytes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return android.net.Uri.fromFile(png);
    }

    /** Adding: own profile -> edit -> photo wall; a picked photo is uploaded, saved, and shows on the profile, served by the stand-in. */
    @Test
    public void photoAddedOnTheWallShowsOnTheProfile() throws Exception {
        RouterService.toProfileActivity(MainApplication.get(), alice.getId());
        ActivityController<ProfileActivity> profile = AppSession.open(ProfileActivity.class);
        AppSession.waitUntil("own profile", () -> "Alice".equals(text(profile.get(), R.id.user_name)));
        AppSession.tap(profile.get().findViewById(R.id.edit));
        EditProfileActivity edit = AppSession.open(EditProfileActivity.class).get();
        AppSession.tap(edit.findViewById(R.id.photo_wall_layout));
        EditPhotosActivity photos = AppSession.open(EditPhotosActivity.class).get();
        // Alice's wall is empty, so the only child is the add tile.
        AppSession.waitUntil("the add tile", () -> item(photos, R.id.photo_wall_recyclerview, 0) != null);

        AppSession.tap(item(photos, R.id.photo_wall_recyclerview, 0));
        // The add tile starts an ACTION_PICK request for a result. Answering it with a file URI
        // stands in for a choice made in the gallery.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryImage()));
        // The upload is done only when the server has logged it, the photo tile has appeared
        // beside the add tile, and the tile's progress view is hidden again.
        AppSession.waitUntil("uploaded", () -> !server.received("/uploads").isEmpty()
                && item(photos, R.id.photo_wall_recyclerview, 1) != null
                && item(photos, R.id.photo_wall_recyclerview, 0).findViewById(R.id.progress_container).getVisibility() == View.GONE);
        // The recorded upload holds JSON whose "url" field is the address the file is served from;
        // the saved wall must reference that same address.
        String url = new JSONObject(server.received("/uploads").get(0).body).getString("url");
        AppSession.tap(photos.findViewById(R.id.save));
        AppSession.waitUntil("saved", photos::isFinishing);
        assertTrue(server.received("/account/updatePhotos").get(0).body.contains(url));

        profile.pause().resume();
        AppSession.waitUntil("the photo on the profile", () -> item(profile.get(), R.id.photo_wall_recyclerview, 0) != null);
        // Exactly one photo shows on the profile after the reload.
        assertEquals(1, ((RecyclerView) profile.get().findViewById(R.id.photo_wall_recyclerview)).getChildCount());
        // The picker keeps its copy of the image in the cache under image_picker. The test takes
        // the first file listed there and compares its bytes with what the server hands back at
        // the uploaded URL.
        java.io.File[] picked = new java.io.File(MainApplication.get().getCacheDir(), "image_picker").listFiles();
        try (java.io.InputStream served = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(picked[0].toPath()), served.readAllBytes());
        }
    }

    /** On the edit screen the avatar row opens the picture chooser, and the gender row's choice is saved to the server. */
    @Test
    public void avatarAndGenderFromTheEditScreen() {
        EditProfileActivity.launch(MainApplication.get());
        EditProfileActivity edit = AppSession.open(EditProfileActivity.class).get();
        AppSession.tap(edit.findViewById(R.id.user_head_layout));
        // The avatar row starts an image pick for any image type.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, chooser.getAction());
        assertEquals("image/*", chooser.getType());

        AppSession.tap(edit.findViewById(R.id.user_sex_layout));
        AppSession.clickText(AppSession.shownDialog().getWindow().getDecorView(), string(R.string.sex_female));
        // The chosen gender shows on the edit screen before it is saved.
        assertEquals(string(R.string.sex_female), text(edit, R.id.user_sex));
        AppSession.tap(edit.findViewById(R.id.save));
        AppSession.waitUntil("edit screen closes", edit::isFinishing);
        String saved = server.received("/account/changeProfile").get(0).body;
        // Female is sent as "gender":2 in the changeProfile body.
        assertTrue(saved, saved.contains("\"gender\":2"));
    }
}
