/*
 * Sends a list of integer positions; the list stays null until assigned.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

public class ClientActionSendCustomSelect implements Keepable {

    public List<Integer> positions;
    
}
