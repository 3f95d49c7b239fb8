/*
 * Shows and edits a voice room's notice text, then saves it to the server. When `autoFill` is set,
 * the field is locked while the current notice is fetched through `ApiManager`. If that fetch
 * fails, the screen closes. Otherwise the text passed in is shown straight away. The save button
 * gets its listener only once the text is in place. Tapping it sends the field's text and, on
 * success, posts a `VoiceRoomNoticeEvent` and finishes the activity. Server replies go through
 * `mSafeHandler` before they touch any view.
 */
package com.cybemex.lib_common.old.voice

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.common.event.VoiceRoomNoticeEvent
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_common.old.view.NativeDecorView
import com.cybemex.lib_tools.old.support.GsonHelper
import org.greenrobot.eventbus.EventBus

/**
 * `noticeText` is read only when `autoFill` is false. `roomId` is used both to fetch the notice
 * and to save it.
 */
class RoomNoticeView(context: Activity, private var noticeText: String = "", private var roomId: String = "", private var autoFill: Boolean = false) : NativeDecorView(context) {


    private lateinit var btnSure: Button;
    private lateinit var etTextContent: EditText;
    private lateinit var titleView: View;
    private lateinit var ivBack: ImageView;

    val TAG = "RoomNoticeView"
    private var mActivity: Activity = context;


    override fun onCreate() {
        setContentView(R.layout.activity_room_notice);
        init();
    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }


    private fun init() {
        titleView = findViewById(R.id.ll_setting);
        ivBack = findViewById(R.id.iv_back);

        etTextContent = findViewById(R.id.et_notice_content);
        btnSure = findViewById(R.id.btn_sure);

        // Lets a notice longer than the field scroll inside it.
        etTextContent.movementMethod = ScrollingMovementMethod.getInstance();

        ivBack.setOnClickListener {
            mActivity.onBackPressed();
        };

        // The choice made here decides where the field's text comes from, and when the save button
        // starts working.
        if (autoFill) {
            // Lock editing until the current notice has been loaded from the server
            etTextContent.isClickable = false;
            etTextContent.isEnabled = false;
            ApiManager.GetRoomNotice(roomId) { s, e ->
                mSafeHandler.post {
                    // The field is unlocked before the error is checked. On an error the activity
                    // finishes anyway.
                    etTextContent.isClickable = true;
                    etTextContent.isEnabled = true;
                    if (e == null) {
                        // If parsing throws, the field stays empty but the save button is still
                        // wired below. The user can then write a new notice.
                        try {
                            val notice = GsonHelper.parseJsonToBean(s, RoomNotice::class.java)
                            if (notice != null) {
                                PLog.e(TAG, "notice: ${notice.text}");
                                etTextContent.setText(notice.text ?: "");
                            }
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                        // Until this runs, taps on the save button do nothing.
                        initSureBtn();
                    } else {
                        ToastToolKit.showShort(e.message);
                        // The screen closes without ever wiring the save button, so nothing can be
                        // saved after a failed load.
                        mActivity.finish();
                    }
                }
            }
        } else {
            etTextContent.setText(noticeText);
            initSureBtn();
        }
    }


    /**
     * The listener is attached here, not in init, so saving waits for the text to be ready.
     */
    private fun initSureBtn() {
        btnSure.setOnClickListener {
            changeNotice();
        };
    }

    override fun onBackPressed() {
        mActivity.onBackPressed();
    }


    private fun changeNotice() {
        // A null editable is sent as an empty string.
        var text = if (etTextContent.text == null) "" else etTextContent.text.toString();
        ApiManager.SetRoomNotice(roomId, text) { s, e ->
            mSafeHandler.post {
                if (e == null) {
                    ToastToolKit.showShort(R.string.str_set_success);
                    // The event carries exactly the text that was submitted.
                    EventBus.getDefault().post(VoiceRoomNoticeEvent(text));
                    mActivity.finish();
                } else {
                    // On failure the screen stays open with the edits kept, so the user can tap
                    // save again.
                    ToastToolKit.showShort(e.message);
                }
            }
        };
    }
}
