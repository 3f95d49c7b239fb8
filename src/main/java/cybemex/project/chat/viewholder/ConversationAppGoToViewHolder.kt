/*
 * Shows a chat message as a text bubble whose text colour, background and padding depend on
 * whether the holder uses the left or right layout. onViewInit must run before onBindData, because
 * mContainer and mText are lateinit and are only set there; a null layoutContainer leaves them
 * unset, and a later bind would then throw. Tapping the bubble posts a FinishConversationEvent on
 * the default EventBus, which TemporaryConversationActivity subscribes to and finishes on.
 */
package cybemex.project.chat.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper
import com.cybemex.lib_common.chat.viewholder.BaseConversationViewHolder
import com.cybemex.lib_common.old.common.event.FinishConversationEvent

import org.greenrobot.eventbus.EventBus

class ConversationAppGoToViewHolder(parent: ViewGroup, context: Context, layoutType: Int) : BaseConversationViewHolder(parent, context, layoutType) {

    /**
     * 10 dp in pixels; mPadding2 takes the same value, so the bubble gets equal padding on all
     * four sides on either layout.
     */
    private val mPadding1 = ScreenUtils.dip2px(10f)
    private val mPadding2 = mPadding1

    private lateinit var mContainer: View
    private lateinit var mText: TextView

    /**
     * A null data leaves the previous binding on screen; for a layout that is neither left nor
     * right, only the text changes and the colour and background stay from the last bind.
     */
    override fun onBindData(data: ConversationMsgWrapper?) {
        data?.let {
            val text = data.msgText
            mText.text = text

            if (isLeftLayout()) {
                mText.setTextColor(mText.context.resources.getColor(android.R.color.black))
                mContainer.setBackgroundResource(R.drawable.conversation_item_bg_text_left)

                mContainer.setPadding(mPadding2, mPadding1, mPadding1, mPadding1)
            } else if (isRightLayout()) {
                mText.setTextColor(mText.context.resources.getColor(android.R.color.white))
                mContainer.setBackgroundResource(R.drawable.conversation_item_bg_text_right)

                mContainer.setPadding(mPadding1, mPadding1, mPadding2, mPadding1)
            }
        }
    }

    override fun onAttached() {}

    override fun onViewInit(layoutContainer: ViewGroup?) {
        layoutContainer?.let {
            mContainer = View.inflate(it.context, R.layout.lcim_chat_item_left_app_goto_layout, null)
            // Cleared here because onBindData picks the left or right bubble background per
            // message.
            mContainer.background = null
            mContainer.setOnClickListener(this)
            it.addView(mContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            mText = mContainer.findViewById(R.id.chat_left_text_tv_content) as TextView
        }
    }

    override fun onDetached() {
    }

    override fun onRecycled() {
    }

    /**
     * The base handling runs first, and only a click on the bubble container posts the finish
     * event.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v != null) {
            if (v == mContainer) {
                EventBus.getDefault().post(FinishConversationEvent())
            }
        }
    }

}
