/*
 * Tracks one pending socket request and hands its outcome to a success or failure callback.
 * buildOne checks the id and binds the handler, the callbacks and the filter flag. It then
 * registers two RxToolKit listeners under the task id, one for ServerResponseEvent and one for
 * ServerMessageEvent, sets the socket type to match, and adds the task to the caller's list. A
 * timeout starts only when timeOutCheck is called afterwards. A matching event with code 1000 goes
 * to the success callback and any other code goes to the failure callback; a bus error, bus
 * completion or timeout also ends the task. Every ending sets isDone and calls release, which
 * clears the callbacks, cancels the timeout, leaves the shared list and unregisters the listeners,
 * so later signals have no effect.
 */
package com.cybemex.lib_common.old.engine.task;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.action.Action;
import com.mirezo.action.ActionListener;

import java.util.List;

import org.json.JSONObject;

public class SocketEngineTask {
    private static final String TAG = "SocketEngineTask";
    /**
     * Server code treated as success; every other code counts as a failure.
     */
    private static final int REQUEST_SUCCESS = 1000;

    private SocketCallBack successCallBack;
    private SocketCallBack failedCallBack;

    /**
     * Set by the first outcome; execute and the timeout check it, so only one outcome is
     * delivered.
     */
    private boolean isDone = false;
    /**
     * Makes release run once, since every ending path and outside callers may call it.
     */
    private boolean isRelease = false;
    /**
     * When true, an event must also carry this task's id as its request id; when false, any event
     * of the cared type from the right socket ends this task.
     */
    private boolean isForceFilter = false;
    /**
     * Defaults to true; when false, a timeout ends the task without calling the failure callback.
     */
    private boolean needTimeOutHint = true;

    /**
     * Caller-owned list of live tasks; buildOne adds this task and release removes it.
     */
    private List<SocketEngineTask> allTask;
    private Handler actionHandler;
    private String taskId;
    private long timeOut;
    /**
     * Socket type that an event's getFromSocketType must equal; the listeners read it when each
     * event arrives, not when they are registered.
     */
    private String mIntent;

    private SocketEngineTask() {
    }

    public void setNeedTimeOutHint(boolean needTimeOutHint) {
        this.needTimeOutHint = needTimeOutHint;
    }

    public void setIntent(String intent){
        this.mIntent = intent;
    }

    /**
     * A null handler keeps whatever handler is already bound; with none bound, timeOutCheck
     * schedules nothing.
     */
    private void bindHandler(Handler handler) {
        if (handler != null) {
            this.actionHandler = handler;
        }
    }
    /**
     * Call after buildOne, where the handler is bound. A timeOut of zero or less stores and
     * schedules nothing, and each call with a positive value posts another timeout.
     */
    public void timeOutCheck(long timeOut){
        if (timeOut > 0) {
            setTimeOut(timeOut);
            Handler handler = this.actionHandler;
            if (handler != null){
                handler.postDelayed(timeOutRunnable, timeOut);
            }
        }
    }

    private void bindTaskList(List<SocketEngineTask> taskList) {
        this.allTask = taskList;
    }

    /**
     * A null or empty id is rejected because it keys both listeners and the UnRegister in release.
     */
    private void setTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId))
            throw new IllegalArgumentException();
        this.taskId = taskId;
    }

    private void setTimeOut(long time) {
        this.timeOut = time;
    }

    private void bindSuccessCallBack(SocketCallBack successCallBack) {
        this.successCallBack = successCallBack;
    }

    private void bindFailedCallBack(SocketCallBack failedCallBack) {
        this.failedCallBack = failedCallBack;
    }

    /**
     * Both listeners below use taskId as their key and apply the same filter and outcome logic,
     * one for response events and one for message events.
     */
    private void init(final String careType) {
        RxToolKit.Build(taskId, ServerResponseEvent.class)
                 .action(new Action<ServerResponseEvent>() {
                     @Override
                     public void func(ServerResponseEvent event) {
                         // Events from another socket type are dropped before the type check;
                         // while mIntent is still null, only an event with a null source type
                         // passes.
                         if(!TextUtils.equals(event.getFromSocketType(),mIntent))
                             return;
                         // Example with careType "x" and taskId "t1": under force filter, an event
                         // of type "x" with request id "t2" is ignored; without it, the same event
                         // ends this task.
                         if(isForceFilter){
                             if(TextUtils.equals(event.type, careType) && TextUtils.equals(event.getRequestId(),taskId)){
                                 execute(event.code,event.message,event.payload);
                             }
                         }else{
                             if (TextUtils.equals(event.type, careType)) {
                                 execute(event.code,event.message,event.payload);
                             }
                         }
                     }
                     // Only the first matching event counts. Code 1000 calls success with the
                     // payload's JSON text, or with "success!!" when the payload is null. Any
                     // other code calls failure with DEFAULT_ERROR and the server message, so the
                     // server's own code is not passed on: code 1002 with "busy" becomes
                     // invoke(1001, "busy").
                     private void execute(int code,String message, JSONObject json){
                         if(!isDone) {
                             if(code == REQUEST_SUCCESS){
                                 if (successCallBack != null) {
                                     if(json != null) {
                                         successCallBack.invoke(SocketCallBack.DEFAULT_SUCCESS,json.toString());
                                     }else{
                                         successCallBack.invoke(SocketCallBack.DEFAULT_SUCCESS,"success!!");
                                     }
                                 }
                             }else{
                                 if (failedCallBack != null) {
                                     failedCallBack.invoke(SocketCallBack.DEFAULT_ERROR, message);
                                 }
                             }
                             // Marking the task done before release stops the other listener and
                             // the timeout from reporting a second outcome.
                             isDone = true;
                             release();
                         }
                     }
                 })
                 .actionListener(new ActionListener() {
                     @Override
                     public void onStart() {
                         // do nothing
                     }

                     @Override
                     public void onComplete() {
                         // Completion of the bus stream ends the task without calling either
                         // callback.
                         isDone = true;
                         release();
                     }

                     @Override
                     public void onError(Throwable e) {
                         // No isDone check is needed here: once the task has ended, release has
                         // nulled failedCallBack, so no second failure is reported.
                         if (failedCallBack != null) {
                             failedCallBack.invoke(SocketCallBack.DEFAULT_ERROR,
                                     MessageUtils.getString(R.string.network_is_unavailable));
                         }
                         isDone = true;
                         release();
                     }
                 })
                 .register();
        // Repeats the filter and outcome rules above for ServerMessageEvent, so either event kind
        // can end the task.
        RxToolKit.Build(taskId, ServerMessageEvent.class)
                 .action(new Action<ServerMessageEvent>() {
                     @Override
                     public void func(ServerMessageEvent event) {
                         if(!TextUtils.equals(event.getFromSocketType(),mIntent))
                             return;
                         if(isForceFilter){
                             if(TextUtils.equals(event.type,careType) && TextUtils.equals(event.getRequestId(),taskId)){
                                 execute(event.code,event.message,event.payload);
                             }
                         }else{
                             if (TextUtils.equals(event.type, careType)) {
                                 execute(event.code,event.message,event.payload);
                             }
                         }
                     }
                     private void execute(int code,String message, JSONObject json){
                         if(!isDone) {
                             if(code == REQUEST_SUCCESS){
                                 if (successCallBack != null) {
                                     if(json != null) {
                                         successCallBack.invoke(SocketCallBack.DEFAULT_SUCCESS,json.toString());
                                     }else{
                                         successCallBack.invoke(SocketCallBack.DEFAULT_SUCCESS,"success!!");
                                     }
                                 }
                             }else{
                                 if (failedCallBack != null) {
                                     failedCallBack.invoke(SocketCallBack.DEFAULT_ERROR, message);
                                 }
                             }
                             isDone = true;
                             release();
                         }
                     }
                 })
                 .actionListener(new ActionListener() {
                     @Override
                     public void onStart() {
                         // do nothing
                     }

                     @Override
                     public void onComplete() {
                         isDone = true;
                         release();
                     }

                     @Override
                     public void onError(Throwable e) {
                         if (failedCallBack != null) {
                             failedCallBack.invoke(SocketCallBack.DEFAULT_ERROR,
                                     MessageUtils.getString(R.string.network_is_unavailable));
                         }
                         isDone = true;
                         release();
                     }
                 })
                 .register();
    }

    /**
     * Runs after the delay given to timeOutCheck unless release removed it first; it does nothing
     * if an outcome has already arrived.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDone) {
                Log.i(TAG, "Task is Time Out");
                isDone = true;
                // The failure callback gets DEFAULT_ERROR and a timeout message only when
                // needTimeOutHint is true; in every case both callbacks are cleared before
                // release.
                if (failedCallBack != null && needTimeOutHint) {
                    failedCallBack.invoke(SocketCallBack.DEFAULT_ERROR, "操作超时");
                    failedCallBack = null;
                }
                if(successCallBack != null){
                    successCallBack = null;
                }
                release();
            }
        }
    };

    /**
     * Ends the task once. It clears the callbacks so no late signal reaches them, cancels any
     * pending timeout, removes this task from the shared list and unregisters the listeners built
     * under taskId. Callers may also use it to cancel a task without any callback firing.
     */
    public void release() {
        if (!isRelease) {
            isRelease = true;
            successCallBack = null;
            failedCallBack = null;
            if (actionHandler != null){
                actionHandler.removeCallbacks(timeOutRunnable);
                actionHandler = null;
            }
            if (allTask != null) {
                allTask.remove(this);
                allTask = null;
            }
            RxToolKit.UnRegister(taskId);
            Log.i(TAG, "Task is release");
        }
    }
    public boolean isForceFilter(){
        return isForceFilter;
    }
    public void setForceFilter(boolean forceFilter){
        this.isForceFilter = forceFilter;
    }

    /**
     * Only way to create a task, since the constructor is private. taskLists must not be null
     * because the task is added to it, and no timeout is started here.
     */
    public static SocketEngineTask buildOne(String taskId,
                                            List<SocketEngineTask> taskLists,
                                            String careType,
                                            SocketCallBack success,
                                            SocketCallBack failed,
                                            Handler handler,
                                            boolean isFilter,
                                            String intent) {
        SocketEngineTask task = new SocketEngineTask();

        task.setTaskId(taskId);
        task.bindHandler(handler);
        task.bindSuccessCallBack(success);
        task.bindFailedCallBack(failed);
        task.setForceFilter(isFilter);
        // The listeners are registered before mIntent is set, so an event delivered in between is
        // matched against a null socket type.
        task.init(careType);
        task.setIntent(intent);
        taskLists.add(task);

        Log.i(TAG, "buildOne: create a Task Type is " + careType);

        return task;
    }

}
