/*
 * Shows a voice room's notice in a fixed-size centered dialog, lets the room master edit and
 * submit it, and shows it read-only for everyone else. Construction builds the view and window
 * first, then requests the notice for roomId, because the load callback writes into the text field
 * set up by initView. When the notice arrives, the JSON is parsed and one of three displays is
 * chosen from whether the text is empty and whether the user is master. Submitting sends the
 * field's text. On success the field is locked and the dialog dismissed; on failure the error
 * message is shown and the dialog stays open.
 */
package cybemex.project.voice.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.R
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.api.VoiceApiManager
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_tools.old.support.GsonHelper

import com.cybemex.lib_common.old.common.dialog.SafeDialog

/**
 * 语音房间——房间公告
 */
class FMNoticeDialog(
        context: Context,
        val isMaster: Boolean,
        val roomId: String) : SafeDialog(context, R.style.DarkDialog2) {

    companion object {
        const val TAG = "FMNoticeDialog"
    }

    private lateinit var mBtnSubmit: AppCompatButton
    private lateinit var mEtNotice: AppCompatEditText

    /**
     * Order matters here: initView assigns the lateinit views, and loadLeftData's callback
     * dereferences mEtNotice, so loading cannot start before the views exist.
     */
    init {
        setCanceledOnTouchOutside(true)
        initView(context)

        loadLeftData()
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_fm_dialog_notice, null).apply {
            mEtNotice = findViewById(R.id.et_notice)
            mBtnSubmit = findViewById(R.id.btn_submit)

            // Tapping anywhere on the dialog's root view dismisses the soft keyboard that the
            // notice field may have opened.
            setOnClickListener {
                this@FMNoticeDialog.hideKeyboard(mEtNotice)
            }
        }
        setContentView(view)
        initWindow()

        // Only the master sees the submit button; for others it is GONE, so it takes no layout
        // space.
        mBtnSubmit.visibility = if (isMaster) View.VISIBLE else View.GONE

        // A non-master gets a field that cannot take focus or show a cursor, so the notice is
        // display-only.
        if (!isMaster) {
            noEditable()
        }

        mBtnSubmit.setOnClickListener {
            val text = mEtNotice.text.toString()

            // The raw field text is sent as-is, so an empty field submits an empty notice.
            VoiceApiManager.SetRoomNotice(
                    roomId,
                    text
            ) { _, err ->
                runSafely {
                    when {
                        err == null -> {
                            ToastToolKit.showShort(R.string.string_save_success)

                            noEditable()
                            // INVISIBLE keeps the button's space in the layout, unlike the GONE
                            // used for non-masters.
                            mBtnSubmit.visibility = View.INVISIBLE

                            hideKeyboard(mEtNotice)
                            dismiss()
                        }

                        else -> {
                            // On failure the field stays editable and the dialog open, so the
                            // master can retry.
                            ToastToolKit.showShort(err.message)
                        }
                    }
                }
            }
        }
    }

    private fun initWindow() {
        // The fixed 334 by 248 dp size is converted to pixels for the window attributes.
        val width = ScreenUtils.dip2px(334F)
        val height = ScreenUtils.dip2px(248F)
        val attributes = window!!.attributes

        attributes.width = width
        attributes.height = height

        attributes.gravity = Gravity.CENTER

        window!!.attributes = attributes
    }

    override fun release() {}

    /**
     * Fetches the notice and picks the display: non-empty text is shown start-aligned with the
     * cursor at its end. Empty text gives the master a start-aligned hint, and a non-master a
     * centered placeholder text.
     */
    private fun loadLeftData() {
        VoiceApiManager.GetRoomNotice(
                roomId
        ) { data, err ->
            runSafely {
                when {
                    err == null -> {
                        try {
                            // A parse exception is caught below and only printed, and a null
                            // result skips the display update, so the field keeps its layout
                            // defaults.
                            val roomNotice = GsonHelper.parseJsonToBean(data, RoomNotice::class.java)

                            roomNotice?.let {

                                PLog.e(TAG, "notice: ${it.text}")

                                TextUtils.isEmpty(it.text).let { isEmpty ->
                                    when {
                                        !isEmpty -> {
                                            mEtNotice.gravity = Gravity.START
                                            mEtNotice.setText(it.text)
                                            // Places the cursor after the last character; for
                                            // "Hello" the selection index is 5.
                                            mEtNotice.setSelection(mEtNotice.text.toString().length)
                                            mEtNotice.requestFocus()
                                        }

                                        isMaster -> {
                                            // Master 并且为空
                                            mEtNotice.gravity = Gravity.START
                                            mEtNotice.setHint(R.string.str_voice_room_notice)
                                        }

                                        else -> {
                                            // 非 Master 且为空
                                            mEtNotice.gravity = Gravity.CENTER
                                            // Example: empty text and isMaster false leads here,
                                            // giving centered placeholder text rather than a hint.
                                            mEtNotice.setText(R.string.str_voice_notice_empty_tip)
                                        }
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    else -> {
                        ToastToolKit.showShort(err.message)
                    }
                }
            }
        }
    }

    /**
     * Removes focus first, then disables focusability, so the keyboard has no focused field to
     * edit; setText still works on the locked field.
     */
    private fun noEditable() {
        mEtNotice.run {
            clearFocus()
            isFocusableInTouchMode = false
            isFocusable = false
            isCursorVisible = false
        }
    }

}
