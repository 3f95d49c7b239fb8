/*
 * Shows a bottom sheet listing the MV heads from SceneConstant and, on a tap, hands the current
 * tab key and the chosen item's first value to the callback before closing. The current field
 * records which tab the list belongs to; the head tab's click handler reloads the same list and
 * restyles both tab labels.
 */
package com.cybemex.lib_common.music.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.cybemex.lib_common.databinding.SceneSwitchListBinding
import com.cybemex.lib_common.dialog.BaseBottomSheetDialogFragment
import com.cybemex.lib_common.mv.adapter.SceneSwitchAdapter
import com.cybemex.lib_common.unity.SceneConstant
import com.mirezo.action.Action2
import kotlin.Pair

class SceneSwitchDialog(var chooseSceneCallback: Action2<String, String>) :
    BaseBottomSheetDialogFragment<SceneSwitchListBinding>() {

    /**
     * The tab key passed as the first callback argument; in this code it only ever holds HEAD.
     */
    private var current = HEAD
    companion object {
        val TAG: String = "MusicSettingDialog"
        val SCENE = "scene"
        val HEAD: String = "mvHead"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SceneSwitchAdapter()
        mBinding.sceneList.adapter = adapter
        mBinding.tvMvHead.setOnClickListener {
            current = HEAD
            adapter.setNewData(SceneConstant.availableMVHead.asList())
            mBinding.tvMvHead.textSize = 20f
            mBinding.tvMvHead.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            mBinding.tvMvScene.textSize = 18f
            mBinding.tvMvScene.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        adapter.setNewData(SceneConstant.availableMVHead.asList())
        adapter.setOnItemClickListener { adapter,view,position->
            val data = adapter.data as List<Pair<String,String>>
            chooseSceneCallback.func(current,data[position].first)
            dismiss()
        }
    }
}
