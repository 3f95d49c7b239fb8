/*
 * A fixed-size dialog that shows a room's notice and lets the room master change it. The init
 * block builds the view, sizes the window and then requests the current notice, so the views exist
 * before the callback fills them in. The submit button is shown only to the master. Submitting
 * sends the field's text with SetRoomNotice. On success the field is locked, the keyboard is
 * hidden and the dialog closes. On failure the error message is shown as a toast. Non-masters
 * always get a read-only field.
 */
package com.cybemex.lib_common.facechat.component

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.api.VoiceApiManager
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_tools.old.support.GsonHelper

class ChatNoticeDialog(context: Context,val isMaster: Boolean,val roomId: String): SafeDialog(context, R.style.DarkDialog2) {

    private lateinit var mEtNotice: AppCompatEditText
    private lateinit var mBtnSubmit: AppCompatButton

    companion object {
        const val TAG = "FMNoticeDialog"
    }

    init {
        setCanceledOnTouchOutside(true)
        initView(context)
        loadLeftData()
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_chat_dialog_notice, null)
        mEtNotice = view.findViewById(R.id.et_notice)
        mBtnSubmit = view.findViewById(R.id.btn_submit)
        // Tapping anywhere on the content outside the field hides the keyboard.
        view.setOnClickListener { v: View? -> hideKeyboard(mEtNotice) }
        this.setContentView(view)
        initWindow()
        mBtnSubmit.setVisibility(if (isMaster) View.VISIBLE else View.GONE)
        if (!isMaster) {
            noEditable()
        }
        mBtnSubmit.setOnClickListener { v: View? ->
            val noticeText = mEtNotice.getText().toString()
            // The text is sent as typed, and an empty string is sent too.
            VoiceApiManager.SetRoomNotice(roomId, noticeText) { s1: String?, e: Exception? ->
                runSafely {
                    if (e == null) {
                        ToastToolKit.showShort(R.string.string_save_success)
                        // The field is locked the same way as for non-masters before dismiss(), so
                        // no further edits can be made during the close.
                        noEditable()
                        mBtnSubmit.setVisibility(View.INVISIBLE)
                        hideKeyboard(mEtNotice)
                        dismiss()
                    } else {
                        ToastToolKit.showShort(e.message)
                    }
                }
            }
        }
    }

    private fun initWindow() {
        // dip2px turns the 334 x 248 dp size into pixels for this screen's density.
        val width: Int = ScreenUtils.dip2px(334f)
        val height: Int = ScreenUtils.dip2px(248f)
        val window = this.window
        // This line expects the dialog to already have a window, which is why it runs after
        // setContentView.
        val attributes = window!!.attributes
        attributes.width = width
        attributes.height = height
        attributes.gravity = Gravity.CENTER
        window!!.setAttributes(attributes)
    }

    private fun loadLeftData() {
        VoiceApiManager.GetRoomNotice(roomId) { s: String?, e: Exception? ->
            runSafely {
                if (e == null) {
                    try {
                        // Any exception thrown while parsing or filling the field is caught below
                        // and only printed. A null result leaves the field as it is.
                        val notice = GsonHelper.parseJsonToBean(s, RoomNotice::class.java)
                        if (notice != null) {
                            PLog.e(TAG, "notice: " + notice.text)
                            val empty = TextUtils.isEmpty(notice.text)
                            if (!empty) {
                                mEtNotice.setGravity(Gravity.START)
                                mEtNotice.setText(notice.text)
                                // Places the cursor after the last character. For a 12-character
                                // notice, the selection becomes 12.
                                mEtNotice.setSelection(mEtNotice.getText().toString().length)
                                mEtNotice.requestFocus()
                            } else {
                                // When the notice is empty, the master sees a hint at the start of
                                // the field. Everyone else sees an empty-notice tip set as real,
                                // centred text.
                                if (isMaster) {
                                    mEtNotice.setGravity(Gravity.START)
                                    mEtNotice.setHint(R.string.str_voice_room_notice)
                                } else {
                                    mEtNotice.setGravity(Gravity.CENTER)
                                    mEtNotice.setText(R.string.str_voice_notice_empty_tip)
                                }
                            }
                        }
                    } catch (th: Exception) {
                        th.printStackTrace()
                    }
                } else {
                    ToastToolKit.showShort(e.message)
                }
            }
        }
    }

    /**
     * Removes focus and turns off focusing and the cursor, so the field can no longer be edited.
     */
    private fun noEditable() {
        mEtNotice.clearFocus()
        mEtNotice.setFocusableInTouchMode(false)
        mEtNotice.setFocusable(false)
        mEtNotice.setCursorVisible(false)
    }

    override fun release() {
    }


}
