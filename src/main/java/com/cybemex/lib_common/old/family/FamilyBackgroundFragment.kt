/*
 * Lets a family owner choose a background image from two grids, one of uploaded custom images and
 * one of system images, and upload or delete custom images. When the view is created it loads the
 * family's background data and builds one Adapter per grid, and a tap in either grid clears the
 * other so that mSelectItem holds one choice for both. A picked image goes through a chain of
 * posted callbacks: a loading tile is added, an upload token is fetched, the file goes to Qiniu,
 * and the returned key and url are registered with the family API. The tile is then either
 * finished and selected or removed. Only one upload may run at a time, tracked by
 * mCurUpLoadingItem, and the host reads the outcome through isChangeBackground and
 * getSelectedItem.
 */
package com.cybemex.lib_common.old.family

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView

import com.garteria.ToastToolKit
import com.garteria.picture.ImageLoader
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportRobot
import com.cybemex.lib_common.logic.SafeUtils
import com.cybemex.lib_common.old.Constant
import com.cybemex.lib_common.old.common.activity.SafeFragment
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager
import com.cybemex.lib_common.old.family.manager.FamilyApiManager
import com.cybemex.lib_common.old.family.model.FamilyBackgroundApiResult
import com.cybemex.lib_common.old.family.model.FamilyBackgroundItem
import com.cybemex.lib_common.old.tool.WrapImagePicker
import com.cybemex.lib_common.old.utils.MessageUtils
import com.qiniu.android.storage.UploadOptions

class FamilyBackgroundFragment : SafeFragment() {

    private lateinit var familyId: String
    /**
     * 80dp converted to pixels; getView passes this and mHeight as the load size for every
     * thumbnail.
     */
    val mWidth = ScreenUtils.dip2px(80f)
    val mHeight = ScreenUtils.dip2px(80f)

    private lateinit var mCustomGridView: GridView
    private lateinit var mSystemGridView: GridView
    private lateinit var mCustomAdapter: Adapter
    private lateinit var mSystemAdapter: Adapter
    /**
     * Kept so that a second long-press, or onDestroyView, can dismiss a sheet that is still
     * showing.
     */
    private var mActionSheetDialog: ActionSheetDialog? = null
    private var mImagePicker = WrapImagePicker()
    /**
     * Starts true and is set to false once the initial data callback has run; isChangeBackground
     * reports no change until then.
     */
    private var mCanExit = true
    /**
     * The background that was current at load time, which isChangeBackground compares against.
     */
    private var mOldImageImage: FamilyBackgroundApiResult.ImageItem? = null
    /**
     * The single choice across both grids; whichever selected item the initial load meets last
     * wins, so a selected default image overrides a selected custom one.
     */
    private var mSelectItem: FamilyBackgroundItem? = null
    /**
     * Non-null exactly while an upload is in flight; a tap on the add tile is refused during that
     * time.
     */
    private var mCurUpLoadingItem: FamilyBackgroundItem? = null
    /**
     * Returned by the cancellation lambda given to the upload, which the uploader polls;
     * onDestroyView sets it so an upload still running for a dead view stops.
     */
    @Volatile
    private var mUpLoadCancel = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The family id comes from the fragment arguments and keys every FamilyApiManager call
        // below.
        familyId = arguments?.getString("FAMILY_ID").toString()
        mImagePicker.initImageConfig(1080, 1920)
        val root = inflater.inflate(R.layout.layout_fragment_family_background, container, false)
        mCustomGridView = root.findViewById(R.id.custom_bg_gridview)
        mSystemGridView = root.findViewById(R.id.backgroud_gridview)
        // Deleting by long-press is refused for the selected background, and nothing happens for a
        // tile that is still uploading or for the add tile. Returning true consumes the press in
        // every case, so no click follows it.
        mCustomGridView.setOnItemLongClickListener { _, _, position, _ ->
            if (canChangeBackground()) {
                val item = mCustomAdapter.getItem(position)
                if (item.selected) {
                    ToastToolKit.showShort(R.string.str_room_background_selected_delete_error)
                    return@setOnItemLongClickListener true
                }
                if (!item.isLoading && !item.isAddPlaceHolder) {
                    beginDeletePhoto(item)
                }
            }
            true
        }
        mCustomGridView.setOnItemClickListener { _, _, position, _ ->
            if (canChangeBackground()) {
                val item = mCustomAdapter.getItem(position)
                if (item.isLoading) {
                    return@setOnItemClickListener
                }
                // The add tile opens the picker, unless an upload is still running.
                if (item.isAddPlaceHolder) {
                    if (mCurUpLoadingItem != null) {
                        ToastToolKit.showShort(R.string.str_upload_cur_is_uploading)
                        return@setOnItemClickListener
                    }
                    beginSelectUpLoadPhoto()
                } else {
                    // Clearing both adapters around the select keeps exactly one check mark
                    // visible across the two grids.
                    mCustomAdapter.clearSelected()
                    mCustomAdapter.select(position)
                    mSelectItem = mCustomAdapter.getItem(position)
                    mSystemAdapter.clearSelected()
                }
            }

        }
        mSystemGridView.setOnItemClickListener { _, _, position, _ ->
            if (canChangeBackground()) {
                mSystemAdapter.clearSelected()
                mSystemAdapter.select(position)
                mSelectItem = mSystemAdapter.getItem(position)
                mCustomAdapter.clearSelected()
            }
        }
        //展示默认数据
        FamilyApiManager.getFamilyBackgroundData(familyId) { result, e ->
            post {
                // Set on success and on error alike, so isChangeBackground is enabled even when
                // the load failed.
                mCanExit = false
                if (e == null) {
                    mOldImageImage = result.current
                    val list = mutableListOf<FamilyBackgroundItem>()
                    // Each custom image becomes an item that carries the server's image_id, which
                    // later delete calls send back.
                    if (result.customs != null && result.customs.size > 0) {
                        for (item in result.customs) {
                            val customItem = FamilyBackgroundItem()
                            customItem.url = item.url
                            customItem.id = item.image_id
                            customItem.selected = item.selected
                            if (item.selected) {
                                mSelectItem = customItem
                            }
                            list.add(customItem)
                        }
                    }
                    // An add tile is appended last. The Adapter constructor's reSizeData then
                    // drops it if max_image is already reached, or replaces it with a fresh one at
                    // the end.
                    val item = FamilyBackgroundItem()
                    item.isAddPlaceHolder = true
                    item.selected = false
                    item.url = ""
                    list.add(item)
                    // Both adapters are created only here, so any handler that touches them before
                    // this callback has run would hit an uninitialized lateinit.
                    mCustomAdapter = Adapter(context, list, result.max_image)
                    mCustomGridView.adapter = mCustomAdapter
                    val systemList = mutableListOf<FamilyBackgroundItem>()
                    if (result.default_image != null) {
                        SafeUtils.run {
                            val systemItem = FamilyBackgroundItem()
                            systemItem.url = result.default_image.url
                            systemItem.id = result.default_image.image_id
                            systemItem.selected = result.default_image.selected
                            if (result.default_image.selected) {
                                mSelectItem = systemItem
                            }
                            systemList.add(systemItem)
                        }
                    }
                    // A max of -1 makes reSizeData return at once, so the system grid never gets
                    // an add tile.
                    mSystemAdapter = Adapter(context, systemList, -1)
                    mSystemGridView.adapter = mSystemAdapter
                } else {
                    ToastToolKit.showShort(e.message)
                }
            }
        }
        mImagePicker.bindCallBack(object : WrapImagePicker.EmptyImagePickerObserver() {
            override fun onPicked(path: String?) {
                post {
                    // An empty path means nothing was picked, so no tile is added.
                    if (TextUtils.isEmpty(path)) {
                        return@post
                    }
                    val item = FamilyBackgroundItem()
                    item.selected = false
                    item.localUrl = path!!
                    item.url = ""
                    item.isLoading = true
                    // The new tile goes first and shows the local file with a progress overlay
                    // until the upload resolves. addFirst may also remove the add tile if the
                    // limit is now reached.
                    mCustomAdapter.addFirst(item)
                    mCurUpLoadingItem = item
                    val uploadPath = if (path.contains("file://")) path.replace("file://", "") else path
                    FamilyApiManager.refreshFamilyUploadToken(familyId) { result, e ->
                        post {
                            if (e == null) {
                                // A blank key from the token call is passed as null, which leaves
                                // naming of the stored file to the upload service.
                                val key = if (!TextUtils.isEmpty(result.key)) {
                                    result.key
                                } else {
                                    null
                                }
                                // The empty progress handler ignores progress; only the final
                                // callback and the cancellation flag matter.
                                QiNiuManager.UpLoadImage(uploadPath, key, result.token, { _, info, json ->
                                    post {
                                        // A missing or failed response info removes the loading
                                        // tile, shows an error and reports the failure.
                                        if (info == null || !info.isOK) {
                                            ToastToolKit.showShort(R.string.string_family_image_upload_error)
                                            uploadItemFailed()
                                            ReportRobot.robot.reportUploadQiNiuFailure(info?.error ?: "")
                                        } else {
                                            // Both url and key must come back in the response
                                            // JSON, because the server registration needs them and
                                            // the tile needs them for display and later deletion.
                                            val url = json?.optString("url")
                                            val fileKey = json?.optString("key")
                                            if (TextUtils.isEmpty(url)) {
                                                ToastToolKit.showShort(R.string.string_family_image_upload_error)
                                                uploadItemFailed()
                                                ReportRobot.robot.reportUploadQiNiuFailure(info.error)
                                                mCurUpLoadingItem = null
                                                return@post
                                            }
                                            if (TextUtils.isEmpty(fileKey)) {
                                                ToastToolKit.showShort(R.string.string_family_image_upload_error)
                                                uploadItemFailed()
                                                ReportRobot.robot.reportUploadQiNiuFailure(info.error)
                                                mCurUpLoadingItem = null
                                                return@post
                                            }
                                            // The url and id are stored on the tile before
                                            // registration, so that uploadDone and a later delete
                                            // can use them.
                                            mCurUpLoadingItem!!.url = url!!
                                            mCurUpLoadingItem!!.id = fileKey!!
                                            FamilyApiManager.addFamilyBackgroundImage(familyId, fileKey, url) { _, e ->
                                                post {
                                                    if (e == null) {
                                                        ToastToolKit.showShort(R.string.room_upload_success)
                                                        // Only after the server accepts the image does the
                                                        // tile stop loading and become the selection.
                                                        uploadItemFinish()
                                                    } else {
                                                        ToastToolKit.showShort(e.message)
                                                        uploadItemFailed()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, UploadOptions(null, null, false, { _, _ -> }) { mUpLoadCancel })
                            } else {
                                e.printStackTrace()
                                ToastToolKit.showShort(e.message)
                                uploadItemFailed()
                                ReportRobot.robot.reportUploadServerFailure(e.message)
                            }
                        }
                    }
                }
            }
        })
        return root
    }

    /**
     * Removes the in-flight tile and clears the in-flight marker, which lets the add tile start a
     * new upload.
     */
    private fun uploadItemFailed() {
        if (mCurUpLoadingItem != null) {
            mCustomAdapter.remove(mCurUpLoadingItem!!)
            mCurUpLoadingItem = null
        }
    }

    private fun beginDeletePhoto(data: FamilyBackgroundItem) {
        if (mActionSheetDialog?.isShowing == true) {
            mActionSheetDialog?.dismiss()
        }
        if (mActionSheetDialog != null) {
            if (mActionSheetDialog!!.isShowing) {
                mActionSheetDialog!!.dismiss()
            }
        }
        // The sheet offers one delete action. The tile leaves the grid only after the server
        // confirms the delete, and on error it stays while a toast shows the message.
        mActionSheetDialog = ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(MessageUtils.getString(R.string.str_delete), ActionSheetDialog.SheetItemColor.Blue) { _ ->
                    if (data != null) {
                        FamilyApiManager.deleteFamilyBackgroundImage(familyId, data.id) { _, e ->
                            post {
                                if (e == null) {
                                    mCustomAdapter.remove(data)
                                } else {
                                    ToastToolKit.showShort(e.message)
                                }
                            }
                        }
                    }
                }
        mActionSheetDialog?.show()
    }

    /**
     * Sets the crop or target size before starting the picker; the result comes back through
     * onActivityResult.
     */
    private fun beginSelectUpLoadPhoto() {
        mImagePicker.updateImagePickSize(Constant.DEFAULT_BACKGROUND_WIDTH, Constant.DEFAULT_BACKGROUND_HEIGHT)
        mImagePicker.startPick(activity)
    }

    /**
     * Clears the loading state of the in-flight tile and makes it the only selection in both
     * grids.
     */
    private fun uploadItemFinish() {
        if (mCurUpLoadingItem != null) {
            mCustomAdapter.uploadDone(mCurUpLoadingItem)
            mSystemAdapter.clearSelected()
            mCustomAdapter.clearSelected()
            mCustomAdapter.select(mCurUpLoadingItem!!)
            mSelectItem = mCurUpLoadingItem!!
            mCurUpLoadingItem = null
        }
    }

    private fun noActionPermission() {
        ToastToolKit.showShort(R.string.str_room_custom_background_no_permission)
    }

    /**
     * Every grid listener checks this first, so members who are not the owner see no reaction to
     * taps or long-presses.
     */
    private fun canChangeBackground(): Boolean {
        return FamilyMemo.iMemo.isOwner
    }


    /**
     * Passes activity results on so the picker can deliver the picked image to onPicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mImagePicker.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Flags any running upload for cancellation, since its callbacks would otherwise touch
        // views that are gone.
        mUpLoadCancel = true
        if (mActionSheetDialog?.isShowing == true) {
            mActionSheetDialog?.dismiss()
        }
        mImagePicker.destroy()
    }

    /**
     * Backs both grids. When mMaxImage is positive it keeps at most one add tile, always last, and
     * only while there are fewer real images than the limit.
     */
    inner class Adapter : BaseAdapter {

        private val mContext: Context?
        private val mData: MutableList<FamilyBackgroundItem>
        private val mMaxImage: Int

        constructor(context: Context?, data: MutableList<FamilyBackgroundItem>, maxImage: Int) {
            this.mContext = context
            this.mData = data
            this.mMaxImage = maxImage
            reSizeData()
        }

        /**
         * Example with mMaxImage 3: for [A, B, +], addFirst(C) gives [C, A, B, +], which counts 3
         * real images, so the tile is removed and the list becomes [C, A, B]. Removing C then
         * counts 2, so a new tile is appended to give [A, B, +].
         */
        private fun reSizeData() {
            if (mMaxImage <= 0) {
                return
            }
            var size = 0
            for (value in mData) {
                if (!value.isAddPlaceHolder) {
                    size++
                }
            }
            if (size >= mMaxImage) {
                //移除AddPlaceHolder
                var removeIndex = -1
                // The loop keeps the last placeholder index it finds, so a single call removes at
                // most one tile.
                for ((index, value) in mData.withIndex()) {
                    if (value.isAddPlaceHolder) {
                        removeIndex = index
                    }
                }
                if (removeIndex != -1) {
                    mData.removeAt(removeIndex)
                }
            } else {
                var removeIndex = -1
                //重置AddPlaceHolder的位置
                for ((index, value) in mData.withIndex()) {
                    if (value.isAddPlaceHolder) {
                        removeIndex = index
                    }
                }
                if (removeIndex != -1) {
                    mData.removeAt(removeIndex)
                }
                // The removed tile is always replaced with a new one at the end, which keeps it
                // after items that addFirst has put in front.
                mData.add(FamilyBackgroundItem.createAddImageItem())
            }
        }

        /**
         * Selecting an item that is already selected does nothing and skips the redraw.
         */
        fun select(position: Int) {
            if (mData[position].selected) {
                return
            }
            mData[position].selected = !mData[position].selected
            notifyDataSetChanged()
        }

        fun clearSelected() {
            for (item in mData) {
                item.selected = false
            }
            notifyDataSetChanged()
        }

        /**
         * Selects by reference rather than by position, which uploadItemFinish needs because
         * addFirst and reSizeData shift positions.
         */
        fun select(item: FamilyBackgroundItem) {
            item.selected = true
            notifyDataSetChanged()
        }

        fun addFirst(item: FamilyBackgroundItem) {
            mData.add(0, item)
            reSizeData()
            notifyDataSetChanged()
        }

        fun add(item: FamilyBackgroundItem) {
            mData.add(item)
            reSizeData()
            notifyDataSetChanged()
        }

        /**
         * Clears isLoading before removal, so the object carries no loading state if it is reused
         * elsewhere.
         */
        fun remove(item: FamilyBackgroundItem) {
            item.isLoading = false
            mData.remove(item)
            reSizeData()
            notifyDataSetChanged()
        }

        /**
         * For each item in the list whose id matches the given item's id, the given item's
         * isLoading is cleared and the grid redraws.
         */
        fun uploadDone(item: FamilyBackgroundItem?) {
            if (item == null) {
                return
            }
            for (value in mData) {
                if (TextUtils.equals(item.id, value.id)) {
                    item.isLoading = false
                    notifyDataSetChanged()
                }
            }

        }

        /**
         * Rows are recycled through a ViewHolder stored in the view tag, so every visibility is
         * set on each call to avoid leftovers from a previous item.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val contentView: View
            var holder: ViewHolder? = null
            if (convertView == null) {
                contentView = View.inflate(mContext, R.layout.layout_voice_room_background_item, null)
                holder = ViewHolder()
                holder.background = contentView.findViewById(R.id.item_background_iv)
                holder.check = contentView.findViewById(R.id.item_check)
                holder.add = contentView.findViewById(R.id.item_add)
                holder.progress = contentView.findViewById(R.id.progress)
                holder.progressContainer = contentView.findViewById(R.id.progress_container)
                holder.container = contentView.findViewById(R.id.item_background_container)
                contentView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                contentView = convertView
            }
            val item = getItem(position)
            if (item.isAddPlaceHolder) {
                holder.check?.visibility = View.GONE
                holder.add?.visibility = View.VISIBLE
                holder.background?.visibility = View.GONE
                holder.container?.setBackgroundResource(R.drawable.drawable_voice_background_image_bg)
                holder.progress?.visibility = View.GONE
                holder.progressContainer?.visibility = View.GONE
            } else {
                holder.check?.visibility = View.VISIBLE
                holder.add?.visibility = View.GONE
                holder.background?.visibility = View.VISIBLE
                holder.container?.setBackgroundResource(0)
                // A tile still uploading has a localUrl, which is shown instead of its url.
                if (TextUtils.isEmpty(item.localUrl)) {
                    ImageLoader.loadBySize(holder.background!!.context, item.url, holder.background, mWidth, mHeight)
                } else {
                    ImageLoader.loadBySize(holder.background!!.context, item.localUrl, holder.background, mWidth, mHeight)
                }
                // While uploading, the progress overlay replaces the check mark; afterwards the
                // check shows only for the selected item.
                if (item.isLoading) {
                    holder.progress!!.visibility = View.VISIBLE
                    holder.progressContainer!!.visibility = View.VISIBLE
                    holder.check!!.visibility = View.GONE
                } else {
                    holder.progress!!.visibility = View.GONE
                    holder.progressContainer!!.visibility = View.GONE
                    if (item.selected) {
                        holder.check!!.visibility = View.VISIBLE
                    } else {
                        holder.check!!.visibility = View.GONE
                    }
                }
            }
            return contentView
        }

        override fun getItem(position: Int): FamilyBackgroundItem {
            return mData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mData.size
        }

    }

    private class ViewHolder {
        var background: ImageView? = null
        var check: ImageView? = null
        var add: View? = null
        var progress: View? = null
        var progressContainer: View? = null
        var container: View? = null
    }

    /**
     * A limit of 0 means no upload permission, -1 means no limit, and any other value caps the
     * count of uploads. For example, limit 3 with 2 uploads allows one more, and after
     * upLoadSuccess the count is 3 and canUpLoad returns false.
     */
    class UpLoadTimeController {

        private var upload_limit = 0
        private var upload_times = 0

        constructor(limit: Int, times: Int) {
            this.upload_limit = limit
            this.upload_times = times
        }


        fun upLoadSuccess() {
            this.upload_times += 1
        }

        fun isPermission(): Boolean {
            //是否有权限
            return upload_limit != 0
        }

        fun canUpLoad(): Boolean {
            if (upload_limit == -1) {
                //无限制
                return true
            }
            return this.upload_times < this.upload_limit
        }

    }

    fun isChangeBackground(): Boolean {
        var changed = false
        if (!mCanExit && mSelectItem != null) {
            val oldPath = Uri.parse(mOldImageImage?.url ?: "").path
            val curPath = Uri.parse(mSelectItem?.url ?: "").path
            if (!TextUtils.equals(oldPath, curPath)) {
                changed = true
            }
        }
        return changed
    }

    /**
     * Null until the initial load finds a selected item or the user taps one.
     */
    fun getSelectedItem(): FamilyBackgroundItem? {
        return mSelectItem
    }

}
