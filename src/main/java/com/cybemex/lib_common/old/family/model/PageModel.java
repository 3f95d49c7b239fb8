/*
 * Mutable pair of page index and page size, set through the constructor.
 */
package com.cybemex.lib_common.old.family.model;

public class PageModel {

    public int pageIndex;

    public int pageLimit;

    public PageModel(int pageIndex, int pageLimit) {
        this.pageIndex = pageIndex;
        this.pageLimit = pageLimit;
    }
}
