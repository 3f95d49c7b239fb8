/*
 * Immutable event carrying an edit type code and the new content.
 */
package com.cybemex.lib_common.old.family.event;

public class FamilyEditInfoEvent {

    private final int mType;
    private final String mContent;

    public FamilyEditInfoEvent(int type, String content) {
        mType = type;
        mContent = content;
    }

    public int getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }
}
