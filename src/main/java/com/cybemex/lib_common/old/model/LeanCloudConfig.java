/*
 * Holds a host, a nested pair of api and rtm strings, and an unmute_send flag.
 */
package com.cybemex.lib_common.old.model;

public class LeanCloudConfig {

    public static class LeanCloudSeverConfig {
        public String api;
        public String rtm;
    }

    public String host;
    public LeanCloudSeverConfig leancloud;
    public boolean unmute_send;
}
