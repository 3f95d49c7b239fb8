/*
 * Pairs a type string with a list of peer strings under the "cp_animation" TYPE key.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class ServerActionCpAnimation implements Keepable {

    public String type;

    public ArrayList<String> peers;

    public static final String TYPE = "cp_animation";

}
