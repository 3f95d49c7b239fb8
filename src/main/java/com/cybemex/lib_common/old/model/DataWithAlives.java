/*
 * Holds a list of alive positions.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class DataWithAlives implements Keepable {

    public ArrayList<Integer> alives;
}
