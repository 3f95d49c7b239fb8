/*
 * Shows a full-screen dialog with a transparent, undimmed background, holding a recharge button
 * and a view with the id outside. Recharge opens the store page, dismisses the dialog and emits an
 * ExhibitionsShowCaseEvent with ACTION_DISMISS through RxToolKit. Tapping the outside view only
 * dismisses. Both dismissal and cancellation route to destroy(), which has an empty body here.
 */
package com.cybemex.lib_common.old.common.exhibition

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.garteria.RxToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.decorateDialog
import com.cybemex.lib_common.old.web.WebViewActivity
import com.mirezo.action.Destroyable

class ExhibitionsRechargeFragment : DialogFragment(), Destroyable, View.OnClickListener {
    override fun onStart() {
        super.onStart()
        // A DialogFragment that is not shown as a dialog has no dialog, so there is no window to
        // style.
        if (dialog == null) {
            return
        }

        val window = dialog!!.window ?: return

        // The attributes are edited on a copy and written back after decorateDialog has sized the
        // window to match its parent.
        var wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        decorateDialog(window, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // A zero dim leaves the content behind the dialog at full brightness.
        wlp.dimAmount = 0.0f
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.fragment_not_enough_money, null)
        view.findViewById<Button>(R.id.recharge).setOnClickListener(this)
        view.findViewById<View>(R.id.outside).setOnClickListener(this)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        destroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        destroy()
    }

    override fun destroy() {

    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.recharge -> {
                // A failure to open the store is only printed, so the dismiss and the event below
                // still run.
                try {
                    WebViewActivity.loadStore(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dismiss()
                RxToolKit.Emit(ExhibitionsEvent.ExhibitionsShowCaseEvent(ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS))
            }

            R.id.outside -> {
                dismiss()
            }

        }
    }
}
