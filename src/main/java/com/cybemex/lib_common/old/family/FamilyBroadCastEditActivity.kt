/*
 * Hosts the family broadcast editing screen. Launch puts the current broadcast text into an intent
 * extra and starts the activity. onCreate reads that text back and hands it to a
 * FamilyBroadCastEditView, which becomes the content view. Each lifecycle callback and each
 * activity result is forwarded to that view after the superclass call, so the view sees the same
 * callback order as the activity.
 */
package com.cybemex.lib_common.old.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.utils.Utils

class FamilyBroadCastEditActivity : SafeActivity() {

    private var contentView: FamilyBroadCastEditView? = null

    companion object {
        /**
         * The extra key written here must match the key read in onCreate, or the editor opens
         * without the current text.
         */
        fun Launch(context: Context, content: String) {
            val intent = Intent(context, FamilyBroadCastEditActivity::class.java)
            intent.putExtra("FAMILY_EDIT_BROADCAST", content)
            context.startActivity(intent)
        }
    }

    override fun onActivityWindowInitFinish() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra can return null, and the view takes a nullable String, so a missing extra
        // opens the editor with no text.
        contentView = FamilyBroadCastEditView(this, intent.getStringExtra("FAMILY_EDIT_BROADCAST"))
        contentView?.let { setContentView(it) }
        // The view's onCreate inflates its layout, registers it on the EventBus and wires its
        // listeners, so it runs once the view is attached.
        contentView?.onCreate()
        init()
    }

    private fun init() {
        // Asks to dismiss the lock screen and turns the display on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // Sets the status bar colour to match the editor's background resource.
        Utils.setWindowStatusBarColor(this, R.color.personal_info_back_color)
    }

    override fun onStart() {
        super.onStart()
        contentView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        contentView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        contentView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        contentView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentView?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        contentView?.onActivityResult(requestCode, resultCode, data)
    }
}
