/*
 * Stable contract for an object that renders itself into a Bitmap for sharing.
 */
package com.cybemex.lib_share;

import android.graphics.Bitmap;

import com.cybemex.lib_tools.action.Stable;

public interface IShareView extends Stable {
    Bitmap createBitmap();

}
