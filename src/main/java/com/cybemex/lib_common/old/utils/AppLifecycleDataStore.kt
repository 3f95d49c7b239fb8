/*
 * Process-wide singleton holding app-scoped helpers: a blacklist manager that Init prepares, a map
 * of friend remark names, and a lazily loaded icon font. Either RefreshFriendsRemarkNameList
 * overload replaces the whole map. GetUserName and both DecorateUserName overloads then read the
 * map, showing a remark name in place of the original name when the user has one.
 * SetTextViewUseHtml renders an HTML string into a TextView on old and new API levels.
 */
package com.cybemex.lib_common.old.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView

import com.garteria.Environment
import com.cybemex.lib_common.old.manager.BlackListManager
import com.cybemex.lib_common.old.model.action.ReactFriendRemarkNameAction

object AppLifecycleDataStore {

    val mAppBlackListManager =
        BlackListManager.getInstance()
    /**
     * Starts empty, so every lookup falls back to the original name until a refresh arrives. A
     * refresh stores the caller's map reference without copying it.
     */
    private var mFriendsRemarkName: Map<String, String> = HashMap<String, String>(1)

    fun Init(context: Context) {
        mAppBlackListManager.init(context)
    }

    fun Release() {

    }

    /**
     * A null map is ignored, so the previous names stay in place rather than being cleared.
     */
    fun RefreshFriendsRemarkNameList(remarkNames: HashMap<String, String>?) {
        if (remarkNames == null) {
            return;
        }

        mFriendsRemarkName = remarkNames;
    }

    fun RefreshFriendsRemarkNameList(reactFriendRemarkNameAction: ReactFriendRemarkNameAction?) {
        if (reactFriendRemarkNameAction == null) {
            return;
        }

        if (reactFriendRemarkNameAction.list == null) {
            return;
        }

        mFriendsRemarkName = reactFriendRemarkNameAction.list;
    }

    fun DecorateUserName(textView: TextView?, userId: String?, orgName: String?) {
        if (userId == null) {
            return
        }

        if (textView == null) {
            return
        }

        if (orgName == null) {
            return
        }

        textView.setText(GetUserName(userId, orgName))
    }

    /**
     * If the user has a remark name, shows it and puts the original name in parentheses in the
     * second view. For example, remark "Bob" and name "Robert" give "Bob" and "(Robert)".
     * Otherwise hides the remark view and shows only the original name. Any null argument makes
     * the call do nothing.
     */
    fun DecorateUserName(
        remarkNameView: TextView?,
        realNameView: TextView?,
        userId: String?,
        orgName: String?
    ) {
        if (userId == null) {
            return
        }

        if (remarkNameView == null) {
            return
        }

        if (realNameView == null) {
            return
        }

        if (orgName == null) {
            return
        }

        if (mFriendsRemarkName.containsKey(userId)) {
            remarkNameView.visibility = View.VISIBLE
            remarkNameView.setText(GetUserName(userId, orgName))
            realNameView.setText("(" + orgName + ")")
        } else {
            remarkNameView.visibility = View.GONE
            realNameView.setText(orgName)
        }
    }

    /**
     * Returns the mapped remark name when the map holds userId, else orgName. On that fallback
     * path orgName must be non-null, or the !! throws.
     */
    fun GetUserName(userId: String?, orgName: String?): String {
        var rtName: String

        if (mFriendsRemarkName.containsKey(userId)) {
            rtName = mFriendsRemarkName.get(userId).toString()
        } else {
            rtName = orgName!!
        }

        return rtName
    }

    fun SetTextViewUseHtml(textView: TextView, source: String?) {
        if (source == null) {
            return
        }
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the one-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, null, null))
        } else {
            textView.setText(Html.fromHtml(source))
        }
    }

    /**
     * The asset is read once, on first access, using the context that Environment supplies at that
     * time.
     */
    val mIconFont: Typeface by lazy {
        Typeface.createFromAsset(Environment.GetAppContext().assets, "fonts/iconfont.ttf")
    }
}
