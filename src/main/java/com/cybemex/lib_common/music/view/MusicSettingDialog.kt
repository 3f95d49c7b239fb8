/*
 * Shows a bottom sheet of karaoke audio settings. Each control reads its starting state from the
 * audio engine or from SP. Its listener pushes each change to the engine, and toggles and sliders
 * also store it in SP under the same keys read back on the next opening. All wiring happens in
 * onViewCreated, where listeners are attached before some initial values are set, so the order of
 * assignments decides which values reach the engine when the dialog opens. The style list is kept
 * in sync only with the engine, never with SP.
 */
package com.cybemex.lib_common.music.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garteria.view.ScreenUtils
import com.cybemex.agora.AgoraEngine
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.databinding.KtvDialogBottomMusicSettingBinding
import com.cybemex.lib_common.dialog.BaseBottomSheetDialogFragment
import com.cybemex.lib_common.music.adapter.MusicStyleAdapter
import io.SP

/**
 * The engine is held for the dialog's lifetime; passing showOrigin as false hides the origin
 * toggle and the style list and moves the ear-back row.
 */
class MusicSettingDialog(var audioEngine: AgoraEngine, var showOrigin: Boolean = true) :
    BaseBottomSheetDialogFragment<KtvDialogBottomMusicSettingBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReportUtils.reportMusicSetting("view_equalizer")
        mBinding.tvClose.setOnClickListener {
            this.dismiss()
        }
        if (!showOrigin) {
            // Without the origin toggle, anchor the ear-back row below the reset button
            val layoutParams =
                ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(200f), ScreenUtils.dpToPx(50f))
            layoutParams.startToStart = R.id.tvReset
            layoutParams.topToBottom = R.id.tvReset
            layoutParams.topMargin = ScreenUtils.dpToPx(29f)
            mBinding.earBackBg.layoutParams = layoutParams
            // INVISIBLE keeps the origin group's space in the layout, while GONE removes the style
            // list from it.
            mBinding.originGroup.visibility = View.INVISIBLE
            mBinding.musicStyleList.visibility = View.GONE
        }
        // Runs on every checked change, including the assignment made after the listeners are set,
        // and colors the switch to match its new state.
        mBinding.originSingRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            ReportUtils.reportMusicSetting("原唱")
            audioEngine.setupOriginal(isChecked)
            SP.get().store("music_original", isChecked)
            val color = if (isChecked) "#ffffff" else "#9D9AAC"
            val tintColor = if (isChecked) "#947EFF" else "#23212F"
            mBinding.originSingRadioButton.thumbTintList =
                ColorStateList.valueOf(Color.parseColor(color))
            mBinding.originSingRadioButton.trackTintList =
                ColorStateList.valueOf(Color.parseColor(tintColor))
        }
        mBinding.earBackRadioButton.setOnCheckedChangeListener { _, isChecked ->
            ReportUtils.reportMusicSetting("耳返")
            audioEngine.setupEarBack(isChecked)
            SP.get().store("music_ear_back", isChecked)
            val color = if (isChecked) "#ffffff" else "#9D9AAC"
            val tintColor = if (isChecked) "#947EFF" else "#23212F"
            mBinding.earBackRadioButton.thumbTintList =
                ColorStateList.valueOf(Color.parseColor(color))
            mBinding.earBackRadioButton.trackTintList =
                ColorStateList.valueOf(Color.parseColor(tintColor))
        }
        // Set after the listeners exist, so a value that differs from the layout's default runs
        // the listener, which re-sends it to the engine and stores it.
        mBinding.originSingRadioButton.isChecked = audioEngine.originalOpened()
        mBinding.earBackRadioButton.isChecked = audioEngine.getEarBack()
        val accompany = SP.get().getInt("accompany_volume", 100)
        // A stored value of 0 leaves the slider at its layout value; since the listener is added
        // afterwards, neither case calls the engine here.
        if (accompany != 0) {
            mBinding.accompanyVolumeSlider.value = accompany.toFloat()
        }
        mBinding.accompanyVolumeSlider.addOnChangeListener { slider, value, fromUser ->
            SP.get().store("accompany_volume", value.toInt())
            audioEngine.setAccompanyVolume(value.toInt())
        }

        // Set before the listener is attached, so opening the dialog sends no mic volume to the
        // engine.
        mBinding.micVolumeSlider.value = SP.get().getInt("mic_volume", 100).toFloat()
        mBinding.micVolumeSlider.addOnChangeListener { slider, value, fromUser ->
            SP.get().store("mic_volume", value.toInt())
            audioEngine.setMicVolume(value.toInt())
        }

        mBinding.toneSlider.value = SP.get().getInt("music_tone").toFloat()
        mBinding.toneSlider.addOnChangeListener { slider, value, fromUser ->
            SP.get().store("music_tone", value.toInt())
            audioEngine.setAudioMixingPitch(value.toInt())
        }
        val adapter = MusicStyleAdapter(context)
        mBinding.musicStyleList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.musicStyleList.adapter = adapter
        // The selection comes from the engine's current style index, which is taken to match
        // positions in the contentPairs key order loaded next.
        adapter.checkPosition = audioEngine.getCurrentMusicStyle()
        adapter.setNewData(adapter.contentPairs.keys.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            adapter.checkPosition = position
            adapter.notifyDataSetChanged()
            audioEngine.setMusicStyle(position)
        }
        // Setting slider values fires their change listeners, so mic volume, accompany and tone
        // are also re-sent to the engine, and the style is set back to 0 in both the list and the
        // engine.
        mBinding.tvReset.setOnClickListener {
            mBinding.micVolumeSlider.value = 100f
            SP.get().store("mic_volume", 100)
            mBinding.accompanyVolumeSlider.value = 100f
            SP.get().store("accompany_volume", 100)
            mBinding.toneSlider.value = 0f
            SP.get().store("music_tone", 0)
            adapter.checkPosition = 0
            adapter.notifyDataSetChanged()
            audioEngine.setMusicStyle(0)
        }
    }

    companion object {
        val TAG: String = "MusicSettingDialog"
    }

}
