/*
 * Callback that receives the uids picked in a selection, delivered together as one list.
 */
package com.cybemex.lib_common.interfaces;

import java.util.List;

public interface SelectObserver {

    void onSelect(List<String> uids);

}
