/*
 * Lets the user edit the family broadcast text and save it through ApiManager, with a checkbox
 * that decides whether the text also goes to the square. onCreate inflates the layout, registers
 * on the EventBus and wires the back, save and checkbox listeners. A save can start from the save
 * button or from a FamilyBroadCastEvent on the bus, and both take the same path. onDestroy
 * unregisters from the bus, which pairs with the register call in onCreate.
 */
package com.cybemex.lib_common.old.family

import android.app.Activity
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.family.dialog.FamilyBroadCastBackDialog
import com.cybemex.lib_common.old.family.event.FamilyEvent
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.view.NativeDecorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyBroadCastEditView(context: Activity, content: String?) : NativeDecorView(context) {

    private var mActivity = context

    val TAG = "FamilyBroadCastEditView"

    /**
     * Holds the last known saved text: back and save compare against it, and a successful save
     * overwrites it.
     */
    private var content: String? = null

    private lateinit var mEditText: EditText
    private lateinit var mBack: ImageView
    private lateinit var mSave: TextView
    private lateinit var mSquare: CheckBox

    /**
     * Changes only when the checkbox toggles, so if the user never touches it, saves send 1.
     */
    private var mToSquare = true

    init {
        this.content = content;
    }

    override fun onCreate() {
        setContentView(R.layout.family_broadcast_edit_info_view)
        EventBus.getDefault().register(this)
        init()
    }

    private fun init() {
        mBack = findViewById(R.id.iv_back) as ImageView
        mSave = findViewById(R.id.save) as TextView
        mEditText = findViewById(R.id.family_topic_content) as EditText
        mSquare = findViewById(R.id.checkbox) as CheckBox
        mEditText.setText(content)

        mSquare.setOnCheckedChangeListener { buttonView, isChecked ->
            mToSquare = isChecked
        }
        mBack.setOnClickListener {
            // TextUtils.equals treats two nulls as equal, but if content is null and the field is
            // empty, "" differs from null, so the dialog still appears.
            if (TextUtils.equals(mEditText.text.toString(), content)) {
                mActivity.onBackPressed()
            } else {
                FamilyBroadCastBackDialog(mActivity).show()
            }
        }
        mSave.setOnClickListener {
            handleSave()
        }
    }

    private fun handleSave() {
        val content = mEditText.text.toString()
        // Text rejected by the filter stops the save before any request is made.
        if (!FamilyTools.FamilyBroadCastFilter(content)) {
            return
        }
        if (TextUtils.equals(content, this.content)) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.string_family_broadcast_no_change))
            return
        }
        // The second argument sends 1 to include the square and 0 to leave it out.
        ApiManager.saveFamilyBroadCast(content, if (mToSquare) 1 else 0) { data, e ->
            mSafeHandler.post {
                if (e == null) {
                    // Storing the new text first means a later back press sees no change and skips
                    // the dialog.
                    this.content = content
                    ToastToolKit.showShort(MessageUtils.getString(R.string.string_action_success))
                    RxToolKit.Emit(FamilyEvent.RefreshFamilyInfoEvent())
                    mActivity.onBackPressed()
                } else {
                    ToastToolKit.showShort(e.message)
                }
            }
        }
    }

    /**
     * Runs on the main thread, because handleSave reads the EditText and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEvent.FamilyBroadCastEvent) {
       handleSave()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    override fun onBackPressed() {
        mActivity.onBackPressed()
    }

    override fun onStart() {

    }

    override fun onStop() {

    }
}
