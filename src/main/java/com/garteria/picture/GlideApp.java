package com.garteria.picture;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point to Glide for the app: GlideApp.with(context) is Glide.with(context), so the usual
 * request chain (asGif(), asBitmap(), override(), load(), into(), submit()) follows.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
