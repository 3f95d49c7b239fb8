/*
 * Drives a RecyclerView of family rooms in either a plain mode or a setting mode that adds link
 * and unlink controls. refresh replaces the whole list and resets paging, add appends a further
 * page and advances the page counter, and refreshItem flips one room's attached_group flag and
 * redraws only that row. Each row is drawn by the view holder's render, which reads the
 * adapter-wide mIsSetting to decide whether the link controls appear. Taps on a row's cover or
 * link button are forwarded, with the row's adapter position, to two ButtonInterface callbacks
 * registered through onItemClick and selectOnclick.
 */
package com.cybemex.lib_common.old.family.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.render.FamilyRoomListViewRenderData;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.ToolKit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FamilyRoomListAdapter extends RecyclerView.Adapter<FamilyRoomListAdapter.FamilyOwnRoomListItemViewHolder> {

    /**
     * Receives cover taps; it is set by onItemClick and may stay null, in which case taps do
     * nothing.
     */
    private ButtonInterface mInterRoom;
    /**
     * Receives link and unlink button taps; it is set by selectOnclick and may stay null.
     */
    private ButtonInterface mSetMain;
    /**
     * Becomes true only when refresh gets setting-room render data, and it applies to every row
     * that render draws afterwards.
     */
    private boolean mIsSetting;
    /**
     * Page counter for paging. It starts at 1, only add advances it, and refresh sets it back to 1.
     */
    private int mPage = 1;
    /**
     * Starts empty, so getItemCount returns 0 before the first refresh.
     */
    private List<FamilyRoom> mData = new ArrayList<>();

    /**
     * The subtype of renderData picks the mode. mSetMoreRoom shows an empty-state text and icon
     * only in setting mode with no rooms, and is hidden otherwise. Render data of any other type
     * only resets the page counter.
     */
    public void refresh(FamilyRoomListViewRenderData renderData, TextView mSetMoreRoom) {
        mPage = 1;
        if (renderData instanceof FamilyRoomListViewRenderData.FamilyForSettingRoomInfoViewRenderData) {
            FamilyRoomListViewRenderData.FamilyForSettingRoomInfoViewRenderData room = (FamilyRoomListViewRenderData.FamilyForSettingRoomInfoViewRenderData) renderData;
            // The list from getRooms becomes the backing list, and add appends to it in place. A
            // failed request brings null rooms, which becomes an empty list.
            mData = room.getRooms() != null ? room.getRooms() : new ArrayList<>();
            mIsSetting = true;
            if (ToolKit.isEmpty(mData)) {
                mSetMoreRoom.setText(R.string.string_room_introduce);
                Drawable top = mSetMoreRoom.getContext().getResources().getDrawable(R.mipmap.ico_family_no_room);
                // setCompoundDrawables draws a drawable at its bounds, so the bounds must be set
                // first or the icon would have no size.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                mSetMoreRoom.setCompoundDrawables(null, top, null, null);
                mSetMoreRoom.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            } else {
                mSetMoreRoom.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        } else if (renderData instanceof FamilyRoomListViewRenderData.FamilyRoomInfoViewRenderData) {
            FamilyRoomListViewRenderData.FamilyRoomInfoViewRenderData room = (FamilyRoomListViewRenderData.FamilyRoomInfoViewRenderData) renderData;
            // In plain mode the returned list replaces the data as is, and the empty-state view
            // stays hidden even when there are no rooms.
            mData = room.getRooms();
            mIsSetting = false;
            mSetMoreRoom.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    /**
     * oldPosition must be within the list, because get throws otherwise. Only attached_group
     * changes, and only that row is rebound.
     */
    public void refreshItem(int oldPosition, boolean isSelected) {
        if (mData.get(oldPosition) != null) {
            mData.get(oldPosition).attached_group = isSelected;
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * An empty page returns early, so the counter advances only when rooms arrive. For example,
     * after refresh mPage is 1, and one non-empty add makes it 2.
     */
    public void add(List<FamilyRoom> rooms) {
        if (ToolKit.isEmpty(rooms)) {
            return;
        }
        mPage++;
        mData.addAll(rooms);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes a caller makes show up in the adapter without any
     * notify call.
     */
    public List<FamilyRoom> getData() {
        return mData;
    }

    public int getPage() {
        return mPage;
    }

    @Override
    public FamilyOwnRoomListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyOwnRoomListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_family_room_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FamilyOwnRoomListItemViewHolder holder, int position) {
        holder.render(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class FamilyOwnRoomListItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView roomCover;
        private final TextView roomId;
        private final TextView roomGameType;
        private final TextView like;
        private final TextView popular;
        private final TextView people;
        private final TextView level;
        private final ImageView roomIcon;
        private final View mainRoom;
        private final TextView setMain;
        private final TextView roomName;

        FamilyOwnRoomListItemViewHolder(View itemView) {
            super(itemView);
            roomCover = itemView.findViewById(R.id.room_cover);
            roomId = itemView.findViewById(R.id.room_id);
            roomGameType = itemView.findViewById(R.id.room_game_type);
            like = itemView.findViewById(R.id.room_like);
            popular = itemView.findViewById(R.id.room_popular);
            people = itemView.findViewById(R.id.room_people);
            level = itemView.findViewById(R.id.room_level);
            roomIcon = itemView.findViewById(R.id.room_voice_type);
            mainRoom = itemView.findViewById(R.id.main_room);
            setMain = itemView.findViewById(R.id.set_main);
            roomName = itemView.findViewById(R.id.name);
        }

        /**
         * Holders are recycled, so every branch below sets each view explicitly to keep one room's
         * state from leaking into another row.
         */
        public void render(FamilyRoom mFamilyRoom) {
            int default_head = R.mipmap.default_head;
            // Only "fm" and "audio" rooms get a type icon, looked up by reflection as an
            // R.drawable field whose name ends with child_type. If no field has that name, the
            // exception is only logged and the icon keeps whatever the recycled holder last
            // showed.
            if (TextUtils.equals(mFamilyRoom.level, "fm") || TextUtils.equals(mFamilyRoom.level, "audio")) {
                try {
                    String resName = "js_resources_imgs_voice_defaulticon_ic_" + mFamilyRoom.child_type;
                    Field field = R.drawable.class.getField(resName);
                    int r_id = field.getInt(null);
                    roomIcon.setImageResource(r_id);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } else {
                roomIcon.setImageDrawable(null);
            }
            // The cover URL takes precedence, with image as the fallback. Both loads use the same
            // size and the default_head placeholder.
            if (mFamilyRoom.cover != null && !TextUtils.isEmpty(mFamilyRoom.cover.url)) {
                PicassoUtils.loadImage(roomCover.getContext(), mFamilyRoom.cover.url, roomCover, 145, 145, default_head);
            } else {
                PicassoUtils.loadImage(roomCover.getContext(), mFamilyRoom.image, roomCover, 145, 145, default_head);
            }
            roomId.setText(mFamilyRoom.room_id);
            roomGameType.setText(mFamilyRoom.type_name);
            // info must be non-null here, because like and pop are read from it directly.
            like.setText(String.valueOf(mFamilyRoom.info.like));
            popular.setText(String.valueOf(mFamilyRoom.info.pop));
            people.setText(MessageUtils.getString(R.string.string_family_room_people, mFamilyRoom.userCount));
            level.setText("Lv." + mFamilyRoom.lv);
            // In setting mode, a linked room shows the unlink button and the main-room marker, and
            // an unlinked room shows only the link button.
            if (mIsSetting) {
                if (mFamilyRoom.attached_group) {
                    setMain.setText(R.string.string_family_room_unlink);
                    setMain.setBackgroundResource(R.drawable.drawable_family_room_unlink);
                    setMain.setVisibility(View.VISIBLE);
                    mainRoom.setVisibility(View.VISIBLE);
                } else {
                    setMain.setText(R.string.string_family_room_link);
                    setMain.setBackgroundResource(R.drawable.drawable_family_room_link);
                    setMain.setVisibility(View.VISIBLE);
                    mainRoom.setVisibility(View.GONE);
                }
            } else {
                setMain.setVisibility(View.GONE);
                mainRoom.setVisibility(View.GONE);
            }
            // An empty or null title falls back to the room id.
            if (TextUtils.isEmpty(mFamilyRoom.title)) {
                roomName.setText(mFamilyRoom.room_id);
            } else {
                roomName.setText(mFamilyRoom.title);
            }
            // The position is read when the tap happens rather than at bind time, so it stays
            // current after items move. RecyclerView reports NO_POSITION (-1) for a holder that is
            // being removed.
            roomCover.setOnClickListener((view) -> {
                if (mInterRoom != null) mInterRoom.onclick(getAdapterPosition());
            });
            setMain.setOnClickListener((view) -> {
                if (mSetMain != null) mSetMain.onclick(getAdapterPosition());
            });
        }
    }

    public interface ButtonInterface {
        void onclick(int position);
    }

    public void onItemClick(ButtonInterface inter) {
        mInterRoom = inter;
    }

    /**
     * Throws for an index outside the list, like refreshItem.
     */
    public FamilyRoom getItem(int adapterPosition) {
        return mData.get(adapterPosition);
    }

    public void selectOnclick(ButtonInterface inter) {
        mSetMain = inter;
    }
}
