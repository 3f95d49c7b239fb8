/*
 * Static wrappers for profile, friend, block, report and map-location endpoints. Every method
 * except blockUser puts its arguments into a JSONObject body and POSTs it with the current token
 * from GlobalUserState; blockUser sends a GET with the id in the path. Each success callback logs
 * the response and either parses it with GsonParser into a UserBean, an AddressBean or a list of
 * them, or passes the raw string through. It delivers the value only if the caller supplied an
 * ApiResult. getUserInfo alone checks its input before sending, and addFriend can also emit an
 * RxToolKit event on success.
 */
package com.cybemex.lib_common.api;

import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.LightRequestTaskCallBack;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;
import com.mirezo.action.ApiResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAPI {

    /**
     * Looks the user up under the user_id body field and asks for room status as well.
     */
    public static void getUserInfo(String user_id, ApiResult<UserBean> result) {
        getUserInfo("user_id", user_id, result);
    }

    /**
     * key names the JSON field that carries user_id in the request body; room_status defaults to
     * true.
     */
    public static void getUserInfo(String key, String user_id, ApiResult<UserBean> result) {
        getUserInfo(key, user_id, true, result);
    }

    /**
     * @param room_status 是否返回用户的房间状态
     */
    public static void getUserInfo(String key, String user_id, boolean room_status, ApiResult<UserBean> result) {
        // A null or empty id stops here without any request. A non-null result receives a null
        // bean together with an Exception, and a null result gets nothing at all.
        if (TextUtils.isEmpty(user_id)) {
            if (result != null) {
                result.onResult(null, new Exception("Id is Null"));
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // For example, key user_id, id 42 and room_status true produce the body
            // {"user_id":"42","room_status":true}.
            object.put(key, user_id);
            object.put("room_status", room_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/user/info")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        PLog.d("getUserInfo", "response: " + response);
                        // The reply is parsed into a single UserBean before delivery.
                        UserBean userBean = GsonParser.parseToBean(response, UserBean.class);
                        if (result != null) {
                            result.onResult(userBean, null);
                        }
                    }
                }).build();
        task.execute();
    }

    public static void saveUserInfo(String avatar, String objectId, String name, int gender, String signature, String countryCode, ApiResult<String> result) {
        JSONObject object = new JSONObject();
        try {
            // avatar, objectId and countryCode are only put when non-empty, whereas name, gender
            // and signature are always put. Under org.json rules, a null name or signature removes
            // that key instead of sending null.
            if (!TextUtils.isEmpty(avatar)) {
                object.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(objectId)) {
                object.put("objectId", objectId);
            }
            object.put("name", name);
            object.put("gender", gender);
            object.put("signature", signature);
            if (!TextUtils.isEmpty(countryCode)) {
                object.put("country_code", countryCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/account/changeProfile")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void setFriendRemark(String friend_id, String remark, ApiResult<String> result) {
        // Both values are sent as given. Clearing a remark goes through clearFriendRemark, which
        // sends only friend_id.
        JSONObject object = new JSONObject();
        try {
            object.put("friend_id", friend_id);
            object.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/friend/remark/set")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void clearFriendRemark(String friend_id, ApiResult<String> result) {
        JSONObject object = new JSONObject();
        try {
            object.put("friend_id", friend_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/friend/remark/unset")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void setFriendTop(String friend_id, int val, ApiResult<String> result) {
        // val is sent unchanged; this method places no limit on its range.
        JSONObject object = new JSONObject();
        try {
            object.put("friend_id", friend_id);
            object.put("val", val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/friend/in_top/set")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void addFriend(String userId, ApiResult<String> result) {
        // Defaults isAddEvent to false, so no add-friend event is emitted.
        addFriend(userId, result, false);
    }

    public static void addFriend(String userId, ApiResult<String> result, boolean isAddEvent) {
        JSONObject object = new JSONObject();
        try {
            object.put("friend_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/friend/add")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        // With isAddEvent set, a RequestAddFriendEvent carrying userId is emitted
                        // before the caller's result callback runs, and only on the success path.
                        if (isAddEvent) {
                            RxToolKit.Emit(new ViewEvent.RequestAddFriendEvent(userId));
                        }
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void deleteFriend(String friend_id, ApiResult<String> result) {
        JSONObject object = new JSONObject();
        try {
            object.put("friend_id", friend_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/friend/delete")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void blockUser(String userId, ApiResult<String> result) {
        // The user id is appended as a path segment on a GET. For example, id 42 produces
        // /block/add/42.
        String url = "/block/add/" + userId;
        RequestTask task = RequestTask.create()
                .isGet(true)
                .request(url)
                .withToken(GlobalUserState.getGlobalState().getToken())
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void reportUser(String user_id, String type, String message, ApiResult<String> result) {
        // type and message are sent as strings beside user_id; this method does not check them.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", user_id);
            object.put("type", type);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/account/report")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void getAddressByLocation(double lat, double lon, ApiResult<AddressBean> result) {
        // Coordinates are sent as JSON numbers, and the reply is parsed into a single AddressBean.
        JSONObject object = new JSONObject();
        try {
            object.put("lat", lat);//纬度
            object.put("lon", lon);//经度
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/api/map/reverse")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        AddressBean addressBean = GsonParser.parseToBean(response, AddressBean.class);
                        if (result != null) {
                            result.onResult(addressBean, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    public static void searchAddressList(String keyWord, ApiResult<List<AddressBean>> result) {
        // keyWord is sent as given in the body.
        JSONObject object = new JSONObject();
        try {
            object.put("keyWord", keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/api/map/search")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        // Unlike getAddressByLocation, the reply is parsed as a list of
                        // AddressBean elements.
                        List<AddressBean> list = GsonParser.parseToList(response, AddressBean.class);
                        if (result != null) {
                            result.onResult(list, null);
                        }
                    }
                })
                .build();
        task.execute();
    }

    /**
     * 保存地址是否显示
     */
    public static void updateAddress(AddressBean addressBean, int type, int unshow, String msg, ApiResult<String> result) {
        JSONObject object = new JSONObject();
        try {
            // The address bean is serialized by GsonParser into a nested object under location.
            // type, unshow and the user's input text sit beside it at the top level.
            object.put("location", GsonParser.createJSONObject(addressBean));
            object.put("type", type);
            object.put("unshow", unshow);
            object.put("input", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask task = RequestTask.create()
                .isGet(false)
                .request("/user/update_location")
                .withToken(GlobalUserState.getGlobalState().getToken())
                .load(object)
                .action(new LightRequestTaskCallBack(result) {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        if (result != null) {
                            result.onResult(response, null);
                        }
                    }
                })
                .build();
        task.execute();
    }
}
