/*
 * Robolectric tests drive the family screens (the hub's tabs, create, the family page, the members
 * and join-request lists, and settings) and check both what they show and which requests the
 * server recorded. setUp clears the static FamilyMemo before starting the server and registering
 * Alice and Bob, and tearDown clears it again after closing the screens, so cached family state
 * cannot carry from one test to the next. Helpers build server state through the app's own API
 * classes, turning their (result, error) callbacks into CompletableFutures awaited for at most 10
 * seconds. Each helper signs in the user it acts for, so the signed-in user changes during a test.
 * Other helpers find views by their text.
 */
package com.cybemex.lib_common.old.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityAdapter;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityBean;
import com.cybemex.lib_common.old.family.en_new.FamilyCreateActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_family.FamilyAPI;
import com.cybemex.lib_family.bean.FamilyCreateRequestParams;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean.FamilyInfoApiResultGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubserver.AppSession;
import stubserver.StubServer;

/** Family jobs: the real family screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Registered again for each test; the helpers sign them in and out as needed.
     */
    private UserBean alice, bob;

    @Before
    public void setUp() throws Exception {
        // FamilyMemo holds static state. Clearing it before the server starts keeps a test from
        // seeing family data that an earlier test left behind.
        FamilyMemo.ClearFamilyMemo();
        server = AppSession.startServer();
        alice = AppSession.register(server, "13600000001", "Alice");
        bob = AppSession.register(server, "13600000002", "Bob");
    }

    @After
    public void tearDown() {
        // Screens are closed before the memo is cleared and the user signed out, so no open screen
        // goes on working with a signed-out session.
        AppSession.closeScreens();
        FamilyMemo.ClearFamilyMemo();
        AppSession.signOut();
        server.stop();
    }

    /**
     * Waits at most 10 seconds for the callback. A callback that never comes fails the test with a
     * TimeoutException instead of hanging it, and an error passed to completeExceptionally comes
     * back as an ExecutionException.
     */
    private static <T> T await(CompletableFuture<T> f) throws Exception {
        return f.get(10, TimeUnit.SECONDS);
    }

    /** The owner creates a family through the app's FamilyAPI (as FamilyCreateActivity sends it). */
    private FamilyInfoApiResultGroup createFamily(UserBean owner, String name) throws Exception {
        // The create request is sent as whoever is signed in, so the owner must be signed in
        // first.
        AppSession.signIn(owner);
        CompletableFuture<FamilyCreateResponseBean> done = new CompletableFuture<>();
        // A null error means success. The description is built from the name, so "Bobcats" becomes
        // "about Bobcats".
        FamilyAPI.createFamily(new FamilyCreateRequestParams(name, "about " + name),
                (r, e) -> { if (e == null) done.complete(r); else done.completeExceptionally(e); });
        // Returns only the group. Its gid is the short id used for launching pages, and its _id is
        // the id that requests carry.
        return await(done).group;
    }

    /** `who` asks to join through FamilyApiManager.FamilyApplyIn (as FamilyInfoActivity sends it). */
    private void apply(UserBean who, String familyId, String message) throws Exception {
        // The request is made as the signed-in user, so the applicant is signed in first.
        AppSession.signIn(who);
        CompletableFuture<String> done = new CompletableFuture<>();
        FamilyApiManager.FamilyApplyIn(familyId, message, (r, e) -> { if (e == null) done.complete(r); else done.completeExceptionally(e); });
        await(done);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, which fails the test at the line that
     * used the wrong id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole view tree, including views that are hidden or scrolled away;
     * onScreen below is the stricter check.
     */
    private static View shown(Activity a, String text) {
        return AppSession.findText(a.getWindow().getDecorView(), text);
    }

    /** The owner's family page, opened by id as the family chat and pushes open it. */
    private FamilyInfoActivity ownFamilyPage(UserBean owner, String familyId, String name) {
        // Ends with the owner signed in, which every later step on the page relies on.
        AppSession.signIn(owner);
        FamilyInfoActivity.Launch(MainApplication.get(), familyId);
        FamilyInfoActivity info = AppSession.open(FamilyInfoActivity.class).get();
        // The name fills in only after the page's data arrives, so its appearance marks the page
        // as loaded.
        AppSession.waitUntil("family page", () -> name.equals(text(info, R.id.id_family_info_name)));
        return info;
    }

    /** The family hub's list tab shows the families on the server; a row opens that family by its short id. */
    @Test
    public void familyListShowsFamiliesAndOpensOne() throws Exception {
        FamilyInfoApiResultGroup bobcats = createFamily(bob, "Bobcats");
        // Alice has no family and views Bob's, so the list has to come from the server and not
        // from her own state.
        AppSession.signIn(alice);
        FamilyListActivity.Launch(MainApplication.get());
        FamilyListActivity list = AppSession.open(FamilyListActivity.class).get();
        AppSession.tap(list.findViewById(R.id.tab_2));
        AppSession.waitUntil("Bobcats listed", () -> shown(list, "Bobcats") != null);
        // Shows that the listed name came from the /group/list/broadcast request.
        assertFalse(server.received("/group/list/broadcast").isEmpty());

        // Taps the view that contains the name text rather than the text view itself.
        AppSession.tap(((View) shown(list, "Bobcats").getParent()));
        // Checks only the started intent: the family page is opened by the gid extra and is not
        // launched here.
        assertEquals(bobcats.gid, AppSession.nextStarted(FamilyInfoActivity.class).getStringExtra("PARAMS_FAMILY_GID"));
    }

    /** The hub's celebrities tab shows the server's families and a row of their most popular members. */
    @Test
    public void celebritiesTabShowsAFamily() throws Exception {
        createFamily(bob, "Bobcats");
        AppSession.signIn(alice);
        FamilyListActivity.Launch(MainApplication.get());
        FamilyListActivity list = AppSession.open(FamilyListActivity.class).get();
        AppSession.tap(list.findViewById(R.id.tab_3));

        // onScreen, unlike shown, needs the views to be visible on screen, so a match inside a tab
        // page that is not showing does not count.
        AppSession.waitUntil("the celebrities show Bobcats", () -> onScreen(list.getWindow().getDecorView(), "Bobcats")
                && onScreen(list.getWindow().getDecorView(), "Family stars"));
        assertFalse(server.received("/star/group/datas").isEmpty());
    }

    /** A celebrities row reused for a family or a list with nobody in it shows none of the last one's people. */
    @Test
    public void celebrityRowsReusedForEmptyEntriesShowNobody() {
        // busy has one active user; quiet's user_images is never set.
        FamilyBeans.FamilyBean busy = new FamilyBeans.FamilyBean(), quiet = new FamilyBeans.FamilyBean();
        busy.user_images = Collections.singletonList(new FamilyBeans.ActiveUser());
        FamilyCelebrityBean.FamilyUserBean full = new FamilyCelebrityBean.FamilyUserBean(), empty = new FamilyCelebrityBean.FamilyUserBean();
        full.datas = Collections.singletonList(new FamilyCelebrityBean.FamilyUser());
        FamilyCelebrityBean bean = new FamilyCelebrityBean();
        // With no banners, the positions used here run as follows: 0 and 1 bind the two families,
        // and 2 and 3 bind the two user groups.
        bean.group_banner = Collections.emptyList();
        bean.group_data = Arrays.asList(busy, quiet);
        bean.group_user = Arrays.asList(full, empty);
        FamilyCelebrityAdapter adapter = new FamilyCelebrityAdapter(MainApplication.get());
        adapter.setData(bean);
        // One holder is created and then bound twice, the way a RecyclerView reuses a row. The
        // avatar container is looked up once, so both asserts check the same ViewGroup.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(MainApplication.get()), adapter.getItemViewType(0));
        ViewGroup avatars = row.itemView.findViewById(R.id.ll_active_user);
        adapter.onBindViewHolder(row, 0);
        assertEquals(1, avatars.getChildCount());
        adapter.onBindViewHolder(row, 1);
        // quiet has no users, so binding it must remove the avatar left from busy and not add to
        // it.
        assertEquals(0, avatars.getChildCount());
        // A separate holder is created for the user-group view type and reused the same way.
        RecyclerView.ViewHolder userRow = adapter.onCreateViewHolder(new FrameLayout(MainApplication.get()), adapter.getItemViewType(2));
        adapter.onBindViewHolder(userRow, 2);
        assertEquals(View.VISIBLE, userRow.itemView.findViewById(R.id.rank_1).getVisibility());
        adapter.onBindViewHolder(userRow, 3);
        // The empty group hides the first rank slot with INVISIBLE, which still takes up its
        // space, not with GONE.
        assertEquals(View.INVISIBLE, userRow.itemView.findViewById(R.id.rank_1).getVisibility());
    }

    /** Whether a text view showing exactly this text lies on the screen (pages scrolled away do not count). */
    private static boolean onScreen(View v, String text) {
        // isShown is false if this view or any ancestor is not visible, and getGlobalVisibleRect
        // is false when no part of the view is on screen. A view that fails either check stops the
        // search for its whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return false;
        // contentEquals compares the characters of any CharSequence, styled text included. Only an
        // exact match counts, so "Bobcats" does not match "Bobcats!".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first search that stops at the first visible match.
                if (onScreen(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Create from the hub; /group/create_v2 gets the form; the hub then hides "create". */
    @Test
    public void createFamilyFromTheHub() {
        AppSession.signIn(alice);
        FamilyListActivity.Launch(MainApplication.get());
        ActivityController<FamilyListActivity> list = AppSession.open(FamilyListActivity.class);
        // Alice has no family yet, so the hub offers "create".
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.btn_create).getVisibility());

        AppSession.tap(list.get().findViewById(R.id.btn_create));
        FamilyCreateActivity create = AppSession.open(FamilyCreateActivity.class).get();
        ((EditText) create.findViewById(R.id.et_fm_name)).setText("Night Owls");
        ((EditText) create.findViewById(R.id.et_fm_intro)).setText("we sing at night");
        AppSession.tap(create.findViewById(R.id.btn_create));
        // The create screen finishes once the server answers, so its finishing marks the end of
        // the request.
        AppSession.waitUntil("created", create::isFinishing);

        // The first recorded create request must carry both fields from the form.
        String body = server.received("/group/create_v2").get(0).body;
        assertTrue(body, body.contains("Night Owls") && body.contains("we sing at night"));
        // The create screen finishes with result code 1001.
        assertEquals(1001, shadowOf(create).getResultCode());
        // Pausing and resuming the hub makes it refresh. Now that Alice owns a family, "create"
        // must be GONE.
        list.pause().resume();
        assertEquals(View.GONE, list.get().findViewById(R.id.btn_create).getVisibility());
    }

    /** Another family's page shows its data; "join" sends the message and the button turns to "applied". */
    @Test
    public void familyPageAndApplyToJoin() throws Exception {
        FamilyInfoApiResultGroup bobcats = createFamily(bob, "Bobcats");
        AppSession.signIn(alice);
        // The page is opened by the short gid, the same value the hub's rows pass.
        FamilyInfoActivity.LaunchByShortId(MainApplication.get(), bobcats.gid);
        FamilyInfoActivity info = AppSession.open(FamilyInfoActivity.class).get();
        AppSession.waitUntil("family page", () -> "Bobcats".equals(text(info, R.id.id_family_info_name)));
        // Alice is not a member, so the settings entry is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.id_family_info_setting).getVisibility());
        TextView join = info.findViewById(R.id.id_family_apply_in);
        assertTrue(join.isEnabled());

        // Cancelling the dialog leaves "join" working: a second tap opens the dialog again.
        AppSession.tap(join);
        Dialog cancelled = AppSession.shownDialog();
        AppSession.tap(cancelled.findViewById(R.id.tv_cancel));
        assertFalse(cancelled.isShowing());
        AppSession.tap(join);
        Dialog dialog = AppSession.shownDialog();
        // Each tap builds a new dialog, so the cancelled one must not be the one showing.
        assertTrue(dialog != cancelled && dialog.isShowing());
        // A reason under 10 characters is kept back with a hint.
        ((EditText) dialog.findViewById(R.id.et_input)).setText("let me in");
        // "let me in" has 9 characters, under the 10 required, so the dialog stays open and sends
        // nothing.
        AppSession.tap(dialog.findViewById(R.id.tv_sure));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("please let me join");
        AppSession.tap(dialog.findViewById(R.id.tv_sure));
        AppSession.waitUntil("applied", () -> !join.isEnabled());
        // Exactly one request shows that the short reason sent nothing.
        assertEquals(1, server.received("/group/require/add").size());
        String body = server.received("/group/require/add").get(0).body;
        // The request carries the family's _id even though the page was opened by gid.
        assertTrue(body, body.contains(bobcats._id) && body.contains("please let me join"));
        assertEquals(MainApplication.get().getString(R.string.string_family_has_apply), join.getText().toString());
    }

    /** Bob's family "Bobcats" with Alice as an approved member (apply + accept through FamilyApiManager). */
    private FamilyInfoApiResultGroup bobcatsWithAlice() throws Exception {
        FamilyInfoApiResultGroup cats = createFamily(bob, "Bobcats");
        apply(alice, cats._id, "please let me join");
        // Approval must come from the owner, so Bob signs in again; the call names only Alice's
        // id, not the family.
        AppSession.signIn(bob);
        CompletableFuture<String> accepted = new CompletableFuture<>();
        FamilyApiManager.ApproveFamilyApply(alice.getId(), (r, e) -> { if (e == null) accepted.complete(r); else accepted.completeExceptionally(e); });
        await(accepted);
        return cats;
    }

    /** The list row (a direct child of the RecyclerView) that shows this text. */
    private static View row(Activity a, int listId, String text) {
        // Only direct children are searched, which are the rows currently laid out. Returns null
        // when no laid-out row shows the text.
        RecyclerView list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSession.findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The owner opens the members list from the family page and kicks a member out. */
    @Test
    public void ownerKicksAMemberFromTheMembersList() throws Exception {
        FamilyInfoApiResultGroup cats = bobcatsWithAlice();
        FamilyInfoActivity info = ownFamilyPage(bob, cats._id, "Bobcats");
        AppSession.tap(info.findViewById(R.id.id_family_info_want_more));
        FamilyMembersActivity members = AppSession.open(FamilyMembersActivity.class).get();
        // Members load from the server, so the test waits until Alice's row is laid out.
        AppSession.waitUntil("Alice listed", () -> row(members, R.id.id_family_members_detail_list, "Alice") != null);

        AppSession.tap(row(members, R.id.id_family_members_detail_list, "Alice"));
        // Tapping a member opens a popup of actions, and the app's shadow returns the most recent
        // one.
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(actions);
        AppSession.tap(actions.getContentView().findViewById(R.id.id_family_members_action_kickout));
        // Alice's row disappears only after the kick request succeeds and the list updates.
        AppSession.waitUntil("Alice gone", () -> row(members, R.id.id_family_members_detail_list, "Alice") == null);
        assertTrue(server.received("/group/members/kick").get(0).body.contains(alice.getId()));
        // Only the kicked member leaves: Bob, the owner, is still listed.
        assertNotNull(row(members, R.id.id_family_members_detail_list, "Bob"));
    }

    /** The owner reaches the join requests from the members list and approves them all. */
    @Test
    public void ownerApprovesAJoinRequest() throws Exception {
        FamilyInfoApiResultGroup cats = createFamily(bob, "Bobcats");
        apply(alice, cats._id, "please let me join");
        AppSession.signIn(bob);
        // The members list is opened with the family's _id, which is what the requests carry.
        FamilyMembersActivity.LaunchForMemberDetails(MainApplication.get(), cats._id);
        FamilyMembersActivity members = AppSession.open(FamilyMembersActivity.class).get();
        // Bob's own row marks the members list as loaded.
        AppSession.waitUntil("members", () -> row(members, R.id.id_family_members_detail_list, "Bob") != null);

        AppSession.tap(members.findViewById(R.id.iv_action));
        FamilyApproveListActivity approve = AppSession.open(FamilyApproveListActivity.class).get();
        AppSession.waitUntil("request listed", () -> row(approve, R.id.recycler_view, "please let me join") != null);
        View request = row(approve, R.id.recycler_view, "please let me join");
        assertNotNull(AppSession.findText(request, "Alice"));
        // Taps the view showing the "approve all" text inside that container.
        AppSession.clickText(approve.findViewById(R.id.id_family_approve_all), approve.getString(R.string.str_family_approve_all));
        // The approve button of the request row goes GONE once the approve-all call returns.
        AppSession.waitUntil("approved", () -> row(approve, R.id.recycler_view, "please let me join")
                .findViewById(R.id.tv_approve).getVisibility() == View.GONE);
        // The approve-all request was made by Bob, the owner.
        assertEquals(bob.getId(), server.received("/group/require/accept_all").get(0).userId);
        // The server now counts Alice as a member.
        CompletableFuture<Integer> count = new CompletableFuture<>();
        // An error completes the future with -1, so a failed call fails the assertion instead of
        // timing out.
        FamilyApiManager.GetFamilyGroupInfo(cats._id, (r, e) -> count.complete(e == null ? r.group.member_count : -1));
        // Two members: Bob the owner and Alice, who was just approved.
        assertEquals(2, (int) await(count));
    }

    /** The owner closes the family to requests, which still shows when the settings come back; the limit dialog with no limit opens it to all. */
    @Test
    public void settingsJoinPolicyByOwner() throws Exception {
        FamilyInfoApiResultGroup cats = createFamily(bob, "Bobcats");
        FamilyInfoActivity info = ownFamilyPage(bob, cats._id, "Bobcats");
        AppSession.tap(info.findViewById(R.id.id_family_info_setting));
        ActivityController<FamilySettingActivity> settings = AppSession.open(FamilySettingActivity.class);
        // The text the settings screen shows once joining is closed.
        String closed = MainApplication.get().getString(R.string.str_family_ban_apply);

        AppSession.tap(settings.get().findViewById(R.id.tv_fm_recur));
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first item of the popup closes the family to requests.
        AppSession.tap(choice.getContentView().findViewById(R.id.tv_item1));
        AppSession.waitUntil("closed", () -> closed.equals(text(settings.get(), R.id.et_fm_recur)));
        // After the screen is paused and resumed, it still shows "closed", so the setting was kept
        // and not just shown.
        settings.pause().resume();
        assertEquals(closed, text(settings.get(), R.id.et_fm_recur));

        AppSession.tap(settings.get().findViewById(R.id.tv_fm_recur));
        choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The third item opens the limit dialog, and confirming it with no limit opens the family
        // to everyone.
        AppSession.tap(choice.getContentView().findViewById(R.id.tv_item3));
        AppSession.tap(AppSession.shownDialog().findViewById(R.id.btn_sure));
        // Both changes send an update, so the test waits for two recorded requests.
        AppSession.waitUntil("sent", () -> server.received("/group/join_policy/update").size() == 2);
        // Going by order, the first update (the close) carries p_type 2 and the second (open to
        // all) carries p_type 3.
        assertTrue(server.received("/group/join_policy/update").get(0).body.contains("\"p_type\":2"));
        String open = server.received("/group/join_policy/update").get(1).body;
        assertTrue(open, open.contains("\"p_type\":3"));
    }

    /** The owner renames the family in its settings (/group/update); a member leaves it (/group/quit). */
    @Test
    public void settingsRenameByOwnerAndQuitByMember() throws Exception {
        FamilyInfoApiResultGroup cats = bobcatsWithAlice();
        FamilyInfoActivity info = ownFamilyPage(bob, cats._id, "Bobcats");
        AppSession.tap(info.findViewById(R.id.id_family_info_setting));
        FamilySettingActivity settings = AppSession.open(FamilySettingActivity.class).get();
        AppSession.tap(settings.findViewById(R.id.tv_fm_name));
        FamilyInfoEditActivity edit = AppSession.open(FamilyInfoEditActivity.class).get();
        ((EditText) edit.findViewById(R.id.family_topic_content)).setText("Bob Club");
        AppSession.tap(edit.findViewById(R.id.tv_action));
        // The edit screen finishes at once and only hands the new name back to settings.
        assertTrue(edit.isFinishing());
        // Settings shows the new name before anything is saved.
        assertEquals("Bob Club", text(settings, R.id.et_fm_name));
        // Saving in settings sends /group/update; the wait ends when the settings screen finishes.
        AppSession.tap(settings.findViewById(R.id.tv_action));
        AppSession.waitUntil("saved", settings::isFinishing);
        assertTrue(server.received("/group/update").get(0).body.contains("Bob Club"));
        // The family page still open underneath picks up the new name.
        AppSession.waitUntil("page shows the new name", () -> "Bob Club".equals(text(info, R.id.id_family_info_name)));

        // The memo is cleared so Alice's page loads her own state and not the state cached while
        // Bob viewed the family.
        FamilyMemo.ClearFamilyMemo();
        // Alice opens the same family as a member, so the page must now show the new name.
        FamilyInfoActivity page = ownFamilyPage(alice, cats._id, "Bob Club");
        AppSession.tap(page.findViewById(R.id.id_family_info_setting));
        FamilySettingActivity memberSettings = AppSession.open(FamilySettingActivity.class).get();
        // For a member, this button reads "exit".
        assertEquals(MainApplication.get().getString(R.string.string_family_btn_exit), text(memberSettings, R.id.btn_transfer));
        AppSession.tap(memberSettings.findViewById(R.id.btn_transfer));
        // Leaving asks for confirmation in a dialog before /group/quit is sent.
        AppSession.tap(AppSession.shownDialog().findViewById(R.id.sure));
        AppSession.waitUntil("left", memberSettings::isFinishing);
        // The quit request was made by Alice.
        assertEquals(alice.getId(), server.received("/group/quit").get(0).userId);
        // After leaving, the memo no longer records that Alice has joined a family.
        assertFalse(FamilyMemo.iMemo.isHasJoinFamily());
    }
}
