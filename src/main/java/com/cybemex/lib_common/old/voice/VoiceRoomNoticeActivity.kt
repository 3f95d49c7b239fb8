/*
 * Hosts a `RoomNoticeView` as the whole content of the screen. It builds the view from intent
 * extras: a ready notice text, or a flag telling the view to fetch the current notice itself. Both
 * launch helpers put `roomId` into the intent. Without it no view is created. The window is also
 * asked to turn the screen on and dismiss the keyguard, and the status bar is given the primary
 * color.
 */
package com.cybemex.lib_common.old.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.utils.Utils

class VoiceRoomNoticeActivity : SafeActivity() {

    private var contentView: RoomNoticeView? = null;

    companion object {
        /**
         * The notice is shown as given, because `autoFill` is left false.
         */
        fun launch(context: Context, noticeText: String, roomId: String) {
            val intent = Intent(context, VoiceRoomNoticeActivity::class.java);
            intent.putExtra("text", noticeText);
            intent.putExtra("roomId", roomId);
            context.startActivity(intent);
        }

        /**
         * No "text" extra is added, so the view starts from an empty string unless `autoFill`
         * makes it load the notice.
         */
        fun launch(context: Context, roomId: String, autoFillNotice: Boolean = false) {
            val intent = Intent(context, VoiceRoomNoticeActivity::class.java);
            intent.putExtra("roomId", roomId);
            intent.putExtra("autoFill", autoFillNotice);
            context.startActivity(intent);
        }
    }

    override fun onActivityWindowInitFinish() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = intent.getStringExtra("text");
        val roomId = intent.getStringExtra("roomId");
        val autoFill = intent.getBooleanExtra("autoFill", false);

        // A missing "text" extra becomes an empty string.
        contentView = if (roomId == null) null else RoomNoticeView(this, text ?: "", roomId, autoFill);
        setContentView(contentView);
        // The view is attached before its own `onCreate` inflates the layout and, when `autoFill`
        // is set, starts the fetch.
        contentView?.onCreate();
        init();
    }


    private fun init() {
        // Asks to dismiss the lock screen and turns the display on.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
        // Colors the status bar with `R.color.colorPrimary`.
        Utils.setWindowStatusBarColor(this, R.color.colorPrimary);
    }
}
