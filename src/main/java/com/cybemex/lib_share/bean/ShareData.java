/*
 * Carries everything one share action needs: link, text, icon, image, room details, a share type
 * and a source type. Fluent setters and preset methods such as game() or wedding() build it up;
 * each preset sets the source type from ShareProvider and decides whether the friend and FM
 * options are shown. getLink falls back to a default invite URL carrying the APK language, and
 * setLink adds that language to any link that lacks it. getReportType prefers the second type over
 * the main type, and empty() returns a subclass whose title and message come from resources.
 */
package com.cybemex.lib_share.bean;

import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.cybemex.lib_share.ShareProvider;
import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class ShareData implements Stable, Serializable {
    /**
     * Defaults to a link share; isImg and isView compare this field against ShareProvider's image
     * and view constants.
     */
    private String shareType = ShareProvider.share_link;
    private String link = "";
    private String title = "";
    private String message = "";
    private String icon = "";
    private String token = "";
    private String type = "";
    private String secondType = "";
    private String roomId = "";
    private String password = "";
    private String image = "";
    /**
     * Unlike the other string fields, color and shareID start as null rather than empty.
     */
    private String color;
    private String shareID;
    private boolean showFriend = false;
    private boolean showFM = false;
    private boolean preview = false;

    public ShareData() {

    }

    /**
     * Stores the link exactly as given, so unlike setLink it does not add the lg parameter.
     */
    public ShareData(String link) {
        this.link = link;
    }

    /**
     * A null or empty link falls back to the default invite URL with the current APK language
     * appended as lg; a link that is set is returned unchanged.
     */
    public String getLink() {
        if (!TextUtils.isEmpty(link)) {
            return link;
        } else {
            return "https://invite.example/invite?channel=WerewolfPal_android&lg=" + ApkToolKit.GetApkLanguage();
        }
    }

    /**
     * Throws NullPointerException on a null link. Any "lg=" substring counts as present. Otherwise
     * it is appended as a query parameter, starting the query if none exists, e.g. ".../invite?id=7" becomes
     * ".../invite?id=7&lg=" followed by the language.
     */
    public ShareData setLink(String link) {
        if (link.contains("lg=")) {
            this.link = link;
        } else {
            this.link = link + (link.contains("?") ? "&" : "?") + "lg=" + ApkToolKit.GetApkLanguage();
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns this for chaining, as setLink, setType and the preset methods do; the remaining
     * setters return void.
     */
    public ShareData setToken(String token) {
        this.token = token;
        return this;
    }

    public String getType() {
        return type;
    }

    public ShareData setType(String type) {
        this.type = type;
        return this;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean showFriend() {
        return showFriend;
    }

    public void setShowFriend(boolean showFriend) {
        this.showFriend = showFriend;
    }

    public boolean isShowFM() {
        return showFM;
    }

    public void setShowFM(boolean showFM) {
        this.showFM = showFM;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /**
     * Presets overwrite type but never clear showFriend or showFM, so calling app() after game()
     * still leaves showFriend true.
     */
    public ShareData game() {
        this.type = ShareProvider.from_game;
        this.showFriend = true;
        return this;
    }

    public ShareData fm() {
        this.type = ShareProvider.from_fm;
        this.showFriend = true;
        return this;
    }

    public ShareData voice() {
        this.type = ShareProvider.from_voice;
        this.showFriend = true;
        return this;
    }

    public ShareData app() {
        this.type = ShareProvider.from_app;
        return this;
    }

    public ShareData web() {
        this.type = ShareProvider.from_web;
        return this;
    }

    /**
     * The only preset that turns on showFM as well as showFriend.
     */
    public ShareData wedding() {
        this.type = ShareProvider.from_weeding;
        this.showFriend = true;
        this.showFM = true;
        return this;
    }

    public ShareData robSing() {
        this.type = ShareProvider.from_sing;
        this.showFriend = true;
        return this;
    }


    /**
     * Uses secondType whenever it is non-empty; for example, after game() with secondType left
     * empty this returns the game type, but any secondType that is set overrides it.
     */
    public String getReportType() {
        if (!TextUtils.isEmpty(getSecondType())) {
            return getSecondType();
        } else {
            return getType();
        }
    }

    /**
     * TextUtils.equals is null-safe, so a null shareType simply yields false here and in isView.
     */
    public boolean isImg() {
        return TextUtils.equals(ShareProvider.share_img, shareType);
    }

    public boolean isView() {
        return TextUtils.equals(ShareProvider.share_view, shareType);
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public String getShareID() {
        return shareID;
    }

    /**
     * The returned EmptyShareData always reports resource-based title and message and an empty
     * icon, whatever setTitle, setMessage or setIcon stored on it.
     */
    public static ShareData empty() {
        return new EmptyShareData();
    }

    @Override
    public String toString() {
        // Prints the raw link field rather than getLink's fallback, and leaves out color, shareID
        // and preview.
        return "ShareData{" +
                "shareType='" + shareType + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", icon='" + icon + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", secondType='" + secondType + '\'' +
                ", roomId='" + roomId + '\'' +
                ", password='" + password + '\'' +
                ", image='" + image + '\'' +
                ", showFriend=" + showFriend +
                ", showFM=" + showFM +
                '}';
    }
}
