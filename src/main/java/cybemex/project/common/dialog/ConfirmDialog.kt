/*
 * Simple confirm/cancel dialog on a fixed layout with a title, a content text and two buttons.
 * Setters return the dialog for chaining, and the companion helpers build and show it in one call.
 * Cancel always just dismisses, while confirm runs the supplied listener and then dismisses.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.garteria.view.ScreenUtils

class ConfirmDialog(context: Context) : SafeDialog(context, R.style.DarkDialog) {

    /**
     * Maximum width in pixels, converted from 355 dp for the current screen density.
     */
    private val dialogMaxWidth = ScreenUtils.dip2px(355F)

    private var dialog_cancel: TextView
    private var dialog_confirm: TextView
    private var dialog_title: TextView
    private var dialog_content: TextView

    companion object {

        fun create(context: Context, content: String, listener: android.view.View.OnClickListener) {
            ConfirmDialog(context).setContent(content).addConfirmAction(listener).show()
        }

        fun createConfirmDialog(context: Context, content: String, confirmText: String) {
            val dialog = ConfirmDialog(context)
            dialog.setContent(content)
            dialog.setConfirmText(confirmText)
            dialog.addConfirmAction {
                dialog.dismiss()
            }
            // The one-button variant hides cancel, and its confirm action only dismisses.
            dialog.dialog_cancel.visibility = View.GONE
            dialog.show()
        }

    }

    init {
        setContentView(R.layout.layout_dialog_common)
        window?.let {
            // Example: on a 1080 px screen where 355 dp is 1065 px, the quarter value is 270 and
            // the spare 1080 − 1065 = 15 is not above it, so the width becomes 80%, which is 864
            // px. A wider screen that leaves more than a quarter spare gets the fixed maximum.
            var dialogWidth = (ScreenUtils.getScreenWidth() * 0.25F).toInt()
            if (ScreenUtils.getScreenWidth() - dialogMaxWidth > dialogWidth) {
                it.attributes.width = dialogMaxWidth
            } else {
                it.attributes.width = (ScreenUtils.getScreenWidth() * 0.8F).toInt()
            }
        }
        dialog_cancel = findViewById(R.id.dialog_cancel)
        dialog_content = findViewById(R.id.dialog_content)
        dialog_title = findViewById(R.id.dialog_title)
        dialog_confirm = findViewById(R.id.dialog_confirm)
        dialog_cancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This dialog holds nothing extra to free.
     */
    override fun release() {

    }

    private fun setConfirmText(confirmText: String) {
        dialog_confirm.text = confirmText
    }

    fun setContent(content: String): ConfirmDialog {
        dialog_content.text = content
        return this
    }

    fun setTitle(title: String): ConfirmDialog {
        dialog_title.text = title
        // The title view becomes visible only once text is set.
        dialog_title.visibility = View.VISIBLE
        return this
    }

    fun addConfirmAction(listener: android.view.View.OnClickListener): ConfirmDialog {
        // The listener runs before dismiss, so it can still read the dialog's views.
        dialog_confirm.setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
        return this
    }


}
