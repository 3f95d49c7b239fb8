/*
 * An emoticon shown at an inherited position, described by type, image url, thumbnail and a mark
 * string.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 展示表情图标
 */
public class ServerActionShowEmoticon extends ServerActionContainsPosition implements Keepable {
    public String type;
    public String url;
    public String thumbnail;
    public String mark;
}
