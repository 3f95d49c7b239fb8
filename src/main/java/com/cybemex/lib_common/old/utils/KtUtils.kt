/*
 * Holds two unrelated lookups: cached Play Billing SKU details, which setSkuDetails must store
 * before findSkuDetails can match a product id, and the description of the voice topic matching
 * the current room type.
 */
package com.cybemex.lib_common.old.utils

import android.text.TextUtils

import com.android.billingclient.api.SkuDetails
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.voice.VoiceTopicManager
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig

object KtUtils {

    private var mSkuDetails: List<SkuDetails>? = null

    fun setSkuDetails(skuDetails: List<SkuDetails>?) {
        this.mSkuDetails = skuDetails
    }

    fun findSkuDetails(productId: String): SkuDetails? {
        return mSkuDetails?.find {
            TextUtils.equals(it.sku, productId)
        }
    }

    /**
     * 获得话题详情
     */
    fun getRoomTopic(): String {
        // Yields an empty string when no topic list exists or no topic's type matches.
        val topic: List<Params.VoiceTopic>? = VoiceTopicManager.getInstance().getTopic()?.topics
        return topic?.firstOrNull {
            TextUtils.equals(it.type, VoiceRoomConfig.getRoomType())
        }?.description ?: ""
    }

}
