/*
 * Copies fields between beans of different layers. Group beans become two family shapes,
 * datasource friends become friend items, web share data becomes share data, and user beans become
 * the share view's inner bean. Each converter builds a new target and assigns fields one by one.
 * The group and share-web converters accept null and return a target with default fields. The
 * friend, game and user converters dereference their argument, so they need non-null input. gid
 * and uid are turned into text with String.valueOf.
 */
package com.cybemex.lib_common.logic;

import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_share.bean.ShareDataWeb;

/**
 * 实体转换工具类
 */
public class ClassTransfer {

    //将拥有公用字段的类进行转换
    public static FamilyInfo toFamilyInfo(GroupBean groupBean) {
        // Created before the null check, so a null groupBean still yields a FamilyInfo whose
        // fields keep their defaults.
        FamilyInfo familyInfo = new FamilyInfo();
        if (groupBean != null) {
            // gid is stored as text here, so a gid of 42 becomes "42".
            familyInfo.gid = String.valueOf(groupBean.gid);
            familyInfo.group_id = groupBean.group_id;
            familyInfo.image = groupBean.image;
            familyInfo.is_owner = groupBean.is_owner;
            familyInfo.level = groupBean.level;
            familyInfo.level_image = groupBean.level_image;
            familyInfo.level_val = groupBean.level_val;
            familyInfo.title = groupBean.title;
            familyInfo.name = groupBean.name;
            familyInfo.short_name = groupBean.short_name;
            familyInfo.pf_dis = groupBean.pf_dis;
            familyInfo.member_count = groupBean.member_count;
        }
        return familyInfo;
    }

    public static FriendItem toFriendItem(Friend friend) {
        FriendItem friendItem = new FriendItem();
        friendItem.id = friend.id;
        friendItem.uid = String.valueOf(friend.uid);
        // The target's created_at is filled from updateTime; no separate creation field of Friend
        // is read.
        friendItem.created_at = friend.updateTime;
        friendItem.status = friend.status;
        // Nested stats are converted by toFriendItemGame, which dereferences its argument, so
        // friend.game must be non-null.
        friendItem.game = toFriendItemGame(friend.game);
        // game_status comes from a method on Friend rather than a plain field.
        friendItem.game_status = friend.gameStatus();
        friendItem.name = friend.name;
        friendItem.image = friend.image;
        friendItem.sex = friend.sex;
        return friendItem;
    }

    /**
     * Copies only win, lose, level and experience into a fresh object; source must be non-null.
     */
    public static FriendItem.FriendItemGame toFriendItemGame(Friend.Game source) {
        FriendItem.FriendItemGame result = new FriendItem.FriendItemGame();
        result.win = source.win;
        result.lose = source.lose;
        result.level = source.level;
        result.experience = source.experience;
        return result;
    }

    public static FamilyBeans.FamilyBean toFamilyBean(GroupBean groupBean) {
        FamilyBeans.FamilyBean familyBean = new FamilyBeans.FamilyBean();
        if (groupBean != null) {
            familyBean._id = groupBean._id;
            familyBean.gid = String.valueOf(groupBean.gid);
            familyBean.active_point = groupBean.active_point;
            familyBean.created_at = groupBean.created_at;
            familyBean.desc = groupBean.desc;
            familyBean.image = groupBean.image;
            familyBean.level = groupBean.level;
            familyBean.name = groupBean.name;
            familyBean.short_name = groupBean.short_name;
            familyBean.own_id = groupBean.own_id;
            familyBean.member_count = groupBean.member_count;
            familyBean.next_ap = groupBean.next_ap;
            familyBean.max_members = groupBean.max_members;
            familyBean.level_val = groupBean.level_val;
            familyBean.level_image = groupBean.level_image;
            // The group's title_name maps to the differently named own_title_name field.
            familyBean.own_title_name = groupBean.title_name;
            familyBean.own_name = groupBean.own_name;
        }
        return familyBean;
    }

    /**
     * Field names differ between the two share beans: url becomes the link, shareIcon the icon,
     * share_resource the share type, share_from the second type and shareType the type.
     */
    public static ShareData toShareData(ShareDataWeb shareDataWeb) {
        ShareData result = new ShareData();
        if (shareDataWeb != null) {
            result.setLink(shareDataWeb.url);
            result.setIcon(shareDataWeb.shareIcon);
            result.setTitle(shareDataWeb.title);
            result.setMessage(shareDataWeb.message);
            result.setShareType(shareDataWeb.share_resource);
            result.setSecondType(shareDataWeb.share_from);
            result.setImage(shareDataWeb.image);
            result.setType(shareDataWeb.shareType);
        }
        return result;
    }

    /**
     * Copies only uid, name and image, with image stored as avatar; userBean must be non-null.
     */
    public static AppShareView.InnerBean toShareBean(UserBean userBean) {
        AppShareView.InnerBean innerBean = new AppShareView.InnerBean();
        innerBean.uid = userBean.getUid();
        innerBean.name = userBean.getName();
        innerBean.avatar = userBean.getImage();
        return innerBean;
    }
}
