/*
 * Lists family members in a RecyclerView with rank, level, activity points and online state, and
 * opens a member action popup when a row is tapped. The constructor subscribes through RxToolKit
 * to FamilyChangeTitleEvent; each event rewrites the matching member's title and redraws. destroy
 * undoes that subscription and empties the list. The list can be replaced, appended to or pruned
 * by id, and each of these is followed by a full refresh. Binding the signed-in user's owner row
 * also reports ownership to FamilyMemo.
 */
package com.cybemex.lib_common.old.family.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.event.FamilyChangeTitleEvent;
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;
import com.cybemex.lib_common.old.family.view.FamilyMemberActionPopUpWindow;
import com.cybemex.lib_common.old.model.OnlineModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyMembersAdapter extends RecyclerView.Adapter<FamilyMembersAdapter.FamilyMembersItemViewHolder> implements Destroyable {

    /**
     * After updateData this is the caller's own list, so add and remove change that list as well.
     */
    private List<FamilyMemberInfo> mData = new ArrayList<>();

    private final int onlineColor = Color.parseColor("#2CCCBC");
    private final int offlineColor = Color.parseColor("#919191");
    private final int bossColor = Color.parseColor("#FF5038");
    private final int slaveColor = Color.parseColor("#4869FF");
    /**
     * Passed unchanged to each holder and from there to FamilyMemberActionPopUpWindow.
     */
    private final int mIntentType;
    /**
     * Read only when a view holder is created. It must therefore be set before rows are first laid
     * out; holders that already exist are not changed by a later call.
     */
    private boolean isMyFamily = false;
    private final String groupId;

    public FamilyMembersAdapter(String groupId, int intentType) {
        this.groupId = groupId;
        this.mIntentType = intentType;
        initEvent();
    }

    public void setMyFamily(boolean isMyFamily) {
        this.isMyFamily = isMyFamily;
    }

    private void initEvent() {
        // The event is handled even when no member matches its user id, and the list is redrawn
        // either way.
        RxToolKit.Build(this, FamilyChangeTitleEvent.class).action(o -> {
            FamilyMemberInfo info = findItem(o.getUserId());
            if (null != info) {
                info.title = o.getTitle();
            }
            notifyDataSetChanged();
        }).register();
    }

    /**
     * Returns the first member whose id equals userId, or null. Under TextUtils.equals, two null
     * ids also count as equal.
     */
    public FamilyMemberInfo findItem(String userId) {
        for (FamilyMemberInfo item : mData) {
            if (TextUtils.equals(userId, item.id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adopts members itself rather than copying it; the previously adopted list is emptied first.
     */
    public void updateData(List<FamilyMemberInfo> members) {
        if (mData != null) {
            mData.clear();
        }
        mData = members;
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after updateData is the caller's list. Does nothing if
     * that list is null.
     */
    public void add(List<FamilyMemberInfo> members) {
        if (mData != null) {
            mData.addAll(members);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first member with this id; the refresh runs even when none matched.
     */
    public void remove(String userId) {
        if (mData != null) {
            Iterator<FamilyMemberInfo> iterator = mData.iterator();
            while (iterator.hasNext()) {
                FamilyMemberInfo familyMemberInfo = iterator.next();
                if (TextUtils.equals(familyMemberInfo.id, userId)) {
                    iterator.remove();
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public FamilyMembersItemViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        return new FamilyMembersItemViewHolder(View.inflate(parentView.getContext(), R.layout.layout_item_family_members, null), mIntentType);
    }

    @Override
    public void onBindViewHolder(FamilyMembersItemViewHolder holder, int position) {
        FamilyMemberInfo memberInfo = mData.get(position);
        // Any exception while binding is only printed. The row then
        // keeps whatever had been set before the failure.
        try {
            // Recycled holders keep the text colour and background of their previous row, so both
            // are reset before the rank branches below. The deputy, elder and elite branches rely
            // on this reset to show no background.
            holder.mMemberPosition.setTextColor(Color.WHITE);
            holder.mMemberPosition.setBackground(null);
            // A member without game data shows an empty level text rather than a number.
            holder.mMemberLevel.setText(memberInfo.game == null ? "" : MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(memberInfo.game.level)));
            holder.mMemberHead.setUserSex(memberInfo.sex);
            holder.mMemberHead.setHead(memberInfo.image);
            AppLifecycleDataStore.INSTANCE.DecorateUserName(holder.mMemberName, memberInfo.id, memberInfo.name);
            holder.mMemberName.setTag(memberInfo.id);
            holder.setTargetGroupId(groupId);
            // Rank mapping: owner gets the boss label on bg_fm_owner. Deputy, elder and elite get
            // their label in the online colour with no background. Any other title, including
            // null, gets the member label on bg_fm_member in white.
            if (TextUtils.equals(memberInfo.title, "owner")) {
                holder.mMemberPosition.setText(MessageUtils.getString(R.string.string_family_boss));
                holder.mMemberPosition.setBackgroundResource(R.drawable.bg_fm_owner);
                // FamilyMemo is told the user owns the family only when the owner row is the
                // signed-in user and groupId is that user's own family. Nothing here ever sets the
                // flag back to false.
                if (TextUtils.equals(memberInfo.id, GlobalUserState.getGlobalState().getUserId()) && FamilyMemo.IsMyFamily(groupId)) {
                    FamilyMemo.iMemo.updateOwner(true);
                }
            } else if (TextUtils.equals(memberInfo.title, "deputy")) {
                holder.mMemberPosition.setText(MessageUtils.getString(R.string.string_family_deputy));
                holder.mMemberPosition.setTextColor(onlineColor);
            } else if (TextUtils.equals(memberInfo.title, "elder")) {
                holder.mMemberPosition.setText(MessageUtils.getString(R.string.string_family_elder));
                holder.mMemberPosition.setTextColor(onlineColor);
            } else if (TextUtils.equals(memberInfo.title, "elite")) {
                holder.mMemberPosition.setText(MessageUtils.getString(R.string.string_family_elite));
                holder.mMemberPosition.setTextColor(onlineColor);
            } else {
                holder.mMemberPosition.setText(MessageUtils.getString(R.string.string_family_members_slave));
                holder.mMemberPosition.setBackgroundResource(R.drawable.bg_fm_member);
            }
            holder.mMemberLiveNess.setText(Integer.toString(memberInfo.active_point));
            // GetOnlineMessage turns the raw status into an online flag, which picks teal or grey,
            // and into the text shown in the login column.
            OnlineModel onlineModel = MessageUtils.GetOnlineMessage(memberInfo.status);
            if (onlineModel.isOnline) {
                holder.mMemberLoginTime.setTextColor(onlineColor);
            } else {
                holder.mMemberLoginTime.setTextColor(offlineColor);
            }
            holder.mMemberLoginTime.setText(onlineModel.state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Unregisters the title event subscription made in the constructor and empties the list.
     */
    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        mData.clear();
        notifyDataSetChanged();
    }


    /**
     * Non-static so it can read the adapter's isMyFamily at creation.
     */
    class FamilyMembersItemViewHolder extends RecyclerView.ViewHolder {

        int mIntentType;
        String targetGroupId;
        UserAvatarView mMemberHead;
        TextView mMemberName;
        TextView mMemberLevel;
        TextView mMemberPosition;
        TextView mMemberLiveNess;
        TextView mMemberLoginTime;

        void setTargetGroupId(String groupId) {
            this.targetGroupId = groupId;
        }

        FamilyMembersItemViewHolder(View itemView, int intentType) {
            super(itemView);
            mIntentType = intentType;
            mMemberHead = itemView.findViewById(R.id.id_item_family_members_head);
            mMemberName = itemView.findViewById(R.id.id_item_family_members_name);
            mMemberLevel = itemView.findViewById(R.id.id_item_family_members_level);
            mMemberPosition = itemView.findViewById(R.id.id_item_family_members_position);
            mMemberLiveNess = itemView.findViewById(R.id.id_item_family_members_liveness);
            mMemberLoginTime = itemView.findViewById(R.id.id_item_family_members_last_login);
            // The liveness and last-login columns are only ever switched on here, never off. When
            // isMyFamily is false, their visibility is left as inflated.
            if (isMyFamily) {
                mMemberLiveNess.setVisibility(View.VISIBLE);
                mMemberLoginTime.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(v -> {
                // The member id comes from the name view's tag set in onBindViewHolder. Before any
                // bind, or for an empty id, the tap is ignored.
                String userId = (String) mMemberName.getTag();
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                FamilyMemberActionPopUpWindow.ShowAtView(itemView, mMemberHead, userId, mIntentType, targetGroupId);
            });
        }
    }

}
