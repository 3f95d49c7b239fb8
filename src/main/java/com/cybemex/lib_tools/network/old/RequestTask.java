/*
 * Runs one prepared OkHttp call as a cancelable task and reports the JSON reply through a
 * callback. RequestTaskBuilder gathers mode, address, token, payload and callback, and build has
 * RequestTaskUtils turn them into the Call. execute, executeInCurThread and executeByThreadToolKit
 * all dispatch to run, which performs the call, parses the reply and picks onSuccess, onFailed or
 * onError unless an interceptor consumes it. run and cancel share the executing and cancelled
 * flags under stateLock, while a static intercept switch and a token-failure hook apply to every
 * task.
 */
package com.cybemex.lib_tools.network.old;

import android.text.TextUtils;

import com.cybemex.lib_tools.LConstants;
import com.garteria.ThreadToolKit;
import com.garteria.transport.HttpTransportUtils;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.orhanobut.logger.Logger;
import com.mirezo.CancelableManager;
import com.mirezo.action.Cancelable;
import com.mirezo.action.Executable;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask implements Cancelable, Executable, Runnable {

    private static final String TAG = "RequestTask";
    /**
     * A SynchronousQueue holds nothing, so each task given to the executor goes straight to a
     * thread.
     */
    private static final SynchronousQueue<Runnable> blockingDeque = new SynchronousQueue<>();
    /**
     * With zero core threads and no upper bound, each task goes to an idle thread or a new one,
     * and idle threads end after 60 seconds; a rejected task is only logged, so its callback never
     * fires.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(
            0, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, blockingDeque, new ThreadToolKit.ThreadsFactory("RequestTask"),
            (runnable, executor1) -> Logger.d(TAG, "已拒绝执行..."));
    /**
     * Set true only at the start of run, and cleared on each exit path of run and by cancel.
     */
    private boolean mIsExecuting = false;
    /**
     * Only cancel sets this, and only to true; nothing in this class clears it.
     */
    private boolean mIsCancel = false;
    private final String mRequestUrl;
    private Call mRealTask;
    private RequestTaskCallBack mCallBack;
    private boolean isUnique = false;
    private final Object stateLock = new Object();
    /**
     * Static and volatile, so one setIntercept call affects the checks in every task on every
     * thread.
     */
    private static volatile boolean sIntercept = false;
    private RequestTaskInterceptor mInterceptor;
    /**
     * Shared by all tasks; run calls it on its own worker thread when the server answers with code
     * 1004, before onFailed.
     */
    private static Runnable tokenFailure;

    public static void setTokenFailure(Runnable runnable) {
        tokenFailure = runnable;
    }

    private RequestTask(RequestTaskBuilder builder, Call realTask) {
        mRequestUrl = builder.requestUrl;
        mRealTask = realTask;
        mCallBack = builder.callBack;
        isUnique = builder.unique;
        mInterceptor = builder.interceptor;
    }


    //在当前线程执行
    public void executeInCurThread() {
        // This only skips a task whose run has already begun; two dispatches before run starts
        // both go through, and run's locked check then turns the second away.
        if (isExecuting()) return;
        ThreadToolKit.postIntoCurThread(this);
    }

    //在线程池中执行
    @Override
    public void execute() {
        if (isExecuting()) return;
        executor.execute(this);
    }

    //通过ThreadToolKit执行
    public void executeByThreadToolKit() {
        if (isExecuting()) return;
        ThreadToolKit.postIntoWorkerPool(this);
    }

    @Override
    public void run() {
        // Checked before the flag is set, so there is nothing to release on this return.
        if (intercept()) {
            Logger.d(TAG, "进入请求，拦截..." + mRequestUrl);
            return;
        }
        // Test and set under one lock, so when the same task reaches run twice only one thread
        // performs the call.
        synchronized (stateLock) {
            if (mIsExecuting) return;
            mIsExecuting = true;
        }
        // The record is keyed by the builder's request string, not the full URL, and each later
        // exit path removes it again.
        if (isUnique) {
            reportRecord();
        }
        Response response = null;
        try {
            Logger.d(TAG, "Begin RequestTask Url:" + mRequestUrl);
            if (intercept()) {
                Logger.d(TAG, "准备请求，拦截...");
                releaseEarly(null);
                return;
            }
            // Blocks this thread until the reply arrives or the call fails; if cancel ran
            // meanwhile, the check below closes the response and skips every callback.
            response = HttpTransportUtils.executeCall(mRealTask);
            //Check Task if cancel
            if (isCancel()) {
                Logger.d(TAG, mRequestUrl + ", RequestTask has been Canceled");
                releaseEarly(response);
                return;
            }
            //working if task not cancel
            if (response.isSuccessful()) {
                // Only replies with a 200 to 299 status reach here, and the body is read fully
                // into a string.
                String result = response.body().string();
                Logger.d(TAG, mRequestUrl + ", RequestTask receive Response:" + result);
                // The interceptor sees the raw body first; if it returns true, nothing is parsed
                // and no callback runs.
                if (mInterceptor == null || !mInterceptor.onInterceptor(result, null)) {
                    // A body that is not a JSON object throws here and lands in the outer catch,
                    // giving onError; a missing code reads as 0.
                    JSONObject jsonObject = new JSONObject(result);//json解析
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // On the success code a data object such as {"id":1} is passed on as that JSON
                    // text; an array in data goes through the catch below, and with neither the
                    // message is sent, empty if absent.
                    if (code == LConstants.CODE_SUCCESS) {
                        try {
                            // getJSONObject throws when data is missing or is not an object, which
                            // sends control to the catch.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject != null) {
                                if (mCallBack != null) {
                                    mCallBack.onSuccess(dataObject.toString());
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onSuccess(message);
                                }
                            }
                        } catch (JSONException e) {
                            Logger.d(TAG, mRequestUrl + ", error: " + e);
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            if (dataArray != null) {
                                if (mCallBack != null) {
                                    mCallBack.onSuccess(dataArray.toString());
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onSuccess(message);
                                }
                            }
                        }
                    } else {//服务器返回错误码
                        // Only this error branch re-checks the intercept flag; success replies are
                        // still delivered.
                        if (intercept()) {
                            Logger.d(TAG, "请求结果回来了，拦截..." + mRequestUrl);
                            releaseEarly(response);
                            return;
                        }
                        if (code == 1004 && tokenFailure != null) {
                            Logger.d(TAG, "get 1004, so run tokenFailure");
                            tokenFailure.run();
                        }
                        if (mCallBack != null) {
                            Logger.d(TAG, "onFailed " + message);
                            mCallBack.onFailed(code, message);
                        }
                    }
                }
            } else {
                // For a non-2xx status the interceptor, consulted only when a callback exists,
                // gets a null body and an ApiFailedException; if it declines, onFailed receives
                // NONE_CODE, which is 0.
                Logger.d(TAG, mRequestUrl + ", onFailed Request Failed");
                if (mCallBack != null) {
                    if (mInterceptor == null || !mInterceptor.onInterceptor(null, new ApiFailedException(LanguageUtils.getFailedMsg()))) {
                        mCallBack.onFailed(RequestTaskCallBack.NONE_CODE, LanguageUtils.getFailedMsg());
                    }
                }
            }
            // Normal-path cleanup; dropping the callback and interceptor means the task reports
            // nothing if it runs again.
            response.close();
            if (isUnique) {
                removeRecord();
            }
            mCallBack = null;
            mInterceptor = null;
            setExecuting(false);
            Logger.d(TAG, "RequestTask Execute Successfully");
        } catch (Throwable e) {
            // Any Throwable in the try ends here, including JSON parse errors and the IOException
            // that a cancelled OkHttp call throws.
            Logger.d(TAG, mRequestUrl + ", RequestTask Error: " + e);
            e.printStackTrace();
            if (isUnique) {
                removeRecord();
            }
            try {
                setExecuting(false);
                // The interceptor gets a generic ApiFailedException; if it declines, onError gets
                // a new Exception with the same message rather than the original cause.
                if (mInterceptor == null || !mInterceptor.onInterceptor(null, new ApiFailedException(LanguageUtils.getFailedMsg()))) {
                    if (mCallBack != null) {
                        mCallBack.onError(new Exception(LanguageUtils.getFailedMsg()));
                    }
                }
                if (response != null) {
                    response.close();
                }
                cancel();
            } catch (Exception ee) {
                Logger.d(TAG, mRequestUrl + ", RequestTask Error");
                ee.printStackTrace();
            }
        }

    }

    /**
     * Acts only on a running task not yet cancelled, so calling it before run starts does nothing.
     * It marks the task cancelled, then cancels the Call if OkHttp has started it, so run's
     * blocked executeCall gives up early and run leaves by its cancel check or its catch; dropping
     * mCallBack leaves run no callback to notify.
     */
    @Override
    public void cancel() {
        if (isCancel()) return;
        if (!isExecuting()) return;
        setCancel(true);//标记取消
        synchronized (stateLock) {
            try {
                if (mRealTask != null && mRealTask.isExecuted() && !mRealTask.isCanceled()) {
                    mRealTask.cancel();
                    mRealTask = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setExecuting(false);
        if (mCallBack != null) {
            mCallBack = null;
        }
        Logger.d(TAG, mRequestUrl + ", Cancel a RequestTask successfully");
    }

    public boolean isExecuting() {
        synchronized (stateLock) {
            return mIsExecuting;
        }
    }

    public boolean isCancel() {
        synchronized (stateLock) {
            return mIsCancel;
        }
    }

    private void setCancel(boolean cancel) {
        synchronized (stateLock) {
            this.mIsCancel = cancel;
            Logger.d(TAG, "setCancel:" + cancel);
        }
    }

    private void setExecuting(boolean executing) {
        synchronized (stateLock) {
            this.mIsExecuting = executing;
            Logger.d(TAG, "setExecuting:" + executing);
        }
    }

    private void reportRecord() {
        CancelableManager.getInstance().recordUniqueCancelable(mRequestUrl, this);
    }

    private void removeRecord() {
        CancelableManager.getInstance().removeUniqueCancelable(mRequestUrl);
    }

    /**
     * Early-exit cleanup shared by run's intercept and cancel returns: closes the response if
     * there is one, removes the unique record and clears the executing flag, but keeps the
     * callback.
     */
    private void releaseEarly(Response response) {
        if (response != null) {
            response.close();
        }
        if (isUnique) {
            removeRecord();
        }
        setExecuting(false);
    }

    /**
     * No-op callback so a caller overrides only the outcomes it cares about.
     */
    public static class RequestTaskCallBackAdapter implements RequestTaskCallBack {

        @Override
        public void onSuccess(String payload) {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onFailed(int code, String msg) {

        }
    }

    /**
     * 静态构造器
     */
    @Deprecated
    public static RequestTask create(boolean modeGet, String url, String token, JSONObject payload, RequestTaskCallBack callback) {
        // The task is built at once, so the Call already exists; a GET made this way carries no
        // query parameters, since withGetPayload is never called.
        return create()
                .isGet(modeGet)
                .request(url)
                .intent("type_default")
                .withToken(token)
                .load(payload)
                .action(callback)
                .build();
    }

    public static RequestTaskBuilder create() {
        return new RequestTaskBuilder();
    }


    /**
     * builder
     */
    public static class RequestTaskBuilder {

        public static final String GET = "get";
        public static final String POST = "post";
        public static final String URL_PARENT = "url_parent";//直接使用上层URL
        public static final String URL_CUSTOM = "url_custom";//自定义URL
        private final String mode = POST;
        private boolean isGet = false;
        private String urlMode = URL_PARENT;
        private String intent = "type_default";
        private String requestUrl = "";
        private String customUrl = "";
        /**
         * The empty default is not null, so createRequest still sends an x-access-token header,
         * with an empty value, unless withToken(null) is called.
         */
        private String token = "";
        private JSONObject postPayload = null;
        private Map<String, String> getPayload = null;
        private RequestTaskCallBack callBack = null;
        private RequestTaskHeadDecorator mHeadDecorator = null;
        private boolean unique = false;//是否请求唯一
        private RequestTaskInterceptor interceptor;

        public RequestTaskBuilder() {

        }

        public RequestTaskBuilder interceptor(RequestTaskInterceptor requestTaskInterceptor) {
            this.interceptor = requestTaskInterceptor;
            return this;
        }

        public RequestTaskBuilder mode(String mode) {
            // Matches only the exact lowercase strings get and post; anything else, null included,
            // throws.
            if (TextUtils.equals(mode, GET)) {
                this.isGet = true;
            } else if (TextUtils.equals(mode, POST)) {
                this.isGet = false;
            } else {
                throw new IllegalArgumentException("not support mode = " + mode);
            }
            return this;
        }

        //设置URL模式
        public RequestTaskBuilder urlMode(String mode) {
            this.urlMode = mode;
            return this;
        }

        public RequestTaskBuilder withGetPayload(Map<String, String> getPayload) {
            // The map is kept only if GET is already chosen, so call mode or isGet first;
            // otherwise it is dropped without error.
            if (this.isGet)
                this.getPayload = getPayload;
            return this;
        }

        public boolean urlModeIsCustom() {
            return TextUtils.equals(this.urlMode, URL_CUSTOM);
        }

        public boolean urlModeIsParent() {
            return TextUtils.equals(this.urlMode, URL_PARENT);
        }

        public RequestTaskBuilder customUrl(String customUrl) {
            // urlMode(URL_CUSTOM) must come first, or this throws.
            if (!urlModeIsCustom()) {
                throw new IllegalStateException("you should set urlmode before you invoke this method");
            }
            this.customUrl = customUrl;
            return this;
        }

        //唯一标签
        @Deprecated
        public RequestTaskBuilder unique(boolean unique) {
            this.unique = unique;
            return this;
        }

        public RequestTaskBuilder isGet(boolean isGet) {
            this.isGet = isGet;
            return this;
        }

        //设置接口标签
        @Deprecated
        public RequestTaskBuilder intent(String intent) {
            this.intent = intent;
            return this;
        }

        //设置头部装饰
        public RequestTaskBuilder setHeadDecorator(RequestTaskHeadDecorator decorator) {
            this.mHeadDecorator = decorator;
            return this;
        }

        //设置请求地址
        public RequestTaskBuilder request(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        //设置参数
        public RequestTaskBuilder load(JSONObject payload) {
            this.postPayload = payload;
            return this;
        }

        //设置Token
        public RequestTaskBuilder withToken(String token) {
            this.token = token;
            return this;
        }

        //设置回调
        public RequestTaskBuilder action(RequestTaskCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        //是否采用Get请求
        public boolean isGet() {
            return isGet;
        }

        //获取接口标签
        public String getIntent() {
            return this.intent;
        }

        //获取请求地址
        public String getRequestUrl() {
            return requestUrl;
        }

        //获取TOKEN
        public String getToken() {
            return token;
        }

        //获取get参数
        public Map<String, String> getGetPayload() {
            return getPayload;
        }

        //获取post参数
        public JSONObject getPostPayload() {
            return postPayload;
        }

        //获取自定义URL
        public String getCustomUrl() {
            return customUrl;
        }

        //获取头部预制器
        public RequestTaskHeadDecorator getHeadDecorator() {
            return mHeadDecorator;
        }

        //生成Task
        public RequestTask build() {
            // The address is resolved here, so an empty URL throws IllegalArgumentException from
            // build.
            Request request = RequestTaskUtils.createRequest(this);
            Call call = RequestTaskUtils.createCallByRequest(request);
            return new RequestTask(this, call);
        }
    }


    public boolean intercept() {
        return sIntercept;
    }

    public static void setIntercept(boolean intercept) {
        sIntercept = intercept;
    }

    /**
     * Raises the global intercept flag while clearing the executor's hand-off queue, then lowers
     * it; a task that reaches an intercept check in that window leaves run early.
     */
    public static void clear() {
        setIntercept(true);//设置拦截
        Logger.d(TAG, "开始清空请求队列，size = " + blockingDeque.size());
        blockingDeque.clear();//清空队列
        Logger.d(TAG, "清空请求队列完毕...");
        setIntercept(false);//取消拦截
    }
}
