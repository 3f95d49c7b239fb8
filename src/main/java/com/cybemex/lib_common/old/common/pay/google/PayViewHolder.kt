/*
 * Row view for one pay order. It caches its three child views when constructed, and bindData fills
 * them with the app icon, the order id and a formatted purchase time.
 */
package com.cybemex.lib_common.old.common.pay.google

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garteria.DateToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.manager.AppManager
import com.cybemex.lib_common.old.utils.MessageUtils

import java.util.Date

class PayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById<ImageView>(R.id.icon)
    private val orderId: TextView = view.findViewById<TextView>(R.id.order_id)
    private val orderTime: TextView = view.findViewById<TextView>(R.id.order_time)

    fun bindData(data: GooglePayManager.PayOrderHolder) {
        icon.setImageResource(AppManager.GetAppIcon())
        orderId.text = data.orderId
        // Date reads purchaseTime as milliseconds since the epoch; the formatted result is then
        // inserted into a localized string template.
        orderTime.text = MessageUtils.getString(R.string.string_google_pay_manager_time, DateToolKit.getDateStr(Date(data.purchaseTime), ""))
    }
}
