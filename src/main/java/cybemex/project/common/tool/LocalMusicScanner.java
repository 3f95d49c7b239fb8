/*
 * Reads local audio files: getCover decodes the picture embedded in a file, and isMp3File reads a
 * file's first three bytes, turns them into hex with bytesToHexFun and rejects only an all-zero
 * header or a read that fails.
 */
package cybemex.project.common.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.garteria.FileToolKit;
import com.garteria.PLog;
import com.cybemex.lib_datasource.bean.MusicInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import cybemex.project.MainApplication;

public class LocalMusicScanner {

    /* LOG */
    private static final String TAG = "LocalMusicScanner";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final int MUSIC_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Extract Mp3 Cover
     */
    public static Bitmap getCover(String localPath) {
        if (localPath == null) {
            return null;
        }
        // 专用于提取多媒体中的帧和相关信息
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // 设置文件路径作为数据源
            mediaMetadataRetriever.setDataSource(localPath);
            // 获取封面图片
            byte[] cover = mediaMetadataRetriever.getEmbeddedPicture();
            Bitmap bitmap = null;
            // A file with no embedded picture returns null, as does a picture BitmapFactory cannot
            // decode.
            if (cover != null) {
                bitmap = BitmapFactory.decodeByteArray(cover, 0, cover.length);
            }
            return bitmap;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on every path, including the returns above, so the retriever is always
                // released.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bytes Convert To Hex Str
     *
     * @param src
     */
    public static String bytesToHexFun(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // Masking with 0xFF keeps a negative byte from being sign-extended: byte -1 becomes
            // 255 and prints ff, not ffffffff.
            stringBuilder.append(String.format("%02x", b & 0xFF));
        }
        return stringBuilder.toString();
    }

    /**
     * Is Mp3 File
     *
     * @param info
     */
    public static boolean isMp3File(MusicInfo info) {
        PLog.d(TAG, "path = " + info.localPath);
        FileInputStream is = null;
        boolean result = true;
        try {
            File file;
            // From Android Q on, the file comes from info.uri through FileToolKit.uriToFileByQ,
            // named from FileToolKit.md5 of localPath plus .mp3; earlier versions open localPath
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //先把uri的音频保存到本地 再转换成file
                String musicName = FileToolKit.md5(info.localPath) + ".mp3";
                file = FileToolKit.uriToFileByQ(MainApplication.getInstance(), info.uri, musicName);
            } else {
                file = new File(info.localPath);
            }
            byte[] b = new byte[3];

            is = new FileInputStream(file);
            // Bytes that are not read stay zero, so an empty file yields 000000 and counts as not
            // mp3; any other header passes.
            is.read(b);
            String type = bytesToHexFun(b);
            PLog.d(TAG, "type is " + type);

            if ("000000".equals(type)) {
                result = false;
            }
        } catch (Exception e) {
            // Any failure, including a null file, counts as not mp3.
            e.printStackTrace();
            result = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
