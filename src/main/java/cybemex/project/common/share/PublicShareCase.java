/*
 * Models the share configuration response: a code, then OuterData holding a version and a Data,
 * whose lists hold ShareBean entries for each share scene such as app, rooms, mini games, red
 * packets and the square. A ShareBean holds two language variants of title and content, together
 * with link, icon, case id and click count. Its jump_type and jump_config decide how a share goes
 * out: as a link, as a screen capture or as pictures. The ShareAttributes.jump_* constants give
 * the values these predicates compare against.
 */
package cybemex.project.common.share;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PublicShareCase implements Serializable, Keepable {
    public int code;
    public OuterData data;

    @Override
    public String toString() {
        return "PublicShareCase{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public static class OuterData implements Serializable, Keepable {

        public String version;
        public Data data;

        @Override
        public String toString() {
            return "OuterData{" +
                    "version='" + version + '\'' +
                    ", data=" + data +
                    '}';
        }
    }


    /**
     * Each list holds the entries configured for one scene. RNShareHelper takes its bean from
     * PublicShareManager.getSquareShareContent, not from these lists directly.
     */
    public static class Data implements Serializable, Keepable {
        public List<ShareBean> app_share;
        public List<ShareBean> game_room;
        public List<ShareBean> audio_room;
        public List<ShareBean> mini_game;
        public List<ShareBean> private_room;
        public List<ShareBean> undercover_room;
        public List<ShareBean> undercover_room_new;
        public List<ShareBean> mini_game_lobby;
        public List<ShareBean> red_packet;
        public List<ShareBean> fm_room;
        public List<ShareBean> square;
        public List<ShareBean> flight_room;

        @Override
        public String toString() {
            return "Data{" +
                    "app_share=" + app_share +
                    ", game_room=" + game_room +
                    ", audio_room=" + audio_room +
                    ", mini_game=" + mini_game +
                    ", private_room=" + private_room +
                    ", undercover_room=" + undercover_room +
                    ", undercover_room_new=" + undercover_room_new +
                    ", mini_game_lobby=" + mini_game_lobby +
                    ", red_packet=" + red_packet +
                    ", fm_room=" + fm_room +
                    ", square=" + square +
                    '}';
        }
    }

    /**
     * Text fields start as empty strings and the collections start empty, so a bean built with new
     * has no null text, map or list; only jump_screen starts null.
     */
    public static class ShareBean implements Serializable, Keepable {
        public String title = "";
        public String content = "";
        public String title_zh_TW = "";
        public String content_zh_TW = "";

        public String link = "";
        public String share_icon = "";
        public String share_case_id = "";
        public long total_clicked = 0L;

        /**
         * The default "link" equals ShareAttributes.jump_link, so a freshly built bean passes
         * isShareLink.
         */
        public String jump_type = "link";
        /**
         * Maps a share channel name to a jump mode. isShareScreen looks up the channel here, so a
         * channel with no entry gives null and is not treated as a screen share.
         */
        public HashMap<String, String> jump_config = new HashMap<>();
        public List<String> jump_pics = new ArrayList<>();
        public ScreenShare jump_screen;

        //share data
        public String fromSource = "";


        /**
         * Returns title only when the default locale equals Locale.CHINA exactly; any other locale
         * gets title_zh_TW. For example, with Locale.TAIWAN or Locale.US as the default, the
         * result is title_zh_TW.
         */
        public String getLocaleTitle() {
            boolean isChina = Locale.getDefault().equals(Locale.CHINA);
            if (isChina) {
                return title;
            } else {
                return title_zh_TW;
            }
        }

        /**
         * Uses the same locale rule as getLocaleTitle: content for Locale.CHINA, content_zh_TW for
         * every other default locale.
         */
        public String getLocaleContent() {
            boolean isChina = Locale.getDefault().equals(Locale.CHINA);
            if (isChina) {
                return content;
            } else {
                return content_zh_TW;
            }
        }

        /**
         * Holds the text, colour and link drawn on a screen-capture share. color starts as white
         * "#ffffff". RNShareHelper overwrites link with the share URL before capturing.
         */
        public static class ScreenShare implements Serializable, Keepable {
            public String title = "";
            public String content = "";
            public String title_zh_TW = "";
            public String content_zh_TW = "";
            public String color = "#ffffff";
            public String link = "";

            public String getLocaleTitle() {
                boolean isChina = Locale.getDefault().equals(Locale.CHINA);
                if (isChina) {
                    return title;
                } else {
                    return title_zh_TW;
                }
            }

            public String getLocaleContent() {
                boolean isChina = Locale.getDefault().equals(Locale.CHINA);
                if (isChina) {
                    return content;
                } else {
                    return content_zh_TW;
                }
            }

            @Override
            public String toString() {
                return "ScreenShare{" +
                        "title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", title_zh_TW='" + title_zh_TW + '\'' +
                        ", content_zh_TW='" + content_zh_TW + '\'' +
                        ", color='" + color + '\'' +
                        '}';
            }
        }


        /**
         * The result is decided by jump_type alone: true for "link", and also for an empty or null
         * jump_type, because TextUtils.isEmpty covers both.
         */
        public boolean isShareLink(String shareChannel) {
            return TextUtils.equals(ShareAttributes.jump_link, jump_type) || TextUtils.isEmpty(jump_type);
        }

        /**
         * This is the only one of the three predicates that depends on the channel. It is true
         * only when jump_config maps the channel to "screen". A missing key yields null, and
         * TextUtils.equals then returns false.
         */
        public boolean isShareScreen(String shareChannel) {
            return TextUtils.equals(ShareAttributes.jump_screen, jump_config.get(shareChannel));
        }

        /**
         * True only when jump_type is exactly "pics". RNShareHelper rewrites "pics" to "link"
         * before it reads jump_type.
         */
        public boolean isSharePics(String shareChannel) {
            return TextUtils.equals(ShareAttributes.jump_pics, jump_type);
        }

        @Override
        public String toString() {
            return "ShareBean{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", title_zh_TW='" + title_zh_TW + '\'' +
                    ", content_zh_TW='" + content_zh_TW + '\'' +
                    ", link='" + link + '\'' +
                    ", share_icon='" + share_icon + '\'' +
                    ", share_case_id='" + share_case_id + '\'' +
                    ", total_clicked=" + total_clicked +
                    '}';
        }
    }


}
