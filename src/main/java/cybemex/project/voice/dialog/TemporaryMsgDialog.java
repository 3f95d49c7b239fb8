/*
 * Pops up a chat message from another user in the current room, showing the sender's avatar, name,
 * optional title and text or image, and offers reply, block or close. The constructor stores the
 * sender and message, then builds the view, places the window near the bottom, wires the buttons
 * and fills the data, in that order, since later steps use the views found in initView. Reply
 * opens a global conversation for lobby senders or a temporary conversation otherwise. Block adds
 * the sender to RoomTempManager's blacklist for the current room after a confirmation dialog.
 */
package cybemex.project.voice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.activity.PictureBrowseActivity;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;

import cybemex.project.common.activity.TemporaryConversationActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class TemporaryMsgDialog extends SafeDialog {

    public static final String TAG = "TemporaryMsgDialog";

    /**
     * Cleared in release, so it must not be used after the dialog is released.
     */
    private Context mContext;//上下文对象

    private final ServerActionChat mMsg;
    private final EnterRoomResult.EnterRoomUserItem mChatToUser;
    private View mBlock;//拉进黑名单
    private View mClose;//关闭按钮
    private Button mReply;//去找他

    private UserHeadView mHeadView;//头像

    private TextView mTitle;//标题
    private TextView mUserName;//用户名
    private TextView mContent;//内容

    private ImageView mContentImage;//图片类型消息

    private View mFromLobby;

    public TemporaryMsgDialog(Context context, EnterRoomResult.EnterRoomUserItem user, ServerActionChat msg) {
        this(context, R.style.DarkDialog2, user, msg);
    }

    public TemporaryMsgDialog(Context context, int resId, EnterRoomResult.EnterRoomUserItem user, ServerActionChat msg) {
        super(context, resId);
        this.mContext = context;
        this.mChatToUser = user;
        this.mMsg = msg;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_temp_msg, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Back closes the dialog through this listener, while setCancelable(false) in initListener
        // stops the dialog from cancelling itself.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        mClose = view.findViewById(R.id.ibtn_close);
        mReply = (Button) view.findViewById(R.id.btn_sure);
        mBlock = view.findViewById(R.id.block);
        mHeadView = (UserHeadView) view.findViewById(R.id.user_head_view);
        mTitle = (TextView) view.findViewById(R.id.title);
        mUserName = (TextView) view.findViewById(R.id.voice_user_name);
        mContent = (TextView) view.findViewById(R.id.contentText);
        mContentImage = (ImageView) view.findViewById(R.id.contentImage);
        mFromLobby = view.findViewById(R.id.lobby);
    }

    private void initWindow() {
        int width = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int dialogPmin = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - width > dialogPmin) {
            params.width = width;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        // Bottom gravity makes y an offset up from the screen's bottom edge, so the dialog floats
        // 80dp above it. Width follows the usual rule: 360dp is kept only while more than a
        // quarter of the screen is left, else 95%.
        params.gravity = Gravity.BOTTOM;
        params.y = ScreenUtils.dip2px(80);
        getWindow().setAttributes(params);
    }

    private void initListener() {
        //不可通过外部点击取消
        this.setCancelable(false);
        //去找他
        mReply.setOnClickListener(v -> {
            reply();
        });
        //拉进黑名单
        mBlock.setOnClickListener(v -> {
            // The confirmation is a plain Dialog, separate from this one, so it must be dismissed
            // on its own.
            Dialog dialog = new Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog);
            View blockView = View.inflate(mContext, R.layout.dialog_temp_msg_user_block_confirm, null);
            dialog.setContentView(blockView);
            dialog.setCancelable(true);
            Button positiveButton = (Button) blockView.findViewById(R.id.btn_sure);
            positiveButton.setOnClickListener(v1 -> {
                // Blocks the sender for the current room and user, closes both dialogs, then
                // recomputes the unread count for this room and user.
                RoomTempManager.INSTANCE.addIntoBlackList(GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getUserId(), mChatToUser.id);
                dialog.dismiss();
                this.dismiss();
                RoomTempManager.INSTANCE.updateUnReadCount(GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getUserId());
            });
            Button negativeButton = (Button) blockView.findViewById(R.id.btn_cancel);
            negativeButton.setOnClickListener(v1 -> {
                dialog.dismiss();
            });
            dialog.show();
        });
        //关闭
        mClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initData() {
        //头像
        this.mHeadView.setUserSex(mChatToUser.sex);
        this.mHeadView.setUserHeadImageUrl(mChatToUser.avatar);
        //名字
        AppLifecycleDataStore.INSTANCE.DecorateUserName(mUserName, mChatToUser.id, mChatToUser.name);
        //标题
        if (!TextUtils.isEmpty(mMsg.alert_title)) {
            mTitle.setText(mMsg.alert_title);
        }
        //特殊处理，系统用户
        if (mChatToUser.isSystemUser()) {
            mReply.setText(MessageUtils.getString(R.string.str_red_packet_find));
        }
        //特殊处理，来自大厅
        if (mChatToUser.isFromLobby()) {
            mFromLobby.setVisibility(View.VISIBLE);
        } else {
            mFromLobby.setVisibility(View.GONE);
        }
        //内容
        if (mMsg.image != null) {
            mContent.setVisibility(View.GONE);
            mContentImage.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(null, mMsg.image.url, 200,
                    200, mContentImage, R.mipmap.ico_private_room_toolbox_sendimage);
            mContentImage.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(mMsg.image.url);
                IntentDataHelper.setImageList(intent, imageList);
                IntentDataHelper.setImageCurPosition(intent, 0);
                mContext.startActivity(intent);
            });
        } else {
            mContent.setVisibility(View.VISIBLE);
            mContentImage.setVisibility(View.GONE);
            mContent.setText(mMsg.message);
        }
    }

    private void reply() {
        // A sender on the app blacklist only gets a toast and the dialog stays open; the other
        // paths dismiss it.
        if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(mChatToUser.id)) {
            ToastToolKit.showShort(R.string.user_info_block_hint);
        } else {
            if (mChatToUser.isFromLobby()) {
                // Lobby senders: mark the lobby position, enter the conversation, open a global
                // conversation with both users' details and an empty string as the first argument,
                // then clear the unread count for this sender.
                RoomTempManager.INSTANCE.markPosition(RoomTempManager.INSTANCE.getIN_LOBBY());
                RoomTempManager.INSTANCE.enterConversation(mChatToUser.id);
                GlobalConversationHelper.LaunchConversation(mContext, "",
                        mChatToUser.id,
                        mChatToUser.name,
                        mChatToUser.sex,
                        mChatToUser.avatar,
                        GlobalUserState.getGlobalState().getUserId(),
                        GlobalUserState.getGlobalState().getUserName(),
                        GlobalUserState.getGlobalState().getUserSex(),
                        GlobalUserState.getGlobalState().getUserIcon());
                RoomTempManager.INSTANCE.clearUnReadCount(GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getUserId(), mChatToUser.id, true);
            } else {
                // Other senders open the temporary conversation screen with the sender's name, id,
                // avatar and sex.
                TempUserInfo userInfo = new TempUserInfo(mChatToUser.name, mChatToUser.id, mChatToUser.avatar, mChatToUser.sex);
                TemporaryConversationActivity.Companion.Launch(mContext, userInfo);
            }
            this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void release() {
        // Drops the context reference and clears RoomTempManager's in-dialog position mark.
        this.mContext = null;
        RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getIN_DIALOG());
    }

}
