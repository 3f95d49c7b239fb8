/*
 * Shared keys and report strings: the extras key, the type values sent with a share report, and
 * the channel names carried in success events.
 */
package com.cybemex.lib_share;

public interface ShareConstants {
    String PARAMS_SHARE_DATA = "PARAMS_SHARE_DATA";

    //
    //  SHARE TO target
    //
    String SHARE_TO_WX_QQ = "share_to_weixin_qq";
    String SHARE_TO_WX_CIRCLE = "share_to_wxwall";
    String SHARE_TO_FRIEND = "friend";
    String SHARE_TO_FAMILY = "family_invite";
    /**
     * These four all equal SHARE_TO_WX_QQ, so the report's type field cannot tell these targets
     * apart; only the channel in the success event differs.
     */
    String SHARE_TO_FB = SHARE_TO_WX_QQ;
    String SHARE_TO_INS = SHARE_TO_WX_QQ;
    String SHARE_TO_MESSENGER = SHARE_TO_WX_QQ;
    String SHARE_TO_WHATSAPP = SHARE_TO_WX_QQ;

    //
    //  SHARE 传数据渠道
    //
    String weixin = "weixin";
    String weixin_circle = "weixin_circle";
    String qq = "qq";
    String facebook = "facebook";
    String square = "square";
    String line = "line";
    String game_friend = "game_friend";
    String family = "family";
    String whatsapp = "whatsapp";
    String instagram = "instagram";
    String messenger = "messenger";

}
