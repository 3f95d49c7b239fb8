/*
 * Receives method calls from Flutter on one named MethodChannel and turns each into native work:
 * opening screens or dialogs, showing toasts, keeping a small key-value store, querying in-app
 * products, resizing the Unity view, reporting events and logging. onMethodCall reads the action,
 * type and params arguments, handles open_dialog calls and a fixed set of actions itself, and
 * passes every other action to UnifiedBridge.EmitReceive as one JSON string. Some answers go back
 * through result, while product prices and image cache paths are pushed later through
 * UnifiedBridge.Api().SendCommendIntoRN. The instance also subscribes to EventBus, so posting
 * RnUserInfo from here or elsewhere refreshes the stored user profile.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup

import bean.MethodChannelBean

import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.ThreadToolKit
import com.garteria.ToastToolKit
import com.welmeren.kako.bridge.FlutterMsgBean
import com.cybemex.lib_common.LoadingPopUpWindow
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.api.ProfileAPI
import com.cybemex.lib_common.bean.UserBean
import com.cybemex.lib_common.brigde.RouterService
import com.cybemex.lib_common.event.RefreshUserInfoEvent
import com.cybemex.lib_common.logic.ClassTransfer
import com.cybemex.lib_common.mv.MVDataSourceManager
import com.cybemex.lib_common.mv.MvRecordActivity
import com.cybemex.lib_common.old.common.pay.google.v2.BillingManager
import com.cybemex.lib_common.old.common.union.UnifiedBridge
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent
import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.family.FamilyMemo
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult
import com.cybemex.lib_common.old.model.MyFriendIDsBean
import com.cybemex.lib_common.old.utils.KtUtils
import com.cybemex.lib_common.unity.SceneConstant
import com.cybemex.lib_common.unity.UnityMsgSender
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.network.parser.GsonParser
import com.cybemex.login.event.LoginEvent
import com.orhanobut.logger.Logger
import com.bramerex.plugin.flutter_unity_widget.FlutterUnityWidgetController
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils

import io.SP
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import cybemex.project.MainApplication

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The Activity passed in is kept and used to launch screens, show the loading window and create
 * the billing manager, so the bridge should not outlive it.
 */
class AndroidFlutterBridge(messenger: BinaryMessenger?, context: Activity) :
    MethodChannel.MethodCallHandler {

    companion object {
        private const val TAG = "AndroidFlutterBridge"
    }

    /**
     * Created once in init, so the channel name there must match the name used on the Flutter side
     * or no calls arrive.
     */
    private val channel: MethodChannel;
    private val activity: Activity;
    /**
     * Backs the get_storage and set_storage actions; values live only in memory on this instance
     * and are lost when a new bridge is created.
     */
    private val flutterCache = HashMap<String, String>()


    /**
     * Read once at construction, so requestUserInfo always queries the id of the user stored at
     * that moment, even if the stored user changes later.
     */
    private val userBean: UserBean

    init {
        // The !! throws here when no messenger is given, so the bridge cannot be built without
        // one.
        channel = MethodChannel(messenger!!, "werewolf.flutter.messager");
        activity = context;
        channel.setMethodCallHandler(this);
        // Registration is what lets onEvent receive the RnUserInfo events this class itself posts.
        EventBus.getDefault().register(this);
        userBean = MainApplication.get().mainContext.user
    }

    /**
     * Any exception thrown while handling a call is printed and reported to Flutter as an error.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger.d(TAG, " flutter onMethodCall: " + call.argument<Any>("action"))
        try {
            val msgBean = MethodChannelBean()

            // A call without an action string is dropped before anything else runs.
            val action = call.argument<String>("action")

            val type = call.argument<String>("type")

            var params: Any? = call.argument<Any>("params")

            if (action == null) {
                return
            } else {
                msgBean.action = action
            }

            msgBean.type = type

            if (params != null) {
                // Params are turned into a JSON string here, before any branch, so sendString
                // below carries the original params unchanged.
                msgBean.params = GsonParser.createJson(params)
            }

            // Built before the branches and only used by the fallback at the end, which forwards
            // the whole call unchanged.
            val sendString = GsonParser.createJson(msgBean)
            // The type argument picks the dialog route; for any other type the action alone
            // decides what happens.
            if ("open_dialog" == type) {
                // A share request is not shown as a dialog but re-sent as ACTION_START_NATIVE_PAGE
                // of type RN_Native, with pageName set to the action, so the params gain pageName
                // "share".
                if (TextUtils.equals("share", msgBean.action)) {

                    val shareMsgBean = MethodChannelBean()
                    shareMsgBean.action = "ACTION_START_NATIVE_PAGE"


                    if (params != null) {
                        (params as MutableMap<String, Any?>)["pageName"] = msgBean.action
                    } else {

                        // A call with no params still needs a map to carry pageName.
                        params = HashMap<String, Any>()
                        (params as MutableMap<String, Any?>)["pageName"] = msgBean.action
                    }

                    msgBean.params = GsonParser.createJson(params)

                    shareMsgBean.params = msgBean.params
                    shareMsgBean.type = "RN_Native"

                    //监听通知
                    UnifiedBridge.EmitReceive(GsonParser.createJson(shareMsgBean))
                    result.success(null)
                    return
                }
                // For every other open_dialog action the params are read as a family group;
                // Flutter's call stays open until the dialog handler invokes the callback, which
                // answers with its string.
                val dialogParams = GsonParser.parseToBean(msgBean.params, FamilyInfoApiResult.FamilyInfoApiResultGroup::class.java)
                val dialog: UnifiedBridgeModel.RNShowNativeDialog = UnifiedBridgeModel.RNShowNativeDialog()
                dialog.action = msgBean.action
                dialog.params = dialogParams
                EventBus.getDefault().post(RNNativeEvent.RNShowDialogEvent(dialog,
                        { s ->
                            result.success(s)
                        }))

            } else {
                when (action) {

                    "FRIENDLY_USER_REQUEST" -> {
                        // Parsing and posting the friend ids happen on the single background pool,
                        // while the RnUserInfo event below is posted at once, so the two posts
                        // have no fixed order.
                        ThreadToolKit.postIntoSinglePool {
                            try {
                                val bean: MyFriendIDsBean = GsonParser.parseToBean(params.toString(), MyFriendIDsBean::class.java)
                                EventBus.getDefault().post(bean)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // This reaches this class's own onEvent, which reloads the user profile on
                        // the main thread.
                        EventBus.getDefault().post(RNNativeEvent.RnUserInfo(false))
                    }

                    "ACTION_NEED_UPDATE_USER_INFO" -> {
                        EventBus.getDefault().post(RNNativeEvent.RnUserInfo(false))
                    }

                    "ACTION_START_NATIVE_PAGE" -> {
                        // Params are round-tripped through fastjson to read pageName; room opens
                        // the same loading window as enterRoom, any other page is posted as an
                        // event.
                        val showPageEvent = JSON.parseObject(JSON.toJSONString(params), UnifiedBridgeModel.RNShowNativePage::class.java)

                        if (TextUtils.equals(showPageEvent.pageName, "room")) {
                            val intent = Intent()

                            if (params != null) {
                                // Each non-null value becomes a string extra, so numbers arrive as
                                // text and null entries are dropped.
                                for ((key, value) in (params as Map<String, Any?>?)!!) {
                                    if (value != null) {
                                        intent.putExtra(key, value.toString())
                                    }
                                }
                            }

                            LoadingPopUpWindow.Build(activity).show(activity, intent)
                        } else {
                            EventBus.getDefault().post(RNNativeEvent.RNShowPageEvent(showPageEvent))
                        }

                    }

                    "ACTION_SHOW_USER_INFO" -> {
                        // Cast and lookup failures are caught here, so Flutter still gets the
                        // normal empty success reply.
                        try {
                            with(params!! as HashMap<String, Any>) {
                                val userId = this["user_id"].toString()
                                if (!TextUtils.isEmpty(userId)) {
                                    RouterService.toProfileActivity(activity, userId)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "ACTION_SHOW_NATIVE_TOAST" -> {
                        // Unlike the user-info branch there is no local catch; a params value that
                        // is not a map fails the call through the outer handler.
                        with(params!! as HashMap<String, Any?>) {
                            val message = this["message"].toString()
                            if (!TextUtils.isEmpty(message)) {
                                ToastToolKit.showShort(message)
                            }
                        }
                    }
                    "ACTION_RESUM_ROOM_NATIVE" -> {
                        EventBus.getDefault().post(RNNativeEvent.RNMiNiGame())
                    }

                    "startDress" -> {
                        changeToFlutterScene()
                    }

                    "enterRoom", "enterRoomWithServer" -> {
                        // Both room actions carry their params as string extras into the loading
                        // window, which receives the intent.
                        val intent = Intent()

                        if (params != null) {
                            for ((key, value) in (params as Map<String, Any?>?)!!) {
                                if (value != null) {
                                    intent.putExtra(key, value.toString())
                                }
                            }
                        }

                        LoadingPopUpWindow.Build(activity).show(activity, intent)
                    }

                    "get_storage" -> {
                        val key = (params!! as HashMap<String, Any?>)["key"]?.toString()
                        // A key that was never set, or a call with no key, yields false, so the
                        // reply is {"value":false}; a stored key abc with value 1 yields
                        // {"value":"1"}.
                        val value: Any = flutterCache[key] ?: false
                        Log.d(TAG, "onMethodCall get_storage: $value")
                        result.success(JSONObject().put("value", value).toString())
                        // Returning here skips the shared empty reply, since this branch has
                        // already answered.
                        return

                    }
                    "set_storage" -> {
                        with(params!! as HashMap<String, Any?>) {
                            // A missing key is stored under the text "null" and a missing value as
                            // an empty string.
                            val key = this["key"]?.toString() ?: "null"
                            val value = this["value"]?.toString() ?: ""

                            flutterCache.put(key, value)
                        }
                    }
                    "getPros" -> {
                        Log.e("AndroidFlutterBridge", "onMethodCall: $params")
                        with(params!! as HashMap<String, List<String>>) {
                            val ids = this["ids"]
                            // The product list comes back later through sendBill, not through this
                            // call's result.
                            sendBill(ids!!)
                        }
                        return
                    }

                    "flutterHomeAppear" -> {
                        with(params!! as HashMap<String, *>) {
                            // Any value whose text is true, ignoring case, counts as true; a
                            // missing status becomes "null" and counts as false.
                            val status = this["status"].toString().toBoolean()
                            Log.e(TAG, "flutterHomeAppear: $status ; unity viewStaggered : ${UnityPlayerUtils.viewStaggered}")
                            // Leaving early keeps viewStaggered unchanged, so the next call from
                            // the foreground still makes the change.
                            if (MainApplication.getInstance().isBackground) { // 当前处于后台，不改变unity view
                                return
                            }
                            if (status) {
                                // viewStaggered tracks the current state, so a repeated status
                                // with the same value does nothing.
                                if (!UnityPlayerUtils.viewStaggered) {
                                    UnityPlayerUtils.viewStaggered = true
                                    FlutterUnityWidgetController.getIns()?.changeSurfaceLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT)
                                    FlutterUnityWidgetController.getIns()?.reAddView()
                                }

                            } else {
                                if (UnityPlayerUtils.viewStaggered) {
                                    UnityPlayerUtils.viewStaggered = false
                                    // Only the layout size changes here; the view is not re-added
                                    // as in the true branch.
                                    FlutterUnityWidgetController.getIns()?.changeSurfaceLayoutParams(1)
                                }

                            }
                        }

                    }

                    "getImageCachePath" -> {
                        with(params!! as HashMap<String, Any?>) {
                            // A url wins over gift_type; each of the three outcomes replies with a
                            // FlutterMsgBean holding the url, the gift type and a path.
                            val url = this["url"]?.toString() ?: ""
                            val giftType = (params!! as HashMap<String, Any?>)["gift_type"]?.toString() ?: ""
                            if (url.isNotEmpty()) {
                                // The reply is sent from the load callback, with an empty path
                                // when no file is returned.
                                PicassoUtils.getFileImageByFlutter(activity, url) {
                                    UnifiedBridge.Api().SendCommendIntoRN("getImageCachePath", GsonParser.createJSONObject(FlutterMsgBean(
                                        url, null, it?.absolutePath ?: ""
                                    )))
                                }
                            } else if (giftType.isNotEmpty()) { // 这里走的是礼物的逻辑
                                // A gift missing from the manifest gives an empty image name, and
                                // its cache path is still looked up and sent.
                                val item = EffectsMainFestManager.FindGiftFromGiftManifest(giftType)
                                val image = item?.image ?: ""
                                val localImagePath = EffectsMainFestManager.aManager.mGiftsManifestHolder.getCacheFileDir(image)
                                Log.e(TAG, "onMethodCall:giftType  localPath is $localImagePath ")
                                UnifiedBridge.Api().SendCommendIntoRN("getImageCachePath", GsonParser.createJSONObject(FlutterMsgBean(
                                    null, giftType, localImagePath
                                )))
                            } else {
                                // With neither url nor gift_type the reply carries no path.
                                UnifiedBridge.Api().SendCommendIntoRN("getImageCachePath", GsonParser.createJSONObject(FlutterMsgBean(
                                    url, null, null
                                )))
                            }

                        }
                    }

                    "REPORT_TO_SHUSHU" -> {
                        // The report is only made when both keys are present and the event text is
                        // not empty.
                        if (params != null
                            && (params as HashMap<*, *>).containsKey("event")
                            && (params as HashMap<*, *>).containsKey("properties")) {
                            try {
                                val event = (params as HashMap<*, *>)["event"].toString()
                                val properties = (params as HashMap<*, *>)["properties"] as Map<*, *>?
                                val jsonObject = JSONObject(properties)
                                if (!TextUtils.isEmpty(event) && properties != null) {
                                    ReportUtils.fromRnReport(event, jsonObject)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }

                    //rn 传音乐播放的数据
                    "enterKTVRecordRoom" -> {
                        // The raw params are stored before the music data is checked, so they
                        // remain set even when the launch below is skipped.
                        MVDataSourceManager.flutterMusicBean = params as HashMap<String, Any>?
                        val musicInfo = JSON.parseObject(JSON.toJSONString(params), MusicInfo::class.java)
                        // A null parse result or an empty music_id both stop the launch.
                        if (musicInfo?.music_id.isNullOrEmpty()) {
                            Logger.d("wrong music data")
                            return
                        }
                        MvRecordActivity.Launch(activity, musicInfo)
                    }
                    "logLocal" -> {
                        // Unknown or missing levels fall back to VERBOSE, so {"level":"fatal"} is
                        // logged as verbose.
                        val level = when ((params as HashMap<String, Any>?)?.get("level")?.toString()) {
                            "warn" -> Log.WARN
                            "error" -> Log.ERROR
                            "debug" -> Log.DEBUG
                            "info" -> Log.INFO
                            else -> Log.VERBOSE
                        }
                        // A missing msg is logged as the text "null".
                        val msg = (params as HashMap<String, Any>?)?.get("msg").toString()
                        Logger.log(level, "Flutter", msg, null)
                    }
                    else -> {
                        UnifiedBridge.EmitReceive(sendString)
                    }
                }
                // Shared reply for every action in this when that did not return earlier.
                result.success("")

            }

        } catch (e: Exception) {
            e.printStackTrace()
            // The error code is always TAG, with the exception's message as the text.
            result.error(TAG, e.message, null)
        }

    }

    /**
     * Wraps the ordered product list so it is sent as one object with a data property.
     */
    class FlutterBill(var data: List<UnifiedBridgeModel.JSBillData>)

    private fun changeToFlutterScene() {
        /**
         * Used by startDress to move the Unity scene to the fitting room.
         */
        UnityMsgSender.sendChangeSceneMsg(SceneConstant.fittingRoom)
    }

    private fun sendBill(ids: List<String>) {
        // A new manager is made for each getPros call; the answer arrives in the callback below.
        val billingManager = BillingManager(activity, null)
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, ids) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The product details are stored before the empty check, so an empty answer still
                // replaces them.
                KtUtils.setSkuDetails(skuDetailsList as MutableList<SkuDetails>?)
                val skus = mutableListOf<UnifiedBridgeModel.JSBillData>()
                // With no products found, nothing is sent back at all.
                if (skuDetailsList!!.isEmpty()) {
                    return@querySkuDetailsAsync
                }

                for (skuDetails in skuDetailsList) {
                    PLog.e(TAG, "onSkuDetailsResponse: $skuDetails")
                    val item = UnifiedBridgeModel.JSBillData()
                    item.price = skuDetails.price
                    item.id = skuDetails.sku
                    try {
                        // Strips thousands separators, so a price of 1,299.00 is sent as 1299.00.
                        item.price = item.price.replace(",", "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    skus.add(item)
                }
                // Rebuilds the list in the order of the requested ids: ids with no matching
                // product are skipped, and an id asked for twice appears twice.
                val orderedSkus = mutableListOf<UnifiedBridgeModel.JSBillData>()
                for (id in ids) {
                    for (billData in skus) {
                        if (TextUtils.equals(id, billData.id)) {
                            orderedSkus.add(billData)
                            break
                        }

                    }
                }

                // 获取到状态后发送消息
                UnifiedBridge.Api().SendCommendIntoRN("getPros", GsonParser.createJSONObject(FlutterBill(data = orderedSkus)))
            }

        }
    }

    /**
     * MAIN delivery means the profile request starts on the main thread even when the event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RNNativeEvent.RnUserInfo) {
        PLog.d(TAG, "onRefreshUserInfo")
        requestUserInfo()
    }

    private fun requestUserInfo() {
        // The reply is handled in the callback; when bean is null nothing is stored or posted.
        ProfileAPI.getUserInfo(userBean.id) { bean, e ->
            Logger.d("requestUserInfo" + bean.toString())
            if (bean != null) {
                // The profile is stored first, so listeners of RefreshUserInfoEvent read the
                // updated data, and the family memo and saved name and image follow from the same
                // bean.
                MainApplication.get().mainContext.storeUserData(bean)
                EventBus.getDefault().post(RefreshUserInfoEvent())
                FamilyMemo.UpdateMemo(ClassTransfer.toFamilyInfo(bean.group))
                //刷新完用户信息后更新用户昵称，头像
                SP.get().store(LoginEvent.LOGIN_NAME, bean.name)
                SP.get().store(LoginEvent.LOGIN_HEAD, bean.image)
            }
        }
    }


}
