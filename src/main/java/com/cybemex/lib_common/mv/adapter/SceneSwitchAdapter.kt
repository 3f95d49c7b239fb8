/*
 * Binds a list of scene pairs to list items. Each row shows a scene image looked up by the pair's
 * first value. It also shows a selection marker when that value matches the running scene or the
 * current theme.
 */
package com.cybemex.lib_common.mv.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.R
import com.cybemex.lib_common.mv.MVDataSourceManager
import com.cybemex.lib_common.old.effect.ApkResourceManager
import com.cybemex.lib_common.unity.UnityReceiver
import java.util.Locale

class SceneSwitchAdapter : BaseQuickAdapter<Pair<String, String>, SceneSwitchAdapter.Holder>(R.layout.item_scene_swtich_list){


    override fun convert(holder: Holder, item: Pair<String, String>) {
        // Either match shows the marker. The else branch resets it because holders are recycled;
        // without it, a row could keep the marker from an earlier item.
        if (item.first == UnityReceiver.currentSceneName || item.first == MVDataSourceManager.theme.toString()){
            holder.getView<View>(R.id.item_scene_select).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.item_scene_select).visibility = View.GONE
        }
        val view = holder.getView<ImageView>(R.id.item_scene_image)
        // The resource name is "scene_" plus the lowercased first value, e.g. "Forest" gives
        // "scene_forest". Locale.ROOT keeps the lowercasing the same on every device locale.
        val resId = ApkResourceManager.GetApkMipMapResource(mContext, "scene_" + item.first.lowercase(Locale.ROOT))
        view.setImageResource(resId)
    }


    inner class Holder(view: View) : BaseViewHolder(view) {}
}
