/*
 * Supplies a default ShareData whose title and message are read from the app's string resources
 * through the application context, and whose icon is empty.
 */
package com.cybemex.lib_share.bean;

import com.garteria.Environment;
import com.cybemex.lib_share.R;

public class EmptyShareData extends ShareData {

    @Override
    public String getTitle() {
        return Environment.GetAppContext().getString(R.string.share_title);
    }

    @Override
    public String getMessage() {
        return Environment.GetAppContext().getString(R.string.share_message);
    }

    @Override
    public String getIcon() {
        return "";
    }
}
