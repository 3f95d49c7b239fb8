/*
 * Plain holder of socket engine settings; et defaults to empty, the others to null.
 */
package com.cybemex.lib_common.old.engine;

import com.mirezo.action.Keepable;

public class SocketEngineConfig implements Keepable {
    public String server;
    public String level;
    public String type;
    public String extraData;
    public String et = "";
}
