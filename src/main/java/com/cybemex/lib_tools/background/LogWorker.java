/*
 * WorkManager worker whose doWork only writes a debug log entry and reports success, so scheduled
 * work of this type completes with no further effect.
 */
package com.cybemex.lib_tools.background;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class LogWorker extends Worker {
    private static final String TAG = "LogWorker";

    public LogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // 后台运行的任务逻辑
        Log.d(TAG, "doWork:");
        return Result.success();
    }

}
