/*
 * Static helpers that keep a file cache on device storage: downloaded bytes, bitmaps, MP3s and
 * lyric files are stored under folders from StorageToolKit.GetStoragePath, each named by md5 of
 * its url (or of the url's path) plus an optional extension, so a later load, lookup or delete
 * must hash the same key in the same folder to find it. Save methods write the whole payload in
 * one call, and load methods check existence and return bytes or a File. Lyric files may arrive
 * DES-encrypted or zipped and are turned into an .xml file first. Other helpers copy, rename,
 * measure and delete files, format sizes and times, copy content uris into local temp files, and
 * publish videos and images to the system media store.
 */
package com.garteria;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.mirezo.DesUtil;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具
 */
public class FileToolKit {

    private static final String TAG = "FileToolKit";
    /**
     * Suffix that checkAndDeleteTemp compares with the second dot-separated part of a file name to
     * decide the file is temporary.
     */
    public static final String TEMP_EXTRA = ".tempname";

    /**
     * Private so the class is used only through its static methods.
     */
    private FileToolKit() {
    }

    /**
     * 在指定路径保存文件
     *
     * @param filepath 路径
     * @param filename 文件名
     * @param content  内容
     */
    public static boolean writeStringIntoFile(String filepath, String filename, String content) {
        // The parent folder is created first; the boolean from mkdirs is ignored, so a failure
        // only shows up later as an IOException and a false return.
        File dir = new File(filepath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // filepath and filename are joined with no separator, so filepath must end with one:
        // "/sdcard/app/" + "a.txt" works, while "/sdcard/app" would give "/sdcard/appa.txt".
        File file = new File(filepath + filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        BufferedWriter out = null;
        try {
            // FileWriter truncates any existing file, so content replaces the old text rather than
            // appending to it.
            out = new BufferedWriter(new FileWriter(file));
            out.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamToolKit.close(out);
        }
    }

    /**
     * 从文件读取文字内容
     *
     * @param filepath 路径
     * @param filename 文件名
     * @return String
     */
    public static String getStringFromFile(String filepath, String filename) {
        // Same direct concatenation as writeStringIntoFile, so filepath needs a trailing
        // separator.
        File file = new File(filepath + filename);
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String s;
            // readLine strips line terminators and they are not added back, so a three-line file
            // comes back as one string with the lines joined directly.
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return result.toString();
        } finally {
            StreamToolKit.close(br);
        }
    }

    /**
     * 加载文件
     *
     * @param url 地址
     */
    public static byte[] loadFile(String url) {
        PLog.e(TAG, "loadFile: " + url);
        // Reads from the same folder, and under the same extensionless md5(url) name, that both
        // saveFile overloads write, so it returns exactly what they stored.
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_file");
        byte[] bytes = null;
        // A null url, a missing file or a read error all leave bytes null.
        if (url != null) {
            String fileName = md5(url);
            File desFile = new File(destPath, fileName);
            if (desFile.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(desFile);
                    bytes = StreamToolKit.readStream(fis);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    StreamToolKit.close(fis);
                }
            }
        }
        return bytes;
    }

    /**
     * 保存文件
     *
     * @param url    地址
     * @param bitmap 文件
     */
    public static File saveFile(String url, Bitmap bitmap) {
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_file");
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return null;
        }
        // The bitmap is encoded as PNG at quality 100 and written under md5(url) with no
        // extension, overwriting any earlier entry for that url; getBitmapByUrl decodes it back
        // through loadFile.
        String fileName = md5(url);
        File desFile = new File(destPath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return desFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamToolKit.close(fos);
        }
        return null;
    }


    /**
     * Stores raw bytes under the same folder and key as the Bitmap overload, so either can
     * overwrite the other and loadFile reads both; null input or a write error is only printed,
     * since the method returns nothing.
     */
    public static void saveFile(String url, byte[] bt) {
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_file");
        if (url == null || bt == null) {
            return;
        }
        String fileName = md5(url);
        File desFile = new File(destPath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
            fos.write(bt);
            PLog.e(TAG, "saveFile: " + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamToolKit.close(fos);
        }
    }

    public static void saveFileToJpg(String url, byte[] bt) {
        // Target is DCIM/Camera on primary external storage; the file is named md5(url).jpg.
        String destPath = android.os.Environment.getExternalStorageDirectory() + File.separator
            + android.os.Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        if (url == null || bt == null) {
            return;
        }
        String fileName = md5(url);
        File desFile;
        FileOutputStream fos = null;
        try {
            // Precondition: the DCIM/Camera folder must already exist, as nothing here creates it;
            // otherwise opening the stream throws FileNotFoundException, which is only printed.
            desFile = new File(destPath, fileName + ".jpg");
            fos = new FileOutputStream(desFile);
            fos.write(bt);
            PLog.e(TAG, "saveFile: " + fileName);
            // insertImage adds an image entry for the saved file and returns its uri as a string,
            // or null; the value is only logged.
            String imageUri = MediaStore.Images.Media.insertImage(Environment.GetAppContext().getContentResolver(), desFile.getAbsolutePath(), desFile.toString(), null);
            PLog.e(TAG, "path: " + imageUri);

            // 最后通知图库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(desFile);
            mediaScanIntent.setData(uri);
            Environment.GetAppContext().sendBroadcast(mediaScanIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamToolKit.close(fos);
        }

    }

    public static boolean saveToMp3(String url, byte[] bt) {
        PLog.e(TAG, "saveToMp3: " + url);
        String destPath = null;
        try {
            destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "music");
            if (url == null || bt == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // The key is md5 of the url's path, not the whole url, so urls that differ only in
            // host or query share one music/ file; getMusicFilePath, loadFile2Mp3 and
            // deleteKTVFile use the same key. Returns true only when the write finished.
            path = md5(path);
            File desFile = new File(destPath, path + ".mp3");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(desFile);
                fos.write(bt);
                PLog.e(TAG, "saveFile: " + desFile.getAbsolutePath());
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamToolKit.close(fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveFMToMp3(String url, byte[] bt) {
        PLog.e(TAG, "saveToMp3: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "fm_music");
        if (url == null || bt == null) {
            return false;
        }
        // Unlike saveToMp3, the key is md5 of the full url and the folder is fm_music;
        // loadFMFile2Mp3, deleteFMFile and the fallback in loadFile2Mp3 look for this name.
        String fileName = md5(url);
        File desFile = new File(destPath, fileName + ".mp3");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
            fos.write(bt);
            PLog.e(TAG, "saveFile: " + desFile.getAbsolutePath());
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamToolKit.close(fos);
        }
        return false;
    }

    /**
     * 加载 fm 文件，本地不存在时从 music 目录查找
     *
     * @param url 地址
     */
    public static File loadFMFile2Mp3(String url) {
        PLog.e(TAG, "loadFile2Mp3: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "fm_music");
        if (url != null) {
            String fileName = md5(url);
            File desFile = new File(destPath, fileName + ".mp3");
            // The stream is opened and closed only to log the path; the existing File is returned
            // whether or not that open succeeded.
            if (desFile.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(desFile);
                    PLog.e(TAG, "saveFile: " + desFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    StreamToolKit.close(fis);
                }
            } else {
                // Fallback to the music folder hashes the url's path, matching the name saveToMp3
                // writes; the result is null when that copy is also absent.
                desFile = loadMp3File(Uri.parse(url).getPath(), "music");
            }
            return desFile;
        }
        return null;
    }


    public static File loadFile2Mp3(String url) {
        PLog.e(TAG, "loadFile2Mp3: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "music");
        if (url != null) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // Primary lookup uses saveToMp3's key, md5 of the path inside music.
            String fileName = md5(path);
            File desFile = new File(destPath, fileName + ".mp3");
            if (desFile.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(desFile);
                    // Returning inside try still runs finally, so the probe stream is closed; if
                    // opening throws, control falls through and the same File is returned below.
                    return desFile;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    StreamToolKit.close(fis);
                }
            } else {
                // Fallback hashes the full url inside fm_music, the name saveFMToMp3 writes; null
                // when absent there too.
                desFile = loadMp3File(url, "fm_music");
            }
            return desFile;
        }
        return null;
    }

    public static String getMusicFilePath(String url) {
        // Builds the music/ path saveToMp3 would use for this url without checking that the file
        // exists, so it serves both before and after a download.
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "music");

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String fileName = md5(path);
        File desFile = new File(destPath, fileName + ".mp3");
        return desFile.getAbsolutePath();
    }

    /**
     * 拼接文件合合成视频文件
     *
     * @param h264 h264 文件地址
     * @param aac  aac 文件地址
     */
    public static void muxFile(String h264, String aac, String output, Action<Boolean> action) {
        // Delegates to H264_AAC_toMp4_MediaMuxer.startMux; the outcome is reported through action,
        // not a return value.
        H264_AAC_toMp4_MediaMuxer.startMux(h264, aac, output, action);
    }

    /**
     * 删除 fm 文件
     *
     * @param url 地址
     */
    public static void deleteFMFile(String url) {
        PLog.e(TAG, "deleteFMFile: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "fm_music");
        if (url != null) {
            // Key is md5 of the full url, as in saveFMToMp3; the result of delete is ignored.
            String fileName = md5(url);
            File desFile = new File(destPath, fileName + ".mp3");
            if (desFile.exists()) {
                desFile.delete();
            } else {
                PLog.e(TAG, "deleteFMFile, but not found");
            }
        }
    }

    public static void deleteKTVFile(String url) {
        PLog.e(TAG, "deleteKTVFile: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "music");
        if (url != null) {
            // Key is md5 of the url's path, as in saveToMp3.
            String fileName = md5(Uri.parse(url).getPath());
            File desFile = new File(destPath, fileName + ".mp3");
            if (desFile.exists()) {
                desFile.delete();
            } else {
                PLog.e(TAG, "deleteKTVFile, but not found");
            }
        }
    }

    public static void deleteRecordFile(String path) {
        PLog.e(TAG, "deleteRecordFile: " + path);
        if (path != null) {
            // Takes a literal file path rather than a url, so no hashing is applied.
            File desFile = new File(path);
            if (desFile.exists()) {
                desFile.delete();
            } else {
                PLog.e(TAG, "deleteRecordFile, but not found");
            }
        }
    }

    public static File saveToLrc(String url, byte[] bt, String code) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Routing example: "a/b/song.lrc.zip" splits on dots with last part "zip", so the bytes go
        // to saveZipLrc and code is not used; "song.lrc" ends in "lrc" and falls through to DES
        // decryption. A url with no dot gives one part and is never treated as zip.
        String[] split = url.split("\\.");
        if (split.length > 1 && split[split.length - 1].contains("zip")) {
            return saveZipLrc(url, bt);
        }
        PLog.e(TAG, "saveToLrc: " + url);
        String destPath = null;
        try {
            destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "lrc");
            if (url == null || bt == null) {
                return null;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // Stored as md5 of the url's path plus .xml, the same name saveZipLrc produces,
            // loadFileLrc looks for and deleteLrc removes.
            String filePathMd5 = md5(path);
            File desFile = new File(destPath, filePathMd5 + ".xml");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(desFile);
                // The bytes are read as a string in the default charset, decrypted with md5(code)
                // as key, and the plain text written; if decryption throws, null is returned but
                // the already opened, possibly empty, .xml file stays on disk.
                fos.write(DesUtil.decryptDESForKey8Length(new String(bt), md5(code)).getBytes());
                return desFile;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamToolKit.close(fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File saveZipLrc(String url, byte[] bt) {
        PLog.e(TAG, "saveZipLrc : " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "lrc");
        if (url == null || bt == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String filePathMd5 = md5(path);
        // The archive is kept beside the result as md5(path).zip, and unzipLrc then extracts it
        // into md5(path).xml.
        File desFile = new File(destPath, filePathMd5 + ".zip");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
            fos.write(bt);
            File file = new File(destPath, filePathMd5 + ".xml");
            // unzipLrc catches its own IOException and deletes the target, so the returned File
            // may not exist even though no exception reaches this method.
            unzipLrc(desFile, file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamToolKit.close(fos);
        }
    }

    public static void loadFileLrc(String url, Action<File> action) {
        PLog.e(TAG, "loadFileLrc: " + url);
        // All work runs in a pooled worker task, so action is invoked from that task, not the
        // caller's thread; when url is null the callback is never invoked.
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "lrc");
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();
                    String fileName = md5(path);
                    File desFile = new File(destPath, fileName + ".xml");
                    if (desFile.exists()) {
                        FileInputStream fis = null;
                        try {
                            // Opening and closing the stream is only a probe; a failure is printed
                            // and the File is still passed to action.
                            fis = new FileInputStream(desFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            StreamToolKit.close(fis);
                        }
                        action.func(desFile);
                    } else {
                        Log.e(TAG, "loadFileLrc: fail; not exit: " + desFile.getAbsolutePath());
                        action.func(null);
                    }
                }
            } catch (Exception e) {
                // Any exception here, including one thrown by action itself, deletes the cached
                // .xml and calls action again with null.
                Log.e(TAG, e.getMessage() + "===>loadFileLrc exception url: " + url);
                deleteLrc(url);
                action.func(null);
            }
        });
    }

    /**
     * delete LRC
     */
    public static boolean deleteLrc(String url) {
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "lrc");
        // Returns true only when the md5(path).xml file existed and was removed; a missing file or
        // a null url gives false.
        if (url != null) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            String fileName = md5(path);
            File desFile = new File(destPath, fileName + ".xml");
            if (desFile.exists()) {
                return desFile.delete();
            }
        }
        return false;
    }

    /**
     * unzip lrc-file
     */
    public static void unzipLrc(File zipFile, File desFile) {
        PLog.i(TAG, " unzipLrc " + desFile);
        // Each non-directory entry is written to the same desFile through a fresh
        // FileOutputStream, so with several entries only the last entry's bytes remain.
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // 目录条目跳过
                } else {
                    desFile.createNewFile();
                    try (FileOutputStream out = new FileOutputStream(desFile)) {
                    byte[] b = new byte[1024];
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so this loop copies exactly one entry.
                    while ((len = inZip.read(b)) != -1) {
                        out.write(b, 0, len);
                        out.flush();
                    }
                    out.close();
                    }
                }
            }
            inZip.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On any IOException the output is removed, so callers find a missing file rather than
            // a truncated one.
            desFile.delete();
        }
    }

    public static String md5(String url) {
        // Null or empty input returns an empty string without hashing; other input is turned into
        // default-charset bytes and passed to ToolKit.Encryption with "md5", and that result is
        // used as a file name throughout this class.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        byte[] bytes = url.getBytes();
        return ToolKit.Encryption(bytes, "md5");
    }

    /**
     * 获取指定文件大小
     */
    public static String getFileOrFilesSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        // Any exception during the walk leaves size at 0, since it is assigned only when a helper
        // returns normally; the total is then formatted by FormatFileSize.
        try {
            if (file.isDirectory()) {
                size = getFileSizes(file);
            } else {
                size = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormatFileSize(size);
    }

    /**
     * 取得文件大小
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        // Size comes from FileInputStream.available(), an int, for an existing file; a missing
        // file is created empty and counted as 0, so measuring has the side effect of creating it.
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * 取得文件夹大小
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // Recurses into subfolders and sums their file sizes; listFiles returns null for a folder
        // it cannot list, and the exception that follows ends the whole walk in
        // getFileOrFilesSize.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     */
    public static String FormatFileSize(long fileS) {
        // Units and rounding come from Formatter.formatFileSize and the app context's locale.
        return Formatter.formatFileSize(Environment.GetAppContext(), fileS);
    }

    /**
     * @param time ms
     */
    public static String FormatTime(int time) {
        // Example: 75500 ms gives ss=75, mm=1, then ss=15, so "01:15"; leftover milliseconds are
        // dropped and minutes are not capped at 59, so 6000000 ms gives "100:00".
        int ss = time / 1000;
        int mm = ss / 60;
        ss %= 60;
        StringBuilder builder = new StringBuilder();
        if (mm < 10) {
            builder.append("0");
        }
        builder.append(mm);
        builder.append(":");
        if (ss < 10) {
            builder.append("0");
        }
        builder.append(ss);
        return builder.toString();
    }

    public static String FormatTimeYMDHM(long time) {
        // A new SimpleDateFormat is built per call and uses the device's default time zone and
        // locale; time is in epoch milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(time));
    }

    /**
     * 从本地获取指定datas的bitmap
     *
     * @param url
     * @return null/bitmap
     */
    public static Bitmap getBitmapByUrl(String url) {
        // Only files written by saveFile or saveBitmapByUrl are found here, since savePNG adds a
        // .png extension; a missing or empty file, or bytes BitmapFactory cannot decode, give
        // null.
        byte[] bytes = loadFile(url);
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    public static File saveCompressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 50, then while the result exceeds 100 KB by integer division, steps
        // down by 10 to at most 0: 50, 40, 30, 20, 10, 0. Integer division means 103423 bytes
        // (101*1024 - 1) counts as 100 and already stops the loop.
        int quality = 50;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        while (baos.toByteArray().length / 1024 > 100 && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "werewolf_share");
        // Named by the current milliseconds, so two calls within the same millisecond write the
        // same file.
        File file = new File(destPath, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream foss = new FileOutputStream(file)) {
            try {
                foss.write(baos.toByteArray());
                foss.flush();
                foss.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 保存/覆盖一张指定url的bitmap
     *
     * @param url
     * @param bitmap
     * @return File
     */
    public static File saveBitmapByUrl(String url, Bitmap bitmap) {
        // Alias of saveFile(String, Bitmap): a PNG under md5(url) with no extension.
        return saveFile(url, bitmap);
    }

    /**
     * PS: Not loaded from the main thread
     * load mp3 file
     */
    public static File loadMp3File(String url, String dir) {
        PLog.e(TAG, "loadMp3File: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), dir);
        if (url != null) {
            // The caller picks both key and folder, and md5 is applied to whatever string is
            // passed; this is why loadFMFile2Mp3 passes a url path and loadFile2Mp3 a full url.
            String fileName = md5(url);
            File desFile = new File(destPath, fileName + ".mp3");
            if (desFile.exists()) {
                FileInputStream fis = null;
                try {
                    // Opening the stream is only a probe for logging; an existing file is returned
                    // even if it fails.
                    fis = new FileInputStream(desFile);
                    PLog.e(TAG, "loadMp3File: " + desFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    StreamToolKit.close(fis);
                }
                return desFile;
            }
        }
        return null;
    }

    /**
     * PS: Not loaded from the main thread
     * 复制单个文件
     *
     * @param oldFile 原文件 file old path
     * @param newFile 复制后的新文件 copy to new file
     * @return 耗时(ms)
     */
    public static long copyFile(File oldFile, File newFile) throws IOException {

        Date start = new Date();
        try (FileInputStream fi = new FileInputStream(oldFile);
             FileOutputStream fo = new FileOutputStream(newFile);
             FileChannel in = fi.getChannel();   //得到对应的文件通道
             FileChannel out = fo.getChannel()) {   //得到对应的文件通道
        // Copies in chunks of up to 2 MiB: a 5 MiB file takes passes of 2, 2 and 1 MiB. Each pass
        // allocates a direct buffer sized to what remains and calls force(false) to push the file
        // content to the device before the next chunk.
        int size = 1024 * 1024 * 2;//2M

        // The loop ends when the input position reaches its size; a read that fills less than the
        // buffer simply leaves the next pass to continue from the new position.
        while (in.position() != in.size()) {
            if (in.size() - in.position() < size) {//剩余不足 2M
                size = (int) (in.size() - in.position());//size等于剩余实际尺寸
            } else {
                size = 1024 * 1024 * 2;
            }
            //用直接缓冲区，速度快
            ByteBuffer buf = ByteBuffer.allocateDirect(size);
            in.read(buf); //将数据读到缓冲区
            buf.flip();
            out.write(buf);   //从缓冲区写入到文件中
            out.force(false);  //强行强文件同步到设备中
        }

        in.close();
        out.close();
        }
        Date end = new Date();
        // Returns elapsed wall-clock milliseconds, not bytes copied; IOExceptions from opening or
        // copying propagate to the caller.
        return end.getTime() - start.getTime();

    }

    /**
     * 修改文件名
     */
    public static File renameFile(String filePath, String filename) throws IllegalArgumentException {
        File oldFile = new File(filePath);
        // The new name is placed in the old file's parent folder; a false from renameTo becomes an
        // IllegalArgumentException with no message.
        File newFile = new File(oldFile.getParent(), filename);
        if (!oldFile.renameTo(newFile)) {
            throw new IllegalArgumentException();
        }
        return newFile;
    }


    /**
     * 根据新文件路径名称修改文件名，失败时返回原文件
     */
    public static File reStoreFileName(String oldFilePath, String newFilePath) {
        File oldFile = new File(oldFilePath);
        File newFile = new File(newFilePath);
        // Never throws on a failed rename; the caller compares the returned File with newFilePath
        // to learn whether the file moved.
        if (oldFile.renameTo(newFile)) {
            return newFile;
        }
        return oldFile;
    }

    /**
     * 保存png
     *
     * @param url    地址
     * @param bitmap 文件
     */
    public static File savePNG(String url, Bitmap bitmap) {
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_file");
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return null;
        }
        // Unlike saveFile, the name carries a .png extension, so only getPNG finds it; the
        // createNewFile result is just logged, since FileOutputStream below creates or truncates
        // the file anyway.
        String fileName = md5(url) + ".png";
        File desFile = new File(destPath, fileName);
        if (!desFile.exists()) {
            try {
                boolean b = desFile.createNewFile();
                Log.e(TAG, "create file success? " + b);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "create file success, file exits ");
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return desFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamToolKit.close(fos);
        }
        return null;
    }

    /**
     * 从指定路径读取图片
     *
     * @param url 网络地址
     */
    public static File getPNG(String url) {
        PLog.e(TAG, "getPNG: " + url);
        String destPath = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_file");
        if (url != null) {
            String fileName = md5(url) + ".png";
            File desFile = new File(destPath, fileName);
            Log.e(TAG, "getPNG, file is " + desFile);
            // A zero-length file is treated as absent, which covers a file savePNG created but
            // could not fill.
            if (desFile.exists() && desFile.length() > 0) {
                return desFile;
            }
        }
        return null;
    }

    public static void clearTempFileFromCopy(Context context) {
        // Deletes the whole temp_file folder that uriToFileByQ copies content uris into, including
        // the folder itself.
        deleteDir(new File(StorageToolKit.GetStoragePath(context, "temp_file")));
    }

    /**
     * Deletes children depth-first and then the folder; the result reflects only the final delete
     * of dir, so a child that could not be removed makes this return false because the folder is
     * still non-empty.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (null == dir || !dir.exists()) {
                return false;
            }
            if (dir.isFile()) {
                PLog.i(TAG, "deleteFile:" + dir.getName());
                return dir.delete();
            }
            for (File file : dir.listFiles()) {
                deleteDir(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir.delete();
    }

    /**
     * Empties a folder but keeps it; returns true for any existing folder whether or not each
     * child was deleted, and false only for null or missing input.
     */
    public static boolean deleteDirFile(File file) {
        try {
            if (null == file || !file.exists()) {
                return false;
            }
            if (file.isFile()) {
                PLog.i(TAG, "deleteFile:" + file.getName());
                return file.delete();
            }
            for (File tempFile : file.listFiles()) {
                deleteDir(tempFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取文件后缀信息
     */
    public static String getFileType(String fileName) {
        // Example: "a.tar.gz" returns ".gz", dot included; a name with no dot returns null.
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        return fileName.substring(index);
    }


    public static void checkAndDeleteTemp(File file) {
        // Only the second dot-separated part is checked: "clip.tempname.mp4" is deleted, while
        // "a.b.tempname" is kept because its second part is "b".
        String name = file.getName();
        String[] strings = name.split("\\.");
        if (strings.length > 1 && TextUtils.equals("." + strings[1], TEMP_EXTRA)) {
            file.delete();
        }
    }


    /*
       采用外部文件的地址，复制一份本地缓存地址供其他方法处理
     */
    public static File copyAndRename(Uri uri, String fileName) throws IllegalArgumentException {
        ContentResolver contentResolver = Environment.GetAppContext().getContentResolver();
        // The copy goes into the temp folder under the given name, replacing any file already
        // there.
        File cacheFile = new File(StorageToolKit.GetStoragePath(Environment.GetAppContext(), "temp"), fileName);
        try (InputStream is = contentResolver.openInputStream(uri)) {
            if (is != null) {
                try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                return cacheFile;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null stream or any IOException ends here, so callers get IllegalArgumentException
        // instead of null; a partly written cache file is left in place.
        throw new IllegalArgumentException();
    }

    /**
     * android Q 版本将 uri 拷贝为本地文件
     */
    public static File uriToFileByQ(Context mContext, Uri uri, String fileName) throws IllegalArgumentException, URISyntaxException {
        if (uri == null) {
            return null;
        }
        File file = null;
        // A file uri is returned as a File on its path with no copy, a content uri is copied into
        // temp_file, and any other scheme returns null.
        String type = uri.getScheme();
        if (type.equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (type.equals(ContentResolver.SCHEME_CONTENT)) {
            InputStream in = null;
            FileOutputStream out = null;
            File tempFile = null;
            ContentResolver resolver = mContext.getContentResolver();
            try {
                in = resolver.openInputStream(uri);
                File outFile = new File(StorageToolKit.GetStoragePath(mContext, "temp_file"));
                tempFile = new File(outFile, fileName);
                out = new FileOutputStream(tempFile);
                // android.os.FileUtils.copy was added in API 29, so this branch needs Android Q or
                // later.
                FileUtils.copy(in, out);
                file = tempFile;
            } catch (IOException e) {
                e.printStackTrace();
                // On copy failure the partial temp file is removed and file stays null.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 保存文件到相册
     */
    public static void saveMP4FileToAlbum(Context context, File file, String appName) {
        // Delegates directly; appName becomes the prefix of the video's display name.
        videoSaveToNotifyGalleryToRefreshWhenVersionGreaterQ(context, file, appName);
    }

    private static ContentValues getVideoContentValues(String appName, File file,
                                                       long time) {
        Log.e(TAG, "getVideoContentValue displayName : " + appName);
        Log.e(TAG, "getVideoContentValue paramFile : " + file);
        String displayName = appName + System.currentTimeMillis();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, displayName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(time));
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, Long.valueOf(file.length()));
        return values;
    }

    public static void videoSaveToNotifyGalleryToRefreshWhenVersionGreaterQ(Context context, File file, String appName) {

        // The display name is appName followed by the current milliseconds, with no extension.
        String displayName = appName + System.currentTimeMillis();

        ContentValues values = new ContentValues();
        Uri uri;
        // On Q and later the row is inserted pending (IS_PENDING=1) under Movies/Folder on the
        // primary volume, so other apps do not see it until the final update clears the flag;
        // before Q the row is inserted with DATA pointing at the existing file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Folder");

            values.put(MediaStore.Video.Media.TITLE, displayName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(System.currentTimeMillis() / 1000));
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, Integer.valueOf(1));
            Uri contentUri = MediaStore.Video.Media.getContentUri("external_primary");
            uri = context.getContentResolver().insert(contentUri, values);
        } else {
            values.put(MediaStore.Video.Media.TITLE, displayName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(System.currentTimeMillis() / 1000));
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, Integer.valueOf(1));
        }

        // The file's bytes are copied into the media store entry through a writable descriptor in
        // 8 KB chunks; on any failure the inserted row is deleted so no empty entry remains.
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "w");
             FileOutputStream fos = new FileOutputStream(descriptor.getFileDescriptor());
             FileInputStream fis = new FileInputStream(file)) {

            byte[] buffer = new byte[8192];
            while (true) {
                int read = fis.read(buffer);
                if (read <= 0) {
                    break;
                }
                fos.write(buffer, 0, read);
            }
            fos.close();
            fis.close();
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The null check covers an insert that returned no row.
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // values is emptied first so that only the pending flag is updated; setting it to 0
            // publishes the entry.
            values.clear();
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, Integer.valueOf(0));
            context.getContentResolver().update(uri, values, null, null);
        }
    }
}
