/*
 * Holds one shared static string constant naming the application.
 */
package com.cybemex.lib_tools.network.old;

public class GlobalConstant {
    public static final String App = "werewolf";


}
