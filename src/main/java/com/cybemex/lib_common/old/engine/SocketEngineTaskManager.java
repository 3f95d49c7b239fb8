package com.cybemex.lib_common.old.engine;

import android.os.Handler;
import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.task.SocketCallBack;
import com.cybemex.lib_common.old.engine.task.SocketEngineTask;
import com.cybemex.lib_common.old.model.BaseServerEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pending requests of one SocketEngine, each waiting for the server reply of its care type. A reply
 * is matched by the rule of SocketEngineTask: same socket type and same event type, and when a
 * request id was given, the same request id. handleTask resolves the matching tasks before the
 * event goes to any other listener; each task also keeps its own timeout.
 */
class SocketEngineTaskManager {

    private final String mTag;
    private final String mSocketType;
    private final Handler mHandler;
    /**
     * The list the tasks remove themselves from when they finish.
     */
    private final List<SocketEngineTask> mTasks = new CopyOnWriteArrayList<>();
    private final List<TaskRecord> mRecords = new CopyOnWriteArrayList<>();

    private static class TaskRecord {
        SocketEngineTask task;
        String careType;
        /**
         * SocketEngine.RESPONSE or SocketEngine.MESSAGE to accept only that kind of event; empty
         * accepts both.
         */
        String eventKind;
        /**
         * Non-empty when the reply must carry this request id.
         */
        String requestId;
        SocketCallBack success;
        SocketCallBack failed;
    }

    SocketEngineTaskManager(String tag, String socketType, Handler handler) {
        mTag = tag;
        mSocketType = socketType;
        mHandler = handler;
    }

    void addTask(String careType, SocketCallBack success, SocketCallBack failed) {
        addTask(careType, success, failed, 0L);
    }

    void addTask(String careType, SocketCallBack success, SocketCallBack failed, long timeOut) {
        addTask(careType, success, failed, timeOut, "");
    }

    void addTask(String careType, SocketCallBack success, SocketCallBack failed, long timeOut, String eventKind) {
        addTask(careType, success, failed, timeOut, null, eventKind);
    }

    /**
     * With a requestId the reply must carry it as request_id (the message id of the request).
     */
    void addTask(String careType, SocketCallBack success, SocketCallBack failed, long timeOut,
                 String requestId, String eventKind) {
        boolean filter = !TextUtils.isEmpty(requestId);
        String taskId = filter ? requestId : UUID.randomUUID().toString();
        SocketEngineTask task = SocketEngineTask.buildOne(taskId, mTasks, careType, success, failed,
                mHandler, filter, mSocketType);
        task.timeOutCheck(timeOut);
        TaskRecord record = new TaskRecord();
        record.task = task;
        record.careType = careType;
        record.eventKind = eventKind == null ? "" : eventKind;
        record.requestId = filter ? requestId : null;
        record.success = success;
        record.failed = failed;
        mRecords.add(record);
    }

    void handleTask(ServerResponseEvent event) {
        handleTask(event, SocketEngine.RESPONSE, event.code, event.message, event.getRequestId());
    }

    void handleTask(ServerMessageEvent event) {
        handleTask(event, SocketEngine.MESSAGE, event.code, event.message, event.getRequestId());
    }

    private void handleTask(BaseServerEvent event, String kind, int code, String message, String requestId) {
        if (event == null || event.type == null || !TextUtils.equals(event.getFromSocketType(), mSocketType)) {
            return;
        }
        for (TaskRecord record : new ArrayList<>(mRecords)) {
            // A task that timed out or was released has left the task list.
            if (!mTasks.contains(record.task)) {
                mRecords.remove(record);
                continue;
            }
            if (!TextUtils.equals(event.type, record.careType)) {
                continue;
            }
            if (!TextUtils.isEmpty(record.eventKind) && !TextUtils.equals(record.eventKind, kind)) {
                continue;
            }
            if (record.requestId != null && !TextUtils.equals(record.requestId, requestId)) {
                continue;
            }
            mRecords.remove(record);
            record.task.release();
            if (code == SocketCallBack.DEFAULT_SUCCESS) {
                if (record.success != null) {
                    record.success.invoke(SocketCallBack.DEFAULT_SUCCESS,
                            event.payload != null ? event.payload.toString() : "success!!");
                }
            } else if (record.failed != null) {
                record.failed.invoke(SocketCallBack.DEFAULT_ERROR, message);
            }
        }
    }

    /**
     * Drops every pending task of the care type without calling back.
     */
    void endTaskForce(String careType) {
        for (TaskRecord record : new ArrayList<>(mRecords)) {
            if (TextUtils.equals(record.careType, careType)) {
                mRecords.remove(record);
                record.task.release();
            }
        }
    }

    void destroy() {
        mRecords.clear();
        for (SocketEngineTask task : new ArrayList<>(mTasks)) {
            task.release();
        }
        mTasks.clear();
        Logger.d(mTag, "SocketEngineTaskManager destroyed");
    }
}
