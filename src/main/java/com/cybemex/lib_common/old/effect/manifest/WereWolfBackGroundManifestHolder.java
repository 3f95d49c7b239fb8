/*
 * Manages the werewolf background manifest: it fetches the manifest through ApiManager, saves it,
 * downloads every frame image it lists, and reports which backgrounds are ready to show. Manifest
 * refreshes and per-type re-downloads run on one single-thread executor. Display queries, lookups
 * and listener changes run on a second single-thread executor. onResult saves a fetched manifest
 * and starts downloads, and each background's download is reported to listeners as start followed
 * by either finish or error. A frame counts as ready if a bundled mipmap exists for its local name
 * or a file is found for its remote URL.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGroundManifest;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;
import com.mirezo.action.ApiResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WereWolfBackGroundManifestHolder extends EffectsManifestHolder<WereWolfBackGroundManifest>
        implements ApiResult<WereWolfBackGroundManifest> {
    private final static String TAG = "WereWolfBGManifest";
    /**
     * Runs manifest requests and per-type refreshes one at a time, in submission order.
     */
    private final ExecutorService mManifestExecutor = Executors.newSingleThreadExecutor();
    /**
     * A separate queue for queries and listener changes, so they do not wait behind work queued on
     * mManifestExecutor.
     */
    private final ExecutorService mWorkerExecutor = Executors.newSingleThreadExecutor();
    /**
     * Iterated and changed inside runInLock blocks. Registration is queued on the worker executor,
     * so an add or remove takes effect some time after the call returns.
     */
    public List<BackGroundDownloadListener> mBGDownloadListener = new ArrayList<>();

    public WereWolfBackGroundManifestHolder(ManifestManagerHelper mHelper, String mVersionKey, String mVersion, String mCacheFile) {
        super(mHelper, mVersionKey, mVersion, mCacheFile);
    }

    @Override
    protected WereWolfBackGroundManifest transformData(String data) {
        return GsonParser.parseToBean(data, WereWolfBackGroundManifest.class);
    }

    @Override
    public void saveManifest(WereWolfBackGroundManifest data) {
        updateManifest(data);
        putVersion(data.version);
        putManifest(GsonHelper.getGson().toJson(data));
    }

    @Override
    public Set<String> verifyManifest(WereWolfBackGroundManifest manifest) {
        // Collects the type of each background whose frames all pass the readiness check. A null
        // manifest yields a set holding only "error".
        Set<String> verifyResult = new HashSet<>();
        if (manifest != null) {
            for (WereWolfBackGround wereWolfBackGround : manifest.backgrounds) {
                if (checkWereWolfBackGround(wereWolfBackGround)) {
                    verifyResult.add(wereWolfBackGround.type);
                }
            }
        } else {
            verifyResult.add("error");
        }
        return verifyResult;
    }

    /**
     * A background is ready only when both all_frames and simple_frames pass. A null background or
     * a null animation makes it not ready.
     */
    private boolean checkWereWolfBackGround(WereWolfBackGround wereWolfBackGround) {
        if (wereWolfBackGround == null) {
            return false;
        }
        boolean result = checkWereWolfBackGroundAnimate(wereWolfBackGround.all_frames)
                && checkWereWolfBackGroundAnimate(wereWolfBackGround.simple_frames);
        Log.i(TAG, "checkWereWolfBackGround[" + wereWolfBackGround.type + "]:" + result);
        return result;
    }

    private boolean checkWereWolfBackGroundAnimate(WereWolfBackGround.WereWolfBackGroundAnimate animate) {
        if (animate == null) {
            return false;
        }
        return checkWereWolfBackGroundFrameList(animate.set_to_up)
                && checkWereWolfBackGroundFrameList(animate.up_to_set)
                && checkWereWolfBackGroundFrameList(animate.sunset)
                && checkWereWolfBackGroundFrameList(animate.sunup);

    }

    private boolean checkWereWolfBackGroundFrameList(List<CustomGiftAnim.CustomAnimFrame> frames) {
        // A null or empty list counts as ready, so a transition with no frames does not hold back
        // the background.
        if (ToolKit.isEmpty(frames)) {
            return true;
        }
        for (CustomGiftAnim.CustomAnimFrame frame : frames) {
            // A zero resource id means there is no bundled image for the local name, so the frame
            // then needs a file found for its remote URL. For example, a frame with neither makes
            // this list, and so the whole background, fail at once.
            if (ApkResourceManager.GetApkMipMapResource(frame.local) == 0) {
                if (!findFileByUrl(frame.remote)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void downloadManifestResource(WereWolfBackGroundManifest manifest, boolean force) {
        if (manifest == null || manifest.backgrounds == null || manifest.backgrounds.size() <= 0) return;

        // Backgrounds are downloaded one after another on the calling thread, in list order.
        for (WereWolfBackGround wereWolfBackGround : manifest.backgrounds) {
            downloadWereWolfBackGround(wereWolfBackGround);
        }
    }

    private void downloadWereWolfBackGround(WereWolfBackGround wereWolfBackGround) {
        // Listeners receive onDownloadStart before any frame is fetched. The loop runs inside
        // runInLock, the same as the add and remove in register and unregister.
        runInLock(() -> {
            for (BackGroundDownloadListener listener : mBGDownloadListener) {
                listener.onDownloadStart(wereWolfBackGround.type);
            }
        });
        // An exception from any frame skips the remaining frames of this background and sends
        // onDownloadError instead of onDownloadFinish. Later backgrounds in the caller's loop
        // still run.
        try {
            downloadWereWolfBackGroundAnimate(wereWolfBackGround.all_frames);
            downloadWereWolfBackGroundAnimate(wereWolfBackGround.simple_frames);
            runInLock(() -> {
                for (BackGroundDownloadListener listener : mBGDownloadListener) {
                    listener.onDownloadFinish(wereWolfBackGround.type);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runInLock(() -> {
                for (BackGroundDownloadListener listener : mBGDownloadListener) {
                    listener.onDownloadError(wereWolfBackGround.type);
                }
            });
        }
    }

    private void downloadWereWolfBackGroundAnimate(WereWolfBackGround.WereWolfBackGroundAnimate animate) {
        if (animate != null) {
            downloadWereWolfBackGroundFrames(animate.sunup);
            downloadWereWolfBackGroundFrames(animate.sunset);
            downloadWereWolfBackGroundFrames(animate.up_to_set);
            downloadWereWolfBackGroundFrames(animate.set_to_up);
        }
    }

    private void downloadWereWolfBackGroundFrames(List<CustomGiftAnim.CustomAnimFrame> frames) {
        if (frames != null && frames.size() > 0) {
            for (CustomGiftAnim.CustomAnimFrame frame : frames) {
                // Each frame is requested with its local name, its remote URL and force set to
                // false.
                downloadAndSaveIfNeed(frame.local, frame.remote, false);
            }
        }
    }

    /**
     * Applies action to each background of the current in-memory manifest, in list order. Nothing
     * happens when the manifest or its list is null or empty.
     */
    private void travelManifest(Action<WereWolfBackGround> action) {
        WereWolfBackGroundManifest manifest = getManifestData();
        if (manifest != null && manifest.backgrounds != null && manifest.backgrounds.size() > 0) {
            for (WereWolfBackGround wereWolfBackGround : manifest.backgrounds) {
                if (action != null) {
                    action.func(wereWolfBackGround);
                }
            }
        }
    }

    /**
     * Reads the stored version on the manifest executor and passes it, with language and country,
     * to ApiManager, which reports back through onResult on this holder.
     */
    public void requestRefreshManifest(String language, String country) {
        mManifestExecutor.execute(() -> {
            int version = getVersion();
            ApiManager.requestWereWolfBackGroundManifest(version, language, country, this);
        });
    }

    /**
     * Re-downloads only the backgrounds whose type matches, using the manifest already in memory.
     * No new manifest is fetched.
     */
    public void requestRefreshBackGround(String type) {
        mManifestExecutor.execute(() -> {
            travelManifest(wereWolfBackGround -> {
                if (TextUtils.equals(wereWolfBackGround.type, type)) {
                    downloadWereWolfBackGround(wereWolfBackGround);
                }
            });
        });
    }

    /**
     * Builds display items only for backgrounds that pass the readiness check, so a background
     * whose files are still missing is left out. The list, which may be empty, is delivered on the
     * worker thread.
     */
    public void queryBackGroundDisplayList(Action<List<WereWolfBackGround.WereWolfBackGroundDisplayItem>> action) {
        mWorkerExecutor.execute(() -> {
            List<WereWolfBackGround.WereWolfBackGroundDisplayItem> items = new ArrayList<>();
            travelManifest(wereWolfBackGround -> {
                if (checkWereWolfBackGround(wereWolfBackGround)) {
                    WereWolfBackGround.WereWolfBackGroundDisplayItem item = new WereWolfBackGround.WereWolfBackGroundDisplayItem();
                    item.name = wereWolfBackGround.getName();
                    item.type = wereWolfBackGround.type;
                    item.countType = wereWolfBackGround.price.type;
                    item.count = wereWolfBackGround.price.count;
                    items.add(item);
                }
            });
            if (action != null) {
                action.func(items);
            }
        });
    }

    /**
     * Calls action with the matching background if it is ready, or with null if it is not ready or
     * not found. If several backgrounds share the type, action runs once for each one. The
     * one-element array lets the lambda record a match, because captured locals must be
     * effectively final.
     */
    public void getBackGround(String type, Action<WereWolfBackGround> action) {
        mWorkerExecutor.execute(() -> {
            final boolean[] find = new boolean[]{false};
            travelManifest(wereWolfBackGround -> {
                if (TextUtils.equals(type, wereWolfBackGround.type)) {
                    if (checkWereWolfBackGround(wereWolfBackGround)) {
                        if (action != null) {
                            action.func(wereWolfBackGround);
                        }
                    } else {
                        if (action != null) {
                            action.func(null);
                        }
                    }
                    find[0] = true;
                }
            });
            if (!find[0]) {
                if (action != null) {
                    action.func(null);
                }
            }
        });
    }

    public void registerBGDownloadListener(BackGroundDownloadListener l) {
        mWorkerExecutor.execute(() -> {
            runInLock(() -> {
                mBGDownloadListener.add(l);
            });
        });
    }

    public void unregisterBGDownloadListener(BackGroundDownloadListener l) {
        mWorkerExecutor.execute(() -> {
            runInLock(() -> {
                mBGDownloadListener.remove(l);
            });
        });
    }

    /**
     * On success, the new manifest is saved and its frames are downloaded. On failure, downloads
     * start for the in-memory manifest if one exists. A null manifest with no exception does
     * nothing.
     */
    @Override
    public void onResult(WereWolfBackGroundManifest wereWolfBackGroundManifest, Exception e) {
        if (e == null) {
            if (wereWolfBackGroundManifest != null) {
                getVersion();
                saveManifest(wereWolfBackGroundManifest);
                //直接重新下载背景资源
                downloadManifestResource(wereWolfBackGroundManifest, false);
            }
        } else {
            WereWolfBackGroundManifest manifest = getManifestData();
            if (manifest != null) {
                downloadManifestResource(manifest, false);
            }
        }
    }

    /**
     * Callbacks receive the background type and run inside runInLock on whichever thread performs
     * the download.
     */
    public interface BackGroundDownloadListener {
        void onDownloadStart(String type);

        void onDownloadFinish(String type);

        void onDownloadError(String type);
    }
}
