/*
 * Probes local TCP ports by trying to connect to localhost: a successful connection means
 * something is listening, and an IOException counts as the port being free.
 * getAvailablePointRandom keeps drawing random ports until that probe reports one free.
 */
package com.mirezo;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * 监听端口：查看端口使用情况或者判断端口是否可用
 * 利用 Socket 产生连接异常的方式探测端口,注意取消连接.
 */
public class SocketToolKit {

    private static final String TAG = "SocketToolKit";

    /**
     * 检测这个端口是否可用
     * <p>
     * 能连接上本机该端口则为占用状态，否则为可用
     */
    public static boolean portIsAvailable(int port) {
        Socket socket = null;
        try {
            socket = new Socket("localhost", port);
            Log.i(TAG, "portIsAvailable: " + port + " is not available");
            return false;
        } catch (IOException e) {
            //连接异常表示端口可用
            Log.i(TAG, "portIsAvailable: " + port + " is available");
            return true;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                    throw new RuntimeException("You should handle this error.", e1);
                }
            }
        }
    }

    /**
     * 获取可用的随机端口,
     *
     * @param min   起始端口
     * @param range 可用的范围
     * @return 可用的开放随机端口
     */
    public static int getAvailablePointRandom(int min, int range) {
        Random r = new Random();
        int port = 0;
        do {
            // nextInt(range) gives 0 to range-1, so min 8000 with range 100 tries ports 8000 to
            // 8099, repeating until a free one turns up.
            port = r.nextInt(range) + min;
        } while (!portIsAvailable(port));
        return port;
    }
}
