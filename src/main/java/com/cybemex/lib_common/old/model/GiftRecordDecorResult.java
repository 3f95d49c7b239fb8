/*
 * Holds a list of decor items that starts as an immutable empty list.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.List;

public class GiftRecordDecorResult implements Keepable {
    public List<DecorItem> decors = Collections.emptyList();

}
