/*
 * Wraps a list of share entries, each pairing a name resource id with an image resource id; the
 * list is stored and returned as given, without copying.
 */
package com.cybemex.lib_share.old;

import java.util.List;

public class ShareBean {

    private final List<ShareItem> shares;

    public List<ShareItem> getShares() {
        return shares;
    }

    public ShareBean(List<ShareItem> shareItems) {
        this.shares = shareItems;
    }

    public static class ShareItem {
        public int nameId;
        public int imageId;
        public ShareItem(int nameId, int imageId) {
            this.nameId = nameId;
            this.imageId = imageId;
        }

    }
}
