/*
 * Edits a single family field, chosen by the type passed to Launch: name, short name or
 * introduction. onCreate inflates the binding and reads the type and current content from the
 * intent. init then sets the hint, title and subtitle for that type and fills in the current text.
 * The right action posts a FamilyEditInfoEvent carrying the type and new text on the EventBus and
 * finishes, so only bus subscribers receive the edit, while back finishes without posting
 * anything.
 */
package com.cybemex.lib_common.old.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.cybemex.lib_common.R
import com.cybemex.lib_common.component.BaseUIActivity
import com.cybemex.lib_common.logic.LogicUtils
import com.cybemex.lib_common.old.family.event.FamilyEditInfoEvent
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_family.databinding.FamilyEditInfoViewBinding
import org.greenrobot.eventbus.EventBus

class FamilyInfoEditActivity : BaseUIActivity() {

    companion object {
        fun Launch(context: Context, type: Int, content: String) {
            val intent = Intent(context, FamilyInfoEditActivity::class.java)
            intent.putExtra("FAMILY_EDIT_TYPE", type)
            intent.putExtra("FAMILY_EDIT_CONTENT", content)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: FamilyEditInfoViewBinding
    /**
     * Falls back to 0 when the extra is absent, which matches none of the branches in init unless
     * a FamilyConstant equals 0.
     */
    private var type: Int = 0
    private var content: String = ""

    /**
     * Label for the edited field, used in both the title and the subtitle; it stays empty for an
     * unrecognised type.
     */
    private var mType: String = ""

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FamilyEditInfoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        type = intent.getIntExtra("FAMILY_EDIT_TYPE",0)
        // Launch always supplies this extra as a non-null String.
        content = intent.getStringExtra("FAMILY_EDIT_CONTENT").toString()
        init()
    }

    private fun init() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // Closing through back discards the edit, because no event is posted.
        back {
            finish()
        }
        // For a type none of the branches matches, the action does nothing and the screen stays
        // open.
        rightAction {
            // The name and description branches post and close only when their filter accepts the
            // text, otherwise the screen stays open; the short name branch posts and closes directly.
            if (type == FamilyConstant.TYPE_FAMILY_NAME) {
                if (FamilyTools.FamilyNameFilter(LogicUtils.getText(binding.familyTopicContent.text))) {
                    EventBus.getDefault().post(FamilyEditInfoEvent(type, LogicUtils.getText(binding.familyTopicContent.text)))
                    finish()
                }
            } else if (type == FamilyConstant.TYPE_FAMILY_SHORT_NAME) {
                EventBus.getDefault().post(FamilyEditInfoEvent(type, LogicUtils.getText(binding.familyTopicContent.text)))
                finish()
            } else if (type == FamilyConstant.TYPE_FAMILY_INTRODUCE) {
                if (FamilyTools.FamilyDescFilter(LogicUtils.getText(binding.familyTopicContent.text))) {
                    EventBus.getDefault().post(FamilyEditInfoEvent(type, LogicUtils.getText(binding.familyTopicContent.text)))
                    finish()
                }
            }
        }
        // An unrecognised type keeps the layout's default hint and leaves mType empty, so the
        // title is formatted with an empty label.
        when (type) {
            FamilyConstant.TYPE_FAMILY_NAME -> {
                mType = MessageUtils.getString(R.string.str_family_name)
                binding.familyTopicContent.setHint(R.string.string_family_name_hint)
            }
            FamilyConstant.TYPE_FAMILY_SHORT_NAME -> {
                mType = MessageUtils.getString(R.string.str_family_simple_name)
                binding.familyTopicContent.setHint(R.string.string_family_short_name_hint)
            }
            FamilyConstant.TYPE_FAMILY_INTRODUCE -> {
                mType = MessageUtils.getString(R.string.string_family_info_notice_text)
                binding.familyTopicContent.setHint(R.string.string_family_desc_filter_hint)
            }
        }
        // str_family_edit is formatted with mType as its argument, so the title names the field
        // being edited.
        title(MessageUtils.getString(R.string.str_family_edit, mType))
        binding.subTitle.setText(mType)
        // Fills the field with the current value, so an unchanged confirm posts the same text
        // back.
        binding.familyTopicContent.setText(content)
    }


}
