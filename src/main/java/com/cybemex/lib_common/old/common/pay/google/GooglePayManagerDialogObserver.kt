/*
 * Receives the outcome of GooglePayManagerDialog: the confirmed order list, or a cancel.
 */
package com.cybemex.lib_common.old.common.pay.google

interface GooglePayManagerDialogObserver {
    fun onPayManagerDialogConfirm(data: List<GooglePayManager.PayOrderHolder>)
    fun onPayManagerDialogCancel()
}
