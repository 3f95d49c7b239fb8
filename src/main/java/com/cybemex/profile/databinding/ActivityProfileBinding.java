/*
 * Binds the views of the R.layout.activity_profile tree to typed, non-null fields so callers reach
 * them without repeated lookups. Callers either call inflate, which inflates the layout and hands
 * its root to bind, or call bind directly on a tree they already inflated. bind looks up every
 * required ID in a fixed order and stops at the first absent one, throwing a NullPointerException
 * that names that ID; only when all are found does it call the private constructor, which stores
 * each view once in a final field. Four of the IDs are wrapped in their own binding objects by
 * calling those classes' bind methods on the view that was found.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.view.VipNameItemAdapterView;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.cybemex.profile.R;

public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. It is typed FrameLayout because bind casts the
     * view it receives to FrameLayout, so the layout's top element must be a FrameLayout or that
     * cast fails.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * View with R.id.add_friend, held as a plain ImageView rather than the LImageView type used
     * for most other images here.
     */
    @NonNull
    public final ImageView addFriend;

    /**
     * View with R.id.back, typed LImageView. findViewById is generic, so the declared type drives
     * a cast: if the view with this ID has a different class, bind throws ClassCastException at
     * the assignment instead of the NullPointerException it uses for absent views.
     */
    @NonNull
    public final LImageView back;

    /**
     * Container with R.id.block_layout, typed FrameLayout; blockText is looked up separately by
     * its own ID, so the two are not tied together by this class.
     */
    @NonNull
    public final FrameLayout blockLayout;

    /**
     * Text view with R.id.block_text, typed LTextView like most text fields here, so it differs
     * from them only by ID.
     */
    @NonNull
    public final LTextView blockText;

    /**
     * View with R.id.btn_layout, typed LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat btnLayout;

    /**
     * View with R.id.cl_couple, typed LConstraintLayout rather than the ConstraintLayout used by
     * clUserContainer and clUserContainerOut.
     */
    @NonNull
    public final LConstraintLayout clCouple;

    /**
     * View with R.id.cl_user_container, typed ConstraintLayout; it shares its type with
     * clUserContainerOut and userValueContainer, so only the ID tells them apart.
     */
    @NonNull
    public final ConstraintLayout clUserContainer;

    /**
     * View with R.id.cl_user_container_out, typed ConstraintLayout and looked up right after
     * clUserContainer in bind.
     */
    @NonNull
    public final ConstraintLayout clUserContainerOut;

    /**
     * Image with R.id.couple_heart, typed LImageView. It is distinct from ivHeart and heartLine,
     * which are looked up by their own IDs.
     */
    @NonNull
    public final LImageView coupleHeart;

    /**
     * Image with R.id.edit, typed LImageView; it is a separate view from userNameEdit and
     * ivAddressEdit.
     */
    @NonNull
    public final LImageView edit;

    /**
     * View with R.id.gift_empty_layout, typed LinearLayoutCompat. It is bound independently of
     * giftEmptyView and giftRecyclerview, so showing or hiding one does not touch the others
     * unless the layout nests them.
     */
    @NonNull
    public final LinearLayoutCompat giftEmptyLayout;

    /**
     * Text view with R.id.gift_empty_view, typed LTextView.
     */
    @NonNull
    public final LTextView giftEmptyView;

    /**
     * View with R.id.gift_layout, typed FrameLayout.
     */
    @NonNull
    public final FrameLayout giftLayout;

    /**
     * List with R.id.gift_recyclerview, typed RecyclerView; this class only finds it, and any
     * adapter or layout manager has to be attached by the caller.
     */
    @NonNull
    public final RecyclerView giftRecyclerview;

    /**
     * Text view with R.id.gift_text, typed LTextView.
     */
    @NonNull
    public final LTextView giftText;

    /**
     * View with R.id.head_bg, kept as the base View type, so only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final View headBg;

    /**
     * Image with R.id.heart_line, typed LImageView.
     */
    @NonNull
    public final LImageView heartLine;

    /**
     * Binding object for the view with R.id.include_profile_dynamic, built by
     * IncludeLayoutProfileDynamicBinding.bind on that view during the outer bind. Its own fields
     * reach the views inside that part of the tree.
     */
    @NonNull
    public final IncludeLayoutProfileDynamicBinding includeProfileDynamic;

    /**
     * Binding object for the view with R.id.include_profile_family, built by
     * IncludeLayoutProfileFamilyBinding.bind during the outer bind.
     */
    @NonNull
    public final IncludeLayoutProfileFamilyBinding includeProfileFamily;

    /**
     * Binding object for the view with R.id.include_profile_ins, built by
     * IncludeLayoutProfileInsBinding.bind during the outer bind.
     */
    @NonNull
    public final IncludeLayoutProfileInsBinding includeProfileIns;

    /**
     * View with R.id.include_profile_ins_view, kept as a plain View. Unlike includeProfileIns,
     * bind does not wrap it in a binding object.
     */
    @NonNull
    public final View includeProfileInsView;

    /**
     * Binding object for the view with R.id.include_profile_record, built by
     * IncludeLayoutProfileRecordBinding.bind during the outer bind.
     */
    @NonNull
    public final IncludeLayoutProfileRecordBinding includeProfileRecord;

    /**
     * Image with R.id.iv_address_edit, held as a plain ImageView.
     */
    @NonNull
    public final ImageView ivAddressEdit;

    /**
     * Image with R.id.iv_couple_right, typed LImageView.
     */
    @NonNull
    public final LImageView ivCoupleRight;

    /**
     * View with R.id.iv_head_left, typed HeadDecorView; it shares that type with ivHeadRight and
     * userHead, so only the ID tells the three apart.
     */
    @NonNull
    public final HeadDecorView ivHeadLeft;

    /**
     * View with R.id.iv_head_right, typed HeadDecorView and looked up right after ivHeadLeft.
     */
    @NonNull
    public final HeadDecorView ivHeadRight;

    /**
     * Image with R.id.iv_heart, typed LImageView.
     */
    @NonNull
    public final LImageView ivHeart;

    /**
     * View with R.id.photo_wall_empty_layout, typed LinearLayoutCompat, mirroring giftEmptyLayout
     * but found by its own ID.
     */
    @NonNull
    public final LinearLayoutCompat photoWallEmptyLayout;

    /**
     * Text view with R.id.photo_wall_empty_view, typed LTextView.
     */
    @NonNull
    public final LTextView photoWallEmptyView;

    /**
     * List with R.id.photo_wall_recyclerview, typed RecyclerView; as with giftRecyclerview, the
     * caller attaches adapter and layout manager.
     */
    @NonNull
    public final RecyclerView photoWallRecyclerview;

    /**
     * Text view with R.id.photo_wall_text, typed LTextView.
     */
    @NonNull
    public final LTextView photoWallText;

    /**
     * Image with R.id.private_message, held as a plain ImageView, like addFriend.
     */
    @NonNull
    public final ImageView privateMessage;

    /**
     * View with R.id.report_layout, typed FrameLayout.
     */
    @NonNull
    public final FrameLayout reportLayout;

    /**
     * Text view with R.id.report_text, typed LTextView.
     */
    @NonNull
    public final LTextView reportText;

    /**
     * Image with R.id.room_cover, typed RoundRectImageView. It is the only field of that type, so
     * a layout change to another image class makes bind throw ClassCastException here.
     */
    @NonNull
    public final RoundRectImageView roomCover;

    /**
     * View with R.id.room_cover_mask, kept as the base View type.
     */
    @NonNull
    public final View roomCoverMask;

    /**
     * Text view with R.id.room_id, typed LTextView.
     */
    @NonNull
    public final LTextView roomId;

    /**
     * View with R.id.room_status, typed LConstraintLayout; roomStatusView is a different view,
     * found by R.id.room_status_view.
     */
    @NonNull
    public final LConstraintLayout roomStatus;

    /**
     * View with R.id.room_status_view, kept as the base View type.
     */
    @NonNull
    public final View roomStatusView;

    /**
     * Text view with R.id.room_title, typed LTextView.
     */
    @NonNull
    public final LTextView roomTitle;

    /**
     * Image with R.id.room_type, typed LImageView.
     */
    @NonNull
    public final LImageView roomType;

    /**
     * Scroll container with R.id.scroll_view, typed NestedScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Image with R.id.send_gift, typed LImageView.
     */
    @NonNull
    public final LImageView sendGift;

    /**
     * View with R.id.space, typed as the framework Space widget.
     */
    @NonNull
    public final Space space;

    /**
     * Tabs with R.id.tab_layout, typed as the Material TabLayout; tabs and listeners are left to
     * the caller.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * View with R.id.title_layout, typed FrameLayout.
     */
    @NonNull
    public final FrameLayout titleLayout;

    /**
     * View with R.id.title_line, kept as the base View type.
     */
    @NonNull
    public final View titleLine;

    /**
     * Text view with R.id.tv_couple_days, typed LTextView.
     */
    @NonNull
    public final LTextView tvCoupleDays;

    /**
     * Text view with R.id.tv_name_left, typed LTextView; it is found separately from tvNameRight.
     */
    @NonNull
    public final LTextView tvNameLeft;

    /**
     * Text view with R.id.tv_name_right, typed LTextView.
     */
    @NonNull
    public final LTextView tvNameRight;

    /**
     * Text view with R.id.tv_title, typed LTextView.
     */
    @NonNull
    public final LTextView tvTitle;

    /**
     * Text view with R.id.user_address, typed LTextView.
     */
    @NonNull
    public final LTextView userAddress;

    /**
     * Text view with R.id.user_count, typed LTextView.
     */
    @NonNull
    public final LTextView userCount;

    /**
     * View with R.id.user_head, typed HeadDecorView like ivHeadLeft and ivHeadRight.
     */
    @NonNull
    public final HeadDecorView userHead;

    /**
     * Text view with R.id.user_introduce, typed LTextView.
     */
    @NonNull
    public final LTextView userIntroduce;

    /**
     * View with R.id.user_name, typed VipNameView rather than LTextView, so plain text setters of
     * the other text fields may not apply to it.
     */
    @NonNull
    public final VipNameView userName;

    /**
     * Image with R.id.user_name_edit, typed LImageView.
     */
    @NonNull
    public final LImageView userNameEdit;

    /**
     * Text view with R.id.user_popularity, typed LTextView.
     */
    @NonNull
    public final LTextView userPopularity;

    /**
     * Container with R.id.user_roles, typed FlowLayout; its children are not bound here and have
     * to be managed by the caller.
     */
    @NonNull
    public final FlowLayout userRoles;

    /**
     * Image with R.id.user_top, typed LImageView.
     */
    @NonNull
    public final LImageView userTop;

    /**
     * Text view with R.id.user_uid, typed LTextView.
     */
    @NonNull
    public final LTextView userUid;

    /**
     * View with R.id.user_value_container, typed ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout userValueContainer;

    /**
     * View with R.id.vip_info, typed VipNameItemAdapterView; it is the last ID bind checks before
     * building the binding.
     */
    @NonNull
    public final VipNameItemAdapterView vipInfo;

    /**
     * Only bind calls this, passing views it has already found and null-checked. Many parameters
     * share a type (LTextView, LImageView, View), so the compiler cannot catch a swapped pair: the
     * argument order in bind must match this parameter list exactly, or fields get the wrong
     * views.
     */
    private ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView addFriend,
                                   @NonNull LImageView back, @NonNull FrameLayout blockLayout,
                                   @NonNull LTextView blockText, @NonNull LinearLayoutCompat btnLayout,
                                   @NonNull LConstraintLayout clCouple,
                                   @NonNull ConstraintLayout clUserContainer,
                                   @NonNull ConstraintLayout clUserContainerOut,
                                   @NonNull LImageView coupleHeart, @NonNull LImageView edit,
                                   @NonNull LinearLayoutCompat giftEmptyLayout,
                                   @NonNull LTextView giftEmptyView, @NonNull FrameLayout giftLayout,
                                   @NonNull RecyclerView giftRecyclerview,
                                   @NonNull LTextView giftText, @NonNull View headBg,
                                   @NonNull LImageView heartLine,
                                   @NonNull IncludeLayoutProfileDynamicBinding includeProfileDynamic,
                                   @NonNull IncludeLayoutProfileFamilyBinding includeProfileFamily,
                                   @NonNull IncludeLayoutProfileInsBinding includeProfileIns,
                                   @NonNull View includeProfileInsView,
                                   @NonNull IncludeLayoutProfileRecordBinding includeProfileRecord,
                                   @NonNull ImageView ivAddressEdit,
                                   @NonNull LImageView ivCoupleRight,
                                   @NonNull HeadDecorView ivHeadLeft,
                                   @NonNull HeadDecorView ivHeadRight, @NonNull LImageView ivHeart,
                                   @NonNull LinearLayoutCompat photoWallEmptyLayout,
                                   @NonNull LTextView photoWallEmptyView,
                                   @NonNull RecyclerView photoWallRecyclerview,
                                   @NonNull LTextView photoWallText,
                                   @NonNull ImageView privateMessage,
                                   @NonNull FrameLayout reportLayout,
                                   @NonNull LTextView reportText,
                                   @NonNull RoundRectImageView roomCover, @NonNull View roomCoverMask,
                                   @NonNull LTextView roomId, @NonNull LConstraintLayout roomStatus,
                                   @NonNull View roomStatusView, @NonNull LTextView roomTitle,
                                   @NonNull LImageView roomType,
                                   @NonNull NestedScrollView scrollView,
                                   @NonNull LImageView sendGift, @NonNull Space space,
                                   @NonNull TabLayout tabLayout, @NonNull FrameLayout titleLayout,
                                   @NonNull View titleLine,
                                   @NonNull LTextView tvCoupleDays,
                                   @NonNull LTextView tvNameLeft,
                                   @NonNull LTextView tvNameRight, @NonNull LTextView tvTitle,
                                   @NonNull LTextView userAddress, @NonNull LTextView userCount,
                                   @NonNull HeadDecorView userHead,
                                   @NonNull LTextView userIntroduce,
                                   @NonNull VipNameView userName,
                                   @NonNull LImageView userNameEdit,
                                   @NonNull LTextView userPopularity,
                                   @NonNull FlowLayout userRoles, @NonNull LImageView userTop,
                                   @NonNull LTextView userUid,
                                   @NonNull ConstraintLayout userValueContainer,
                                   @NonNull VipNameItemAdapterView vipInfo) {
        // Each assignment stores the reference as given; the fields are final, so a binding cannot
        // be re-pointed at a new tree and a fresh inflate or bind is needed instead.
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.back = back;
        this.blockLayout = blockLayout;
        this.blockText = blockText;
        this.btnLayout = btnLayout;
        this.clCouple = clCouple;
        this.clUserContainer = clUserContainer;
        this.clUserContainerOut = clUserContainerOut;
        this.coupleHeart = coupleHeart;
        this.edit = edit;
        this.giftEmptyLayout = giftEmptyLayout;
        this.giftEmptyView = giftEmptyView;
        this.giftLayout = giftLayout;
        this.giftRecyclerview = giftRecyclerview;
        this.giftText = giftText;
        this.headBg = headBg;
        this.heartLine = heartLine;
        this.includeProfileDynamic = includeProfileDynamic;
        this.includeProfileFamily = includeProfileFamily;
        this.includeProfileIns = includeProfileIns;
        this.includeProfileInsView = includeProfileInsView;
        this.includeProfileRecord = includeProfileRecord;
        this.ivAddressEdit = ivAddressEdit;
        this.ivCoupleRight = ivCoupleRight;
        this.ivHeadLeft = ivHeadLeft;
        this.ivHeadRight = ivHeadRight;
        this.ivHeart = ivHeart;
        this.photoWallEmptyLayout = photoWallEmptyLayout;
        this.photoWallEmptyView = photoWallEmptyView;
        this.photoWallRecyclerview = photoWallRecyclerview;
        this.photoWallText = photoWallText;
        this.privateMessage = privateMessage;
        this.reportLayout = reportLayout;
        this.reportText = reportText;
        this.roomCover = roomCover;
        this.roomCoverMask = roomCoverMask;
        this.roomId = roomId;
        this.roomStatus = roomStatus;
        this.roomStatusView = roomStatusView;
        this.roomTitle = roomTitle;
        this.roomType = roomType;
        this.scrollView = scrollView;
        this.sendGift = sendGift;
        this.space = space;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.titleLine = titleLine;
        this.tvCoupleDays = tvCoupleDays;
        this.tvNameLeft = tvNameLeft;
        this.tvNameRight = tvNameRight;
        this.tvTitle = tvTitle;
        this.userAddress = userAddress;
        this.userCount = userCount;
        this.userHead = userHead;
        this.userIntroduce = userIntroduce;
        this.userName = userName;
        this.userNameEdit = userNameEdit;
        this.userPopularity = userPopularity;
        this.userRoles = userRoles;
        this.userTop = userTop;
        this.userUid = userUid;
        this.userValueContainer = userValueContainer;
        this.vipInfo = vipInfo;
    }

    /**
     * Returns the same FrameLayout that was passed to bind, typed more narrowly than the View the
     * ViewBinding interface declares, so callers can use it without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * parent; the caller must add it somewhere, for example by setting it as an activity's content
     * view.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, the only combination where the null
        // parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_profile and binds it in one step. When attachToParent is true,
     * parent must not be null, because parent.addView is called on it directly.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false to LayoutInflater.inflate makes it return the inflated root itself rather
        // than parent, which bind needs; a non-null parent still supplies layout parameters for
        // that root.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        // Attachment is done by hand after inflating, so the root is added to parent only when the
        // caller asks and bind still receives the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any absent ID in the fresh tree surfaces here as the NullPointerException from bind,
        // after the root has already been added to parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Takes a tree whose top view must be a FrameLayout and which must contain every required ID
     * somewhere at or below it. It checks them in this order: add_friend, back, block_layout and
     * so on through vip_info. The first null result ends the chain, so the exception always
     * reports the earliest absent ID in that order, even if later ones are absent too.
     */
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, whenever control leaves the nested checks, it holds
        // the ID that just failed, which the throw at the end turns into a resource name.
        int id;
        // The labeled block is never broken out of; each failed null check simply skips its inner
        // block and falls out to the throw. If the views for add_friend through couple_heart are
        // found but R.id.edit is absent, id is left at R.id.edit and the message ends with that
        // entry's resource name.
        missingId:
        {
            // findViewById searches the root and its descendants. If two views share an ID,
            // whichever the tree search reaches first is bound.
            id = R.id.add_friend;
            ImageView addFriend = rootView.findViewById(id);
            if (addFriend != null) {
                id = R.id.back;
                LImageView back = rootView.findViewById(id);
                if (back != null) {
                    id = R.id.block_layout;
                    FrameLayout blockLayout = rootView.findViewById(id);
                    if (blockLayout != null) {
                        id = R.id.block_text;
                        LTextView blockText = rootView.findViewById(id);
                        if (blockText != null) {
                            id = R.id.btn_layout;
                            LinearLayoutCompat btnLayout = rootView.findViewById(id);
                            if (btnLayout != null) {
                                id = R.id.cl_couple;
                                LConstraintLayout clCouple = rootView.findViewById(id);
                                if (clCouple != null) {
                                    id = R.id.cl_user_container;
                                    ConstraintLayout clUserContainer = rootView.findViewById(id);
                                    if (clUserContainer != null) {
                                        id = R.id.cl_user_container_out;
                                        ConstraintLayout clUserContainerOut = rootView.findViewById(id);
                                        if (clUserContainerOut != null) {
                                            id = R.id.couple_heart;
                                            LImageView coupleHeart = rootView.findViewById(id);
                                            if (coupleHeart != null) {
                                                id = R.id.edit;
                                                LImageView edit = rootView.findViewById(id);
                                                if (edit != null) {
                                                    id = R.id.gift_empty_layout;
                                                    LinearLayoutCompat giftEmptyLayout = rootView.findViewById(id);
                                                    if (giftEmptyLayout != null) {
                                                        id = R.id.gift_empty_view;
                                                        LTextView giftEmptyView = rootView.findViewById(id);
                                                        if (giftEmptyView != null) {
                                                            id = R.id.gift_layout;
                                                            FrameLayout giftLayout = rootView.findViewById(id);
                                                            if (giftLayout != null) {
                                                                id = R.id.gift_recyclerview;
                                                                RecyclerView giftRecyclerview = rootView.findViewById(id);
                                                                if (giftRecyclerview != null) {
                                                                    id = R.id.gift_text;
                                                                    LTextView giftText = rootView.findViewById(id);
                                                                    if (giftText != null) {
                                                                        id = R.id.head_bg;
                                                                        View headBg = rootView.findViewById(id);
                                                                        if (headBg != null) {
                                                                            id = R.id.heart_line;
                                                                            LImageView heartLine = rootView.findViewById(id);
                                                                            if (heartLine != null) {
                                                                                id = R.id.include_profile_dynamic;
                                                                                View includeProfileDynamic = rootView.findViewById(id);
                                                                                if (includeProfileDynamic != null) {
                                                                                    // The nested bind runs as soon as its view is found,
                                                                                    // before any later ID is checked, so an exception it
                                                                                    // throws leaves this bind early with that exception
                                                                                    // instead of the outer message.
                                                                                    IncludeLayoutProfileDynamicBinding binding_includeProfileDynamic = IncludeLayoutProfileDynamicBinding.bind(includeProfileDynamic);
                                                                                    id = R.id.include_profile_family;
                                                                                    View includeProfileFamily = rootView.findViewById(id);
                                                                                    if (includeProfileFamily != null) {
                                                                                        IncludeLayoutProfileFamilyBinding binding_includeProfileFamily = IncludeLayoutProfileFamilyBinding.bind(includeProfileFamily);
                                                                                        id = R.id.include_profile_ins;
                                                                                        View includeProfileIns = rootView.findViewById(id);
                                                                                        if (includeProfileIns != null) {
                                                                                            IncludeLayoutProfileInsBinding binding_includeProfileIns = IncludeLayoutProfileInsBinding.bind(includeProfileIns);
                                                                                            id = R.id.include_profile_ins_view;
                                                                                            // This ID's view is only null-checked and kept as a
                                                                                            // View; no nested binding is built for it, unlike
                                                                                            // include_profile_ins just before.
                                                                                            View includeProfileInsView = rootView.findViewById(id);
                                                                                            if (includeProfileInsView != null) {
                                                                                                id = R.id.include_profile_record;
                                                                                                View includeProfileRecord = rootView.findViewById(id);
                                                                                                if (includeProfileRecord != null) {
                                                                                                    // Last of the four nested bindings; the record
                                                                                                    // binding object, not the raw view, is what the
                                                                                                    // constructor receives.
                                                                                                    IncludeLayoutProfileRecordBinding binding_includeProfileRecord = IncludeLayoutProfileRecordBinding.bind(includeProfileRecord);
                                                                                                    id = R.id.iv_address_edit;
                                                                                                    ImageView ivAddressEdit = rootView.findViewById(id);
                                                                                                    if (ivAddressEdit != null) {
                                                                                                        id = R.id.iv_couple_right;
                                                                                                        LImageView ivCoupleRight = rootView.findViewById(id);
                                                                                                        if (ivCoupleRight != null) {
                                                                                                            id = R.id.iv_head_left;
                                                                                                            HeadDecorView ivHeadLeft = rootView.findViewById(id);
                                                                                                            if (ivHeadLeft != null) {
                                                                                                                id = R.id.iv_head_right;
                                                                                                                HeadDecorView ivHeadRight = rootView.findViewById(id);
                                                                                                                if (ivHeadRight != null) {
                                                                                                                    id = R.id.iv_heart;
                                                                                                                    LImageView ivHeart = rootView.findViewById(id);
                                                                                                                    if (ivHeart != null) {
                                                                                                                        id = R.id.photo_wall_empty_layout;
                                                                                                                        LinearLayoutCompat photoWallEmptyLayout = rootView.findViewById(id);
                                                                                                                        if (photoWallEmptyLayout != null) {
                                                                                                                            id = R.id.photo_wall_empty_view;
                                                                                                                            LTextView photoWallEmptyView = rootView.findViewById(id);
                                                                                                                            if (photoWallEmptyView != null) {
                                                                                                                                id = R.id.photo_wall_recyclerview;
                                                                                                                                RecyclerView photoWallRecyclerview = rootView.findViewById(id);
                                                                                                                                if (photoWallRecyclerview != null) {
                                                                                                                                    id = R.id.photo_wall_text;
                                                                                                                                    LTextView photoWallText = rootView.findViewById(id);
                                                                                                                                    if (photoWallText != null) {
                                                                                                                                        id = R.id.private_message;
                                                                                                                                        ImageView privateMessage = rootView.findViewById(id);
                                                                                                                                        if (privateMessage != null) {
                                                                                                                                            id = R.id.report_layout;
                                                                                                                                            FrameLayout reportLayout = rootView.findViewById(id);
                                                                                                                                            if (reportLayout != null) {
                                                                                                                                                id = R.id.report_text;
                                                                                                                                                LTextView reportText = rootView.findViewById(id);
                                                                                                                                                if (reportText != null) {
                                                                                                                                                    id = R.id.room_cover;
                                                                                                                                                    RoundRectImageView roomCover = rootView.findViewById(id);
                                                                                                                                                    if (roomCover != null) {
                                                                                                                                                        id = R.id.room_cover_mask;
                                                                                                                                                        View roomCoverMask = rootView.findViewById(id);
                                                                                                                                                        if (roomCoverMask != null) {
                                                                                                                                                            id = R.id.room_id;
                                                                                                                                                            LTextView roomId = rootView.findViewById(id);
                                                                                                                                                            if (roomId != null) {
                                                                                                                                                                id = R.id.room_status;
                                                                                                                                                                LConstraintLayout roomStatus = rootView.findViewById(id);
                                                                                                                                                                if (roomStatus != null) {
                                                                                                                                                                    id = R.id.room_status_view;
                                                                                                                                                                    View roomStatusView = rootView.findViewById(id);
                                                                                                                                                                    if (roomStatusView != null) {
                                                                                                                                                                        id = R.id.room_title;
                                                                                                                                                                        LTextView roomTitle = rootView.findViewById(id);
                                                                                                                                                                        if (roomTitle != null) {
                                                                                                                                                                            id = R.id.room_type;
                                                                                                                                                                            LImageView roomType = rootView.findViewById(id);
                                                                                                                                                                            if (roomType != null) {
                                                                                                                                                                                id = R.id.scroll_view;
                                                                                                                                                                                NestedScrollView scrollView = rootView.findViewById(id);
                                                                                                                                                                                if (scrollView != null) {
                                                                                                                                                                                    id = R.id.send_gift;
                                                                                                                                                                                    LImageView sendGift = rootView.findViewById(id);
                                                                                                                                                                                    if (sendGift != null) {
                                                                                                                                                                                        id = R.id.space;
                                                                                                                                                                                        Space space = rootView.findViewById(id);
                                                                                                                                                                                        if (space != null) {
                                                                                                                                                                                            id = R.id.tab_layout;
                                                                                                                                                                                            TabLayout tabLayout = rootView.findViewById(id);
                                                                                                                                                                                            if (tabLayout != null) {
                                                                                                                                                                                                id = R.id.title_layout;
                                                                                                                                                                                                FrameLayout titleLayout = rootView.findViewById(id);
                                                                                                                                                                                                if (titleLayout != null) {
                                                                                                                                                                                                    id = R.id.title_line;
                                                                                                                                                                                                    View titleLine = rootView.findViewById(id);
                                                                                                                                                                                                    if (titleLine != null) {
                                                                                                                                                                                                        id = R.id.tv_couple_days;
                                                                                                                                                                                                        LTextView tvCoupleDays = rootView.findViewById(id);
                                                                                                                                                                                                        if (tvCoupleDays != null) {
                                                                                                                                                                                                            id = R.id.tv_name_left;
                                                                                                                                                                                                            LTextView tvNameLeft = rootView.findViewById(id);
                                                                                                                                                                                                            if (tvNameLeft != null) {
                                                                                                                                                                                                                id = R.id.tv_name_right;
                                                                                                                                                                                                                LTextView tvNameRight = rootView.findViewById(id);
                                                                                                                                                                                                                if (tvNameRight != null) {
                                                                                                                                                                                                                    id = R.id.tv_title;
                                                                                                                                                                                                                    LTextView tvTitle = rootView.findViewById(id);
                                                                                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                                                                                        id = R.id.user_address;
                                                                                                                                                                                                                        LTextView userAddress = rootView.findViewById(id);
                                                                                                                                                                                                                        if (userAddress != null) {
                                                                                                                                                                                                                            id = R.id.user_count;
                                                                                                                                                                                                                            LTextView userCount = rootView.findViewById(id);
                                                                                                                                                                                                                            if (userCount != null) {
                                                                                                                                                                                                                                id = R.id.user_head;
                                                                                                                                                                                                                                HeadDecorView userHead = rootView.findViewById(id);
                                                                                                                                                                                                                                if (userHead != null) {
                                                                                                                                                                                                                                    id = R.id.user_introduce;
                                                                                                                                                                                                                                    LTextView userIntroduce = rootView.findViewById(id);
                                                                                                                                                                                                                                    if (userIntroduce != null) {
                                                                                                                                                                                                                                        id = R.id.user_name;
                                                                                                                                                                                                                                        // Declared as VipNameView, so the view with
                                                                                                                                                                                                                                        // R.id.user_name must be that class or a subclass,
                                                                                                                                                                                                                                        // or the assignment throws ClassCastException.
                                                                                                                                                                                                                                        VipNameView userName = rootView.findViewById(id);
                                                                                                                                                                                                                                        if (userName != null) {
                                                                                                                                                                                                                                            id = R.id.user_name_edit;
                                                                                                                                                                                                                                            LImageView userNameEdit = rootView.findViewById(id);
                                                                                                                                                                                                                                            if (userNameEdit != null) {
                                                                                                                                                                                                                                                id = R.id.user_popularity;
                                                                                                                                                                                                                                                LTextView userPopularity = rootView.findViewById(id);
                                                                                                                                                                                                                                                if (userPopularity != null) {
                                                                                                                                                                                                                                                    id = R.id.user_roles;
                                                                                                                                                                                                                                                    FlowLayout userRoles = rootView.findViewById(id);
                                                                                                                                                                                                                                                    if (userRoles != null) {
                                                                                                                                                                                                                                                        id = R.id.user_top;
                                                                                                                                                                                                                                                        LImageView userTop = rootView.findViewById(id);
                                                                                                                                                                                                                                                        if (userTop != null) {
                                                                                                                                                                                                                                                            id = R.id.user_uid;
                                                                                                                                                                                                                                                            LTextView userUid = rootView.findViewById(id);
                                                                                                                                                                                                                                                            if (userUid != null) {
                                                                                                                                                                                                                                                                id = R.id.user_value_container;
                                                                                                                                                                                                                                                                ConstraintLayout userValueContainer = rootView.findViewById(id);
                                                                                                                                                                                                                                                                if (userValueContainer != null) {
                                                                                                                                                                                                                                                                    id = R.id.vip_info;
                                                                                                                                                                                                                                                                    VipNameItemAdapterView vipInfo = rootView.findViewById(id);
                                                                                                                                                                                                                                                                    if (vipInfo != null) {
                                                                                                                                                                                                                                                                        // Reached only when all the checks above passed.
                                                                                                                                                                                                                                                                        // Here the root is cast to FrameLayout, so a tree
                                                                                                                                                                                                                                                                        // with a different top view gets past every lookup
                                                                                                                                                                                                                                                                        // and then fails with ClassCastException at this
                                                                                                                                                                                                                                                                        // line.
                                                                                                                                                                                                                                                                        return new ActivityProfileBinding((FrameLayout) rootView,
                                                                                                                                                                                                                                                                                addFriend, back, blockLayout, blockText, btnLayout, clCouple,
                                                                                                                                                                                                                                                                                clUserContainer, clUserContainerOut, coupleHeart, edit,
                                                                                                                                                                                                                                                                                giftEmptyLayout, giftEmptyView, giftLayout, giftRecyclerview,
                                                                                                                                                                                                                                                                                giftText, headBg, heartLine, binding_includeProfileDynamic,
                                                                                                                                                                                                                                                                                binding_includeProfileFamily, binding_includeProfileIns,
                                                                                                                                                                                                                                                                                includeProfileInsView, binding_includeProfileRecord, ivAddressEdit,
                                                                                                                                                                                                                                                                                ivCoupleRight, ivHeadLeft, ivHeadRight, ivHeart,
                                                                                                                                                                                                                                                                                photoWallEmptyLayout, photoWallEmptyView, photoWallRecyclerview,
                                                                                                                                                                                                                                                                                photoWallText, privateMessage, reportLayout, reportText,
                                                                                                                                                                                                                                                                                roomCover, roomCoverMask, roomId, roomStatus,
                                                                                                                                                                                                                                                                                roomStatusView, roomTitle, roomType, scrollView,
                                                                                                                                                                                                                                                                                sendGift, space, tabLayout, titleLayout,
                                                                                                                                                                                                                                                                                titleLine, tvCoupleDays, tvNameLeft, tvNameRight,
                                                                                                                                                                                                                                                                                tvTitle, userAddress, userCount, userHead,
                                                                                                                                                                                                                                                                                userIntroduce, userName, userNameEdit, userPopularity,
                                                                                                                                                                                                                                                                                userRoles, userTop, userUid,
                                                                                                                                                                                                                                                                                userValueContainer, vipInfo);
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into a
        // package:type/entry string, so the message names the absent view's ID entry rather than a
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
