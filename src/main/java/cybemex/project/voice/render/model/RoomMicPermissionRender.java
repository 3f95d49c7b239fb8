/*
 * Render data for the mic permission screen: one variant carries a single selected user, the other
 * a list of users. Both hold their value in a final field set by the constructor and add no logic.
 */
package cybemex.project.voice.render.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import com.cybemex.lib_common.old.common.architecture.RenderData;

public class RoomMicPermissionRender implements RenderData {

    public static class RenderSelect extends RoomMicPermissionRender {
        private final EnterRoomResult.EnterRoomUserItem user;

        public RenderSelect(EnterRoomResult.EnterRoomUserItem user) {
            this.user = user;
        }

        public EnterRoomResult.EnterRoomUserItem getUser() {
            return user;
        }
    }

    public static class RenderUserList extends RoomMicPermissionRender {
        private final List<EnterRoomResult.EnterRoomUserItem> users;

        /**
         * The list is stored as given, so later changes the caller makes to it show through
         * getUsers.
         */
        public RenderUserList(List<EnterRoomResult.EnterRoomUserItem> users) {
            this.users = users;
        }

        public List<EnterRoomResult.EnterRoomUserItem> getUsers() {
            return users;
        }
    }
}
