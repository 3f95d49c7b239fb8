/*
 * Puts a room's background image into an `ImageView`. Nothing is shown for an empty URL except an
 * optional default resource. The bitmap for a URL comes from the file cache or is downloaded with
 * Picasso on the worker pool, then stored back to the file cache. It is applied on `mSafeHandler`.
 * The last bitmap that was applied is kept in memory, and a repeat request for its URL is served
 * at once. `mCanLoad` and `mLoadingUrl` together decide whether a finished load may still be
 * shown.
 */
package com.cybemex.lib_common.old.voice

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import com.garteria.FileToolKit
import com.garteria.ThreadToolKit
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.squareup.picasso.Picasso
import com.mirezo.action.Destroyable

class VoiceRoomBackGround : Destroyable {

    private var mSafeHandler = SafeHandler();
    /**
     * Set when a load starts and cleared when a cached bitmap is served directly. A load that
     * finishes while this is false is thrown away.
     */
    private var mCanLoad: Boolean = false;
    /**
     * `mBgUrl` and `mBgBitmap` hold the URL and bitmap of the last load that was applied, as a
     * one-entry memory cache.
     */
    private var mBgUrl: String? = null;
    private var mBgBitmap: Bitmap? = null;
    /**
     * The URL most recently asked for. For example, if URL A is requested and then URL B before A
     * finishes, A's result sees B here and is dropped.
     */
    private var mLoadingUrl: String? = null;

    fun background(imageView: ImageView?, url: String?, defaultId: Int) {
        if (imageView == null) return;

        if (url == null || url.isEmpty()) {
            if (defaultId > 0) {
                imageView.setImageResource(defaultId);
            }
            return;
        }

        // Serving the cached bitmap also clears `mCanLoad`, which cancels the effect of any load
        // still running.
        if (TextUtils.equals(url, mBgUrl) && mBgBitmap != null) {
            mCanLoad = false;
            imageView.setImageBitmap(mBgBitmap);
            return;
        }

        mCanLoad = true;
        mLoadingUrl = url;

        // The default is shown only when no bitmap has been applied yet. Otherwise the old
        // background stays until the new one arrives.
        if (mBgBitmap == null && defaultId > 0) {
            imageView.setImageResource(defaultId);
        }

        ThreadToolKit.postIntoWorkerPool {
            try {
                // Use the locally cached bitmap first, otherwise download it and cache the result
                var bitmap = FileToolKit.getBitmapByUrl(url);
                if (bitmap == null) {
                    // The image is scaled to the real screen size, only ever shrunk, and cropped
                    // from the top. The blocking `get()` below runs on a worker thread.
                    val request = Picasso.get().load(url)
                            .resize(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight())
                            .onlyScaleDown()
                            .centerCrop(Gravity.TOP)
                    if (defaultId != 0) {
                        request.placeholder(defaultId)
                                .error(defaultId)
                    }
                    bitmap = request.get();
                    FileToolKit.saveBitmapByUrl(url, bitmap);
                }

                val loaded = bitmap;
                // The checks and the view update run on the handler's thread, not the worker.
                mSafeHandler.post {
                    // Drops the result if a later call already served a cached bitmap or asked
                    // for another URL.
                    if (mCanLoad && TextUtils.equals(url, mLoadingUrl)) {
                        if (loaded != null) {
                            mBgUrl = url;
                            mBgBitmap = loaded;
                            imageView?.setImageBitmap(loaded);
                        } else {
                            if (defaultId > 0) {
                                imageView?.setImageResource(defaultId);
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        };

    }

    /**
     * Only the handler is released here. The cached bitmap stays referenced until this object is
     * dropped.
     */
    override fun destroy() {
        mSafeHandler.release();
    }
}
