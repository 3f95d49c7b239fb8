/*
 * Holds a list of selected positions.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class CupidSelectData {

    public List<Integer> positions;
}
