/*
 * Lists user strings. The list starts as an empty mutable ArrayList, so callers can add to it
 * without a null check.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class ReactMessageRead implements Keepable {

    public List<String> users = new ArrayList<>();
}
