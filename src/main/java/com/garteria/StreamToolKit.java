/*
 * Byte-stream helpers: two ways to drain an InputStream into a byte array, a null-tolerant closer
 * and a fixed-width hex formatter. readStream swallows IOException and returns null, while
 * streamToBytes lets it propagate to the caller.
 */
package com.garteria;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("unused")
public class StreamToolKit {

    private StreamToolKit() {
    }


    /**
     * 从输入流中读出字节流
     *
     * @param inSream 输入流
     * @return byte[]
     */
    public static byte[] readStream(InputStream inSream) {
        // Returns null both for a null stream and for a read error; the input stream itself is
        // left open for the caller to close.
        if (inSream != null) {
            byte[] buffer = new byte[128];
            int len;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            try {
                while ((len = inSream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                return outStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pads with leading zeros or keeps only the rightmost digits: toHex(255, 4) gives "00FF" and
     * toHex(0x12345, 4) gives "2345". A negative n uses the 8-digit two's-complement form, so
     * toHex(-1, 2) gives "FF".
     */
    public static String toHex(int n, int length) {
        String str = Integer.toHexString(n).toUpperCase();
        if (str.length() < length) {
            while (str.length() < length) {
                str = "0" + str;
            }
        } else if (str.length() > length) {
            str = str.substring(str.length() - length);
        }
        return str;
    }

    public static byte[] streamToBytes(InputStream inputStream) throws IOException, OutOfMemoryError {
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The input is closed only after a full read; if read throws, the exception leaves the
        // method with the stream still open.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
