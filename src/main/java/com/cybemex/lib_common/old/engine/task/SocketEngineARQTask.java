/*
 * Waits for the server's receipt of one sent socket message and reports a miss when none comes in
 * time. The constructor registers an RxToolKit listener keyed by a random task id.
 * replaceRespondId stamps a fresh respond id from the engine into the message and keeps it.
 * bindHandler and then startCheck schedule a two-second check on the handler. A
 * ServerResponseEvent from the same socket type whose msg_respond_id equals the kept id cancels
 * the check and destroys the task. If the check fires first, it reports a not-hit count and
 * destroys the task. destroy also asks the engine to drop the task; destroyOutSide tears down the
 * same state without that call.
 */
package com.cybemex.lib_common.old.engine.task;

import android.os.Handler;
import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.mirezo.action.Destroyable;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等待服务器对消息的回执, 超时未收到则上报
 */
public class SocketEngineARQTask implements Destroyable {

    public static final String MSG_RESPOND_SERVER = "msg_respond_server";
    /**
     * Key read from a receipt's payload by OptServerRespondId and compared with mCurRespondId to
     * decide that this task's message was acknowledged.
     */
    public static final String SERVER_RESPOND_ID = "msg_respond_id";
    public static final String MSG_RESPOND = "msg_respond";
    /**
     * Key under which replaceRespondId writes the current respond id into the outgoing message,
     * and which CreateARQPayload fills.
     */
    public static final String RESPOND_ID = "respond_id";
    /**
     * Delay in milliseconds, 2 * 1000 = 2000, between startCheck and the not-hit report.
     */
    private static final long RUNNABLE_DELAY_CHECK_TIME = 2 * 1000;

    private SocketEngine mSocketEngine;
    private final String mTaskId;
    private final String mSocketType;
    private final JSONObject mReSendMessage;
    private String mTaskType;
    private String mMsgId;
    /**
     * Set only by replaceRespondId; incoming receipts are matched against this value.
     */
    private String mCurRespondId;
    private Handler mHandler;
    /**
     * Set by whichever of destroy or destroyOutSide runs first, so teardown happens once.
     */
    private boolean mDestroy = false;

    /**
     * Runs only if no matching receipt removed it first; the engine check skips a task that was
     * already torn down.
     */
    private final Runnable mReSendRunnable = () -> {
        if (mSocketEngine != null) {
            ReportEventUtils.reportNotHitCount();
            printLog("report not hit [" + mTaskType + "]");
            destroy();
        }
    };

    public SocketEngineARQTask(SocketEngine engine, String type, JSONObject reSendMessage, String msgId) {
        mSocketEngine = engine;
        mReSendMessage = reSendMessage;
        mTaskId = UUID.randomUUID().toString();
        mTaskType = type;
        mMsgId = msgId;
        mSocketType = engine.getSocketType();
        initListener();
        printLog("SocketEngineARQTask: [" + mTaskId + "] create ");
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * 监听
     */
    private void initListener() {
        RxToolKit.Build(mTaskId, ServerResponseEvent.class).action((response) -> {

            /**
             * 直接塞到handler队尾处理
             */

            Handler handler = mHandler;

            if (handler != null) {


                // Posting to mHandler puts the match on the same queue as the timeout runnable, so
                // a receipt and the timeout are handled one after the other; receipts arriving
                // while no handler is bound are dropped.
                handler.post(() -> {
                    if (TextUtils.equals(response.getFromSocketType(), mSocketType) &&
                            TextUtils.equals(mCurRespondId, OptServerRespondId(response.payload))) {
                        printLog("[" + mTaskId + "]Hint RespondId: ");
                        clearRunnable();
                        destroy();
                    }

                });

            }
        }).register();
    }

    /**
     * 解除监听
     */
    private void releaseListener() {
        RxToolKit.UnRegister(mTaskId);
    }

    /**
     * 替换respondId
     */
    public void replaceRespondId() {
        // Takes a new message id from the engine and derives the respond id from it, so a receipt
        // carrying an earlier id no longer matches. Any exception is printed and swallowed, which
        // can leave mMsgId updated without the respond id.
        if (mReSendMessage != null && mSocketEngine != null) {
            try {
                mMsgId = mSocketEngine.getSocketMsgId();
                mCurRespondId = mSocketEngine.getSocketARQRespondId(mMsgId);
                mReSendMessage.put(RESPOND_ID, mCurRespondId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * resend
     */
    private void reSendMessage() {
        if (mSocketEngine != null) {
            mSocketEngine.printLog("[" + mTaskId + "] exec resend Message: ");
            mSocketEngine.sendMessageActionMsg(mTaskType, mReSendMessage, mMsgId);
        }
    }

    /**
     * 准备好调用 runnable
     *
     * @param handler handler
     */
    public void bindHandler(Handler handler) {
        // Call before startCheck and before a receipt is expected: both the check and the listener
        // do nothing while mHandler is null.
        mHandler = handler;

    }

    /**
     * 移除检查任务
     */
    public void clearRunnable() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacks(mReSendRunnable);
        }
    }

    /**
     * 开始
     */
    public void startCheck() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.postDelayed(mReSendRunnable, RUNNABLE_DELAY_CHECK_TIME);
        }
    }

    public void unbindHandler() {
        mHandler = null;
    }

    private void printLog(String log) {
        if (mSocketEngine != null) {
            mSocketEngine.printLog(log);

        }
    }

    /**
     * Same teardown as destroy but without calling removeARQTask on the engine; mSocketEngine is
     * cleared only after the last log so that line still prints.
     */
    public void destroyOutSide() {
        if (!mDestroy) {
            mDestroy = true;

            printLog("[" + getTaskId() + "] destroyOutSide begin");
            releaseListener();
            clearRunnable();
            unbindHandler();
            printLog("[" + getTaskId() + "] destroyOutSide finish");
            mSocketEngine = null;

        }
    }

    @Override
    public void destroy() {
        if (!mDestroy) {
            mDestroy = true;
            printLog("[" + getTaskId() + "] begin destroy");
            // Unregistering the listener, removing the pending check and dropping the handler stop
            // both paths that could call destroy again.
            releaseListener();
            clearRunnable();
            unbindHandler();

            SocketEngine engine = mSocketEngine;

            if (engine != null) {

                // Lets the engine drop this task; skipped when mSocketEngine is already null.
                engine.removeARQTask(this);

                printLog("[" + mTaskId + "] destroy finish");

                mSocketEngine = null;
            }

        }
    }

    /**
     * 直接返回服务器回执的respondId
     */
    public static String OptServerRespondId(JSONObject payload) {
        // org.json optString returns an empty string for a missing key, so a receipt without
        // msg_respond_id yields "", while a null payload yields null.
        return payload != null ? payload.optString(SERVER_RESPOND_ID) : null;
    }

    /**
     * 直接返回respondId
     */
    public static String OptRespondId(JSONObject payload) {
        return payload != null ? payload.optString(RESPOND_ID) : null;
    }

    /**
     * 创建自带respondId的公共部分
     *
     * @param respondId
     * @return
     */
    public static JSONObject CreateARQPayload(String respondId) {
        // Builds a new payload holding only respond_id; a JSONException is printed and the payload
        // is returned as it is.
        JSONObject payload = new JSONObject();
        try {
            payload.put(RESPOND_ID, respondId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

}
