/*
 * Binds room members into rows showing the avatar, the decorated and VIP-styled name, the
 * signature, a role tag, an on-seat tag and a kick-out button. Whether the kick-out button shows
 * depends on needShowBlack and on whether the current user is the room master, an admin or the
 * deed owner. The master and deed-owner checks read the FM room context when one exists and
 * otherwise the voice room config and data source. Row taps and kick-out taps go to the two
 * listeners with the holder's adapter position at click time. The member list is held by reference
 * and can be swapped with setGameMembers, and the caller must then notify the adapter.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import cybemex.project.AppDecorateKt;
import cybemex.project.UserMonitor;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

public class OnLineUsersAdapter extends RecyclerView.Adapter<OnLineUsersAdapter.MyViewHolder> {

    /**
     * Held by reference, so destroy() clearing it also empties the list the caller passed in.
     */
    private List<EnterRoomResult.EnterRoomUserItem> gameMembers;
    private OnItemClickListener onItemClickListener;
    private OnAddToBlackClickListener onAddToBlackClickListener;
    private final Context mContext;
    /**
     * While false, every non-master row hides the kick-out button whatever the viewer's role.
     */
    private boolean needShowBlack = false;
    private final int nameColor;
    /**
     * Highest seat position that showUpSeatTag counts as seated. It starts at the configured chair
     * count and can be replaced through setMaxPosition.
     */
    private int maxPosition = VoiceRoomConfig.getMaxChairNumber();

    public OnLineUsersAdapter(Context context, List<EnterRoomResult.EnterRoomUserItem> list) {
        this(context, list, false);
    }

    /**
     * On the room's third page (dark background) names are drawn white.
     */
    public OnLineUsersAdapter(Context context, List<EnterRoomResult.EnterRoomUserItem> list, boolean isThreePage) {
        this.mContext = context;
        this.gameMembers = list;
        this.nameColor = isThreePage ? Color.WHITE : Color.parseColor("#2b2b2b");
    }

    /**
     * Only swaps the reference and does not notify, so the caller must trigger a notify call for
     * the rows to change.
     */
    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> users) {
        this.gameMembers = users;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnAddToBlackClickListener(OnAddToBlackClickListener listener) {
        this.onAddToBlackClickListener = listener;
    }

    public void setNeedShowBlack(boolean needShowBlack) {
        this.needShowBlack = needShowBlack;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_online_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        EnterRoomResult.EnterRoomUserItem mUser = gameMembers.get(position);
        // A null entry leaves the holder's views as they were.
        if (mUser != null) {
            AppLifecycleDataStore.INSTANCE.DecorateUserName(holder.tvName, mUser.id, mUser.name);
            holder.tvName.handleVipInfo(mUser.vipInfo, nameColor);
            holder.tvMotto.setText(mUser.signature);
            // Without an avatar URL the sex-based default head is set directly. Otherwise the same
            // default is passed to PicassoUtils along with the URL.
            if (!TextUtils.isEmpty(mUser.avatar)) {
                PicassoUtils.loadImageByDefault(mContext,
                        mUser.avatar, holder.ivHead, AppDecorateKt.getDefaultUserHead(mUser.sex));
            } else {
                holder.ivHead.setImageResource(AppDecorateKt.getDefaultUserHead(mUser.sex));
            }
            // Position 0 always gets the master tag and never shows the kick-out button or the
            // seat tag.
            if (mUser.position == 0) {//房主
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(R.string.room_master);
                holder.tvTag.setBackgroundResource(R.drawable.bg_voice_guest);
                holder.btnKickOut.setVisibility(View.GONE);
                holder.tvSeat.setVisibility(View.GONE);
            } else {
                //管理员操作踢出房间
                if (needShowBlack) {
                    // Starts hidden. The two checks below may reveal it, and the second runs after
                    // the first, so its result wins.
                    holder.btnKickOut.setVisibility(View.GONE);
                    if (isMaster() || PositionHelper.isAdmin()) {
                        // Masters and admins cannot kick themselves or anyone with audio_role 2 or
                        // above. For example, an admin viewer sees the button for an audio_role 1
                        // member but not for an audio_role 2 member.
                        if (mUser.id.equals(GlobalUserState.getGlobalState().getUserId()) || mUser.audio_role >= 2) {
                            holder.btnKickOut.setVisibility(View.GONE);
                        } else {
                            holder.btnKickOut.setVisibility(View.VISIBLE);
                        }
                    }
                    //for fm_room owner
                    if (isMaster() && isOwner()) {
                        if (mUser.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                            holder.btnKickOut.setVisibility(View.GONE);
                        } else {
                            holder.btnKickOut.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.btnKickOut.setVisibility(View.GONE);
                }
                // audio_role 2 or more shows the admin tag, exactly 1 shows the guest tag, and any
                // lower value hides the tag.
                if (mUser.audio_role >= 2) {//管理员
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText(R.string.str_voice_room_setting_admin);
                    holder.tvTag.setBackgroundResource(R.drawable.bg_voice_admin);
                } else if (mUser.audio_role == 1) {//守卫
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText(R.string.room_guest);
                    holder.tvTag.setBackgroundResource(R.drawable.bg_voice_guest);
                } else {//无权限
                    holder.tvTag.setVisibility(View.GONE);
                }

                //标记角标等状态
                if (showUpSeatTag(mUser.position)) {
                    holder.tvSeat.setVisibility(View.VISIBLE);
                    holder.tvSeat.setText(R.string.str_up_seat_s);
                    holder.tvSeat.setBackgroundResource(R.drawable.bg_voice_seat);
                } else {
                    holder.tvSeat.setVisibility(View.GONE);
                }
            }

            if (mUser.isFriend) {
                holder.tvFriendTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvFriendTag.setVisibility(View.GONE);
            }
            // the friend tag is always hidden in the end
            holder.tvFriendTag.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示上座标记
     */
    private boolean showUpSeatTag(int position) {
        // A user counts as seated when their position is not above maxPosition and the current
        // user is in a voice room or an FM room. With maxPosition 8, position 3 is tagged and
        // position 9 is not.
        return position <= maxPosition && (UserMonitor.INSTANCE.isInVoiceRoom() || UserMonitor.INSTANCE.isInFMRoom());
    }

    @Override
    public int getItemCount() {
        return gameMembers.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the row index as the id, so an id follows the slot and not the user.
        return position;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    /**
     * Empties the shared list in place, then redraws with no rows.
     */
    public void destroy() {
        gameMembers.clear();
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        VipNameView tvName;
        TextView tvTag;
        TextView tvSeat;
        TextView tvFriendTag;
        Button btnKickOut;
        TextView tvMotto;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_online_user);
            tvName = itemView.findViewById(R.id.tv_online_name);
            tvSeat = itemView.findViewById(R.id.tv_seat);
            tvTag = itemView.findViewById(R.id.tv_online_tag);
            tvMotto = itemView.findViewById(R.id.tv_online_motto);
            tvFriendTag = itemView.findViewById(R.id.tv_friend_tag);
            btnKickOut = itemView.findViewById(R.id.btn_kick_out);
            btnKickOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddToBlackClickListener != null) {
                        // getAdapterPosition is read at click time so the index matches current
                        // data. It can be RecyclerView.NO_POSITION (-1) while the item is being
                        // removed or before layout.
                        onAddToBlackClickListener.onAddToBlackClick(getAdapterPosition());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnAddToBlackClickListener {
        void onAddToBlackClick(int pos);
    }

    public boolean isMaster() {
        // When an FM room context is present it decides the answer. Otherwise the voice room data
        // source does.
        IFMRoomContext fmRoomContext = ContextHelper.Companion.getFMRoomContext();
        if (fmRoomContext != null) {
            return fmRoomContext.selfIsRoomMaster();
        }
        return VoiceRoomDataSourceManager.getInstance().selfIsMaster();
    }

    public boolean isOwner() {
        // Same lookup order as isMaster, with VoiceRoomConfig as the fallback.
        IFMRoomContext fmRoomContext = ContextHelper.Companion.getFMRoomContext();
        if (fmRoomContext != null) {
            return fmRoomContext.selfIsDeedOwner();
        }
        return VoiceRoomConfig.isDeedOwner();
    }
}
