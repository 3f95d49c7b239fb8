/*
 * Turns goto URLs from push messages and intents into navigation. handleIntent(context, intent)
 * reads three sources in turn: a "message" query parameter on the intent data, the
 * PARAMS_ACTIVITY_APP_GO extra, and LeanCloud or FireBase push extras. For each URL found it
 * builds an Intent with getAppGotoIntent and starts it. handleIntent(intent, recordMap) reads the
 * data URI and push extras, but not that extra, and only appends URLs to a list the caller owns.
 * postGotoFromCache later takes them one at a time, oldest first, and forwards each to the React
 * Native side.
 */
package com.cybemex.lib_common.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.BaseTools
import com.garteria.PLog
import com.garteria.RxToolKit
import com.cybemex.lib_common.brigde.RouterService
import com.cybemex.lib_common.country_code.CountryCodeActivity
import com.cybemex.lib_common.country_code.NationManager
import com.cybemex.lib_common.old.common.event.FinishConversationEvent
import com.cybemex.lib_common.old.common.union.UnifiedBridge
import com.cybemex.lib_common.old.family.FamilyInfoActivity
import com.cybemex.lib_common.old.model.AVIMSystemData
import com.cybemex.lib_common.old.utils.IntentDataHelper
import com.cybemex.lib_common.old.web.WebViewActivity
import com.cybemex.lib_tools.network.parser.GsonParser
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AppGotoManager {

    companion object {

        val TAG = "AppGotoManager"

        /**
         * Key of the goto URL inside a FireBase bundle or inside the LeanCloud JSON payload.
         */
        val sAppGotoKey = "app_goto"

        /**
         * A non-empty value under this key marks a bundle as a FireBase push. getAppGotoIntent
         * also sets it on every intent it builds.
         */
        const val sGooglePushDataKey = "google.message_id"

        /**
         * Bundle key holding the LeanCloud push payload as a JSON string.
         */
        val sLeanCloudPushDataKey = "com.avos.avoscloud.Data"

        fun getAppGotoIntent(context: Context, urlString: String?): Intent? {
            // The URL's parsed values decide the target. needLogin=true wins over everything and
            // opens login. Otherwise type 1 picks a screen by action, type 2 opens the whole URL
            // in WebViewActivity, and any other or missing type gives null. E.g.
            // type=1&action=showUserInfo&user_id=42 opens the profile screen with params_user_id
            // 42.
            val map = BaseTools.parseUrlToMap(urlString)
            val action = map["action"]
            val type = map["type"]
            val intent: Intent? = if (TextUtils.equals(map["needLogin"], "true")) {
                //跳转至登录页
                Intent(context, Class.forName("com.cybemex.login.LoginActivity"))
            } else if (type == "1") {
                when (action) {
                    "enterRoom" -> {
                        //进入房间
                        Intent(context, Class.forName("com.firebase.FirebaseActivity")).apply {
                            putExtra("room_id", map["room_id"])
                            putExtra("password", map["password"])
                            putExtra("room_type", map["room_type"])
                        }
                    }
                    "showUserInfo" -> {
                        //进入用户信息
                        Intent(context, Class.forName("com.cybemex.profile.ProfileActivity")).apply {
                            putExtra("params_user_id", map["user_id"])
                        }
                    }
                    "showGroupInfo" -> {
                        //进入公会
                        Intent(context, FamilyInfoActivity::class.java).apply {
                            putExtra("FAMILY_ID", map["group_id"])
                        }
                    }
                    "friendApplyDetail" -> {
                        //好友申请信息
                        RouterService.toFriends(GsonParser.createJson(map))
                        null
                    }
                    "rnStartMiniGame" -> {
                        // from=local launches the game with type "console" and no room id. Any
                        // other source sets the room id to an empty string instead.
                        if (TextUtils.equals("local", map["from"])) {
                            Intent(context, Class.forName("cybemex.project.common.activity.RoomLaunchActivity")).apply {
                                IntentDataHelper.setIntentType(this, "TYPE_EVENT_AMUSEMENT_ACTIVITY")
                                IntentDataHelper.setGameType(this, map["gametype"])
                                IntentDataHelper.setType(this, "console")
                            }
                        } else {
                            Intent(context, Class.forName("cybemex.project.common.activity.RoomLaunchActivity")).apply {
                                IntentDataHelper.setIntentType(this, "TYPE_EVENT_AMUSEMENT_ACTIVITY")
                                IntentDataHelper.setRoomId(this, "")
                                IntentDataHelper.setGameType(this, map["gametype"])
                            }
                        }
                    }
                    "CHOOSE_COUNTRY_CODE" -> {
                        Intent(context, CountryCodeActivity::class.java).apply {
                            putExtra("COUNTRY_CODE", NationManager.getInstance().getCodeInfo(map["country_code"]) as Serializable)
                        }
                    }
                    else -> {
                        //进入某页面，不做操作
                        null
                    }
                }
            } else if (type == "2") {
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra("LOAD_URL", urlString)
                }
            } else {
                null
            }
            //标记跳转来自推送
            intent?.putExtra(sGooglePushDataKey, "google")
            // The putExtra above tags every built intent with the FireBase key, so a later bundle
            // check on it treats it as a FireBase push.
            return intent
        }

        fun postGotoFromCache(cache: MutableList<String>) {
            // Takes the oldest cached URL and removes it, so each entry is sent once; an empty
            // list only logs.
            if (cache.isEmpty()) {
                printlnLog("cache is empty")
            } else {
                sendAppGotoToReact(cache.removeAt(0))
            }
        }

        fun handleIntent(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            // The three sources are independent, so one intent carrying both a data URI and extras
            // can start more than one activity.
            handleIntents(context, intent)
            handleIntentFake(context, intent)
            if (intent.extras == null) {
                return
            }
            handleBundleFromIntent(context, intent.extras)
        }

        private fun handleIntents(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            val uri = intent.data
            if (uri == null) {
                return
            }
            try {
                // The message value is JSON parsed into AVIMSystemData. A missing or malformed
                // value throws, is printed, and leaves navigation untouched.
                val message = uri.getQueryParameter("message")
                val avimSystemData = GsonTurnToolKit.turn(message, AVIMSystemData::class.java)
                if (avimSystemData.isAppGoto) {
                    sendAppGotoToReact(context, avimSystemData.value.url)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        //处理 Intent extra 中携带的跳转地址
        private fun handleIntentFake(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            val action = intent.getStringExtra("PARAMS_ACTIVITY_APP_GO")
            try {
                if (!TextUtils.isEmpty(action)) {
                    sendAppGotoToReact(context, action!!)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fun handleIntent(intent: Intent?, recordMap: MutableList<String>?) {
            if (intent == null) {
                return
            }
            // sendToRN is false here, so URLs from the data URI are only recorded, not sent.
            handleIntent(intent, recordMap, false)
            if (intent.extras == null) {
                return
            }
            if (recordMap == null) {
                return
            }
            handleBundleFromIntent(intent.extras, recordMap)
        }


        //leanCloud数据
        private fun handleIntent(intent: Intent?, recordMap: MutableList<String>?, sendToRN: Boolean) {
            if (intent == null) {
                return
            }
            val uri = intent.data
            if (uri == null) {
                return
            }
            try {
                val message = uri.getQueryParameter("message")
                val avimSystemData = GsonTurnToolKit.turn(message, AVIMSystemData::class.java)
                if (avimSystemData.isAppGoto) {
                    if (recordMap != null) {
                        recordMap.add(avimSystemData.value.url)
                    }
                    if (sendToRN) {
                        sendAppGotoToReact(avimSystemData.value!!.url)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        private fun handleBundleFromIntent(context: Context, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            //处理 LeanCloud 的数据
            if (isFromLeanCloud(bundle)) {
                printlnLog("is From LeanCloud")
                try {
                    val json = bundle.getString(sLeanCloudPushDataKey)
                    val jsonObject = JSONObject(json)
                    printlnLog("is From LeanCloud" + jsonObject)
                    // optString gives an empty string when the key is missing, which the isEmpty
                    // check then skips. JSON errors are dropped without logging.
                    val url = jsonObject.optString(sAppGotoKey)
                    printlnLog("is From LeanCloud" + url)
                    if (!TextUtils.isEmpty(url)) {
                        sendAppGotoToReact(context, url)
                    }
                } catch (ex: Exception) {
                }
                return
            }

            //处理 FireBase 的数据
            if (isFromGoogleFireBase(bundle)) {
                printlnLog("is From LeanCloud")
                val url = bundle.getString(sAppGotoKey)
                if (TextUtils.isEmpty(url)) {
                    return
                }
                sendAppGotoToReact(context, url!!)
                return
            }
        }

        private fun handleBundleFromIntent(bundle: Bundle?, recordMap: MutableList<String>) {
            if (bundle == null) {
                return
            }
            //处理 LeanCloud 的数据
            if (isFromLeanCloud(bundle)) {
                printlnLog("is From LeanCloud")
                try {
                    val json = bundle.getString(sLeanCloudPushDataKey)
                    val jsonObject = JSONObject(json)
                    val url = jsonObject.optString(sAppGotoKey)
                    if (!TextUtils.isEmpty(url)) {
                        recordMap?.add(url)
                    }
                } catch (ex: Exception) {
                }
                return
            }

            //处理 FireBase 的数据
            if (isFromGoogleFireBase(bundle)) {
                printlnLog("is From FireBase")
                val url = bundle.getString(sAppGotoKey)
                if (TextUtils.isEmpty(url)) {
                    return
                }
                recordMap?.add(url!!)
                return
            }
        }

        /**
         * 发送跳转信息到RN页面
         */
        fun sendAppGotoToReact(appGoto: String) {
            // Wraps the URL as {"url": ...} and sends it to React Native under the app_goto
            // command. It then posts FinishConversationEvent on both EventBus and RxToolKit, so
            // listeners on either bus are told.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("url", appGoto)
                UnifiedBridge.Api().SendCommendIntoRN("app_goto", jsonObject)
                EventBus.getDefault().post(FinishConversationEvent())
                RxToolKit.Emit(FinishConversationEvent())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Starts a native screen for the URL through getAppGotoIntent rather than messaging React
         * Native. A null intent means no target, and any exception from building or starting the
         * intent is printed.
         */
        private fun sendAppGotoToReact(context: Context, appGoto: String) {
            printlnLog("is From LeanCloud" + appGoto + " 3")
            try {
                val intent = getAppGotoIntent(context, appGoto)
                if (intent == null) {
                    return
                }
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        private fun isFromGoogleFireBase(bundle: Bundle): Boolean {
            // TextUtils.isEmpty treats null as empty, so a missing key and an empty value both
            // count as not from FireBase.
            return !TextUtils.isEmpty(bundle.getString(sGooglePushDataKey))
        }

        private fun isFromLeanCloud(bundle: Bundle): Boolean {
            return !TextUtils.isEmpty(bundle.getString(sLeanCloudPushDataKey))
        }

        fun printlnLog(message: String?) {
            PLog.i(TAG, message)
        }
    }

}
