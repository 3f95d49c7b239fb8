package com.cybemex.lib_common.old.effect.ninepatch;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the content paddings out of a serialized nine-patch chunk (Bitmap.getNinePatchChunk()).
 * The chunk holds, in native byte order: four bytes (deserialized flag, x-div, y-div and color
 * counts), the x-div and y-div offsets, the left, right, top and bottom paddings, the color offset,
 * then the divs and colors.
 */
public class NinePatchChunk {

    public final Rect mPaddings = new Rect();

    public static NinePatchChunk deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        NinePatchChunk chunk = new NinePatchChunk();
        // skip the four count bytes and the two div offsets
        buffer.position(12);
        chunk.mPaddings.left = buffer.getInt();
        chunk.mPaddings.right = buffer.getInt();
        chunk.mPaddings.top = buffer.getInt();
        chunk.mPaddings.bottom = buffer.getInt();
        return chunk;
    }
}
