/*
 * Data holder for an upload response with the file url, hash, key and size in fsize, plus a
 * toString that prints all four fields for logging.
 */
package com.cybemex.lib_common.old.common.qiniu;

import com.mirezo.action.Keepable;

public class QiNiuResponseBean implements Keepable {

    public String url;
    public String hash;
    public String key;
    public long fsize;

    @Override
    public String toString() {
        return "QiNiuResponseBean{" +
                "url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                ", key='" + key + '\'' +
                ", fsize=" + fsize +
                '}';
    }
}
