/*
 * Callback contract that receives the ShareItemBean for one chosen share target.
 */
package com.cybemex.lib_share;

import com.cybemex.lib_share.bean.ShareItemBean;

public interface IShareAction {
    void share(ShareItemBean item);

}
