/*
 * Static wrappers for the profile module's server calls: user info, profile and photo edits,
 * friend remarks, pinning, adding, deleting, blocking, reporting, gift history and map address
 * lookup. Each method builds a JSON body, attaches the token from GlobalUserState and executes a
 * RequestTask; blockUser alone uses GET, with the id in the path and no body. Success handlers log
 * the response and either pass the raw string to the callback or first parse it with GsonParser
 * into a bean or list. Error paths are left to LightRequestTaskCallBack, which is constructed with
 * the same callback. A JSONException while building a body is printed, and the request is still
 * sent with whatever fields were already put.
 */
package com.cybemex.profile;

import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.profile.bean.EditPhotosBean;
import com.cybemex.profile.bean.GiftHistoryBean;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAPI {

    /**
     * Sends the id under "user_id" with room_status true.
     */
    public static void getUserInfo(String id, ApiResult<UserBean> callback) {
        getUserInfo("user_id", id, true, callback);
    }

    /**
     * Lets the caller choose the JSON key the id is sent under, still with room_status true.
     */
    public static void getUserInfo(String type, String id, ApiResult<UserBean> callback) {
        getUserInfo(type, id, true, callback);
    }

    public static void getUserInfo(String type, String id, boolean isRoom, ApiResult<UserBean> callback) {
        // A null or empty id fails at once through the callback, and no request is made.
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                callback.onResult(null, new Exception("Id is Null"));
            }
        } else {
            JSONObject jObj = new JSONObject();
            try {
                // type is the key name, so the default call produces a body like {"user_id": id,
                // "room_status": true}.
                jObj.put(type, id);
                jObj.put("room_status", isRoom);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // POSTs to /user/info with gift=1 in the query string as well as the JSON body.
            RequestTask.create()
                    .isGet(false)
                    .request("/user/info?gift=1")
                    .withToken(GlobalUserState.getGlobalState().getToken())
                    .load(jObj)
                    .action(new LightRequestTaskCallBack(callback) {
                        @Override
                        public void onSuccess(String response) {
                            Logger.d("getUserInfo", "response: " + response);
                            // The response is parsed into a UserBean before the callback; with a
                            // null callback the result is dropped.
                            UserBean bean = GsonParser.parseToBean(response, UserBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        }
                    }).build().execute();
        }
    }

    public static void saveUserInfo(String avatar, String cover, String name, int gender, String signature, String countryCode, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            // Avatar, cover and country code are sent only when non-empty, while name, gender and
            // signature are always put. The cover goes under the key objectId, and a null name or
            // signature is left out because JSONObject.put removes null values.
            if (!TextUtils.isEmpty(avatar)) {
                jObj.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(cover)) {
                jObj.put("objectId", cover);
            }
            jObj.put("name", name);
            jObj.put("gender", gender);
            jObj.put("signature", signature);
            if (!TextUtils.isEmpty(countryCode)) {
                jObj.put("country_code", countryCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/account/changeProfile")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    public static void savePhotos(List<EditPhotosBean> datas, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // A null list sends an empty photos array; each entry carries only id and url, in list
            // order.
            if (datas != null) {
                for (EditPhotosBean bean : datas) {
                    JSONObject json = new JSONObject();
                    json.put("id", bean.id);
                    json.put("url", bean.url);
                    array.put(json);
                }
            }
            jObj.put("photos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/account/updatePhotos")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }


    public static void setFriendRemark(String friendId, String friendRemark, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            // A null remark leaves that key out of the body, because JSONObject.put removes null
            // values.
            jObj.put("friend_id", friendId);
            jObj.put("remark", friendRemark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/friend/remark/set")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * Clears a remark through a separate unset path with friend_id only, rather than by sending an
     * empty remark.
     */
    public static void clearFriendRemark(String friendId, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/friend/remark/unset")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    public static void setFriendTop(String friendId, int top, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("friend_id", friendId);
            // The int top is sent under the key val.
            jObj.put("val", top);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/friend/in_top/set")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    public static void addFriend(String friendId, ApiResult<String> callback) {
        // A plain add that emits no RequestAddFriendEvent.
        addFriend(friendId, callback, false);
    }

    /**
     * When requestAdd is true, success emits a RequestAddFriendEvent for this friend through
     * RxToolKit before the callback runs.
     */
    public static void addFriend(String friendId, ApiResult<String> callback, boolean requestAdd) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/friend/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (requestAdd) {
                            RxToolKit.Emit(new ViewEvent.RequestAddFriendEvent(friendId));
                        }
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }


    public static void deleteFriend(String friendId, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/friend/delete")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();

    }

    public static void blockUser(String friendId, ApiResult<String> callback) {
        // The id goes into the path, and the GET carries no body.
        String url = "/block/add/" + friendId;
        RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    public static void reportUser(String friendId, String type, String content, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            // friendId is sent as user_id and content as message.
            jObj.put("user_id", friendId);
            jObj.put("type", type);
            jObj.put("message", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/account/report")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * page is sent as given, and the response is parsed into a GiftHistoryBean for the callback.
     */
    public static void getGiftHistoryList(String userId, int page, ApiResult<GiftHistoryBean> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("id", userId);
            jObj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/gift/history")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        GiftHistoryBean bean = GsonParser.parseToBean(response, GiftHistoryBean.class);
                        if (callback != null) {
                            callback.onResult(bean, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * Reverse lookup used by LocationActivity; the reply is parsed into one AddressBean.
     */
    public static void getAddressByLocation(double lat, double lon, ApiResult<AddressBean> callback) {
        JSONObject jObj = new JSONObject();
        try {
            // JSONObject.put throws for a NaN or infinite double; that exception is printed and
            // the body goes out without the coordinate.
            jObj.put("lat", lat);
            jObj.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/api/map/reverse")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        AddressBean bean = GsonParser.parseToBean(response, AddressBean.class);
                        if (callback != null) {
                            callback.onResult(bean, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * The query goes under keyWord, and the reply is parsed as a list of AddressBean.
     */
    public static void searchAddressList(String input, ApiResult<List<AddressBean>> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("keyWord", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/api/map/search")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        List<AddressBean> list = GsonParser.parseToList(response, AddressBean.class);
                        if (callback != null) {
                            callback.onResult(list, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * location holds the whole AddressBean as converted by GsonParser, type is the source from
     * onItemClick, unshow is 1 to hide and 0 to show, and input is the free text. A null input
     * drops that key.
     */
    public static void updateAddress(AddressBean addressBean, int type, int privacy, String input, ApiResult<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("location", GsonParser.createJSONObject(addressBean));
            jObj.put("type", type);
            jObj.put("unshow", privacy);
            jObj.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .isGet(false)
                .request("/user/update_location")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(jObj)
                .action(new LightRequestTaskCallBack(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }
                }).build().execute();
    }


}
