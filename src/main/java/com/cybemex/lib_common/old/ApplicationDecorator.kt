/*
 * Applies display tweaks to TextViews and strings: an 11dp popularity icon, a localized name
 * picked from an emotion or small-game manifest entry, and text normalization. Both name methods
 * share one language rule: "zh" is checked first, then "en", and any other language falls back to
 * the English field.
 */
package com.cybemex.lib_common.old

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garteria.ApkToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest

import kotlin.jvm.JvmStatic

object ApplicationDecorator {


    @JvmStatic
    fun popularityDecorate(textView: TextView) {
        val drawable = ContextCompat.getDrawable(textView.context, R.mipmap.ico_fm_popularity)
        // Both sides go through dip2px so the icon stays 11dp square at any density.
        // setCompoundDrawables draws with these bounds, so it needs them set first.
        drawable?.setBounds(0, 0, ScreenUtils.dip2px(11f),
                ScreenUtils.dip2px(11f))
        // If the resource lookup returned null, this call leaves the view with no compound
        // drawables at all.
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    @JvmStatic
    fun smallGameEmotionNameDecorate(textView: TextView, smallGame: SmallGameManiFest.SmallGame?) {
        val lang = ApkToolKit.GetApkLanguage()
        when {
            // The check uses contains, so a tag such as "zh-CN" also matches. If the entry, its
            // mark or the field is null, the current text is kept.
            lang.contains("zh") -> {
                smallGame?.mark?.f?.let {
                    textView.text = it
                }
            }
            lang.contains("en") -> {
                smallGame?.mark?.e?.let {
                    textView.text = it
                }
            }
            else -> {
                smallGame?.mark?.e?.let {
                    textView.text = it
                }
            }
        }
    }

    @JvmStatic
    fun decoratePig(text: String?): String {
        if (text == null)
            return " "
        // Each occurrence of this literal sequence is removed; the doubled backslashes are real
        // backslash characters. A null input yields a single space, not an empty string.
        return text.replace("\\360\\237\\220\\267", "")
    }

    @JvmStatic
    fun emotionNameDecorate(textView: TextView, emotion: EmotionManiFest.Emotion?) {
        val lang = ApkToolKit.GetApkLanguage()
        when {
            lang.contains("zh") -> {
                emotion?.mark?.f?.let {
                    textView.text = it
                }
            }
            lang.contains("en") -> {
                emotion?.mark?.e?.let {
                    textView.text = it
                }
            }
            else -> {
                emotion?.mark?.e?.let {
                    textView.text = it
                }
            }
        }
    }

    @JvmStatic
    fun decorateText(s: String?): String {
        if (s == null) {
            return ""
        }
        val stringBuilder = s
        // Arabic-Indic digits are mapped to ASCII one character at a time, so "٣٠" becomes "30";
        // every other character passes through unchanged.
        return stringBuilder
                .replace("٠"[0], '0')
                .replace("١"[0], '1')
                .replace("٢"[0], '2')
                .replace("٣"[0], '3')
                .replace("٤"[0], '4')
                .replace("٥"[0], '5')
                .replace("٦"[0], '6')
                .replace("٧"[0], '7')
                .replace("٨"[0], '8')
                .replace("٩"[0], '9')
    }
}
