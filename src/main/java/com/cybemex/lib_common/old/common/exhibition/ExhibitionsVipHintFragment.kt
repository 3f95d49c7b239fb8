/*
 * Shows a centered dialog with HTML-formatted VIP hint text and a transparent, undimmed
 * background. The text comes from mTextResourceId when a caller has set it to a positive value
 * before the view is created, and from a default string otherwise. Confirm opens a VIP purchase
 * web page built from the default URL, the user's token and extra URL attributes, then dismisses
 * and emits an ExhibitionsShowCaseEvent with ACTION_DISMISS through RxToolKit. Cancel only
 * dismisses. Both dismissal and cancellation call destroy(), which posts
 * ExhibitionsVipHintDismissEvent on the default EventBus.
 */
package com.cybemex.lib_common.old.common.exhibition

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.garteria.RxToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.decorateDialog
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.web.WebViewActivity
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.TransportConfig
import com.cybemex.lib_tools.network.old.URLManager
import com.mirezo.action.Destroyable

import org.greenrobot.eventbus.EventBus

class ExhibitionsVipHintFragment : DialogFragment(), Destroyable, View.OnClickListener {

    /**
     * Any value of 0 or below, including the initial -1, selects the default hint string; it is
     * read only in onCreateView.
     */
    var mTextResourceId = -1

    override fun onStart() {
        super.onStart()
        if (dialog == null) {
            return
        }
        val window = dialog!!.window ?: return
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        // This uses the decorateDialog overload that takes the layout params, unlike the
        // window-and-size form.
        decorateDialog(wlp)
        wlp.dimAmount = 0.0f
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.fragment_viphint_dialog, null)
        view.findViewById<Button>(R.id.confirm).setOnClickListener(this)
        view.findViewById<Button>(R.id.cancel).setOnClickListener(this)
        val idVipHint = view.findViewById<TextView>(R.id.id_vip_hint)
        if (mTextResourceId <= 0) {
            // API 24 and later use the flag-taking fromHtml; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                idVipHint.text = Html.fromHtml(MessageUtils.getString(R.string.string_exhibition_vip_hint), FROM_HTML_MODE_LEGACY)
            } else {
                idVipHint.text = Html.fromHtml(MessageUtils.getString(R.string.string_exhibition_vip_hint))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                idVipHint.text = Html.fromHtml(MessageUtils.getString(mTextResourceId), FROM_HTML_MODE_LEGACY)
            } else {
                idVipHint.text = Html.fromHtml(MessageUtils.getString(mTextResourceId))
            }
        }
        return view
    }

    override fun onClick(v: View?) {
        v ?: return

        when (v.id) {
            R.id.confirm -> {
                try {
                    // The URL is the default base plus "/buyvip?access_token=", then the current
                    // token, then the string from getUrlAttrs1 appended as is.
                    WebViewActivity.load(activity, URLManager.GetDefaultURL() + "/buyvip" +
                            "?access_token=" + GlobalUserState.getGlobalState().token + TransportConfig.getUrlAttrs1())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dismiss()
                RxToolKit.Emit(ExhibitionsEvent.ExhibitionsShowCaseEvent(ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS))
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        destroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        destroy()
    }

    /**
     * Subscribers on the default EventBus learn here that the hint was closed, whether by
     * dismissal or by cancellation.
     */
    override fun destroy() {
        EventBus.getDefault().post(ExhibitionsVipHintDismissEvent())
    }

    /**
     * A type with no fields; only the posted type tells subscribers what happened.
     */
    class ExhibitionsVipHintDismissEvent
}
