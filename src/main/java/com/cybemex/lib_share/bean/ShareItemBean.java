/*
 * Pairs an image resource id and a string resource id with the ShareMedia target that they
 * represent.
 */
package com.cybemex.lib_share.bean;

import com.cybemex.lib_share.ShareMedia;

public class ShareItemBean {
    private int imageID;
    private int stringID;
    private ShareMedia share_media;

    public ShareItemBean( int imageID, int stringID, ShareMedia share_media){
        this.imageID = imageID;
        this.stringID =  stringID;
        this.share_media = share_media;
    }

    /**
     * Leaves both resource ids at zero, so only the media target is set.
     */
    public ShareItemBean(ShareMedia share_media){
        this.share_media = share_media;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public int getStringID() {
        return stringID;
    }

    public ShareMedia getShare_media() {
        return share_media;
    }

    public void setShare_media(ShareMedia share_media) {
        this.share_media = share_media;
    }

    /**
     * Prints only the two ids, not the media target.
     */
    @Override
    public String toString() {
        return "ShareItemBean{" +
                "imageID=" + imageID +
                ", stringID=" + stringID +
                '}';
    }

    // Does not change the string id.
    public void setStringID(int stringID) {
    }
}
