/*
 * Contract with one method per share destination, each taking the same ShareData; an
 * implementation decides how each destination is reached.
 */
package com.cybemex.lib_share;

import com.cybemex.lib_share.bean.ShareData;

public interface IShareProvider {
    void shareToWeChat(ShareData data);

    void shareToQQ(ShareData data);

    void shareToFB(ShareData data);

    void shareToMoments(ShareData data);

    void shareToLine(ShareData data);

    void shareToGameFriends(ShareData data);

    void shareToFamily(ShareData data);

    void shareToWhats(ShareData data);

}
