/*
 * Builds the celebrity-family screen model from a JSON array of typed sections. parse reads the
 * first star_groups section and splits its families into banner entries and list entries, then
 * keeps every star_users section that has at least one user. Empty input or malformed JSON gives
 * null; otherwise group_banner, group_data and group_user are all non-null, which
 * FamilyCelebrityAdapter relies on when it calls size().
 */
package com.cybemex.lib_common.old.family.en_new;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cybemex.lib_tools.action.Stable;
import com.cybemex.lib_tools.network.parser.GsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyCelebrityBean implements Stable {

    public List<FamilyBeans.FamilyBean> group_data;
    public List<FamilyBeans.FamilyBean> group_banner;
    public List<FamilyUserBean> group_user;

    @Nullable
    public static FamilyCelebrityBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj;
            FamilyCelebrityBean data = new FamilyCelebrityBean();
            JSONArray jsonArray = new JSONArray(json);
            List<FamilyBeans.FamilyBean> banners = new ArrayList<>();
            List<FamilyBeans.FamilyBean> datas = new ArrayList<>();
            List<FamilyUserBean> users = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = (JSONObject) jsonArray.get(i);
                if (TextUtils.equals("star_groups", obj.optString("type"))) {
                    JSONArray groupArray = obj.optJSONArray("datas");
                    if (groupArray != null) {
                        // Only the first star_groups section is read, since the break ends the
                        // scan there; if it has no datas array, banners stays the empty list.
                        banners = GsonParser.parseToList(groupArray.toString(), FamilyBeans.FamilyBean.class);
                    }
                    break;
                }
            }
            if (banners != null && banners.size() > 0) {
                if (banners.size() >= 3) {
                    // The top three go to the banner in the order 1, 3, 2; the rest stay in the list
                    List<FamilyBeans.FamilyBean> bannerData = new ArrayList<>();
                    // Each remove(0) shifts the list, so the three calls take the first, second
                    // and third families in turn; for server order A, B, C, D, E the banner
                    // becomes A, C, B and group_data keeps D, E.
                    FamilyBeans.FamilyBean team1 = banners.remove(0);
                    FamilyBeans.FamilyBean team2 = banners.remove(0);
                    FamilyBeans.FamilyBean team3 = banners.remove(0);
                    bannerData.add(team1);
                    bannerData.add(team3);
                    bannerData.add(team2);
                    data.group_banner = bannerData;
                    data.group_data = banners;
                } else {
                    // With one or two families, all of them go to the banner and the list section
                    // stays empty.
                    data.group_banner = banners;
                    data.group_data = datas;
                }
            } else {
                // Also reached when the parser returns null, so both lists end up empty rather
                // than null.
                data.group_banner = new ArrayList<>();
                data.group_data = new ArrayList<>();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = (JSONObject) jsonArray.get(i);
                if (TextUtils.equals("star_users", obj.optString("type"))) {
                    // Every star_users section is kept in array order, but one whose datas is
                    // missing or empty is dropped, so the adapter never draws an empty ranking
                    // card.
                    FamilyCelebrityBean.FamilyUserBean userBean = GsonParser.parseToBean(obj.toString(), FamilyCelebrityBean.FamilyUserBean.class);
                    if (userBean != null && userBean.datas != null && userBean.datas.size() > 0) {
                        users.add(userBean);
                    }
                }
            }
            data.group_user = users;
            return data;
        } catch (JSONException ex) {
            // After logging, control falls through to the final return null.
            ex.printStackTrace();
        }
        return null;
    }

    public static class FamilyUserBean implements Stable {
        public String title = "";
        public String type = "";
        public List<FamilyUser> datas;
    }

    public static class FamilyUser implements Stable {
        public String id = "";
        public String name = "";
        public String image = "";
        public String group_name = "";
        public String group_id = "";
        public String cachedAt = "";
    }


}
