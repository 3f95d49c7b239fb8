/*
 * Keeps dialogs by non-empty string key so a screen can show, replace, look up and dismiss them by
 * name, and close them all on destroy. put dismisses and drops any dialog already under the key
 * before storing the new one, so a key holds at most one dialog; putAndShow stores and then shows.
 * Lookups and removals return null for a null or empty key.
 */
package com.cybemex.lib_common.old.tool;

import android.app.Dialog;
import android.text.TextUtils;

import com.mirezo.ToolKit;
import com.mirezo.action.Destroyable;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog管理
 */
public class DialogManager implements Destroyable {

    /**
     * Key to dialog; holds no null values, since put rejects a null dialog.
     */
    private final Map<String, Dialog> mDialogMap = new HashMap<>();

    /**
     * 只要有就关闭
     *
     * @param key
     */
    private void dismissIfHas(String key) {
        if (mDialogMap.containsKey(key)) {
            Dialog dialog = remove(key);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 移除并关闭
     *
     * @param key
     */
    public void removeAndDismiss(String key) {
        Dialog dialog = remove(key);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 添加是一个dialog
     *
     * @param key    标示,必须
     * @param dialog dialog
     */
    public void put(String key, Dialog dialog) {
        if (!TextUtils.isEmpty(key) && dialog != null) {
            // Passing the dialog already stored under this key dismisses it here and stores it
            // again, so putAndShow with the same showing dialog closes and reopens it.
            dismissIfHas(key);  //关闭并删除
            mDialogMap.put(key, dialog); //重新加入
        }
    }

    /**
     * 加入并显示
     *
     * @param key
     * @param dialog
     */
    public void putAndShow(String key, Dialog dialog) {
        if (!TextUtils.isEmpty(key) && dialog != null) {
            put(key, dialog);
            dialog.show();
        }
    }

    /**
     * 根据标示移除一个dialog
     *
     * @param key 标示
     */
    public Dialog remove(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return mDialogMap.remove(key);
    }

    /**
     * 根据key取一个dialog
     *
     * @param key 标示
     */
    public Dialog get(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return mDialogMap.get(key);
    }

    /**
     * key对应的dialog是否存在且正在显示
     *
     * @param key
     */
    public boolean hasAndShow(String key) {
        Dialog dialog = get(key);
        if (dialog != null) return dialog.isShowing();
        return false;
    }

    /**
     * 清理全部
     */
    public void clearShowingDialog() {
        // Showing dialogs are dismissed and hidden ones are left alone, but the clear below drops
        // every entry either way.
        ToolKit.travelMap(mDialogMap, (key, value) -> {
            if (value.isShowing()) value.dismiss();
        });
        mDialogMap.clear();
    }

    @Override
    public void destroy() {
        clearShowingDialog();
    }
}
