/*
 * Keeps one shared registry of bridge tasks keyed by their action string, and offers two static
 * entry points. Each entry point builds an anonymous UnifiedBridgeTask, registers it under its
 * action and then starts it. The upload task refreshes an upload token and uploads the given paths
 * one at a time. It collects each returned key and url and answers the bridge once with the full
 * list, or with a single error. The conversation task asks GlobalConversationHelper for a family
 * conversation and sends the outcome back to the bridge as JSON. Both tasks check isExecuting()
 * after each async step, so a task that has stopped ends quietly without replying.
 */
package com.cybemex.lib_common.old.common.union;

import android.text.TextUtils;
import android.util.Log;

import com.garteria.PLog;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.family.model.CreateConversationResult;
import com.cybemex.lib_common.old.model.UpLoadFinishItem;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 任务管理
 */
public class UnifiedBridgeTaskManager {

    /**
     * At 23 characters this tag stays within the Log tag length limit that older Android releases
     * enforce.
     */
    private static final String TAG = "UnifiedBridgeTaskManage";
    /**
     * Holds one task per action; adding a second task under the same action replaces the earlier
     * entry in the map.
     */
    private final Map<String, UnifiedBridgeTask> mBridgeTaskMap = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile UnifiedBridgeTaskManager mInstance = null;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static UnifiedBridgeTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (UnifiedBridgeTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new UnifiedBridgeTaskManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for an action that was never added or has been removed; the map is final and
     * set at construction, so the null guard always passes.
     */
    public UnifiedBridgeTask findTask(String key) {
        if (mBridgeTaskMap != null) {
            return mBridgeTaskMap.get(key);
        }
        return null;
    }

    public void addTask(String key, UnifiedBridgeTask task) {
        if (mBridgeTaskMap != null) {
            mBridgeTaskMap.put(key, task);
        }
    }

    /**
     * Removing an unknown key does nothing.
     */
    public void removeTask(String key) {
        if (mBridgeTaskMap != null) {
            mBridgeTaskMap.remove(key);
        }
    }

    /**
     * Uploads every path in imagePath and reports the result for this action through the bridge.
     * The reply is either one success list of key/url items in input order, or one error that
     * stops the remaining uploads.
     */
    public static void CreateAndExecuteQiNiuUpLoadFileTask(String action, List<String> imagePath, UnifiedBridgeModel.UnifiedBridgeModelOption options, IUnifiedBridge bridge) {
        UnifiedBridgeTask task = new UnifiedBridgeTask(action, options, bridge) {
            @Override
            protected void onExecuting(IUnifiedBridge bridge) {
                // The token refresh runs first because every upload below is signed with
                // result.token; a refresh error is reported with its message.
                ApiManager.RefreshUpLoadToken((result, e) -> {
                    // If the task stopped while the token was being fetched, it only ends and
                    // sends nothing back.
                    if (isExecuting()) {
                        if (e == null) {
                            // Captured once; successCount is compared against it. With an empty
                            // list no onNext runs, so an empty success result is sent directly.
                            int size = imagePath.size();
                            // An empty token is reported as the network being unavailable, and no
                            // upload is tried.
                            if (TextUtils.isEmpty(result.token)) {
                                UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.network_is_unavailable));
                                forceEndTask();
                            } else if (size == 0) {
                                UnifiedBridgeHelper.SendUpLoadSuccessResultToRn(bridge, action, new ArrayList());
                                forceEndTask();
                            } else {
                                // onStart requests one item, and more are requested only after an
                                // upload succeeds. Together with the buffer, this keeps uploads
                                // strictly sequential, and a failure stops the stream because
                                // nothing more is requested.
                                Observable.from(imagePath)
                                        .onBackpressureBuffer()
                                        .observeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Subscriber<String>() {
                                            // Both fields belong to this one subscription, so each
                                            // call of the method counts and collects on its own.
                                            int successCount = 0;
                                            final ArrayList successResult = new ArrayList<UpLoadFinishItem>();

                                            @Override
                                            public void onStart() {
                                                // Without this initial request(1), no path would be
                                                // emitted at all.
                                                request(1);
                                                Log.i(TAG, "onStart: ");
                                            }

                                            @Override
                                            public void onCompleted() {
                                                Log.i(TAG, "onCompleted: ");
                                            }

                                            // Upload failures are handled inside onNext, so this
                                            // callback and onCompleted only log.
                                            @Override
                                            public void onError(Throwable e) {
                                                Log.i(TAG, "onError: ");
                                            }

                                            @Override
                                            public void onNext(String path) {
                                                Log.i(TAG, "prepare upload path=" + path);
                                                // Checked again per path, so a task that stopped
                                                // mid-list drops the rest and unsubscribes.
                                                if (isExecuting()) {
                                                    try {
                                                        if (path.contains("file://")) {
                                                            path = path.replace("file://", "");
                                                        }
                                                        PLog.i(TAG, "upload file " + path);
                                                        // The final UploadOptions argument passes isCancel()
                                                        // as the upload's cancellation signal, so cancelling
                                                        // the task can abort a file already in flight;
                                                        // progress reports are ignored.
                                                        QiNiuManager.UpLoadImage(path, null, result.token, (key, info, res) -> {
                                                            SafeUtils.run(() -> PLog.i(TAG, res.toString()));
                                                            // A successful response must still carry both a
                                                            // non-empty key and a non-empty url; if either is
                                                            // missing, the upload counts as a failure.
                                                            if (info.isOK()) {
                                                                String url = res.optString("url");
                                                                String operationKey = res.optString("key");
                                                                PLog.i(TAG, "upload file success url " + url);
                                                                // Each failure branch checks isExecuting() first, so
                                                                // only a task that is still running sends the error.
                                                                // Any branch then unsubscribes to drop the remaining
                                                                // paths and ends the task.
                                                                if (TextUtils.isEmpty(operationKey)) {
                                                                    if (!isExecuting()) {
                                                                        unsubscribe();
                                                                        forceEndTask();
                                                                    } else {
                                                                        UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                                        unsubscribe();
                                                                        forceEndTask();
                                                                    }
                                                                } else {
                                                                    if (TextUtils.isEmpty(url)) {
                                                                        if (!isExecuting()) {
                                                                            unsubscribe();
                                                                            forceEndTask();
                                                                        } else {
                                                                            UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                                            unsubscribe();
                                                                            forceEndTask();
                                                                        }
                                                                    } else {
                                                                        // Items are added in completion order, which is also
                                                                        // list order because only one upload runs at a time.
                                                                        UpLoadFinishItem item = new UpLoadFinishItem();
                                                                        item.key = operationKey;
                                                                        item.url = url;
                                                                        successResult.add(item);
                                                                        successCount++;
                                                                        // With three paths, the first two successes bring
                                                                        // the count to 1 and 2, and each requests the next
                                                                        // path. The third brings it to 3, which equals size,
                                                                        // so the list of three items is sent.
                                                                        if (successCount == size) {
                                                                            if (!isExecuting()) {
                                                                                unsubscribe();
                                                                                forceEndTask();
                                                                            } else {
                                                                                UnifiedBridgeHelper.SendUpLoadSuccessResultToRn(bridge, action, successResult);
                                                                                forceEndTask();
                                                                            }
                                                                        } else {
                                                                            // Asks for the next path only now, after this file
                                                                            // succeeded.
                                                                            request(1);
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                // Wrapped in its own try so a reporting failure
                                                                // cannot skip the error reply and the task ending
                                                                // below.
                                                                try {
                                                                    ReportEventUtils.reportException(res.toString());
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                if (!isExecuting()) {
                                                                    unsubscribe();
                                                                    forceEndTask();
                                                                } else {
                                                                    UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                                    unsubscribe();
                                                                    forceEndTask();
                                                                }
                                                            }
                                                        }, new UploadOptions(null, null, false, (key, percent) -> {
                                                            //ignore
                                                        }, () -> isCancel()));
                                                    } catch (Exception e) {
                                                        // A throw while preparing or starting an upload is
                                                        // handled like a failed upload.
                                                        e.printStackTrace();
                                                        if (!isExecuting()) {
                                                            unsubscribe();
                                                            forceEndTask();
                                                        } else {
                                                            UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                            unsubscribe();
                                                            forceEndTask();
                                                        }
                                                    }
                                                } else {
                                                    // Reached when a path arrives after the task
                                                    // stopped; the stream is torn down without any
                                                    // reply.
                                                    unsubscribe();
                                                    forceEndTask();
                                                }
                                            }
                                        });
                            }
                        } else {
                            // Token refresh failed, so the refresh error message is sent as the
                            // result.
                            UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, e.getMessage());
                            forceEndTask();
                        }
                    } else {
                        forceEndTask();
                    }
                });
            }

            // Sends a timeout notice for this action, but only when a bridge is present.
            @Override
            protected void onTimeOut(IUnifiedBridge bridge) {
                if (bridge != null) {
                    UnifiedBridgeHelper.SendTaskTimeOut(bridge, action);
                }
            }

            // Only logs; the upload itself is aborted through the cancellation signal given to
            // UploadOptions.
            @Override
            protected void onCancel(IUnifiedBridge bridge) {
                PLog.i(TAG, "onCancel: task has been cancel");
            }
        };
        // Registered before execute() so the task can be found by its action while it runs.
        getInstance().addTask(action, task);
        task.execute();
    }

    /**
     * Creates a family conversation and replies with a CreateConversationResult holding either the
     * new conversationId or a failure reason.
     */
    public static void CreateAndExecuteFamilyConversationTask(String action, UnifiedBridgeModel.UnifiedBridgeModelOption options, IUnifiedBridge bridge) {
        UnifiedBridgeTask task = new UnifiedBridgeTask(action, options, bridge) {
            // Starts with a generic failure reason, so a reply sent before any result (for example
            // on timeout) reads as a failure with no conversationId.
            private final CreateConversationResult createResult = new CreateConversationResult();

            {
                createResult.reason = MessageUtils.getString(R.string.string_create_family_error_1);
            }

            @Override
            protected void onExecuting(IUnifiedBridge bridge) {
                // The create call is dispatched through UnifiedBridgeWorker, and its callback is
                // dispatched through it again, so the result is handled via the worker rather than
                // on the helper's callback thread.
                UnifiedBridgeWorker.Work(() -> GlobalConversationHelper.CreateFamilyConversation((errorCode, message) ->
                        UnifiedBridgeWorker.Work(() -> {
                            // Error code 0 means success: the message is the conversation id and
                            // the reason is cleared. Any other code keeps the id unset and uses
                            // the message as the reason.
                            if (errorCode == 0) {
                                this.createResult.conversationId = message;
                                this.createResult.reason = "";
                            } else {
                                this.createResult.reason = message;
                            }
                            // A task that already stopped sends nothing; either way it ends here.
                            if (!isExecuting()) {
                                forceEndTask();
                            } else {
                                sendResponse(bridge);
                                forceEndTask();
                            }
                        })));
            }

            // Replies with whatever createResult holds at timeout, which is the default failure
            // reason unless the callback has already filled it.
            @Override
            protected void onTimeOut(IUnifiedBridge bridge) {
                sendResponse(bridge);
            }

            @Override
            protected void onCancel(IUnifiedBridge bridge) {

            }

            // Serializes createResult with Gson and re-parses it into a JSONObject for the bridge;
            // if that parse throws JSONException, the trace is printed and no reply is sent.
            private void sendResponse(IUnifiedBridge bridge) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonHelper.getGson().toJson(this.createResult));
                    bridge.SendCommendIntoRN(action, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // As with uploads, the task is added under its action before it starts.
        getInstance().addTask(action, task);
        task.execute();
    }


}
