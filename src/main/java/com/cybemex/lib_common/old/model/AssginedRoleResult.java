/*
 * Holds a role name, king and demon positions, a duration, teammate positions and a map from
 * teammate position to role; king and demon start at -1 on construction, not 0.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.List;
import java.util.Map;

public class AssginedRoleResult implements Keepable {

    public String role;

    public int king = -1;

    public int demon = -1;

    public int duration;

    public List<Integer> teammates;

    public Map<Integer,String> teammate_roles;
}
