/*
 * Holds one notice text, empty by default, and prints it through toString.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class RoomNotice implements Serializable, Keepable {
    public String text = "";

    @Override
    public String toString() {
        return "RoomNotice{" +
                "text='" + text + '\'' +
                '}';
    }
}
