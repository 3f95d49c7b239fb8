/*
 * Binds a list of room users into rows, each showing an avatar, a decorated name, a signature, a
 * role tag, an on-seat tag, a friend tag and a kick-out button. onBindViewHolder reads each item
 * and sets tag and button visibility from the item's position and audio_role, and from whether the
 * current user is room master or deed owner. Those two checks ask the FM room context first, then
 * fall back to the voice room context or VoiceRoomConfig. Row taps and button taps are passed out
 * as adapter positions through the two listener interfaces.
 */
package com.cybemex.lib_common.facechat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

public class FaceChatOnLineUsersAdapter extends RecyclerView.Adapter<FaceChatOnLineUsersAdapter.MyViewHolder> {
    /**
     * The list reference is kept as given, not copied, so destroy clears the caller's own list.
     * setGameMembers only swaps the reference, so the caller must call a notify method afterwards.
     */
    private List<EnterRoomResult.EnterRoomUserItem> gameMembers;
    private final Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnAddToBlackClickListener onAddToBlackClickListener;
    /**
     * Chosen once at construction, color_FFFFFF for speakers and color_3F3F3F otherwise, and
     * passed to handleVipInfo for every row.
     */
    private final int nameColor;
    /**
     * While false, the kick-out button stays hidden on every non-master-seat row, whatever the
     * roles are.
     */
    private boolean needShowBlack = false;
    /**
     * Seat positions below this count get the on-seat tag. It is read once from VoiceRoomConfig at
     * construction and can be replaced through setMaxPosition.
     */
    private int maxPosition = VoiceRoomConfig.getMaxChairNumber();

    /**
     * Captured once when the adapter is created. isMaster uses it only when no FM room context
     * exists.
     */
    private IVoiceRoomContext voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();

    public FaceChatOnLineUsersAdapter(Context context, List<EnterRoomResult.EnterRoomUserItem> list, boolean isSpeaker) {
        this.mContext = context;
        this.gameMembers = list;
        if (isSpeaker) {
            this.nameColor = context.getResources().getColor(R.color.color_FFFFFF);
        } else {
            this.nameColor = context.getResources().getColor(R.color.color_3F3F3F);
        }
    }

    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> gameMembers) {
        this.gameMembers = gameMembers;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAddToBlackClickListener(OnAddToBlackClickListener onAddToBlackClickListener) {
        this.onAddToBlackClickListener = onAddToBlackClickListener;
    }

    public void setNeedShowBlack(boolean needShowBlack) {
        this.needShowBlack = needShowBlack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_face_chat_online_user, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EnterRoomResult.EnterRoomUserItem item = gameMembers.get(position);
        if (item != null) {
            AppLifecycleDataStore.INSTANCE.DecorateUserName(holder.tvName, item.id, item.name);
            holder.tvName.handleVipInfo(item.vipInfo, nameColor);
            holder.tvMotto.setText(item.signature);
            if (!TextUtils.isEmpty(item.avatar)) {
                PicassoUtils.loadImageByDefault(mContext, item.avatar, holder.ivHead, AppDecorateKt.getDefaultUserHead(item.sex));
            } else {
                holder.ivHead.setImageResource(AppDecorateKt.getDefaultUserHead(item.sex));
            }
            // position 0 is the room master's seat
            if (item.position == 0) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(R.string.room_master);
                holder.tvTag.setBackgroundResource(R.drawable.bg_voice_online_seat);
                holder.btnKickOut.setVisibility(View.GONE);
                holder.tvSeat.setVisibility(View.GONE);
            } else {
                // The button is first reset to GONE and then possibly overridden twice. The
                // master-and-owner block runs last, so its result wins. Example: on an admin row
                // (audio_role 2), a master who is not owner sees no button, while a master who is
                // also owner sees it.
                if (needShowBlack) {
                    holder.btnKickOut.setVisibility(View.GONE);
                    if (isMaster()) {
                        // A plain master may kick anyone except their own row and admins, meaning
                        // audio_role 2 or higher.
                        if (item.id.equals(GlobalUserState.getGlobalState().getUserId()) || item.audio_role >= 2) {
                            holder.btnKickOut.setVisibility(View.GONE);
                        } else {
                            holder.btnKickOut.setVisibility(View.VISIBLE);
                        }
                    }

                    // A master who is also owner may kick admins too; only their own row stays
                    // without the button.
                    if (isMaster() && isOwner()) {
                        if (item.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                            holder.btnKickOut.setVisibility(View.GONE);
                        } else {
                            holder.btnKickOut.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.btnKickOut.setVisibility(View.GONE);
                }

                // Role tag: audio_role 2 or higher shows admin, 1 shows guest, and any other value
                // hides the tag.
                if (item.audio_role >= 2) {
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText(R.string.str_voice_room_setting_admin);
                    holder.tvTag.setBackgroundResource(R.drawable.bg_voice_online_admin);
                } else if (item.audio_role == 1) {
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText(R.string.room_guest);
                    holder.tvTag.setBackgroundResource(R.drawable.bg_voice_online_guest);
                } else {
                    holder.tvTag.setVisibility(View.GONE);
                }

                if (showUpSeatTag(item.position)) {
                    holder.tvSeat.setVisibility(View.VISIBLE);
                    holder.tvSeat.setText(R.string.str_up_seat_s);
                    holder.tvSeat.setBackgroundResource(R.drawable.bg_voice_online_seat);
                } else {
                    holder.tvSeat.setVisibility(View.GONE);
                }
            }
            if (item.isFriend) {
                holder.tvFriendTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvFriendTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when the seat index is below maxPosition and the user is in a voice or FM room.
     * Example: with maxPosition 8, position 3 shows the tag while in a room, and position 8 never
     * does.
     */
    private boolean showUpSeatTag(int position) {
        return position < maxPosition && (UserMonitor.INSTANCE.isInVoiceRoom() || UserMonitor.INSTANCE.isInFMRoom());
    }

    @Override
    public int getItemCount() {
        return gameMembers.size();
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    /**
     * Empties the shared list and refreshes, leaving zero rows. The same list object stays in
     * place, so later binds see it empty.
     */
    public void destroy() {
        this.gameMembers.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Prefers the FM room context when one exists; otherwise asks the voice room context captured
     * at construction.
     */
    public boolean isMaster() {
        IFMRoomContext context = ContextHelper.Companion.getFMRoomContext();
        if (context != null) {
            return context.selfIsRoomMaster();
        }
        return voiceRoomContext.selfIsRoomMaster();
    }


    /**
     * Uses the same FM-first order as isMaster, but falls back to VoiceRoomConfig.isDeedOwner
     * instead of the voice room context.
     */
    public boolean isOwner() {
        IFMRoomContext context = ContextHelper.Companion.getFMRoomContext();
        if (context != null) {
            return context.selfIsDeedOwner();
        }
        return VoiceRoomConfig.isDeedOwner();
    }

    /**
     * Looks up the row views once and wires click handlers that read the listener fields at tap
     * time, so listeners set after a holder is created still apply.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead, btnKickOut;
        VipNameView tvName;
        TextView tvSeat, tvMotto, tvTag, tvFriendTag;

        public MyViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_online_user);
            tvName = view.findViewById(R.id.tv_online_name);
            tvSeat = view.findViewById(R.id.tv_seat);
            tvTag = view.findViewById(R.id.tv_online_tag);
            tvMotto = view.findViewById(R.id.tv_online_motto);
            tvFriendTag = view.findViewById(R.id.tv_friend_tag);
            btnKickOut = view.findViewById(R.id.btn_kick_out);
            btnKickOut.setOnClickListener(view1 -> {
                if (onAddToBlackClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no
                    // longer bound, and that value is passed on unchanged.
                    onAddToBlackClickListener.onAddToBlackClick(getAdapterPosition());
                }
            });
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, not anything taken from the user item.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnAddToBlackClickListener {
        void onAddToBlackClick(int position);
    }
}
