package com.garteria.picture;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

/**
 * Loads a picture into an ImageView with Glide. The source may be a url or a local file path. A
 * null or empty source shows the placeholder, if one is given; a destroyed activity's context is
 * ignored.
 */
public class ImageLoader {

    public static void load(Context context, String source, ImageView view) {
        load(context, source, view, 0);
    }

    public static void load(Context context, String source, ImageView view, int placeholder) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(source)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        try {
            RequestBuilder<?> request = Glide.with(context).load(toModel(source));
            if (placeholder != 0) {
                request = request.placeholder(placeholder).error(placeholder);
            }
            request.into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For avatars; no fade, so circular image views draw the picture directly.
     */
    public static void loadByHead(Context context, String source, ImageView view) {
        if (view == null || TextUtils.isEmpty(source)) {
            return;
        }
        try {
            Glide.with(context).load(toModel(source)).dontAnimate().into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads at the given size in pixels, cropped to fill it.
     */
    public static void loadBySize(Context context, String source, ImageView view, int width, int height) {
        if (view == null || TextUtils.isEmpty(source) || width <= 0 || height <= 0) {
            return;
        }
        try {
            Glide.with(context).load(toModel(source)).override(width, height).centerCrop().into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object toModel(String source) {
        return source.startsWith("/") ? new File(source) : source;
    }
}
