/*
 * Debug recorder that, once init subscribes to socket connect-state events, appends a network
 * snapshot to a text file for each event with action 1. recordStatus runs only when
 * ProjectConfig.DEBUG_ABLE is set. It gathers the connectivity flags on the calling thread. On a
 * worker thread it then samples this app's uid traffic counters about one second apart, computes
 * byte and kilobyte rates, and appends the report to net.txt under the "net" storage path.
 * getTotalSendBytes is the fallback for the send counter. destroy unregisters the subscription and
 * drops the singleton.
 */
package cybemex.project.common.listener;

import android.net.TrafficStats;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.StorageToolKit;
import com.garteria.ThreadToolKit;
import com.cybemex.lib_common.old.common.event.SocketEvent;
import com.cybemex.lib_tools.old.support.NetworkHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import cybemex.project.MainApplication;
import cybemex.project.ProjectConfig;

public class SocketStatusRecorder {

    private static final String TAG = "SocketStatusRecorder";
    /**
     * Lazily created singleton that also serves as the subscriber key for registering and
     * unregistering the event listener.
     */
    private static SocketStatusRecorder instance;

    private static SocketStatusRecorder getInstance() {
        if (instance == null) {
            synchronized (SocketStatusRecorder.class) {
                if (instance == null) {
                    instance = new SocketStatusRecorder();
                }
            }
        }
        return instance;
    }

    private SocketStatusRecorder() {
    }

    /**
     * Stops recording; a later init creates a fresh instance and subscription.
     */
    public static void destroy() {
        if (instance != null) {
            RxToolKit.UnRegister(instance);
            instance = null;
        }
    }

    public static void init() {
        instance = getInstance();
        // Every connect-state event is logged, but only action 1 produces a file entry.
        RxToolKit.Build(instance, SocketEvent.SocketConnectStateEvent.class).action((event) -> {
            int action = event.getAction();
            PLog.e(TAG, "================socket status ================= " + action);
            if (action == 1) {
                recordStatus();
            }
        }).register();
    }

    public static void recordStatus() {
        if (ProjectConfig.DEBUG_ABLE) {
            MainApplication app = MainApplication.getInstance();
            boolean networkAvailable = NetworkHelpers.isNetworkAvailable(app);
            boolean isMobile = NetworkHelpers.isMobile(app);
            boolean isWifi = NetworkHelpers.isWifi(app);
            StringBuilder builder = new StringBuilder();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            // The builder is started on the caller thread, then finished and written only inside
            // the worker task, so no two threads use it at once.
            builder.append("#===============").append(format.format(date)).append("================#").append("\n");
            builder.append("current net is connect: ").append(networkAvailable).append("\n");
            builder.append("current net is mobile: ").append(isMobile).append("\n");
            builder.append("current net is wifi: ").append(isWifi).append("\n");
            int uid = app.getApplicationInfo().uid;
            ThreadToolKit.postIntoWorkerPool(() -> {
                // 获取当前流量情况
                long start_time = System.currentTimeMillis();
                long start_rx = TrafficStats.getUidRxBytes(uid);
                long start_tx = TrafficStats.getUidTxBytes(uid);
                // A non-positive send count from TrafficStats, which reports -1 when counters are
                // unsupported, falls back to the proc file; the receive counter has no fallback.
                if (start_tx <= 0) {
                    start_tx = getTotalSendBytes(uid);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                long end_time = System.currentTimeMillis();
                long end_rx = TrafficStats.getUidRxBytes(uid);
                long end_tx = TrafficStats.getUidTxBytes(uid);
                if (end_tx <= 0) {
                    end_tx = getTotalSendBytes(uid);
                }
                // Whole seconds by integer division: a 1003 ms window gives 1, so the per-second
                // rates equal the raw differences.
                long during = (end_time - start_time) / 1000L;
                long post_rx = end_rx - start_rx;
                long post_tx = end_tx - start_tx;
                long speed_rx = post_rx / during;
                long speed_tx = post_tx / during;
                // Shifting right by 10 divides by 1024, so 5000 byte/s gives 4 kb/s.
                long k_rx = speed_rx >> 10;
                long k_tx = speed_tx >> 10;

                builder.append("total send data: ").append(end_tx).append(" bytes").append("\n");
                builder.append("total receive data: ").append(end_rx).append(" bytes").append("\n");
                builder.append("send data in ").append(during).append("s: ").append(post_tx).append(" bytes").append("\n");
                builder.append("receive data in 1s: ").append(during).append("s: ").append(post_rx).append(" bytes").append("\n");
                builder.append("current send speed: ").append(speed_tx).append(" byte/s, ").append(k_tx).append(" kb/s").append("\n");
                builder.append("current receive speed: ").append(speed_rx).append(" byte/s, ").append(k_rx).append(" kb/s").append("\n");

                FileOutputStream ops = null;
                PrintStream printStream = null;
                try {
                    String path = StorageToolKit.GetStoragePath(app, "net");
                    File f = new File(path);
                    // Missing directory and file are created first; the stream then opens in
                    // append mode, so each report is added after earlier ones.
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    File ff = new File(f, "net.txt");
                    if (!ff.exists()) {
                        ff.createNewFile();
                    }
                    ops = new FileOutputStream(ff, true);
                    printStream = new PrintStream(ops);
                    printStream.print(builder.toString());

                    printStream.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (printStream != null) {
                            // Closing the PrintStream also closes ops, so the second close has
                            // nothing left to release.
                            printStream.close();
                        }
                        if (ops != null) {
                            ops.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Reads the tcp_snd value for the uid from /proc/uid_stat. It returns 0 when the uid is not
     * listed there, and any exception, including a missing directory whose list is null, is caught
     * so 0 is returned.
     */
    public static Long getTotalSendBytes(int uid) {
        long sendBytes = 0;
        try {
            File file = new File("/proc/uid_stat/");
            String[] children = file.list();
            if (!Arrays.asList(children).contains(String.valueOf(uid))) {
                return 0L;
            }
            File uidFileDir = new File("/proc/uid_stat/" + uid);
            File uidActualFileReceived = new File(uidFileDir, "tcp_rcv");
            File uidActualFileSent = new File(uidFileDir, "tcp_snd");
            try (BufferedReader brReceived = new BufferedReader(new FileReader(uidActualFileReceived));
                 BufferedReader brSent = new BufferedReader(new FileReader(uidActualFileSent))) {
                // The received line is read and discarded; only the sent count is parsed, and an
                // empty file yields 0.
                brReceived.readLine();
                String sentLine = brSent.readLine();
                sendBytes = Long.valueOf(sentLine != null ? sentLine : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendBytes;
    }
}
