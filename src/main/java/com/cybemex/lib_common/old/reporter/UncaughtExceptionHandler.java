/*
 * Installs a process-wide uncaught-exception handler. When an exception reaches it, the handler
 * may append the crash to a local file, then reports it through MobclickAgent, then passes it to
 * the handler it wraps, and finally runs the registered callbacks. The callbacks live in one
 * static list that all watch calls share. Installation happens once: later watch calls only add
 * callbacks, and the same installed handler picks them up.
 */
package com.cybemex.lib_common.old.reporter;

import android.os.Build;

import com.garteria.Environment;
import com.garteria.FileToolKit;
import com.garteria.StorageToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_share.analytics.MobclickAgent;
import com.cybemex.lib_tools.old.support.IntviuUncaughtExceptionHandler;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class UncaughtExceptionHandler {

    /**
     * Wraps the default handler that was in place before installation and passes it to the base
     * class.
     */
    private static class ReportableUncaughtExceptionHandler extends IntviuUncaughtExceptionHandler {

        ReportableUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            super(defaultHandler);
        }

        /**
         * Order matters: the file write and the report happen before the super call, and the
         * callbacks run only after the super call returns.
         */
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            if (ProjectConfig.UPLOAD_LOG) {
                saveCrashInfo(e);
            }
            // Reports even when UPLOAD_LOG is off; the flag gates only the local file.
            MobclickAgent.reportError(Environment.GetAppContext(), e);

            super.uncaughtException(t, e);

            // Reads the shared static list at crash time, so a callback added after installation
            // still runs; a callback added twice runs twice.
            for (Runnable callback : callbacks) {
                callback.run();
            }
        }

        /**
         * Appends one text block per crash to a single file; any failure is printed and swallowed,
         * so reporting and chaining still go ahead.
         */
        private void saveCrashInfo(Throwable e) {
            String path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "");
            try {
                // A null message becomes the text "null"; only this throwable's own frames are
                // written, not those of its cause.
                StringBuilder builder = new StringBuilder(e.getMessage() + "\r\n");
                StackTraceElement[] elements = e.getStackTrace();
                for (StackTraceElement element : elements) {
                    builder.append(element.toString());
                    builder.append("\r\n");
                }

                // Appends the app version code, the Android release, the brand and the model as
                // labelled lines, then a blank line that separates this crash from the next.
                builder.append("App版本号：").append(MainApplication.get().getBC_VERSION_CODE()).append("\r\n")
                        .append("系统版本号：").append(Build.VERSION.RELEASE).append("\r\n")
                        .append("手机厂商：").append(Build.BRAND).append("\r\n")
                        .append("手机型号：").append(Build.MODEL).append("\r\n")
                        .append("\r\n");

                // The file name is the MD5 of the fixed string "crash/", so every crash goes to
                // the same file under the storage path.
                File file = new File(path, FileToolKit.md5("crash/"));
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                // Mode "rwd" asks for each content write to be flushed synchronously to the
                // device, which helps the record survive a process that dies right after.
                RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                // Seeking to the current length turns the write into an append. For example, with
                // 1200 bytes already present, the new block starts at offset 1200.
                raf.seek(file.length());
                // Uses the platform default charset for the bytes.
                raf.write(builder.toString().getBytes());
                raf.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shared by every watch call and read by the installed handler; it is never cleared.
     */
    private static final List<Runnable> callbacks = new ArrayList<>();

    /**
     * A null callback is ignored, but the handler is still installed.
     */
    public static void watch(Runnable uncaughtExceptionCallback) {
        if (uncaughtExceptionCallback != null) {
            callbacks.add(uncaughtExceptionCallback);
        }
        setUncaughtExceptionHandler();
    }

    public static void watch() {
        setUncaughtExceptionHandler();
    }

    /**
     * Sets the handler both as the process default and on the calling thread, so the calling
     * thread uses it even if the default is later replaced.
     */
    private static void setUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Keeps an installed handler of this family, so repeated watch calls neither wrap it again
        // nor lose the handler it chains to.
        if (defaultExceptionHandler instanceof IntviuUncaughtExceptionHandler) {
            return;
        }
        Thread.UncaughtExceptionHandler handler = new ReportableUncaughtExceptionHandler(defaultExceptionHandler);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
    }
}
