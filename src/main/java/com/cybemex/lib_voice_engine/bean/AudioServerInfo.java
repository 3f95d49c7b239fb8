/*
 * A serializable holder of a server url, username and credential. toString joins the three with
 * single spaces, printing null for unset fields.
 */
package com.cybemex.lib_voice_engine.bean;

import java.io.Serializable;

public class AudioServerInfo implements Serializable {
    public String url;
    public String username;
    public String credential;

    @Override
    public String toString() {
        return url + " " + username + " " + credential;
    }
}
