/*
 * Modal dialog that lists pending Google Pay orders and asks the user to confirm or cancel. The
 * same list feeds OrderAdapter for display and is handed back to the observer on confirm.
 */
package com.cybemex.lib_common.old.common.pay.google

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog

class GooglePayManagerDialog(context: Context,private val data: List<GooglePayManager.PayOrderHolder>, private var observer: GooglePayManagerDialogObserver?) : SafeDialog(context, R.style.DarkDialog) {

    private val mYes: View
    private val mNo: View
    private val mRecyclerView: RecyclerView

    init {
        setContentView(R.layout.dialog_google_pay_manager)
        mYes = findViewById(R.id.btn_yes)
        // The observer is notified before dismiss, and either button closes the dialog. After
        // release clears the observer, clicks still dismiss but notify no one.
        mYes.setOnClickListener {
            observer?.onPayManagerDialogConfirm(data)
            dismiss()
        }
        mNo = findViewById(R.id.btn_no)
        mNo.setOnClickListener {
            observer?.onPayManagerDialogCancel()
            dismiss()
        }

        mRecyclerView = findViewById(R.id.recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = OrderAdapter(data)
        // Not cancelable, so the back key and outside taps cannot close it; only the two buttons
        // can.
        setCancelable(false)
    }


    override fun release() {
        observer = null
    }

}
