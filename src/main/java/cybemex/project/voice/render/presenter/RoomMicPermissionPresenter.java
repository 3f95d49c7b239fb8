/*
 * Loads the room's other users for the mic-permission page. It tries the server's role list first
 * and falls back to the online users on an error or a missing list. The users are sorted by role,
 * highest first. Role taps from the view go to changeRole, which sends the new role over the
 * socket. Only on success does it update the user in place and redraw that one row.
 */
package cybemex.project.voice.render.presenter;

import android.text.TextUtils;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.api.VoiceApiManager;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.render.IRoomMicPermissionContext;
import cybemex.project.voice.render.model.RoomMicPermissionRender;
import cybemex.project.voice.render.view.RoomMicPermissionView;

/**
 * Loads the room's users with their roles (the room's role list, else the online users) and lets
 * the owner or host give or take the guest and admin roles (update_role).
 */
public class RoomMicPermissionPresenter extends RenderPresenter<RoomMicPermissionView, RoomMicPermissionRender> {

    private final IRoomMicPermissionContext mContext;
    /**
     * Server and socket callbacks are posted through this handler before they touch the view. It
     * is released on detach.
     */
    private final SafeHandler mHandler = new SafeHandler();

    public RoomMicPermissionPresenter(IRoomMicPermissionContext context) {
        mContext = context;
    }

    @Override
    protected void onAttachView(RoomMicPermissionView view) {
        // Taps are wired before the list loads. Until the list arrives, the view has no rows to
        // report.
        view.setOnRoleClickListener(this::changeRole);
        VoiceApiManager.GetRoleInfoList(mContext.getRoomId(), (result, e) -> mHandler.postSafely(() -> {
            // Any of three cases falls back to mContext's online users: an error, a null result,
            // or a null users list.
            List<EnterRoomResult.EnterRoomUserItem> users = (e == null && result != null && result.users != null)
                    ? result.users : mContext.getOnLineUsers();
            List<EnterRoomResult.EnterRoomUserItem> others = new ArrayList<>();
            for (EnterRoomResult.EnterRoomUserItem user : users) {
                // Skips null entries and the current user, matched by user id. Users cannot change
                // their own role here.
                if (user != null && !TextUtils.equals(user.id, GlobalUserState.getGlobalState().getUserId())) {
                    others.add(user);
                }
            }
            // Sorts by audio_role, highest first. For example, roles 0, 2, 1 come out as 2, 1, 0.
            others.sort((o1, o2) -> o2.audio_role - o1.audio_role);
            render(new RoomMicPermissionRender.RenderUserList(others));
        }));
    }

    @Override
    protected void onDetachView(RoomMicPermissionView view) {
        // The view stops forwarding taps to this presenter.
        view.setOnRoleClickListener(null);
        mHandler.release();
    }

    /**
     * A tap on a role the user holds takes it away; otherwise the user gets that role.
     */
    private void changeRole(EnterRoomResult.EnterRoomUserItem user, int role) {
        // Only the room owner or the room master may change roles. Taps from anyone else do
        // nothing.
        if (!mContext.selfIsRoomOwner() && !mContext.selfIsRoomMaster()) {
            return;
        }
        // For the admin button, any audio_role of 2 or more counts as held. For the guest button,
        // only an exact match counts. Example: a user with role 3 tapping admin holds it, so the
        // new role is 0. A user with role 2 tapping guest does not hold it, so the new role is 1.
        boolean holds = role >= 2 ? user.audio_role >= 2 : user.audio_role == role;
        // Holding the role clears it to 0. Otherwise the tapped role replaces whatever role the
        // user had.
        int newRole = holds ? 0 : role;
        VoiceSocketHelper.setUserStatus(user.id, newRole,
                (code, message) -> mHandler.postSafely(() -> {
                    // The role changes locally only after the server accepts it. The same user
                    // object is rendered back, because the view matches rows by identity.
                    user.audio_role = newRole;
                    render(new RoomMicPermissionRender.RenderSelect(user));
                }),
                (code, message) -> mHandler.postSafely(() -> ToastToolKit.showShort(message)));
    }
}
