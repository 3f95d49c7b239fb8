/*
 * Static helpers for family data. The validators return a boolean and, on rejection, post a toast
 * through UIActuator; FamilySettingActivity.handleSave calls them before saving. Other helpers map
 * role strings to a title, colour or edit permission, and fill level badges and level text into
 * views.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.UIActuator;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;

import java.lang.reflect.Field;

public class FamilyTools {

    public final static String TYPE = "/^(?:[a-z\\d_]{4,16}|[\\u4E00-\\u9FA5]{2,8})$/";
    public final static String PINYIN = "/^[\\u4e00-\\u9fa5]{2,8}$/";
    public final static String PINYIN2 = "[a-zA-Z]{4,16}";

    //去除首尾空白后长度在2-16位之间
    public static boolean FamilyNameFilter(String value) {
        if (TextUtils.isEmpty(value))
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_name_filter_error)));
        else {
            try {
                value = value.trim();
                if (value.length() >= 2 && value.length() <= 16)
                    return true;
                else
                    UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_name_filter_error)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Accepts exactly two characters from the CJK unified ideograph range U+4E00 to U+9FA5; any
     * other length or script gives a toast and false.
     */
    public static boolean FamilyShortNameFilter(String value) {
        if (TextUtils.isEmpty(value)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_short_name_filter_error)));
            return false;
        } else if (value.matches("[\\u4E00-\\u9FA5]{2}")) {
            return true;
        }
        UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_short_name_filter_error)));
        return false;
    }

    /**
     * An empty value and a value over 200 characters get different messages. Exactly 200
     * characters is accepted.
     */
    public static boolean FamilyDescFilter(String value) {
        if (TextUtils.isEmpty(value)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_desc_filter_error2)));
        } else {
            if (value.length() > 200) {
                UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_desc_filter_error)));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same rules as FamilyDescFilter: empty or over 200 characters is rejected with its
     * own message.
     */
    public static boolean FamilyBroadCastFilter(String value) {
        if (TextUtils.isEmpty(value)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_broadcast_filter_error2)));
        } else {
            if (value.length() > 200) {
                UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_broadcast_filter_error)));
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Only an empty value posts a toast; a wrong extension just returns false. The check is
     * case-sensitive, so "a.PNG" fails.
     */
    public static boolean FamilyImageFilter(String value) {
        if (TextUtils.isEmpty(value)) {
            UIActuator.post(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_image_filter_error)));
        } else {
            return value.endsWith(".png") || value.endsWith(".jpeg") || value.endsWith(".jpg") || value.endsWith(".bmp");
        }
        return false;
    }

    public static boolean IsFamilyMsg(String type) {
        return TextUtils.equals(type, "FAMILY");
    }

    /**
     * Any role other than the four listed, including null, gets the ordinary member title.
     */
    public static String GetFamilyMemberTitle(String role) {
        if (TextUtils.equals(role, "owner")) {
            return MessageUtils.getString(R.string.string_family_boss);
        } else if (TextUtils.equals(role, "deputy")) {
            return MessageUtils.getString(R.string.string_family_deputy);
        } else if (TextUtils.equals(role, "elder")) {
            return MessageUtils.getString(R.string.string_family_elder);
        } else if (TextUtils.equals(role, "elite")) {
            return MessageUtils.getString(R.string.string_family_elite);
        } else {
            return MessageUtils.getString(R.string.string_family_members_slave);
        }
    }

    /**
     * True for exactly the four named roles; anything else, including null, gives false.
     */
    public static boolean CanEditFamilyBroadCast(String role) {
        if (TextUtils.equals(role, "owner")) {
            return true;
        } else if (TextUtils.equals(role, "deputy")) {
            return true;
        } else if (TextUtils.equals(role, "elder")) {
            return true;
        } else if (TextUtils.equals(role, "elite")) {
            return true;
        }
        return false;
    }


    /**
     * Uses the same role keys as GetFamilyMemberTitle, with a fallback colour for unknown roles.
     */
    public static int GetFamilyMemberColor(String role) {
        if (TextUtils.equals(role, "owner")) {
            return Color.parseColor("#BE2E2E");
        } else if (TextUtils.equals(role, "deputy")) {
            return Color.parseColor("#F5A623");
        } else if (TextUtils.equals(role, "elder")) {
            return Color.parseColor("#C874F8");
        } else if (TextUtils.equals(role, "elite")) {
            return Color.parseColor("#4A90E2");
        } else {
            return Color.parseColor("#4A4A4A");
        }
    }


    /**
     * Finds the mipmap resource by field name through reflection; for example, val 3 looks up
     * ico_family_level_3. If no such field exists, it returns -1.
     */
    public static int GetFamilyLevelBadgeBgResource(int val) {
        int bgId = -1;
        try {
            Field field = R.mipmap.class.getDeclaredField("ico_family_level_" + val);
            bgId = field.getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return bgId;
    }


    /**
     * A positive local resource id is used directly; otherwise level_image is loaded remotely,
     * with level 1 as the placeholder. Exceptions, such as a null group, are caught and leave the
     * view unchanged.
     */
    public static void FillFamilyBadge(Context context, FamilyInfoApiResult info, ImageView imageView) {
        try {
            String level_image = info.group.level_image;
            int val = info.group.level_val;
            int levelResLocal = FamilyTools.GetFamilyLevelBadgeBgResource(val);
            if (levelResLocal > 0) {
                imageView.setImageResource(levelResLocal);
                imageView.setVisibility(View.VISIBLE);
            } else {
                PicassoUtils.loadImage(context, level_image, imageView, R.mipmap.ico_family_level_1);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same logic as the overload above, but with no try block, so a null info throws to the
     * caller.
     */
    public static void FillFamilyBadge(Context context, FamilyInfo info, ImageView imageView) {
        String level_image = info.level_image;
        int val = info.level_val;
        int levelResLocal = FamilyTools.GetFamilyLevelBadgeBgResource(val);
        if (levelResLocal > 0) {
            imageView.setImageResource(levelResLocal);
            imageView.setVisibility(View.VISIBLE);
        } else {
            PicassoUtils.loadImage(context, level_image, imageView, R.mipmap.ico_family_level_1);
            imageView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An empty or null level shows the default level text.
     */
    public static void FillFamilyLevelButton(FamilyInfoApiResult.FamilyInfoApiResultGroup group, TextView textView) {
        String level = group.level;
        if (TextUtils.isEmpty(level)) {
            textView.setText(MessageUtils.getString(R.string.string_family_default_level));
        } else {
            textView.setText(level);
        }
    }
}
