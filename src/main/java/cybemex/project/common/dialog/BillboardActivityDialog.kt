/*
 * Shows a room's billboard notice, made of text and an optional picture, and lets managers edit
 * and publish it. onCreate reads the manager flag from the launch intent, binds the views, loads
 * the current notice and then wires the listeners, in that order. Managers get the edit layout:
 * typing updates content, and picking an image uploads it through WrapImagePicker, whose callbacks
 * fill imageUrl and imageId. Save and send pass these three values to the socket engine. Other
 * users see one read-only layout, chosen by whether the notice has text, an image or both.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.R
import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IFMRoomContext
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.tool.WrapImagePicker
import com.cybemex.lib_common.old.utils.KtUtils
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig

import cybemex.project.common.activity.BaseRoomActivity
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.utils.Utils
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.privateroom.PrivateRoomTools

class BillboardActivityDialog : BaseRoomActivity(), WrapImagePicker.ImagePickerObserver {

    /**
     * Must match the extra name that launch writes as a literal, or canManage silently reads
     * false.
     */
    private val IS_MANAGER = "manager"

    private var mImagePicker = WrapImagePicker()

    private val TAG = "BillboardActivityDialog"

    companion object {
        /**
         * Puts the manager flag into the intent that onCreate reads into canManage.
         */
        fun launch(context: Context, canManage: Boolean) {
            val intent = Intent(context, BillboardActivityDialog::class.java)
            intent.putExtra("manager", canManage)
            context.startActivity(intent)
        }
    }

    private var canManage: Boolean = false
    /**
     * Holds the editor text. initData sets it from the notice and the TextWatcher keeps it in
     * sync, and the save and send checks read it.
     */
    private lateinit var content: String

    /**
     * An empty string means no image. The clear button empties it, and onUploadSuccess or initData
     * fill it.
     */
    private lateinit var imageUrl: String
    private lateinit var imageId: String

    private lateinit var close: ImageView

    private lateinit var textLayout: ConstraintLayout
    private lateinit var imageLayout: ConstraintLayout

    private lateinit var allLayout: ConstraintLayout
    private lateinit var allBillboardText: TextView
    private lateinit var allBillboardImage: ImageView

    private lateinit var editLayout: ConstraintLayout
    private lateinit var billboardTextHint: TextView
    private lateinit var billboardNotice: TextView
    private lateinit var billboardText: TextView
    private lateinit var billboardImage: ImageView
    private lateinit var billboardClear: TextView

    private lateinit var textBillboardText: TextView
    private lateinit var imageBillboardImage: ImageView

    private lateinit var billboardUploadText: TextView

    private lateinit var billboardSave: TextView
    private lateinit var billboardSend: TextView

    /**
     * initData only ever makes layouts visible, so the three read-only layouts are hidden first;
     * otherwise a layout chosen from the old notice could stay on screen beside the new one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        allLayout.visibility = View.GONE
        textLayout.visibility = View.GONE
        imageLayout.visibility = View.GONE
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before initData, which picks the edit layout or a read-only layout from
        // this flag.
        canManage = intent.getBooleanExtra(IS_MANAGER, false)
        // Used as the upload target when a picked image is sent in onPicked.
        roomId = VoiceRoomConfig.getRoomId()
        // The views are lateinit, so initView has to run before initData and initListener touch
        // them.
        initView()
        initData()
        initListener()
    }

    private lateinit var roomId: String


    private fun initListener() {
        // Keeps content and the counter in sync with the editor. For example, typing "abc" hides
        // the hint and shows already_input with "3"; clearing everything restores the hint and the
        // can_input_limit text.
        billboardText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    billboardTextHint.visibility = View.VISIBLE
                    billboardNotice.setText(R.string.can_input_limit)
                } else {
                    billboardTextHint.visibility = View.GONE
                    billboardNotice.text = getString(R.string.already_input, s?.length.toString())
                }
                content = s.toString()
                // Fires only when the length is exactly 1000, so each time the text reaches that
                // count a manager sees one toast; other lengths never toast.
                if (s?.length == 1000) {
                    if (canManage) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_at_max_input, 1000))
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Resets the picture to the placeholder background and empties the url and id, so a later
        // save or send carries no image.
        billboardClear.setOnClickListener {
            billboardImage.setImageBitmap(null)
            billboardUploadText.visibility = View.VISIBLE
            billboardImage.setImageResource(R.drawable.drawable_bg_b7b3f5_8dp)
            imageUrl = ""
            imageId = ""
        }

        billboardImage.setOnClickListener {
            selectPhoto()
        }

        // Needs text or an image; only when both are empty does it show the tip and stop. Flag 1
        // means save, which toasts success in the callback.
        billboardSave.setOnClickListener {
            if (content.isEmpty()) {
                if (imageUrl.isEmpty()) {
                    ToastToolKit.showShort(R.string.tip_content_empty)
                    return@setOnClickListener
                }
            }
            sendMessage(1)
        }
        // Sends with flag 0 and closes the activity at once, without waiting for the engine
        // callback.
        billboardSend.setOnClickListener {
            if (content.isEmpty()) {
                if (imageUrl.isEmpty()) {
                    ToastToolKit.showShort(R.string.tip_content_empty)
                    return@setOnClickListener
                }
            }
            sendMessage(0)
            finish()
        }
    }

    /**
     * Success toasts only for flag 1 and then finishes; failure shows the engine's message and
     * leaves the dialog open. The report in billboardSend runs as soon as the request is issued,
     * not after success.
     */
    private fun sendMessage(flag: Int) {
        RoomSocketEngineHelper.sendBillboard(content, imageId, imageUrl, flag, { status, args ->
            if (flag == 1) {
                ToastToolKit.showShort(R.string.string_save_success)
            }
            finish()
        }, { code, message ->
            ToastToolKit.showShort(message)
        })
        billboardSend()
    }

    /**
     * Captured when the activity is constructed. Whether it is null decides, in initData, which
     * source the notice comes from.
     */
    private var mFmContext: IFMRoomContext? = ContextHelper.getFMRoomContext()

    /**
     * Builds the report fields from whichever room kind is active. The topic is filled only for
     * voice rooms, the room counts as encrypted when its password is non-empty, and the seat count
     * falls back to 0 when the FM context is null.
     */
    private fun billboardSend() {
        val voiceRoom = VoiceRoomDataSourceManager.getInstance()
        val roomType = if (voiceRoom.isVoiceRoom) "语音房" else "FM房"
        val roomTopic = if (voiceRoom.isVoiceRoom) KtUtils.getRoomTopic() else ""
        val encrypt = if (voiceRoom.isVoiceRoom) {
            VoiceRoomConfig.getPsw()
        } else {
            mFmContext?.getRoomPassword()?.value
        }
        val isEncrypt = !TextUtils.isEmpty(encrypt)
        val size = if (voiceRoom.isVoiceRoom) {
            VoiceRoomConfig.getMaxChairNumber()
        } else {
            mFmContext?.getAllSeatNumber()
        }
        val roomId = VoiceRoomConfig.getRoomId()
        ReportUtils.billboardSend(roomId, roomType, roomTopic, isEncrypt, size ?: 0)
    }

    private fun selectPhoto() {
        mImagePicker.startPick(this)
    }


    /**
     * Takes the notice from the voice room data source when there is no FM context. Any missing
     * notice or field becomes an empty string, so the lateinit fields are always set.
     */
    private fun initData() {
        val pubNotice: EnterRoomResult.PubNotice?
        if (mFmContext == null) {
            pubNotice = VoiceRoomDataSourceManager.getInstance().getRoomConfig()?.room_info?.pub_notice
        } else {
            pubNotice = mFmContext?.getRoomConfigInfo()?.pub_notice
        }
        content = pubNotice?.content ?: ""
        imageUrl = pubNotice?.img_url ?: ""
        imageId = pubNotice?.img_id ?: ""

        billboardText.text = content
        textBillboardText.text = content
        allBillboardText.text = content

        PicassoUtils.loadCornerImage(imageUrl, billboardImage)
        PicassoUtils.loadCornerImage(imageUrl, imageBillboardImage)
        PicassoUtils.loadCornerImage(imageUrl, allBillboardImage)

        // The counter is set only when there is text; an empty notice keeps the layout's default
        // counter text.
        if (content.isNotEmpty()) {
            billboardNotice.text = getString(R.string.already_input, content.length.toString())
        }
        val hasContent = !TextUtils.isEmpty(content)
        val hasImage = !TextUtils.isEmpty(imageUrl)

        // With no manager flag, a notice with text "Hi" and no image shows textLayout, a notice
        // with both shows allLayout, and a notice with neither shows no layout.
        when (canManage) {
            true -> {
                editLayout.visibility = View.VISIBLE
                if (TextUtils.isEmpty(content)) {
                    billboardTextHint.visibility = View.VISIBLE
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    billboardUploadText.visibility = View.GONE
                }
            }
            false -> {
                when {
                    hasContent && hasImage -> {
                        allLayout.visibility = View.VISIBLE
                    }
                    hasContent && !hasImage -> {
                        textLayout.visibility = View.VISIBLE
                    }
                    !hasContent && hasImage -> {
                        imageLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun initView() {
        setContentView(R.layout.dialog_billboard)

        close = findViewById(R.id.close)
        textLayout = findViewById(R.id.textLayout)
        imageLayout = findViewById(R.id.imageLayout)
        billboardUploadText = findViewById(R.id.billboardUploadText)
        allLayout = findViewById(R.id.allLayout)
        billboardImage = findViewById(R.id.billboardImage)
        editLayout = findViewById(R.id.editLayout)
        billboardTextHint = findViewById(R.id.billboardTextHint)
        billboardNotice = findViewById(R.id.billboardNotice)
        billboardText = findViewById(R.id.billboardText)
        textBillboardText = findViewById(R.id.textBillboardText)
        allBillboardText = findViewById(R.id.allBillboardText)
        imageBillboardImage = findViewById(R.id.imageBillboardImage)
        allBillboardImage = findViewById(R.id.allBillboardImage)
        billboardSave = findViewById(R.id.billboardSave)
        billboardClear = findViewById(R.id.billboardClear)
        billboardSend = findViewById(R.id.billboardSend)
        // Passes the same constant for both configured dimensions.
        mImagePicker.initImageConfig(PrivateRoomTools.COVER_BACKGROUND_WIDHT, PrivateRoomTools.COVER_BACKGROUND_WIDHT)
        // Routes the picker and upload callbacks below to this activity.
        mImagePicker.bindCallBack(this)
        Utils.setWindowStatusBarColor(this, R.color.color_99222222)
        close.setOnClickListener {
            finish()
        }
    }

    /**
     * Passed to each upload and released in onDestroy.
     */
    private var handler = SafeHandler()

    override fun onUploadStart(path: String?) {

    }

    override fun onUploadProgress(path: String?, percent: Double) {

    }

    /**
     * Starts the upload as soon as a path is picked, and shows the uploading toast through
     * runOnUiThreadSafely.
     */
    override fun onPicked(path: String?) {
        mImagePicker.startUpLoad(roomId, path, handler)
        runOnUiThreadSafely {
            ToastToolKit.showShort(R.string.upload_ing)
        }
    }

    /**
     * An upload with a null url changes nothing. A null key gives an empty image id while the url
     * is still stored.
     */
    override fun onUploadSuccess(path: String?, key: String?, url: String?) {
        if (url != null) {
            billboardUploadText.visibility = View.GONE
            PicassoUtils.loadCornerImage(url, billboardImage)
            imageUrl = url
            imageId = key ?: ""
        }
    }

    /**
     * Only shows a toast; the previously shown image and its url stay as they were.
     */
    override fun onUploadError(path: String?, e: Exception?) {
        ToastToolKit.showShort(R.string.network_is_unavailable)
    }

    /**
     * Releases the handler and the picker so that no upload callback reaches this destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.release()
        mImagePicker.destroy()
    }

    /**
     * Forwards every result to the picker, which needs it to receive the chosen image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mImagePicker.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun getActivityName(): String {
        return TAG
    }

    override fun onActivityWindowInitFinish() {

    }

    override fun singleton(): Boolean {
        return true
    }
}
