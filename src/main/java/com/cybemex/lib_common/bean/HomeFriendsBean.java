/*
 * Holds users and data lists of UserBean; both start as immutable empty lists.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.util.Collections;
import java.util.List;

public class HomeFriendsBean implements Stable {
    public List<UserBean> users = Collections.emptyList();
    public List<UserBean> data = Collections.emptyList();
}
