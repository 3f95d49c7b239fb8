/*
 * Mini game entry with a name, icon, type, localised names and a download location, plus
 * client-only fields for download progress and selection state. The inner Name class picks a
 * display name for the language reported by ApkToolKit. For the five listed languages, it falls
 * back to the enclosing item's name. toString prints only the name, icon and type.
 */
package com.cybemex.lib_common.old.model.minigame;

import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.mirezo.action.Keepable;

public class MiniGameItem implements Keepable {

    public String name;
    public String icon;
    public String type;
    public Name name_i18n;
    public String download;

    // 客户端才会有的属性
    public boolean isDownloading = false;
    public int progress = 0;
    /**
     * Defaults to true, while isDownloading defaults to false and progress to 0.
     */
    public boolean isFinish = true;
    public boolean select = false;


    @Override
    public String toString() {
        return "MiniGameItem{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Inner, not static: getName reads the enclosing item's name through MiniGameItem.this.
     */
    public class Name implements Keepable{
        public String id;
        public String th;
        public String en;
        public String ms;
        public String vi;

        @Override
        public String toString() {
            // Prints the five language fields in the order en, ms, id, th, vi.
            return "Name{" +
                    "en='" + en + '\'' +
                    ", ms='" + ms + '\'' +
                    ", id='" + id + '\'' +
                    ", th='" + th + '\'' +
                    ", vi='" + vi + '\'' +
                    '}';
        }


        /**
         * For ms, th, en, id or vi, returns the matching field when it is non-empty, else the
         * plain name field, or "" when there is no enclosing item. Any other language returns en,
         * or "" when en is empty, and never name.
         */
        public String getName(){
            // GetApkLanguage is read again in each branch until one matches.
            if(TextUtils.equals(ApkToolKit.GetApkLanguage(),"ms")){
                if(!TextUtils.isEmpty(ms)){
                    return ms;
                }
            }else if(TextUtils.equals(ApkToolKit.GetApkLanguage(), "th")){
                if(!TextUtils.isEmpty(th)){
                    return th;
                }
            }else if(TextUtils.equals(ApkToolKit.GetApkLanguage(), "en")){
                if(!TextUtils.isEmpty(en)){
                    return en;
                }
            }
            else if(TextUtils.equals(ApkToolKit.GetApkLanguage(), "id")){
                if(!TextUtils.isEmpty(id)){
                    return id;
                }
            }
            else if(TextUtils.equals(ApkToolKit.GetApkLanguage(), "vi")){
                if(!TextUtils.isEmpty(vi)){
                    return vi;
                }
            }
            else {
                if(!TextUtils.isEmpty(en)){
                    return en;
                }
                return "";
            }
            // Reached only for the five listed languages whose own field is empty.
            if(MiniGameItem.this == null){
                return "";
            }
            // Example: language th with th empty returns this name; language fr with en "Snake"
            // returns "Snake" from the final else branch.
            return name;
        }
    }
}
