/*
 * Lists temporary room conversations, showing each peer's avatar, decorated name, last message,
 * send time and unread badge. Rows arrive only through updateList, which copies them into an
 * internal list. Tapping a row reports its position. Non-lobby rows get a "more" button that opens
 * an action sheet with four actions: block temp messages from that peer, add them to the blacklist
 * through the API, report them, or close the conversation and finish the host Activity. The
 * actions read the current room id and user id from GlobalUserState and act through
 * RoomTempManager, ApiManager and UnifiedBridgeHelper.
 */
package cybemex.project.voice.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.DateToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.manager.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;

public class TemporaryConversationListAdapter extends RecyclerView.Adapter<TemporaryConversationListAdapter.ViewHolder> {

    private static final String TAG = "TemporaryMessageListAdapter";

    private final Context mContext;

    private OnConversationClickedListener mConversationClickedListener;

    /**
     * An owned copy filled by updateList, so later changes to the caller's list do not alter the
     * rows.
     */
    private final List<TempUserInfo> mConversationList = new ArrayList<>();

    public TemporaryConversationListAdapter(Context context) {
        this.mContext = context;
    }

    public void setConversationClickedListener(OnConversationClickedListener listener) {
        this.mConversationClickedListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_voice_temp_conversation_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final TempUserInfo info = mConversationList.get(position);
        holder.userHeadView.setUserHeadImageUrl(info.getAvatar());
        holder.userHeadView.setUserSex(info.getSex());
        AppLifecycleDataStore.INSTANCE.DecorateUserName(holder.name, info.getUserId(), info.getName());
        holder.lastMsg.setText(info.getContent());
        // An entry with a non-empty image shows the image shorthand string in place of its text
        // content.
        if (!TextUtils.isEmpty(info.getImage())) {
            holder.lastMsg.setText(R.string.lcim_message_shorthand_image);
        }
        // Messages from today use the HH:mm pattern and older ones use MM-dd.
        holder.date.setText(DateToolKit.getDateStr(info.getTime(),
                DateToolKit.IsToday(info.getTime()) ? "HH:mm" : "MM-dd"));
        int mUnRead = info.getUnRead();
        // A zero or negative count hides the badge.
        if (mUnRead > 0) {
            // Counts above 99 show "99+" at 9dp, so 150 shows "99+" and 42 shows "42" at 11dp.
            // Both branches set the size because a recycled holder keeps the last one it had.
            if (mUnRead > 99) {
                holder.unRead.setText("99+");
                holder.unRead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
            } else {
                holder.unRead.setText(String.valueOf(mUnRead));
                holder.unRead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            }
            holder.unRead.setVisibility(View.VISIBLE);
        } else {
            holder.unRead.setVisibility(View.GONE);
        }
        if (mConversationClickedListener != null) {
            // Attached only if the listener was set before this bind. The lambda keeps the
            // bind-time position.
            holder.itemView.setOnClickListener(v -> mConversationClickedListener.onConversationClick(position));
        }
        // Lobby rows show the lobby marker and no menu. Other rows get a fresh action sheet each
        // time "more" is tapped.
        if (info.isLobby()) {
            holder.more.setVisibility(View.GONE);
            holder.lobby.setVisibility(View.VISIBLE);
        } else {
            holder.more.setVisibility(View.VISIBLE);
            holder.lobby.setVisibility(View.GONE);
            holder.more.setOnClickListener(v -> {
                final ActionSheetDialog dialog = new ActionSheetDialog(mContext)
                        .builder()
                        .setCancelable(true)
                        .setCancelBtnEnable(false)
                        .setCanceledOnTouchOutside(true);
                dialog.addSheetItem(MessageUtils.getString(R.string.str_voice_temporary_block_message),
                        ActionSheetDialog.SheetItemColor.Gray, which -> {
                            // A confirmation step before blocking. The action sheet stays open
                            // underneath until the user confirms.
                            final Dialog confirmDialog = new Dialog(mContext,
                                    R.style.Theme_AppCompat_Light_Dialog);
                            final View view = View.inflate(mContext,
                                    R.layout.dialog_temp_msg_user_block_confirm, null);
                            confirmDialog.setContentView(view);
                            confirmDialog.setCancelable(true);
                            Button btn = view.findViewById(R.id.btn_sure);
                            btn.setOnClickListener(v1 -> {
                                // Adds the peer to the temp-message block list for the current
                                // room and user and closes both dialogs. It then asks
                                // RoomTempManager to update the unread count for that room and
                                // user.
                                RoomTempManager.INSTANCE.addIntoBlackList(GlobalUserState.getGlobalState().getCurRoomId(),
                                        GlobalUserState.getGlobalState().getUserId(), info.getUserId());
                                confirmDialog.dismiss();
                                dialog.dismiss();
                                RoomTempManager.INSTANCE.updateUnReadCount(GlobalUserState.getGlobalState().getCurRoomId(),
                                        GlobalUserState.getGlobalState().getUserId());
                            });
                            Button cancel = view.findViewById(R.id.btn_cancel);
                            cancel.setOnClickListener(v1 -> confirmDialog.dismiss());
                            confirmDialog.show();
                        });
                dialog.addSheetItem(MessageUtils.getString(R.string.str_voice_temporary_add_black),
                        ActionSheetDialog.SheetItemColor.Red,
                        which -> ApiManager.AddToBlackApi(mContext, info.getUserId(), (message, error) -> UIActuator.post(() -> {
                            if (error == null) {
                                AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().add(info.getUserId());
                                UnifiedBridgeHelper.SendBlackListAddAction(info.getUserId());
                                dialog.dismiss();
                            }
                            RunnableFactory.createMsgToastRunnable(message).run();
                        })));
                dialog.addSheetItem(MessageUtils.getString(R.string.user_report), ActionSheetDialog.SheetItemColor.Gray,
                        which -> reportUser(info));
                dialog.addSheetItem(MessageUtils.getString(R.string.str_voice_temporary_close),
                        ActionSheetDialog.SheetItemColor.Gray, which -> {
                            // Steps run in order: dismiss the sheet, clear the IN_CONVERSATION
                            // position, update the unread count, exit the conversation, then
                            // finish the host. mContext must be an Activity, or the cast throws
                            // ClassCastException.
                            dialog.dismiss();
                            RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getIN_CONVERSATION());
                            RoomTempManager.INSTANCE.updateUnReadCount(GlobalUserState.getGlobalState().getCurRoomId(),
                                    GlobalUserState.getGlobalState().getUserId());
                            RoomTempManager.INSTANCE.exitConversation();
                            ((Activity) mContext).finish();
                        });
                dialog.show();
            });
        }
    }

    /**
     * Opens a report dialog prefilled with the peer's avatar, name and sex. On confirm it sends
     * the content and contact through TipOff and shows a success or error toast depending on
     * whether an error came back.
     */
    private void reportUser(TempUserInfo info) {
        final ReportDialog dialog = new ReportDialog(mContext);
        dialog.setUserInfo(info.getAvatar(), info.getName(), info.getSex());
        dialog.setOnConfirmClickListener((content, contact) -> {
            ApiManager.TipOff(info.getUserId(), content, contact, (msg, error) -> {
                if (error == null) {
                    RunnableFactory.createMsgToastRunnable(com.cybemex.lib_common.old.utils.MessageUtils.getString(R.string.str_profile_report_success)).run();
                } else {
                    RunnableFactory.createMsgToastRunnable(com.cybemex.lib_common.old.utils.MessageUtils.getString(R.string.str_profile_report_error)).run();
                }
            });
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mConversationList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        UserHeadView userHeadView;
        TextView name;
        TextView lastMsg;
        TextView unRead;
        TextView date;
        ImageView more;
        View lobby;

        public ViewHolder(View itemView) {
            super(itemView);
            userHeadView = itemView.findViewById(R.id.user_head_view);
            name = itemView.findViewById(R.id.user_name);
            lastMsg = itemView.findViewById(R.id.last_message);
            unRead = itemView.findViewById(R.id.unRead);
            date = itemView.findViewById(R.id.sendTime);
            more = itemView.findViewById(R.id.more);
            lobby = itemView.findViewById(R.id.lobby);
        }
    }

    public interface OnConversationClickedListener {
        void onConversationClick(int position);
    }

    public void updateList(List<TempUserInfo> list) {
        // A null list is ignored and the current rows stay. Otherwise the contents are replaced
        // and every row is redrawn.
        if (list != null) {
            mConversationList.clear();
            mConversationList.addAll(list);
            notifyDataSetChanged();
        }
    }

}
