/*
 * One page of emotion packages with the page index, page count, total count and page limit.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

import java.util.List;

public class EmotionPackagePageResult implements Keepable {
    public List<EmotionPackage> docs;
    public int page;
    public int pages;
    public long total;
    public long limit;
}
