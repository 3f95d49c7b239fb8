/*
 * Shows the device contacts in a searchable list. Once READ_CONTACTS is granted, contacts are read
 * and sorted on a background thread, stored in the contacts field and pushed into the adapter; if
 * the permission is denied, only a toast appears. A search filters that stored list into a new
 * list handed to adapter.refresh, and clearing the search box restores the full list.
 */
package com.cybemex.lib_common.old.common.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garteria.ToastToolKit
import com.garteria.thread.ThreadTool
import com.garteria.view.ScreenUtils
import com.garteria.view.SpaceItemDecoration
import com.cybemex.lib_common.R
import com.cybemex.lib_common.bean.ContactBean
import com.cybemex.lib_common.component.BaseUIActivity
import com.cybemex.lib_common.databinding.ActivityContactBinding
import com.cybemex.lib_common.logic.ContactUtils
import com.cybemex.lib_common.logic.LogicUtils
import com.tbruyelle.rxpermissions.RxPermissions

import java.util.Locale

import rx.android.schedulers.AndroidSchedulers

class ContactActivity : BaseUIActivity() {


    private val TAG = "ContactActivity"
    private lateinit var binding: ActivityContactBinding
    /**
     * The full sorted contact list; search always filters this list, never the adapter's current
     * one, so successive searches do not narrow each other.
     */
    private var contacts = listOf<ContactBean>()

    companion object {
        fun Launch(context: Context) {
            context.startActivity(Intent(context, ContactActivity::class.java))
        }
    }

    /**
     * Built with the initial empty list, so nothing is shown until initData finishes.
     */
    private var adapter = ContactAdapter(contacts)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        showRight(false)
        title(R.string.str_contacts)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(ScreenUtils.dip2px(4f)))
        binding.recyclerView.adapter = adapter
        // Returning false lets the IME action go on to its default handling after the search runs.
        binding.txtSearch.setOnEditorActionListener { view, i, event ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(binding.txtSearch)
                adapter.refresh(search())
            }
            false
        }
        //监听editText的输入内容变化
        binding.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only an emptied box changes the list here; typing does not filter until the search
            // action or the search icon is used.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    adapter.refresh(contacts)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ivSearch.setOnClickListener { adapter.refresh(search()) }
        RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        initData()
                    } else {
                        ToastToolKit.showShort(R.string.str_contacts_permission_error)
                    }
                }
    }

    private fun initData() {
        showLoading()
        // Reading and sorting run off the main thread; post brings the result back before
        // contacts, the adapter and the loading indicator are touched.
        ThreadTool.postAsyncSingle {
            var tempList = ContactUtils.getAllContacts(this@ContactActivity).run {
                // Sorts in place by ContactBean's natural ordering.
                this.sort()
                return@run this
            }
            post {
                contacts = tempList
                adapter.refresh(tempList)
                hideLoading()
            }
        }
    }

    override fun onBack() {
        finish()
    }

    /**
     * The keyword defaults to the search box text. Phone numbers match as plain substrings and
     * names match case-insensitively: keyword "al" becomes "AL" and matches "Alice" through
     * "ALICE". An empty keyword returns the full list itself.
     */
    private fun search(keyword: String = LogicUtils.getText(binding.txtSearch.text)): List<ContactBean> {
        if (TextUtils.isEmpty(keyword)) return contacts
        var list = mutableListOf<ContactBean>()
        contacts.forEach { contactBean ->
            if (contactBean.phone.contains(keyword) || contactBean.name.uppercase(Locale.ROOT).contains(keyword.uppercase(Locale.ROOT))) {
                list.add(contactBean)
            }
        }
        return list
    }

    inner class ContactVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHead: TextView = itemView.findViewById(R.id.tv_head)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val btnState: Button = itemView.findViewById(R.id.btn_state)
    }

    /**
     * Its contacts parameter shadows the activity field of the same name; refresh replaces the
     * reference and redraws every row.
     */
    inner class ContactAdapter(private var contacts: List<ContactBean>) : RecyclerView.Adapter<ContactVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
            return ContactVH(view)
        }

        override fun getItemCount(): Int {
            return contacts.size
        }

        override fun onBindViewHolder(holder: ContactVH, position: Int) {
            val contactBean = contacts[position]
            // Shows the first character of the name, so an empty name throws
            // StringIndexOutOfBoundsException here.
            holder.tvHead.text = contactBean.name.substring(0, 1)
            holder.tvName.text = contactBean.name
            // The button only shows a toast.
            holder.btnState.setOnClickListener { ToastToolKit.showShort("Send") }
        }

        fun refresh(contacts: List<ContactBean>) {
            this.contacts = contacts
            notifyDataSetChanged()
        }
    }
}
