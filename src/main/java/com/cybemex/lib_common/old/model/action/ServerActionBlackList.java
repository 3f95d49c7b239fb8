/*
 * Carries a list of BlackListMode entries under users; the list is null until assigned.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.BlackListMode;
import com.mirezo.action.Keepable;

import java.util.List;

public class ServerActionBlackList implements Keepable {

    public List<BlackListMode> users;
}
