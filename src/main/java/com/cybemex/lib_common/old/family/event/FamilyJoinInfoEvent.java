/*
 * Immutable event carrying a join level and a boxed activity value, which may be null.
 */
package com.cybemex.lib_common.old.family.event;

public class FamilyJoinInfoEvent {

    private final int mLevel;
    private final Long mPop;

    public FamilyJoinInfoEvent(int level,Long pop) {
        mLevel = level;
        mPop = pop;
    }

    public int getLevel() {
        return mLevel;
    }

    public Long getPop() {
        return mPop;
    }


}
