/*
 * Fragment that shows emotions in a five-column grid and sends the tapped one to the room over the
 * socket. bindEffectsContext supplies the room effects context and the emotions. updateDatas can
 * replace the emotions before or after the view exists, because the adapter reads the same datas
 * list the fragment refills. A tap sends only when the context is bound, the user's own seat is
 * usable and the context allows sending.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.ApplicationDecorator
import com.cybemex.lib_common.old.common.activity.SafeFragment
import com.cybemex.lib_common.old.effect.ApkResourceManager
import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import java.io.File

/**
 * One page of the magic emoji panel: a grid of emotions, sent to the room on click while the
 * user holds a seat. Group -2 is the recently used page and -1 the page of all emotions.
 */
class MagicItemEmojiFragment : SafeFragment() {

    companion object {
        private const val GROUP = "GROUP"
        private const val SPAN_COUNT = 5

        fun newInstance(group: Int): MagicItemEmojiFragment {
            val fragment = MagicItemEmojiFragment()
            fragment.arguments = Bundle().apply { putInt(GROUP, group) }
            return fragment
        }
    }

    private var mRoomEffectsContext: RoomEffectsContext? = null
    /**
     * Filled in place and never replaced, since the adapter holds this same list object.
     */
    private val datas = mutableListOf<EmotionManiFest.Emotion>()
    private var adapter: EmojiAdapter<EmotionManiFest.Emotion>? = null

    /**
     * Must be called before the page is shown.
     */
    fun bindEffectsContext(context: RoomEffectsContext, emotions: List<EmotionManiFest.Emotion>) {
        mRoomEffectsContext = context
        updateDatas(emotions)
    }

    fun updateDatas(emotions: List<EmotionManiFest.Emotion>) {
        // The list may be the caller's own list, so it is copied before clearing.
        val copy = ArrayList(emotions)
        datas.clear()
        datas.addAll(copy)
        // Before onCreateView the adapter is still null and nothing is notified; the adapter built
        // there reads the list already filled.
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_recyclerview_emoji, container, false)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(inflater.context, SPAN_COUNT)
        adapter = EmojiAdapter(inflater.context, datas, object : EmojiAdapter.OnBindDataListener<EmotionManiFest.Emotion> {
            override fun onItemBind(data: EmotionManiFest.Emotion, name: TextView, icon: ImageView) {
                ApplicationDecorator.emotionNameDecorate(name, data)
                // The image comes from the first source found: a bundled resource for the emotion
                // type (an id above 0), else the cached thumbnail file when its path is non-empty
                // and the file exists, else the thumbnail url itself.
                val resId = ApkResourceManager.GetApkImageResource(data.type)
                if (resId > 0) {
                    icon.setImageResource(resId)
                } else {
                    val cacheFile = EffectsMainFestManager.aManager.mEmotionManifestHolder.getCacheFileDir(data.thumbnail)
                    if (TextUtils.isEmpty(cacheFile) || !File(cacheFile).exists()) {
                        PicassoUtils.loadImage(icon.context, data.thumbnail, icon)
                    } else {
                        PicassoUtils.loadImage(File(cacheFile), icon)
                    }
                }
            }
        }, object : EmojiAdapter.OnItemClickListener<EmotionManiFest.Emotion> {
            override fun onItemClick(data: EmotionManiFest.Emotion) {
                sendEmotion(data)
            }
        })
        recyclerView.adapter = adapter
        return rootView
    }

    private fun sendEmotion(emotion: EmotionManiFest.Emotion) {
        // Taps that come before bindEffectsContext do nothing.
        val context = mRoomEffectsContext ?: return
        if (!context.isSelfIsAvailablePosition || !context.canSend) return
        // Success needs no handling here; a failure message is shown as a toast posted through the
        // room effects context.
        RoomSocketEngineHelper.sendEmotion(emotion.type, emotion.url, context.selfPosition, { _, _ -> },
            { _, message -> context.post { ToastToolKit.showShort(message) } })
        // The time is recorded when the request goes out, not when a reply arrives, so requests
        // that later fail are recorded too.
        context.recordLastSendEffectsTime(System.currentTimeMillis())
    }
}
