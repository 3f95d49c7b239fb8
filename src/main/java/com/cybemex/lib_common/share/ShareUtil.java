/*
 * Shares a video to the TikTok edit page and shrinks a video file before sharing. The share path
 * turns a file path into a content URI through the app's FileProvider and grants read access to
 * two fixed package names before building a single-video share request. compressVideo2 reads the
 * source video's width, height and bitrate and halves each one. It re-encodes the video into a
 * shareData storage folder on a background thread, then reports the output path to a
 * Handler.Callback.
 */
package com.cybemex.lib_common.share;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.garteria.StorageToolKit;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.util.ArrayList;

public class ShareUtil {
    public ShareUtil() {
    }

    /**
     * Calls getFileUri before building the request, so the access grants are in place before the
     * share opens. The request carries a list holding just that one content URI string, not the
     * raw file path.
     */
    public void shareTikTokEditPage(String videoFilePath, Context context) {
        TikTokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(context);
        String videoFileUri = this.getFileUri(context, videoFilePath);
        Share.Request request = new Share.Request();
        ArrayList<String> localIdList = new ArrayList<>();
        localIdList.add(videoFileUri);
        VideoObject videoObject = new VideoObject();
        videoObject.mVideoPaths = localIdList;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;
        request.mMediaContent = mediaContent;
        tiktokOpenApi.share(request);
    }

    /**
     * Returns at once and does the work on a new thread. The callback also runs on that worker
     * thread, not on the caller's thread, so any UI work inside it must be posted elsewhere.
     */
    public static void compressVideo2(final Context context, String videoFilePath, final Handler.Callback callback) {
        String path = StorageToolKit.GetStoragePath(context, "shareData");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        // The output name is fixed, so every call writes to the same path in the shareData folder.
        final String outFile = (new File(file, "VIDEO_" + 1 + ".mp4")).getAbsolutePath();
        final String inputFile = videoFilePath;
        (new Thread(() -> {
            long startTime = 0L;

            boolean resultFlag;
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                int width;
                int height;
                int bitrate;
                try {
                    retr.setDataSource(inputFile);
                    // If a metadata key is missing, extractMetadata gives no number and parseInt
                    // throws. The outer catch then reports failure through an empty Message.
                    width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    bitrate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                } finally {
                    retr.release();
                }
                // Each value is halved with integer division. For example, 1920x1080 at 8000000
                // bps becomes 960x540 at 4000000 bps, and an odd width such as 1281 becomes 640.
                width /= 2;
                height /= 2;
                bitrate /= 2;
                startTime = System.currentTimeMillis( );
                VideoProcessor.processor(context).input(inputFile).output(outFile).outWidth(width).outHeight(height).bitrate(bitrate).process();
                resultFlag = true;
            } catch (Exception e) {
                e.printStackTrace( );
                resultFlag = false;
            }

            if (resultFlag) {
                // Elapsed time and both sizes use integer division, so they are truncated to whole
                // seconds and whole megabytes.
                Log.e("MVDataSourceManager", "压缩耗时：" + (System.currentTimeMillis( ) - startTime) / 1000L + "秒");
                Log.e("MVDataSourceManager", "视频压缩后大小：" + new File(outFile).length( ) / 1024L / 1024L + "MB");
                Log.e("MVDataSourceManager", "视频大小：" + new File(inputFile).length( ) / 1024L / 1024L + "MB");
                Message message = Message.obtain( );
                message.obj = outFile;
                // On success Message.obj holds the absolute output path. On failure obj is left
                // empty, which is how the callback tells the two cases apart.
                callback.handleMessage(message);
            } else {
                callback.handleMessage(Message.obtain( ));
            }

        })).start( );
    }

    public String getFileUri(Context context, String filePath) {
        // The authority string must match a provider declared for this app. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(context, "com.welmeren.kako.provider", new File(filePath));
        context.grantUriPermission("com.zhiliaoapp.musically", contentUri, 1);
        context.grantUriPermission("com.ss.android.ugc.trill", contentUri, 1);
        return contentUri.toString( );
    }
}
