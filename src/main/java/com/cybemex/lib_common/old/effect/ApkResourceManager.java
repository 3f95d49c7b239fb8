/*
 * Looks up packaged resources by name: resource ids through Resources.getIdentifier or reflection
 * on R.mipmap, and streams for files under the assets gif/emotion, vap and svga folders. Lookups
 * turn empty names and thrown exceptions into a neutral result, 0 or null, except
 * GetApkImageResource with a Context, which gives -1. The variants without a Context use
 * Environment.GetAppContext, while asset reads go through MainApplication's base context.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.Environment;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 获取包内资源
 */

public class ApkResourceManager {
    public static final String TAG = "ApkResourceManager";

    public static int GetApkMipMapResource(Context context, String name) {
        try {
            // Empty names return 0 before any lookup; a name with no match also yields 0, since
            // getIdentifier returns 0 then.
            if (TextUtils.isEmpty(name)) {
                return 0;
            }
            return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int GetApkDrawableResource(Context context, String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return 0;
            }
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            // Unlike the mipmap lookup, this one logs the stack trace before returning 0.
            e.printStackTrace();
            return 0;
        }
    }

    public static int GetApkResourceFromMipMapAndDrawable(String name) {
        int res;
        // Drawables win: mipmap is searched only when no drawable of that name exists, so a name
        // in both folders resolves to the drawable.
        res = GetApkDrawableResource(name);
        if (res == 0) {
            res = GetApkMipMapResource(name);
        }
        return res;
    }

    public static int GetApkMipMapResource(String name) {
        return GetApkMipMapResource(Environment.GetAppContext(), name);
    }

    public static int GetApkDrawableResource(String name) {
        return GetApkDrawableResource(Environment.GetAppContext(), name);
    }

    public static InputStream GetApkAssetEmotionInputStream(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            // The name smile opens gif/emotion/smile.gif; the caller owns the open stream and has
            // to close it.
            return MainApplication.get().getBaseContext().getAssets().open("gif/emotion/" + name + ".gif");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean ApkAssetEmotionInputStreamExist(String name) {
        // Existence is tested by opening the asset; the stream is closed right away, and a failure
        // while closing still returns true.
        InputStream is = GetApkAssetEmotionInputStream(name);
        if (is == null) {
            return false;
        } else {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static InputStream GetApkAssetInputStream(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            // Reads the same gif/emotion path as GetApkAssetEmotionInputStream.
            return MainApplication.get().getBaseContext().getAssets().open("gif/emotion/" + name + ".gif");
        } catch (Exception e) {
            return null;
        }
    }

    public static String GetApkAssetVapPath(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            // Builds the path only; nothing checks that the asset exists, so pair it with
            // ApkAssetVapInputStreamExist when that matters.
            return "vap/" + name + ".mp4";
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream GetApkAssetVapResource(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            return MainApplication.get().getBaseContext().getAssets().open("vap/" + name + ".mp4");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean ApkAssetVapInputStreamExist(String name) {
        // Same open-then-close test as for emotions, against vap/<name>.mp4.
        InputStream is = GetApkAssetVapResource(name);
        if (is == null) {
            return false;
        } else {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }


    public static InputStream GetApkAssetSvgaResource(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            return MainApplication.get().getBaseContext().getAssets().open("svga/" + name + ".svga");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean ApkAssetSvgaInputStreamExist(String name) {
        // Same test against svga/<name>.svga.
        InputStream is = GetApkAssetSvgaResource(name);
        if (is == null) {
            return false;
        } else {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }


    /**
     * 通过反射从 R.mipmap 中按名字查找资源 id
     */
    public static int GetApkImageResource(String imgName) {
        if (TextUtils.isEmpty(imgName)) {
            return 0;
        }
        try {
            Field field = R.mipmap.class.getField(imgName);
            // For a static field getInt ignores its argument, so passing imgName still reads the
            // id; an unknown name throws NoSuchFieldException and returns 0.
            return field.getInt(imgName);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int GetApkImageResource(Context context, String imgName) {
        try {
            if (TextUtils.isEmpty(imgName)) {
                // Returns -1 for an empty name or an exception, but 0 when no mipmap matches,
                // since getIdentifier reports no match as 0.
                return -1;
            }
            return context.getResources().getIdentifier(imgName, "mipmap", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }
}
