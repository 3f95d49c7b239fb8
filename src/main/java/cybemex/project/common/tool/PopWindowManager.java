/*
 * Keeps popup windows by key so they can be fetched, removed or dismissed by name, and dismisses
 * every showing one on destroy. Unlike DialogManager, put accepts any key and does not dismiss a
 * window already stored under it.
 */
package cybemex.project.common.tool;

import android.widget.PopupWindow;

import com.mirezo.ToolKit;
import com.mirezo.action.Destroyable;

import java.util.HashMap;
import java.util.Map;

/**
 * PopWindowManager
 */
public class PopWindowManager implements Destroyable {

    /**
     * 缓存pop
     */
    private final Map<String, PopupWindow> mPopupWindowMap = new HashMap<>(0);

    /**
     * 加入一个popupWindow
     *
     * @param key    标识
     * @param window
     */
    public void put(String key, PopupWindow window) {
        // A window already stored under the key is replaced without being dismissed.
        if (window == null) return;
        mPopupWindowMap.put(key, window);
    }

    /**
     * 取出一个popupWindow
     *
     * @param key 标识
     */
    public PopupWindow get(String key) {
        return mPopupWindowMap.get(key);
    }

    /**
     * key是否有效
     *
     * @param key
     */
    public boolean has(String key) {
        return mPopupWindowMap.containsKey(key);
    }

    /**
     * 移除一个popupWindow
     *
     * @param key 标识
     */
    public PopupWindow remove(String key) {
        return mPopupWindowMap.remove(key);
    }

    /**
     * 移除并关闭pop
     *
     * @param key
     */
    public void removeAndDismiss(String key) {
        // Nothing happens for an unknown key.
        PopupWindow popupWindow = remove(key);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void destroy() {
        // Hidden windows are not dismissed, but the clear below drops every entry.
        ToolKit.travelMap(mPopupWindowMap, (key, value) -> {
            if (value.isShowing()) {
                value.dismiss();
            }
        });
        mPopupWindowMap.clear();
    }
}
