/*
 * Friend list page with a has_more flag and a More cursor; list starts as an immutable empty list,
 * so adding to it throws.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_tools.action.Stable;

import java.util.Collections;
import java.util.List;

public class FriendStatusBean implements Stable {
    public boolean has_more;
    public More q;
    public List<Friend> list = Collections.emptyList();

    public class More implements Stable {
        public int f_skip;
        public boolean more_it;
    }
}
