/*
 * Loads images through Picasso's shared instance in three ways: asynchronously into an ImageView,
 * synchronously into a Bitmap with get(), or in a task posted to ThreadToolKit's worker pool. The
 * worker-pool variants hand the Bitmap or File to an Action callback, or null on failure. The
 * cached variants first ask FileToolKit for a stored bitmap or PNG under a url-based key, download
 * only on a miss, and then store the result. One file variant downloads through GlideApp instead
 * of Picasso. Most sized overloads return early on sizes Picasso's resize would reject, and an
 * empty url either returns or shows the error resource.
 */
package com.garteria;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garteria.picture.GlideApp;
import com.garteria.view.ScreenUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.mirezo.action.Action;

import java.io.File;
import java.io.IOException;

public class PicassoUtils {
    public static void loadImage(String url, ImageView imageView) {
        if (url == null) {
            return;
        }
        try {
            // Only null is filtered here. An empty or blank url reaches Picasso's load, which
            // throws an IllegalArgumentException; the catch prints it and the view is left
            // unchanged.
            Picasso.get().load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImage(String url, ImageView imageView, int errorIcon) {
        if (url == null) {
            return;
        }
        try {
            // The same resource serves as the placeholder while loading and as the error image on
            // failure.
            Picasso.get().load(url).placeholder(errorIcon).error(errorIcon).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadCornerImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // NO_CACHE skips the memory-cache lookup, so each call decodes the image again. The
            // transformation is built from 16dp converted to pixels, 0 and CornerType.ALL.
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new RoundedCornersTransformation(ScreenUtils.dip2px(16.0F), 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // As in loadCornerImage, the memory-cache lookup is skipped, and CircleTransform is
            // applied to the decoded bitmap before it is shown.
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new CircleTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void fetchImage(Context context, String url, Callback callback) {
        // fetch downloads the image into Picasso's caches without any target, and the callback
        // reports success or error.
        Picasso.get().load(url).fetch(callback);
    }


    /**
     * Each getImageBitmap overload blocks the calling thread until the image is loaded. Picasso's
     * get rejects calls made on the main thread, and the method declares IOException for load
     * failures.
     */
    public static Bitmap getImageBitmap(Context context, int resourcesId) throws IOException {
        return Picasso.get().load(resourcesId).get();
    }


    public static Bitmap getImageBitmap(Context context, String url) throws IOException {
        return Picasso.get().load(url).get();
    }

    public static Bitmap getImageBitmap(Context context, File file) throws IOException {
        return Picasso.get().load(file).get();
    }


    public static void getImage(Context context, int resourcesId, Action<Bitmap> callback) {
        // The work runs on the worker pool because Picasso's get blocks. The callback is invoked
        // from inside the posted task, so on the pool's thread, with the bitmap or with null after
        // any exception.
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                Bitmap bitmap = Picasso.get().load(resourcesId).get();
                if (null != callback) {
                    callback.func(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    public static void getImage(Context context, int resourcesId, int width, int height, Action<Bitmap> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                // resize alone scales to exactly width x height without cropping, so the aspect
                // ratio may change. A negative size, or both sizes zero, makes resize throw, and
                // the catch turns that into a null callback.
                Bitmap bitmap = Picasso.get().load(resourcesId).resize(width, height).get();
                if (null != callback) {
                    callback.func(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    public static void getImage(Context context, String url, int width, int height, Action<Bitmap> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                Bitmap bitmap = Picasso.get()
                        .load(url)
                        .resize(width, height)
                        .get();
                if (null != callback) {
                    callback.func(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    public static void getImage(Context context, String url, Action<Bitmap> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                Bitmap bitmap = Picasso.get()
                        .load(url)
                        .get();
                if (null != callback) {
                    callback.func(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    public static void getImageWithCache(String url, Action<Bitmap> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                // The disk cache is looked up under the bare url. On a miss the image is
                // downloaded and saved under that same url, so the next call for it can be served
                // by FileToolKit.
                Bitmap result = FileToolKit.getBitmapByUrl(url);
                if (result == null) {
                    // Misses are logged through PLog.e, which ignores needLog and so always
                    // prints.
                    PLog.e("getImageWithCache", "no hit, url is: " + url);
                    result = Picasso.get()
                            .load(url)
                            .get();
                    FileToolKit.saveBitmapByUrl(url, result);
                }
                if (null != callback) {
                    callback.func(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }

    public static void getImageWithCache(String url, int cropGravity, int width, int height, int errorResId, Action<Bitmap> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                // For width 200, height 100 and gravity g the key reads url#200x100#g, so the same
                // url requested at another size or gravity misses and is fetched again.
                String cacheKey = url + "#" + width + "x" + height + "#" + cropGravity;
                Bitmap result = FileToolKit.getBitmapByUrl(cacheKey);
                if (result == null) {
                    PLog.e("getImageWithCache", "no hit, url is: " + url);
                    // onlyScaleDown leaves images smaller than width x height at their own size;
                    // cropGravity is passed as centerCrop's alignment gravity. The result is stored
                    // under a key made of the url, size and gravity, apart from the unresized
                    // overload's url key.
                    result = Picasso.get().load(url).resize(width, height).onlyScaleDown().centerCrop(cropGravity).error(errorResId).get();
                    FileToolKit.saveBitmapByUrl(cacheKey, result);
                }
                if (null != callback) {
                    callback.func(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    public static void getFileImage(String url, Action<File> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                // Unlike getImageWithCache, this always downloads first and then writes a PNG
                // keyed by the url through FileToolKit.savePNG. A null path from that save reaches
                // the callback as null.
                Bitmap bitmap = Picasso.get().load(url).get();
                File path = FileToolKit.savePNG(url, bitmap);
                if (path == null) {
                    PLog.e("getImageWithCache", "no hit, url is: " + url);
                    if (null != callback) {
                        callback.func(null);
                    }
                } else {
                    if (null != callback) {
                        callback.func(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    public static void getFileImageByFlutter(Context context, String url, Action<File> callback) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                // The stored PNG is checked first. Only on a miss is the bitmap loaded through
                // Glide, whose submit().get() blocks this worker thread until the load finishes or
                // throws.
                File file = FileToolKit.getPNG(url);
                if (file == null) {
                    Bitmap bitmap = GlideApp.with(context)
                            .asBitmap()
                            .load(url)
                            .submit()
                            .get();
                    file = FileToolKit.savePNG(url, bitmap);
                    if (file == null) {
                        PLog.e("getImageWithCache", "no hit, url is: " + url);
                        if (null != callback) {
                            callback.func(null);
                        }
                        // Returning here stops the final callback below from also running, so a
                        // failed save yields a single null.
                        return;
                    }
                }


                if (null != callback) {
                    callback.func(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(null);
                }
            }
        });
    }


    /**
     * Unlike the two-argument overload, null is not filtered here and goes straight to Picasso.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            Picasso.get().load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int errorIcon, Callback callback) {
        try {
            // This catches Throwable rather than Exception, so errors raised while building the
            // request are printed too. The callback reports the outcome of the asynchronous load.
            Picasso.get().load(url).placeholder(errorIcon).error(errorIcon).into(imageView, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void loadImage(Context context, String url, ImageView imageView, Callback callback) {
        try {
            Picasso.get().load(url).into(imageView, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int targetWidth, int targetHeight, Callback callback) {
        // Picasso's resize throws on a negative size or when both sizes are zero, and this
        // overload has no try, so those cases return first without touching the view. A single
        // zero is allowed and keeps the aspect ratio; for example, (200, 0) scales the image to
        // width 200.
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        Picasso.get().load(url).resize(targetWidth, targetHeight).centerCrop().into(imageView, callback);
    }

    public static void loadImage(File file, ImageView imageView) {
        try {
            // centerInside fits the image within 150 x 150 and keeps its aspect ratio, so a 600 x
            // 300 image becomes 150 x 75.
            Picasso.get().load(file).resize(150, 150).centerInside().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(File file, ImageView imageView, int errorIcon) {
        try {
            // A null or missing file shows errorIcon at once instead of starting a load.
            if (file != null && file.exists()) {
                Picasso.get().load(file).resize(150, 150).centerInside().into(imageView);
            } else {
                imageView.setImageResource(errorIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImage(Context context, String url, ImageView imageView, int errorIcon) {
        // Delegates to the sized overload with 150 x 150, which center-crops and shows errorIcon
        // for an empty url.
        loadImage(context, url, 150, 150, imageView, errorIcon);
    }


    public static void loadImageByDefault(Context context, String url, ImageView imageView, int placeholderIcon) {
        try {
            // A null or empty url shows the placeholder directly instead of going through Picasso.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(placeholderIcon);
            } else {
                Picasso.get().load(url).placeholder(placeholderIcon).error(placeholderIcon).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageByDefaultBySize(Context context, String url, ImageView imageView, int targetWidth, int targetHeight, int errorIcon) {
        try {
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(errorIcon);
            } else {
                // centerCrop may come before resize because Picasso checks the pair only when into
                // builds the request. A negative or all-zero size throws from resize inside the
                // try and is printed, and the view stays as it was.
                Picasso.get()
                        .load(url)
                        .placeholder(errorIcon)
                        .error(errorIcon)
                        .centerCrop()
                        .resize(targetWidth, targetHeight)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageByDefaultNoPlaceHolder(Context context, String url, ImageView imageView, int errorIcon) {
        try {
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(errorIcon);
            } else {
                // noPlaceholder opts out of any placeholder, so into sets no drawable while the
                // load runs. errorIcon still appears on failure.
                Picasso.get()
                        .load(url)
                        .noPlaceholder()
                        .error(errorIcon)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImage(Context context, String url, int targetWidth, int targetHeight, ImageView imageView) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        // Unlike the errorIcon overloads, an empty url leaves the view untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.get().load(url).centerCrop().resize(targetWidth, targetHeight).into(imageView);
    }

    public static void loadImage(int resType, String url, int targetWidth, int targetHeight, ImageView imageView) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // resType is passed to centerCrop as the gravity that decides which part of the image
        // survives the crop.
        Picasso.get().load(url).centerCrop(resType).resize(targetWidth, targetHeight).into(imageView);
    }

    public static void loadImage(int resType, int imageRes, int targetWidth, int targetHeight, ImageView imageView) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        // imageRes is loaded as a resource id, so there is no url check.
        Picasso.get().load(imageRes).centerCrop(resType).resize(targetWidth, targetHeight).into(imageView);
    }

    public static void loadImage(int resType, String url, int targetWidth, int targetHeight, ImageView imageView, int placholder) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.get().load(url).centerCrop(resType).resize(targetWidth, targetHeight).placeholder(placholder).error(placholder).into(imageView);
    }


    public static void loadImage(Context context, String url, int targetWidth, int targetHeight, ImageView imageView, int errorIcon) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        // The size checks come first, so an invalid size returns even when the url is empty, and
        // errorIcon is not shown.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorIcon);
        } else {
            Picasso.get()
                    .load(url)
                    .resize(targetWidth, targetHeight)
                    .centerCrop()
                    .placeholder(errorIcon)
                    .error(errorIcon)
                    .into(imageView);
        }
    }


    /**
     * centerInside fits the whole image within the box instead of cropping it; a 400 x 200 image
     * in a 100 x 100 box becomes 100 x 50.
     */
    public static void loadImageCenterInside(Context context, String url, int targetWidth, int targetHeight, ImageView imageView, int errorIcon) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorIcon);
        } else {
            Picasso.get()
                    .load(url)
                    .resize(targetWidth, targetHeight)
                    .centerInside()
                    .placeholder(errorIcon)
                    .error(errorIcon)
                    .into(imageView);
        }
    }


    public static void loadImage(Context context, String url, int errorIcon, ImageView imageView, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            // Because the method returns right after setting the icon, callback is never told
            // about an empty url.
            imageView.setImageResource(errorIcon);
            return;
        }
        Picasso.get().load(url).resize(150, 150).centerCrop().placeholder(errorIcon).error(errorIcon).into(imageView, callback);
    }


    public static void loadImage(Context context, String url, int targetWidth, int targetHeight, ImageView imageView, int errorIcon, Callback callback) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        // The url is not checked here, so Picasso's own rules apply: an empty url makes load throw
        // out to the caller.
        Picasso.get().load(url).resize(targetWidth, targetHeight).centerCrop().placeholder(errorIcon).error(errorIcon).into(imageView, callback);
    }


    public static void loadImage(Context context, String url, ImageView imageView, int targetWidth, int targetHeight, int errorIcon) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorIcon);
            return;
        }
        Picasso.get().load(url).resize(targetWidth, targetHeight).centerCrop().placeholder(errorIcon).error(errorIcon).into(imageView);
    }


    public static void loadImage(Context context, String url, ImageView imageView, int targetWidth, int targetHeight) {
        // The url is checked before the sizes; a failure in either returns silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        Picasso.get().load(url).resize(targetWidth, targetHeight).centerCrop().into(imageView);
    }

    public static void loadImageForGift(Context context, int resourcesId, ImageView imageView) {
        // A fixed 150 x 150 centerInside, as in the File overloads, so no size checks are needed.
        Picasso.get().load(resourcesId).resize(150, 150).centerInside().into(imageView);
    }

    public static void loadImage(Context context, int resourcesId, ImageView imageView, int targetWidth, int targetHeight) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        Picasso.get().load(resourcesId).resize(targetWidth, targetHeight).centerCrop().into(imageView);
    }

    public static void loadImageCenterInside(Context context, int resourcesId, ImageView imageView, int targetWidth, int targetHeight) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }
        Picasso.get().load(resourcesId).resize(targetWidth, targetHeight).centerInside().into(imageView);
    }

    public static void loadImageCenterInside(Context context, String url, ImageView imageView, int targetWidth, int targetHeight) {
        // Callers must pass sizes that resize accepts, neither negative nor both zero, because
        // nothing is checked here and no try catches the exception.
        Picasso.get().load(url).resize(targetWidth, targetHeight).centerInside().into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView, int targetWidth, int targetHeight) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }

        Picasso.get().load(file).resize(targetWidth, targetHeight).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView, int targetWidth, int targetHeight, int errorIcon) {
        if (targetWidth < 0 || targetHeight < 0) {
            return;
        }
        if (targetWidth == 0 && targetHeight == 0) {
            return;
        }

        // errorIcon covers both the loading and the failed states; sizes are guarded as in the
        // other sized overloads.
        Picasso.get()
                .load(file)
                .resize(targetWidth, targetHeight)
                .centerCrop()
                .placeholder(errorIcon)
                .error(errorIcon)
                .into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        // Same as the one-argument File overload but without its try, so an exception from Picasso
        // reaches the caller.
        Picasso.get().load(file).resize(150, 150).centerInside().into(imageView);
    }
}
