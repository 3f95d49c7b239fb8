/*
 * RecyclerView adapter that shows one PayViewHolder row per order holder, in list order, using a
 * single view type.
 */
package com.cybemex.lib_common.old.common.pay.google

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cybemex.lib_common.R

class OrderAdapter(private val data: List<GooglePayManager.PayOrderHolder>) : RecyclerView.Adapter<PayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        // Inflated with no parent, so layout_* attributes on the item layout's root are ignored
        // and the RecyclerView supplies default layout params.
        val view: View = View.inflate(parent.context, R.layout.item_google_pay_manager, null)
        return PayViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PayViewHolder, position: Int) = holder.bindData(data[position])
}
