/*
 * Holds a mutable map that starts empty rather than null.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.HashMap;

public class MyFriendIDsBean  implements Keepable {
    //key是id，value表示UserInfo中的is_friend的值
  public HashMap<String,Boolean> result = new HashMap<>();
}
