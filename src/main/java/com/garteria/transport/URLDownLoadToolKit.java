package com.garteria.transport;

import android.util.Log;

import com.garteria.StreamToolKit;
import com.mirezo.action.Action;
import com.mirezo.action.Filter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLDownLoadToolKit {
    /**
     * Returns the saved file only when its size matches Content-Length, or, when the server sends
     * none, when the stream was read to its end. Otherwise the file is deleted and null is returned.
     */
    public static File DownloadFile(String url, String saveDir, Action<Float> progressAction, Filter isCancelFilter) throws Exception {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection mHttpURLConnection = null;
        try {
            if (isCancelFilter == null) isCancelFilter = () -> false;
            URL mURL = new URL(url);
            mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
            TransportCompat.compatURLConnection(mHttpURLConnection);
            mHttpURLConnection.setRequestProperty("Charset", "UTF-8");
            mHttpURLConnection.connect();

            int filesize = mHttpURLConnection.getContentLength();

            String filePath = mHttpURLConnection.getURL().getPath();
            // Keeps the last path segment as the file name, e.g. "/a/b/game.zip" gives "game.zip".
            String fileFullName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);

            inputStream = new BufferedInputStream(mHttpURLConnection.getInputStream());
            String savePath = saveDir + File.separatorChar + fileFullName;
            File saveFile = new File(savePath);
            // Creates missing parent directories so that the FileOutputStream can open.
            if (!saveFile.getParentFile().exists()) saveFile.getParentFile().mkdirs();
            outputStream = new FileOutputStream(saveFile);
            byte[] buffer = new byte[1024];
            int readCount = 0;
            int totalReadCount = 0;
            int lastBrocastProgress = 0;
            // Stops at end of stream or when the filter reports cancellation
            while ((readCount = inputStream.read(buffer)) != -1 && !isCancelFilter.filter()) {
                totalReadCount += readCount;
                outputStream.write(buffer, 0, readCount);
                if (filesize > 0) {
                    // Multiplying in long avoids int overflow past about 21 MB. For example,
                    // 512000 * 100 / 1024000 = 50.
                    float downloadPercent = (totalReadCount * 100L / filesize);
                    // The callback fires only when the whole percent changes, not on every 1 KB
                    // chunk.
                    if (progressAction != null && (int) downloadPercent != lastBrocastProgress)
                        progressAction.func(downloadPercent);
                    lastBrocastProgress = (int) downloadPercent;
                }
            }
            inputStream.close();
            outputStream.close();
            mHttpURLConnection.disconnect();
            // A cancelled or truncated download leaves fewer bytes than Content-Length and is
            // treated as a failure; without a Content-Length (-1) only a cancel is.
            if (saveFile.length() == filesize || (filesize < 0 && readCount == -1)) {
                Log.i("MiniGame", "DownloadFile: success");
                return saveFile;
            }

            Log.i("MiniGame","DownloadFile: Error may be cancel or error or else");
            saveFile.delete();
            return null;
        } catch (Exception mException) {
            mException.printStackTrace();
            // The exception is logged, then rethrown to the caller.
            throw mException;
        } finally {
            StreamToolKit.close(inputStream);
            StreamToolKit.close(outputStream);
            if (mHttpURLConnection != null) mHttpURLConnection.disconnect();
        }
    }
}
