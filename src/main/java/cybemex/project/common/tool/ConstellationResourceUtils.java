package cybemex.project.common.tool;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorAnimData;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cybemex.project.common.view.ConstellationFrameAnimView;

/**
 * Checks whether the card-decor manifest entry for a type is present and its resources are ready,
 * caches that entry's animation data, and applies the cached data to dialog backgrounds and
 * frame-animation views. verify must return true for a type before the decor methods do anything
 * with it; for an uncached type they only log. Entries are never removed, so a verified type is
 * not checked again, while a failed one is checked again on each call. The enum's single constant
 * serves as the shared instance.
 */
public enum ConstellationResourceUtils {

    /**
     * 单例对象
     */
    INSTANCE;

    /**
     * log
     */
    private static final String TAG = "ConstellationResourceUtils";

    /**
     * 缓存的verify
     */
    private final Map<String, CardDecorAnimData> mVerifyMap = new HashMap<>();

    /**
     * 错误次数
     */
    private int missCount = 0;

    /**
     * 校验指定类型的装饰资源是否可用,可用则缓存
     *
     * @param type
     */
    public boolean verify(String type) {
        // A cached type returns true at once without touching the manifest.
        if (!mVerifyMap.containsKey(type)) {
            CardDecorManifest.CardDecorManiFestItem item = EffectsMainFestManager.FindCardDecorManiFestItem(type);
            if (item == null) {
                PLog.i(TAG, "verifyResource item: is null");
                // missCount counts lookups in a row, for any type, that found no manifest item. A
                // refresh is requested only at counts 0, 1 and 2, so the first three misses
                // refresh and later ones do not until a found item resets the count just below.
                if (missCount < 3) EffectsManager.RefreshCardDecorManiFest(null);
                missCount++;
                return false;
            }
            // The reset comes before the animate and resource checks, so an item that fails them
            // still resets the count.
            missCount = 0;
            if (item.animate == null) {
                PLog.i(TAG, "verifyResource animate: is null");
                return false;
            } else {
                Set<String> failedSet = EffectsMainFestManager.aManager.verifyCardDecorManifestItemData(item);
                // A non-empty set leaves the type uncached and returns false, so the next verify
                // call repeats the check.
                if (failedSet != null && failedSet.size() > 0) {
                    PLog.i(TAG, "verifyResource failedSet: download resource not finish");
                    return false;
                }
            }
            // Only types that pass every check reach this put, each stored with its non-null
            // animate data.
            mVerifyMap.put(type, item.animate);
        }
        PLog.i(TAG, "verifyResource: success");
        return true;
    }

    /**
     * 指定dialog背景
     *
     * @param imageView
     * @param width
     * @param height
     * @param type
     */
    public void decorDialogBgFrame(ImageView imageView, int width, int height, String type) {
        if (mVerifyMap.containsKey(type)) {
            CardDecorAnimData decorAnimData = mVerifyMap.get(type);
            if (decorAnimData != null && decorAnimData.dialogBgFrame != null) {
                if (!TextUtils.isEmpty(decorAnimData.dialogBgFrame.local)) { //检测本地
                    // A local image is loaded only if the name resolves to a positive resource id;
                    // the remote load below is issued whether or not a local one was.
                    int localResId = ApkResourceManager.GetApkMipMapResource(imageView.getContext(), decorAnimData.dialogBgFrame.local);
                    if (localResId > 0) PicassoUtils.loadImage(48, localResId, width, height, imageView);
                }
                PicassoUtils.loadImage(48, decorAnimData.dialogBgFrame.remote, width, height, imageView); //远端
                PLog.i(TAG, "dialogBg decor success");
            }
        } else {
            PLog.i(TAG, "please verify this type first!");
        }
    }

    /**
     * 指定dialog标题背景
     *
     * @param imageView
     * @param width
     * @param height
     * @param type
     */
    public void decorTitleBgFrame(ImageView imageView, int width, int height, String type) {
        // Same flow as decorDialogBgFrame, reading titleBgFrame instead of dialogBgFrame.
        if (mVerifyMap.containsKey(type)) {
            CardDecorAnimData decorAnimData = mVerifyMap.get(type);
            if (decorAnimData != null && decorAnimData.titleBgFrame != null) {
                if (!TextUtils.isEmpty(decorAnimData.titleBgFrame.local)) { //检测本地
                    int localResId = ApkResourceManager.GetApkMipMapResource(imageView.getContext(), decorAnimData.titleBgFrame.local);
                    if (localResId > 0) PicassoUtils.loadImage(48, localResId, width, height, imageView);
                }
                PicassoUtils.loadImage(48, decorAnimData.titleBgFrame.remote, width, height, imageView); //远端
                PLog.i(TAG, "titleBg decor success");
            }
        } else {
            PLog.i(TAG, "please verify this type first!");
        }
    }

    /**
     * dialog头部装饰
     *
     * @param constellationFrameAnimView
     * @param type
     */
    public void decorTopAnimFrames(ConstellationFrameAnimView constellationFrameAnimView, String type) {
        if (mVerifyMap.containsKey(type)) {
            CardDecorAnimData decorAnimData = mVerifyMap.get(type);
            // A cached type with no top frames hides the view; the animation gets createCopy's
            // result rather than the cached list itself.
            if (decorAnimData != null && decorAnimData.topFrames != null && decorAnimData.topFrames.size() > 0) {
                constellationFrameAnimView.setVisibility(View.VISIBLE);
                constellationFrameAnimView.startFrameAnim(decorAnimData.createCopy(decorAnimData.topFrames), decorAnimData.topRepeatIFS);
                PLog.i(TAG, "topAnim decor success");
            } else {
                constellationFrameAnimView.setVisibility(View.GONE);
            }
        } else {
            // For an uncached type the view's visibility is left as it was.
            PLog.i(TAG, "please verify this type first!");
        }
    }

    /**
     * dialog底部装饰
     *
     * @param constellationFrameAnimView
     * @param type
     */
    public void decorBottomAnimFrames(ConstellationFrameAnimView constellationFrameAnimView, String type) {
        if (mVerifyMap.containsKey(type)) {
            CardDecorAnimData decorAnimData = mVerifyMap.get(type);
            // Mirrors decorTopAnimFrames with the bottom frames and bottomRepeatIFS.
            if (decorAnimData != null && decorAnimData.bottomFrames != null && decorAnimData.bottomFrames.size() > 0) {
                constellationFrameAnimView.setVisibility(View.VISIBLE);
                constellationFrameAnimView.startFrameAnim(decorAnimData.createCopy(decorAnimData.bottomFrames), decorAnimData.bottomRepeatIFS);
                PLog.i(TAG, "bottomAnim decor success");
            } else {
                constellationFrameAnimView.setVisibility(View.GONE);
            }
        } else {
            PLog.i(TAG, "please verify this type first!");
        }
    }

}
