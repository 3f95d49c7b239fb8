/*
 * Lets the user pick a voice room background from three grids and, for room types other than
 * "privacy" and "privacy_double", upload or delete a cover image. onCreate wires the views, then
 * loads the room's background data and builds one Adapter per grid: the blurred user avatar,
 * uploaded custom images with an add placeholder, and system defaults. Selection is kept single
 * across the grids in mSelectItem. A picked image goes through WrapImagePicker to onPicked, which
 * shows a loading item, fetches an upload token and uploads the file; uploadItemFinish and
 * uploadItemFailed then settle the grid. Leaving after the data has loaded goes through
 * saveChange, which sends the choice over the room socket only when the background or cover
 * differs from what was loaded.
 */
package cybemex.project.voice.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.R
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.api.VoiceApiManager
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomBackGroundApiResult
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomBackGroundItem
import com.cybemex.lib_common.old.tool.WrapImagePicker
import com.cybemex.lib_common.old.view.TitleView
import com.cybemex.lib_datasource.GlobalUserState
import com.qiniu.android.storage.UploadOptions
import com.squareup.picasso.Callback
import com.tbruyelle.rxpermissions.RxPermissions

import cybemex.project.common.manager.ApiManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.Utils
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog
import cybemex.project.voice.manager.VoiceRoomCommander
import cybemex.project.voice.privateroom.PrivateRoomTools

/**
 * Views and adapters declared lateinit here are assigned in onCreate; the three adapters and
 * mUpLoadTimeController only exist once the background data request succeeds.
 */
class VoiceRoomBackGroundActivity() : SafeActivity() {
    private lateinit var mTitle: TitleView

    private lateinit var mDefaultGridView: GridView
    private lateinit var mCustomGridView: GridView
    private lateinit var mSystemGridView: GridView
    private lateinit var mCoverLayout: ConstraintLayout
    lateinit var mCoverAdd: TextView
    lateinit var mCoverView: ImageView
    lateinit var mRoomId: String
    private lateinit var mRoomType: String

    private lateinit var mDefaultAdapter: Adapter
    private lateinit var mCustomAdapter: Adapter
    private lateinit var mSystemAdapter: Adapter

    /**
     * The one background chosen across all three grids; every grid click clears the other two
     * grids so only one item carries the selected flag. While it is null, saveChange refuses to
     * close the page.
     */
    private var mSelectItem: VoiceRoomBackGroundItem? = null

    /**
     * Snapshots of the background and cover the server reported at load time, compared in
     * isChangeBackGround and isChangeCover to decide whether an update is sent.
     */
    private var mOldImageImage: VoiceRoomBackGroundApiResult.CurImageItem? = null
    private var mOldCoverImage: VoiceRoomBackGroundApiResult.Cover? = null

    private var mActionSheetDialog: ActionSheetDialog? = null

    private lateinit var mUpLoadTimeController: UpLoadTimeController
    private lateinit var mPermission: RxPermissions

    /**
     * URL and id of the current cover; both are emptied when the cover is deleted or its upload
     * fails, and both are passed to sendUpdateBackGround as they stand.
     */
    var mCoverUri: String = ""
    var mCoverId: String = ""

    /**
     * Progress views of the cover tile, hidden by uploadItemFailed when a cover upload fails.
     */
    var mCoverProgressContainer: View? = null
    var mCoverProgress: View? = null

    //当前正在上传的
    var mCurUpLoadingItem: VoiceRoomBackGroundItem? = null
    //正在替换的
    var mFirstCustomUpLoadItem: VoiceRoomBackGroundItem? = null

    /**
     * One picker serves both custom backgrounds and the cover; mPickerType records which of the
     * two the next picked image is for.
     */
    private val mImagePicker = WrapImagePicker()

    @Volatile
    private var mUpLoadCancel = false

    /**
     * Stays true until the background data arrives, so leaving early closes without saving;
     * afterwards goBack goes through saveChange instead.
     */
    private var mCanExit = true

    companion object {

        /**
         * Thumbnail size of 80dp converted to pixels, used for every grid cell and the cover
         * preview.
         */
        val mWidth = ScreenUtils.dip2px(80f)
        val mHeight = ScreenUtils.dip2px(80f)

        val UPLOAD_WIDTH = PrivateRoomTools.DEFAULT_BACKGROUND_WIDTH
        val UPLOAD_HEIGHT = PrivateRoomTools.DEFAULT_BACKGROUND_HEIGHT

        /**
         * Starts the screen only when both room id and room type are non-empty; otherwise the call
         * does nothing.
         */
        fun Launch(context: Context, roomId: String, roomType: String) {
            if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomType)) {
                val intent = Intent(context, VoiceRoomBackGroundActivity::class.java)
                intent.putExtra("room_id", roomId)
                intent.putExtra("type", roomType)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Private room types keep a single custom slot that a new upload replaces, and their custom
     * grid never drops its add placeholder (see reSizeData).
     */
    fun isNeedReplaceRoom(): Boolean {
        return TextUtils.equals(mRoomType, "privacy_double") || TextUtils.equals(mRoomType, "privacy")
    }

    /**
     * The exact complement of isNeedReplaceRoom: only non-private rooms show the cover section.
     */
    private fun isNeedCover(): Boolean {
        return !TextUtils.equals(mRoomType, "privacy_double") && !TextUtils.equals(mRoomType, "privacy")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPermission = RxPermissions(this);
        VoiceRoomCommander.ActivityManager.RegisterActivity(this)
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF)
        mImagePicker.initImageConfig(UPLOAD_WIDTH, UPLOAD_HEIGHT)
        // getStringExtra can return null, and toString on a null value yields the text "null", so
        // these fields are never null.
        mRoomId = intent.getStringExtra("room_id").toString()
        mRoomType = intent.getStringExtra("type").toString()
        setContentView(R.layout.layout_private_room_background)
        mTitle = findViewById(R.id.title)
        mTitle.setTitle(R.string.str_private_room_background_title)
        mTitle.setActionBack { goBack() }

        mDefaultGridView = findViewById(R.id.default_gridview)
        mCustomGridView = findViewById(R.id.custom_bg_gridview)
        mSystemGridView = findViewById(R.id.backgroud_gridview)

        mCoverLayout = findViewById(R.id.layout_cover)
        // The cover layout is only made visible here; for private room types it keeps the
        // visibility set in the layout file.
        if (isNeedCover()) {
            mCoverLayout.visibility = View.VISIBLE
        }
        mCoverProgress = findViewById(R.id.progress)
        mCoverProgressContainer = findViewById(R.id.progress_container)
        mCoverView = findViewById(R.id.item_cover_iv)
        mCoverView.setOnClickListener {
            // Cover and custom uploads share mCurUpLoadingItem, so a second pick is refused while
            // either kind is still uploading.
            if (mCurUpLoadingItem != null) {
                ToastToolKit.showShort(R.string.str_upload_cur_is_uploading)
                return@setOnClickListener
            }
            beginSelectUpLoadCover()
        }
        mCoverView.setOnLongClickListener {
            // A long press can arrive before the data request has created the controller; it is
            // ignored until then.
            if (!::mUpLoadTimeController.isInitialized) {
                return@setOnLongClickListener true
            }
            if (!mUpLoadTimeController.isPermission()) {
                noActionPermission()
                return@setOnLongClickListener true
            }
            // Passes the current cover values; beginDeleteCover does nothing when either of them
            // is empty.
            beginDeleteCover(mCoverUri, mCoverId)
            true
        }

        mCoverAdd = findViewById(R.id.item_cover_add)
        mCoverAdd.setOnClickListener {
            if (mCurUpLoadingItem != null) {
                ToastToolKit.showShort(R.string.str_upload_cur_is_uploading)
                return@setOnClickListener
            }
            beginSelectUpLoadCover()
        }

        // Grid item clicks can only happen after the adapters are set in the data callback, by
        // which time mUpLoadTimeController exists. An upload_limit of 0 blocks every grid action.
        mDefaultGridView.setOnItemClickListener { parent, view, position, id ->
            if (!mUpLoadTimeController.isPermission()) {
                noActionPermission()
                return@setOnItemClickListener
            }
            // The default grid holds a single item, so it needs no clearSelected of its own before
            // select.
            mDefaultAdapter.select(position)
            mSelectItem = mDefaultAdapter.getItem(position)
            mCustomAdapter.clearSelected()
            mSystemAdapter.clearSelected()
        }

        mCustomGridView.setOnItemLongClickListener { parent, view, position, id ->
            if (!mUpLoadTimeController.isPermission()) {
                noActionPermission()
                return@setOnItemLongClickListener true
            }

            val data = mCustomAdapter.getItem(position)
            // The selected background cannot be deleted; the user must first choose another one.
            if (data.selected) {
                ToastToolKit.showShort(R.string.str_private_room_background_selected_delete_error)
                return@setOnItemLongClickListener true
            }
            // Items still uploading and the add placeholder cannot be deleted.
            if (data.isLoading || data.isAddPlaceHolder) {
                return@setOnItemLongClickListener true
            }
            beginDeletePhoto(data)
            true
        }

        mCustomGridView.setOnItemClickListener { parent, view, position, id ->
            if (!mUpLoadTimeController.isPermission()) {
                noActionPermission()
                return@setOnItemClickListener
            }
            val data = mCustomAdapter.getItem(position)
            if (data.isLoading) {
                return@setOnItemClickListener
            }
            // The add placeholder starts an upload instead of being selected, provided no upload
            // is running and the controller still allows one.
            if (data.isAddPlaceHolder) {
                if (mCurUpLoadingItem != null) {
                    ToastToolKit.showShort(R.string.str_upload_cur_is_uploading)
                    return@setOnItemClickListener
                }
                if (mUpLoadTimeController.canUpLoad()) {
                    beginSelectUpLoadPhoto()
                } else {
                    ToastToolKit.showShort(R.string.str_upload_time_limit)
                }
                return@setOnItemClickListener
            }
            // Clearing before select matters, because select(position) only sets the flag and
            // would otherwise leave two custom items checked.
            mCustomAdapter.clearSelected()
            mCustomAdapter.select(position)
            mSelectItem = mCustomAdapter.getItem(position)
            mDefaultAdapter.clearSelected()
            mSystemAdapter.clearSelected()
        }

        mSystemGridView.setOnItemClickListener { parent, view, position, id ->
            if (!mUpLoadTimeController.isPermission()) {
                noActionPermission()
                return@setOnItemClickListener
            }
            mSystemAdapter.clearSelected()
            mSystemAdapter.select(position)
            mSelectItem = mSystemAdapter.getItem(position)
            mDefaultAdapter.clearSelected()
            mCustomAdapter.clearSelected()
        }

        // Loads the room's current background, cover, custom images, system backgrounds and upload
        // quota; the UI is only filled in once this returns. On failure the page shows the error
        // and closes.
        VoiceApiManager.GetRoomBackGroundData(mRoomId) { data, exception ->
            runOnUiThreadSafely {
                // From here on, back goes through saveChange, which needs a selection.
                mCanExit = false
                if (exception == null) {
                    mOldImageImage = data.current
                    mOldCoverImage = data.cover

                    // The cover image is shown only when both its url and image_id are present and
                    // the url is not empty; otherwise the add button takes its place.
                    if (data.cover != null && data!!.cover!!.url != null && data!!.cover!!.image_id != null) {
                        mCoverId = data!!.cover!!.image_id
                        mCoverUri = data!!.cover!!.url
                        if (mCoverUri != "") {
                            PicassoUtils.loadImage(
                                    mCoverView.context,
                                    mCoverUri,
                                    mCoverView,
                                    mWidth,
                                    mHeight,
                                    object : Callback.EmptyCallback() {
                                        override fun onSuccess() {
                                        }

                                        override fun onError(e: Exception) {
                                        }
                                    })
                        } else {
                            mCoverView.visibility = View.GONE
                            mCoverAdd.visibility = View.VISIBLE
                        }
                    } else {
                        mCoverView.visibility = View.GONE
                        mCoverAdd.visibility = View.VISIBLE
                    }

                    // A blurred current background is stored against the user's avatar, so the
                    // avatar URL is used for matching; that makes the default blur item the one
                    // marked selected. If reading fails, the empty URL is expected to match
                    // nothing.
                    var url: String
                    try {
                        url = if (data.current.isBlur) {
                            GlobalUserState.getGlobalState().getUserIcon()
                        } else {
                            data.current.url
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        url = ""
                    }
                    // Keeps the server's upload limit and count; uploadItemFinish raises the count
                    // after each finished upload.
                    mUpLoadTimeController = UpLoadTimeController(data.upload_limit, data.upload_times)
                    run {
                        //default
                        val dataList = mutableListOf<VoiceRoomBackGroundItem>()
                        val item = VoiceRoomBackGroundItem()
                        item.bgNeedBlur = true
                        item.url = GlobalUserState.getGlobalState().getUserIcon()
                        // Matching is done by URL path in all three grids. Every match gets the
                        // selected flag, but mSelectItem ends up as the last match in the order
                        // default, custom, system.
                        if (isSameBackGround(item.url, url)) {
                            item.selected = true
                            mSelectItem = item
                        }
                        item.type = "blur_avatar"
                        dataList.add(item)
                        // maxImage -1 makes reSizeData return early, so this list keeps its single
                        // item as built.
                        mDefaultAdapter = Adapter(mRoomType, this, dataList, -1)
                        mDefaultGridView.setAdapter(mDefaultAdapter)
                    }
                    run {
                        //custom
                        val dataList = mutableListOf<VoiceRoomBackGroundItem>()
                        if (data.images != null && data.images.size > 0) {
                            data.images.forEach {
                                val item = VoiceRoomBackGroundItem()
                                item.bgNeedBlur = false
                                item.url = it.url
                                item.id = it.image_id
                                item.type = "custom"
                                if (isSameBackGround(it.url, url)) {
                                    item.selected = true
                                    mSelectItem = item
                                }
                                dataList.add(item)
                            }
                            // The first existing image becomes the slot that a new upload replaces
                            // in private rooms, and the item restored if that upload fails.
                            mFirstCustomUpLoadItem = dataList[0]
                        }
                        // A placeholder is always appended here; for non-private rooms the
                        // Adapter's reSizeData then re-adds it only while below max_image. For
                        // example, with max_image 3 and three images the placeholder is dropped,
                        // and with two it stays at the end.
                        val item = VoiceRoomBackGroundItem()
                        item.isAddPlaceHolder = true
                        item.bgNeedBlur = false
                        item.type = "custom"
                        item.selected = false
                        item.url = ""
                        dataList.add(item)
                        mCustomAdapter = Adapter(mRoomType, this, dataList, data.max_image)
                        mCustomGridView.setAdapter(mCustomAdapter)
                    }
                    run {
                        //system
                        val dataList = mutableListOf<VoiceRoomBackGroundItem>()
                        if (data.default_bg != null && data.default_bg.size > 0) {
                            data.default_bg.forEach {
                                val item = VoiceRoomBackGroundItem()
                                item.url = it
                                if (isSameBackGround(it, url)) {
                                    item.selected = true
                                    mSelectItem = item
                                }
                                item.bgNeedBlur = false
                                // System backgrounds carry an empty id and type "default"; these
                                // values are sent unchanged by saveChange when one is chosen.
                                item.id = ""
                                item.type = "default"
                                dataList.add(item)
                            }
                        }
                        // Like the default grid, -1 keeps reSizeData from adding a placeholder.
                        mSystemAdapter = Adapter(mRoomType, this, dataList, -1)
                        mSystemGridView.setAdapter(mSystemAdapter)
                    }
                } else {
                    ToastToolKit.showShort(exception.message)
                    closeActivity()
                }
            }

        }

        // Runs when the picker returns an image; mPickerType, set by beginSelectUpLoadPhoto or
        // beginSelectUpLoadCover, decides which flow runs.
        mImagePicker.bindCallBack(object : WrapImagePicker.EmptyImagePickerObserver() {
            override fun onPicked(path: String?) {
                runOnUiThreadSafely {
                    // A cancelled or empty pick changes nothing, so no loading item is created.
                    if (TextUtils.isEmpty(path)) {
                        return@runOnUiThreadSafely
                    }
                    if (mPickerType == "cover") {
                        // The cover shows the local file at once, before the upload finishes.
                        PicassoUtils.loadImage(
                                mCoverView.context,
                                path,
                                mCoverView,
                                mWidth,
                                mHeight,
                                object : Callback.EmptyCallback() {
                                    override fun onSuccess() {
                                    }

                                    override fun onError(e: Exception) {
                                    }
                                })
                        // The cover's loading item is not added to any adapter; it only marks an
                        // upload as running through mCurUpLoadingItem.
                        val item = VoiceRoomBackGroundItem();
                        item.selected = false
                        item.localUrl = path!!
                        item.url = ""
                        item.type = "cover"
                        item.isLoading = true
                        mCurUpLoadingItem = item
                    } else {
                        val item = VoiceRoomBackGroundItem();
                        item.selected = false
                        item.localUrl = path!!
                        item.url = ""
                        item.type = "custom"
                        item.isLoading = true
                        // A private room that already has a custom image swaps it in place at
                        // index 0. Otherwise the new item goes to the front, and reSizeData may
                        // drop the placeholder if the list reaches max_image.
                        if (isNeedReplaceRoom() && mFirstCustomUpLoadItem != null) {
                            mCustomAdapter.replaceFirst(item)
                        } else {
                            mCustomAdapter.addFirst(item)
                        }
                        mCurUpLoadingItem = item
                    }

                    var upLoadImage: String = path
                    if (path.contains("file://")) {
                        upLoadImage = path.replace("file://", "")
                    }
                    PLog.v("ReportRobot", "ReportRobot" + path)
                    // A fresh upload token is requested for this room before each upload.
                    ApiManager.RefreshUpLoadToken(mRoomId) { result, e ->
                        runOnUiThreadSafely {
                            if (e == null) {
                                // An empty saveKey is turned into null before being passed as the
                                // upload key.
                                val key = if (!TextUtils.isEmpty(result.saveKey)) result.saveKey else null
                                // The cancellation signal reads mUpLoadCancel, which closeActivity
                                // sets, so leaving the page cancels an upload still in progress.
                                // BackGroundUploadHandler keeps the returned url and key: a cover
                                // stores them for saveChange, a custom image is added to the room
                                // before uploadItemFinish.
                                QiNiuManager.UpLoadImage(upLoadImage, key, result.token, BackGroundUploadHandler(this@VoiceRoomBackGroundActivity), UploadOptions(null, null, false, { key, percent ->
                                }
                                ) { mUpLoadCancel })
                            } else {
                                ToastToolKit.showShort(e.message)
                                // A token failure is treated like a failed upload, so the loading
                                // item is removed or replaced again.
                                uploadItemFailed()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Counts the finished upload against the limit, then makes the uploaded item the single
     * selection in all grids and the new first-slot item.
     */
    fun uploadItemFinish() {
        mUpLoadTimeController.upLoadSuccess()
        if (mCurUpLoadingItem != null) {

            // uploadDone clears the loading flag only if a list entry has the same id as the
            // uploaded item.
            mCustomAdapter.uploadDone(mCurUpLoadingItem!!)

            mSystemAdapter.clearSelected()
            mCustomAdapter.clearSelected()
            mDefaultAdapter.clearSelected()

            mCustomAdapter.select(mCurUpLoadingItem!!)
            mSelectItem = mCurUpLoadingItem!!

            mFirstCustomUpLoadItem = mCurUpLoadingItem;
            mCurUpLoadingItem = null
        }
    }

    /**
     * Undoes a failed upload according to mPickerType, which still holds the type of the most
     * recent pick.
     */
    fun uploadItemFailed() {
        if (mPickerType == "cover") {
            // A failed cover leaves no cover recorded, so saveChange will send empty cover values
            // unless another cover is uploaded.
            mCoverUri = ""
            mCoverId = ""
            mCoverProgress?.visibility = View.GONE
            mCoverProgress?.visibility = View.GONE
            mCurUpLoadingItem = null
        } else if (mCurUpLoadingItem != null) {
            // In replace mode, the image that was overwritten at index 0 is put back and
            // reselected; otherwise the loading item is simply removed, which also lets reSizeData
            // bring back the placeholder.
            if (isNeedReplaceRoom() && mFirstCustomUpLoadItem != null) {
                mCustomAdapter.replaceFirst(mFirstCustomUpLoadItem!!)

                mSystemAdapter.clearSelected()
                mCustomAdapter.clearSelected()
                mDefaultAdapter.clearSelected()

                mCustomAdapter.select(mFirstCustomUpLoadItem!!)
            } else {
                mCustomAdapter.remove(mCurUpLoadingItem!!)
            }
            mCurUpLoadingItem = null
        }

    }

    private fun isSameBackGround(url1: String, url2: String): Boolean {
        return try {
            val path1 = Uri.parse(url1).path
            val path2 = Uri.parse(url2).path
            TextUtils.equals(path1, path2)
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    /**
     * Reports a change when either the URL path or the type differs from what was loaded; a parse
     * error counts as unchanged.
     */
    private fun isChangeBackGround(): Boolean {
        return try {
            val path1 = Uri.parse(mOldImageImage?.url ?: "").path
            val path2 = Uri.parse(mSelectItem?.url ?: "").path
            !TextUtils.equals(path1, path2) || !TextUtils.equals(mOldImageImage?.type, mSelectItem?.type)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The loaded cover URL is reduced to its path before it is compared with mCoverUri; a parse
     * error counts as unchanged.
     */
    private fun isChangeCover(): Boolean {
        try {
            val path1 = Uri.parse(mOldCoverImage?.url ?: "").path

            return !TextUtils.equals(path1, mCoverUri)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Without a selection the page stays open with a hint. With one, an update is sent only if
     * something changed, and the page closes in both cases.
     */
    private fun saveChange() {
        if (mSelectItem != null) {
            if (isChangeBackGround() || isChangeCover()) {
                // The background fields come from the selected item and the cover fields from the
                // activity's current cover values.
                RoomSocketEngineHelper.sendUpdateBackGround(mSelectItem!!.url, mSelectItem!!.type, mSelectItem!!.id, mCoverUri, mCoverId)
            }
            closeActivity()
        } else {
            ToastToolKit.showShort(R.string.str_private_room_background_need_selected)
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Both the title back button and the system back key go through this method.
     */
    private fun goBack() {
        if (mCanExit) {
            closeActivity()
        } else {
            saveChange()
        }
    }

    /**
     * Sets the cancel flag read by a running upload and drops the work still queued through
     * runOnUiThreadSafely before finishing.
     */
    override fun closeActivity() {
        mUpLoadCancel = true
        VoiceRoomCommander.ActivityManager.UnRegisterActivity(this)
        super.closeActivity()
    }

    /**
     * Dismisses the delete dialog and releases the picker after the activity finishes.
     */
    override fun finish() {
        super.finish()
        if (mActionSheetDialog?.isShowing == true) {
            mActionSheetDialog?.dismiss()
        }
        mImagePicker.destroy()
    }

    /**
     * Tracks the upload quota. An upload_limit of 0 means no background actions are allowed, -1
     * means unlimited uploads, and any other value is compared with the count. For example, with
     * limit 5 and 4 uploads canUpLoad is true; after one more upLoadSuccess it is false.
     */
    class UpLoadTimeController(var upload_limit: Int, var upload_times: Int) {
        fun upLoadSuccess() {
            ++this.upload_times
        }

        fun isPermission(): Boolean {
            return this.upload_limit != 0
        }

        fun canUpLoad(): Boolean {
            if (this.upload_limit == -1) {
                return true
            }
            return this.upload_times < this.upload_limit
        }
    }

    /**
     * Inner class so it can use isNeedReplaceRoom of the activity. mMaxImage of 0 or less turns
     * off the placeholder handling in reSizeData.
     */
    inner class Adapter(private val mRoomType: String, private val mContext: Context, private val mData: MutableList<VoiceRoomBackGroundItem>, private var mMaxImage: Int) : BaseAdapter() {
        init {
            reSizeData()
        }

        /**
         * Keeps the add placeholder consistent with the item count in non-private rooms.
         * Non-placeholder items, loading ones included, are counted; the last placeholder is
         * removed, and a new one is appended at the end only while the count is below mMaxImage.
         * For example, with max 4 and list [a, b, add], the count is 2, so add is removed and a
         * new placeholder is appended.
         */
        fun reSizeData() {
            if (isNeedReplaceRoom()) {
                return
            }
            if (mMaxImage <= 0) {
                return
            }
            var removeIndex = -1;
            var currentIndex = 0;
            var upLoadCount = 0;
            mData.forEach {
                if (!it.isAddPlaceHolder) {
                    ++upLoadCount
                }
            }

            if (upLoadCount >= mMaxImage) {
                mData.forEach {
                    ++currentIndex
                    if (it.isAddPlaceHolder) {
                        removeIndex = currentIndex - 1
                    }
                }
                if (removeIndex != -1) {
                    mData.removeAt(removeIndex)
                }
            } else {
                mData.forEach {
                    ++currentIndex
                    if (it.isAddPlaceHolder) {
                        removeIndex = currentIndex - 1
                    }
                }
                if (removeIndex != -1) {
                    mData.removeAt(removeIndex)
                }
                mData.add(VoiceRoomBackGroundItem.createAddImageItem())
            }
        }

        /**
         * Only sets the flag and never clears other items, so callers clear first to keep one
         * selection.
         */
        fun select(position: Int) {
            if (mData[position].selected) return
            mData[position].selected = !mData[position].selected
            notifyDataSetChanged()
        }

        fun clearSelected() {
            for (i in mData) {
                i.selected = false
            }
            notifyDataSetChanged()
        }

        /**
         * Sets the flag on the given object directly, whether or not it is in this adapter's list.
         */
        fun select(item: VoiceRoomBackGroundItem) {
            item.selected = true
            notifyDataSetChanged()
        }

        /**
         * Overwrites index 0 without calling reSizeData, so the item count and the placeholder
         * stay as they are; callers only use it when index 0 holds a real image.
         */
        fun replaceFirst(item: VoiceRoomBackGroundItem) {
            mData[0] = item
            notifyDataSetChanged()
        }

        fun addFirst(item: VoiceRoomBackGroundItem) {
            mData.add(0, item)
            reSizeData()
            notifyDataSetChanged()
        }

        fun add(item: VoiceRoomBackGroundItem) {
            mData.add(item)
            reSizeData()
            notifyDataSetChanged()
        }

        /**
         * Clears the loading flag before removal, so an item put back later does not still show
         * progress. reSizeData may then re-add the placeholder.
         */
        fun remove(item: VoiceRoomBackGroundItem) {
            item.isLoading = false;
            mData.remove(item)
            reSizeData()
            notifyDataSetChanged()
        }

        /**
         * A null item is ignored; otherwise the loading flag of the given item is cleared for each
         * list entry whose id equals its id.
         */
        fun uploadDone(item: VoiceRoomBackGroundItem?) {
            if (item == null) {
                return
            }
            for (i in mData) {
                if (TextUtils.equals(item.id, i.id)) {
                    item.isLoading = false
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItem(position: Int): VoiceRoomBackGroundItem {
            return mData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mData.size
        }

        /**
         * Reuses a recycled cell through the ViewHolder stored in its tag; a new one is inflated
         * only when there is nothing to reuse.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view: View? = convertView
            val holder: ViewHolder
            if (view == null) {
                view = View.inflate(mContext, R.layout.layout_private_room_background_item, null)
                holder = ViewHolder()
                holder.background = view.findViewById(R.id.item_background_iv)
                holder.check = view.findViewById(R.id.item_check)
                holder.add = view.findViewById(R.id.item_add)
                holder.progress = view.findViewById(R.id.progress)
                holder.progressContainer = view.findViewById(R.id.progress_container)
                view.setTag(holder)
            } else {
                holder = view.tag as ViewHolder
            }
            val item = getItem(position)
            // The placeholder cell shows only the add view.
            if (item.isAddPlaceHolder) {
                //显示add的界面
                holder.check?.visibility = View.GONE
                holder.add?.visibility = View.VISIBLE
                holder.background?.visibility = View.GONE
                holder.progress?.visibility = View.GONE
                holder.progressContainer?.visibility = View.GONE
            } else {
                //显示背景皮肤界面
                holder.check?.visibility = View.VISIBLE
                holder.add?.visibility = View.GONE
                holder.background?.visibility = View.VISIBLE
                // A resourceId of -1 means the image comes from a URL. A localUrl, set on items
                // picked for upload, takes priority over url so the picked file shows while it
                // uploads. bgNeedBlur selects the blurred loader in both cases.
                if (item.resourceId == -1) {
                    if (TextUtils.isEmpty(item.localUrl)) {
                        if (item.bgNeedBlur) {
                            VoiceRoomCommander.BackGroundManager.BlurBackGround(item.url, holder.background!!, null, mWidth, mHeight)
                        } else {
                            PicassoUtils.loadImage(holder.background!!.context, item.url, holder.background!!, mWidth, mHeight)
                        }
                    } else {
                        PicassoUtils.loadImage(holder.background!!.context, item.localUrl, holder.background!!, mWidth, mHeight)
                    }
                } else {
                    if (item.bgNeedBlur) {
                        VoiceRoomCommander.BackGroundManager.BlurBackGround(item.resourceId, holder.background!!, null, mWidth, mHeight)
                    } else {
                        PicassoUtils.loadImage(holder.background!!.context, item.resourceId, holder.background!!, mWidth, mHeight)
                    }
                }
                // While loading, the cell shows progress and the unchecked icon, whatever its
                // selected flag says.
                if (item.isLoading) {
                    holder.progress!!.setVisibility(View.VISIBLE)
                    holder.progressContainer!!.setVisibility(View.VISIBLE)
                    holder.check!!.setImageResource(R.drawable.ico_private_room_check_false)
                } else {
                    holder.progress!!.setVisibility(View.GONE)
                    holder.progressContainer!!.setVisibility(View.GONE)
                    if (item.selected) {
                        holder.check!!.setImageResource(R.drawable.ico_private_room_check_true)
                    } else {
                        holder.check!!.setImageResource(R.drawable.ico_private_room_check_false)
                    }
                }
            }
            return view

        }
    }

    /**
     * Holds the cell's child views so getView can skip findViewById when a cell is reused.
     */
    private class ViewHolder {
        var background: ImageView? = null
        var check: ImageView? = null
        var add: View? = null
        var progress: View? = null
        var progressContainer: View? = null
    }

    /**
     * Any open action sheet is dismissed before a new delete sheet is built and shown.
     */
    fun beginDeletePhoto(data: VoiceRoomBackGroundItem) {
        if (mActionSheetDialog != null && mActionSheetDialog!!.isShowing) {
            mActionSheetDialog!!.dismiss()
        }
        if (mActionSheetDialog != null) {
            if (mActionSheetDialog!!.isShowing) {
                mActionSheetDialog!!.dismiss()
            }
        }
        mActionSheetDialog = ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(MessageUtils.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue) {

                    // The image is removed on the server first; the grid only changes after the
                    // request succeeds.
                    VoiceApiManager.RemoveBackGroundImage(mRoomId, data.id, data.url) { _, exception ->
                        runOnUiThreadSafely {
                            if (exception == null) {
                                // Forgetting the deleted item means the next private-room upload
                                // is added at the front instead of replacing an item that no
                                // longer exists.
                                if (mFirstCustomUpLoadItem === data) {
                                    mFirstCustomUpLoadItem = null
                                }
                                mCustomAdapter.remove(data)
                            } else {
                                ToastToolKit.showShort(exception.message)
                            }
                        }
                    }

                }
        mActionSheetDialog?.show()
    }

    /**
     * Shows a delete sheet for the cover and deletes it on the server using the url and id passed
     * in.
     */
    fun beginDeleteCover(uri: String, id: String) {
        if (mActionSheetDialog != null && mActionSheetDialog!!.isShowing) {
            mActionSheetDialog!!.dismiss()
        }
        if (mActionSheetDialog != null) {
            if (mActionSheetDialog!!.isShowing) {
                mActionSheetDialog!!.dismiss()
            }
        }
        mActionSheetDialog = ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(MessageUtils.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue) {
                    // With no cover recorded there is nothing to delete, so the sheet closes
                    // without a request.
                    if (uri == "" || id == "") {
                        return@addSheetItem
                    } else {
                        VoiceApiManager.RemoveBackGroundImage(mRoomId, id, uri) { _, exception ->
                            runOnUiThreadSafely {
                                if (exception == null) {
                                    // After the server confirms, the add button returns and the
                                    // cover values are emptied, so saveChange sends an empty
                                    // cover.
                                    mCoverAdd.visibility = View.VISIBLE
                                    mCoverView.visibility = View.GONE
                                    mCoverId = ""
                                    mCoverUri = ""
                                } else {
                                    ToastToolKit.showShort(exception.message)
                                }
                            }
                        }
                    }
                }
        mActionSheetDialog?.show()

    }

    /**
     * Sets the picker to background size and marks the pick as custom; onPicked and
     * uploadItemFailed both read mPickerType.
     */
    fun beginSelectUpLoadPhoto() {
        mImagePicker.updateImagePickSize(PrivateRoomTools.DEFAULT_BACKGROUND_WIDTH, PrivateRoomTools.DEFAULT_BACKGROUND_HEIGHT)
        mPickerType = "custom";
        mImagePicker.startPick(this)
    }

    var mPickerType: String = "custom";
    /**
     * Same as beginSelectUpLoadPhoto, but uses the cover dimensions and the "cover" type.
     */
    fun beginSelectUpLoadCover() {
        mImagePicker.updateImagePickSize(PrivateRoomTools.COVER_BACKGROUND_WIDHT, PrivateRoomTools.COVER_BACKGROUND_HEIGHT)
        mPickerType = "cover";
        mImagePicker.startPick(this)
    }

    /**
     * Passes the result to the picker, which reports the chosen image through onPicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mImagePicker.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onActivityWindowInitFinish() {

    }

    fun printLog(info: String) {
        PLog.i("VoiceRoomBackGroundActivity", info)
    }

    /**
     * Shown whenever UpLoadTimeController.isPermission is false.
     */
    private fun noActionPermission() {
        ToastToolKit.showShort(R.string.str_private_room_custom_background_no_permission)
    }

}
