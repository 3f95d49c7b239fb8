/*
 * Lets an activity pick an image from the gallery or take one with the camera. The image is
 * decoded on a worker thread, shrunk and optionally centre-cropped, then saved as a JPEG in the
 * app cache, and its path goes to the bound observer. The caller must forward its onActivityResult
 * here, since both requests use the picker's own request codes. A separate startUpLoad call
 * fetches a token through ApiManager and hands the file to QiNiuManager, relaying start, progress,
 * success and error. cancelUpload and destroy set volatile flags that the upload checks before
 * starting and that its cancellation signal reports while running.
 */
package com.cybemex.lib_common.old.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Function;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery or the camera, fits it to the configured size and uploads it.
 * Every callback of the observer arrives on the main thread, or on the handler given to
 * startUpLoad.
 */
public class WrapImagePicker implements Destroyable {

    /**
     * These two codes are passed to startActivityForResult. onActivityResult reacts only to them.
     */
    private static final int REQUEST_PICK_FILE = 0x5A01;
    private static final int REQUEST_PICK_CAMERA = 0x5A02;
    /**
     * Longest side of a picked image when no fixed size is configured.
     */
    private static final int MAX_SIDE = 1920;

    public interface ImagePickerObserver {
        void onPicked(String path);

        void onUploadStart(String path);

        void onUploadProgress(String path, double percent);

        void onUploadSuccess(String path, String key, String url);

        void onUploadError(String path, Exception e);
    }

    /**
     * An observer that ignores every event; override the ones needed.
     */
    public static class EmptyImagePickerObserver implements ImagePickerObserver {
        @Override
        public void onPicked(String path) {
        }

        @Override
        public void onUploadStart(String path) {
        }

        @Override
        public void onUploadProgress(String path, double percent) {
        }

        @Override
        public void onUploadSuccess(String path, String key, String url) {
        }

        @Override
        public void onUploadError(String path, Exception e) {
        }
    }

    /**
     * Callbacks are posted here when no handler is given. destroy clears its pending messages, so
     * queued events on it are dropped.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ImagePickerObserver mObserver;
    /**
     * With free crop the picked image keeps its own shape; otherwise it is cut to outWidth by
     * outHeight when a size is configured.
     */
    private boolean mFreeCrop = false;
    private int mOutWidth = 0;
    private int mOutHeight = 0;
    /**
     * The camera app writes into this file. It is kept between cameraPicker and onActivityResult
     * because, with EXTRA_OUTPUT, the picture goes to this file rather than into the result
     * Intent.
     */
    private File mCameraFile;
    /**
     * Volatile because the upload's cancellation check and callbacks may read these flags on other
     * threads than the one that set them.
     */
    private volatile boolean mCancelUpload = false;
    private volatile boolean mDestroyed = false;

    public void setFreeCropEnable(boolean enable) {
        mFreeCrop = enable;
    }

    /**
     * A width or height of 0 or less means no fixed size. Images are then only scaled so their
     * longest side is at most MAX_SIDE.
     */
    public void initImageConfig(int width, int height) {
        mOutWidth = width;
        mOutHeight = height;
    }

    public void updateImagePickSize(int width, int height) {
        initImageConfig(width, height);
    }

    public void bindCallBack(ImagePickerObserver observer) {
        mObserver = observer;
    }

    public void startPick(Activity activity) {
        filesPicker(activity);
    }

    public void filesPicker(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    public void cameraPicker(Activity activity) {
        if (activity == null) {
            return;
        }
        mCameraFile = newImageFile(activity);
        // getUriForFile requires a FileProvider registered under the package name plus ".provider"
        // that covers the cache directory; otherwise it throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the picture through the content Uri without holding storage
        // access of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_PICK_CAMERA);
    }

    /**
     * Takes the results of the picker's own requests; other request codes are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled pick ends here with no callback.
        if (activity == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_FILE && data != null && data.getData() != null) {
            Context context = activity.getApplicationContext();
            Uri uri = data.getData();
            // The application context is passed so the worker thread does not keep the activity
            // alive.
            new Thread(() -> handlePicked(context, uri, null)).start();
        } else if (requestCode == REQUEST_PICK_CAMERA && mCameraFile != null) {
            Context context = activity.getApplicationContext();
            // Copied to a local so that a later cameraPicker call, which replaces mCameraFile,
            // does not change the file this worker reads.
            File file = mCameraFile;
            new Thread(() -> handlePicked(context, null, file)).start();
        }
    }

    /**
     * Exactly one of uri and file is set. Decodes twice: first only the bounds, then with a
     * power-of-two inSampleSize so the bitmap is not far larger than needed before fit does the
     * exact resize.
     */
    private void handlePicked(Context context, Uri uri, File file) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, uri, file, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The target is MAX_SIDE unless a fixed size applies, in which case it is the larger
            // of the two output sides.
            int target = mFreeCrop || mOutWidth <= 0 || mOutHeight <= 0 ? MAX_SIDE : Math.max(mOutWidth, mOutHeight);
            int sample = 1;
            // Doubles the sample while halving once more still leaves the longest side at or above
            // the target. Example: a 4000 px side with target 1920 gives 4000/2 = 2000 ≥ 1920, so
            // sample becomes 2. Then 4000/4 = 1000 < 1920 stops the loop; the decoded side is
            // 2000, and fit scales it to 1920.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= target) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, uri, file, options);
            if (bitmap == null) {
                throw new IllegalStateException("can not decode the picked image");
            }
            Bitmap out = fit(bitmap);
            File outFile = newImageFile(context);
            try (OutputStream os = new FileOutputStream(outFile)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            // fit may return the very bitmap it was given. The result is recycled only when fit
            // made a new one, and the decoded bitmap after that.
            if (out != bitmap) {
                out.recycle();
            }
            bitmap.recycle();
            String path = outFile.getAbsolutePath();
            // The destroyed and null-observer checks skip onPicked if destroy ran while the image
            // was being decoded.
            post(null, () -> {
                if (mObserver != null && !mDestroyed) {
                    mObserver.onPicked(path);
                }
            });
        } catch (Exception e) {
            // Any failure, an undecodable image included, is only printed. The observer receives
            // neither onPicked nor an error.
            e.printStackTrace();
        }
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory returns null and fills only outWidth and
     * outHeight. The content stream is opened anew on each call, because a stream already read
     * cannot be decoded a second time.
     */
    private Bitmap decode(Context context, Uri uri, File file, BitmapFactory.Options options) throws Exception {
        if (file != null) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(is, null, options);
        }
    }

    /**
     * Cuts the centre to the configured shape and scales it to the configured size, or only scales
     * the longest side down to MAX_SIDE.
     */
    private Bitmap fit(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (!mFreeCrop && mOutWidth > 0 && mOutHeight > 0) {
            // Takes the larger ratio so the cut area, once scaled, covers the whole output.
            // Example: 2000x1000 to 500x500 gives scale max(0.25, 0.5) = 0.5. The cut is a centred
            // 1000x1000 starting at x = 500, scaled to 500x500.
            float scale = Math.max(mOutWidth / (float) w, mOutHeight / (float) h);
            // min keeps the cut inside the source when rounding would push it one pixel past the
            // edge.
            int cropW = Math.min(w, Math.round(mOutWidth / scale));
            int cropH = Math.min(h, Math.round(mOutHeight / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, mOutWidth, mOutHeight, true);
            // createBitmap and createScaledBitmap can return their input unchanged. The
            // intermediate bitmap is recycled only when it is neither the source nor the result.
            if (cropped != bitmap && cropped != scaled) {
                cropped.recycle();
            }
            return scaled;
        }
        int longest = Math.max(w, h);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // Example: 3000x2000 gives a scale of 0.64 and an output of 1920x1280.
        float scale = MAX_SIDE / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
    }

    private static File newImageFile(Context context) {
        File dir = new File(context.getCacheDir(), "image_picker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Uploads with a token from /image/token, the path of the token request being what
     * urlSplice makes of "/image/token".
     */
    public void startUpLoad(Function<String, String> urlSplice, String path, Handler handler) {
        // Clears an earlier cancelUpload so this new upload can proceed.
        mCancelUpload = false;
        ApiManager.RefreshUpLoadToken(urlSplice, (result, e) -> upload(path, result != null ? result.token : null, e, handler));
    }

    /**
     * Uploads with a token for the room's images.
     */
    public void startUpLoad(String roomId, String path, Handler handler) {
        // Clears an earlier cancelUpload, as the other overload does.
        mCancelUpload = false;
        ApiManager.RefreshUpLoadToken(roomId, (result, e) -> upload(path, result != null ? result.token : null, e, handler));
    }

    /**
     * Runs inside the token callback. A missing token is reported as an error even when no
     * exception came with it. On success, url and key are read from the JSON response; optString
     * gives an empty string for an absent field.
     */
    private void upload(String path, String token, Exception error, Handler handler) {
        // Once destroyed or cancelled, returns before any callback, so the observer hears nothing
        // about this upload.
        if (mDestroyed || mCancelUpload) {
            return;
        }
        if (error != null || token == null) {
            Exception e = error != null ? error : new IllegalStateException("no upload token");
            post(handler, () -> {
                if (mObserver != null) {
                    mObserver.onUploadError(path, e);
                }
            });
            return;
        }
        post(handler, () -> {
            if (mObserver != null) {
                mObserver.onUploadStart(path);
            }
        });
        QiNiuManager.UpLoadImage(path, null, token, (key, info, response) -> {
            if (info != null && info.isOK() && response != null) {
                String url = response.optString("url");
                String qiNiuKey = response.optString("key");
                post(handler, () -> {
                    if (mObserver != null && !mDestroyed) {
                        mObserver.onUploadSuccess(path, qiNiuKey, url);
                    }
                });
            } else {
                Exception e = new Exception(info != null ? info.error : "upload failed");
                post(handler, () -> {
                    if (mObserver != null && !mDestroyed) {
                        mObserver.onUploadError(path, e);
                    }
                });
            }
        }, new UploadOptions(null, null, false, (key, percent) -> post(handler, () -> {
            if (mObserver != null && !mDestroyed) {
                mObserver.onUploadProgress(path, percent);
            }
        }), () -> mCancelUpload || mDestroyed));
    }

    /**
     * Falls back to the main-thread handler when the caller gave none.
     */
    private void post(Handler handler, Runnable runnable) {
        (handler != null ? handler : mMainHandler).post(runnable);
    }

    public void cancelUpload() {
        mCancelUpload = true;
    }

    @Override
    public void destroy() {
        // Clears the observer and drops pending main-thread callbacks. Events posted to a caller's
        // own handler stay queued, but they find a null observer and call nothing.
        mDestroyed = true;
        mObserver = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
