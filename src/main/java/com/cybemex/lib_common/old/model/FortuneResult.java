/*
 * Holds a numeric result and an optional gift of type, text and image.
 */
package com.cybemex.lib_common.old.model;

public class FortuneResult {

    public int result;
    public Gift gift;

    public class Gift {
        public String type;
        public String txt;
        public String img;
    }
}
