/*
 * Retries sending locally stored purchase orders to the server. run() loads every stored PayOrder
 * through PayOrderDaoHelper and emits them through an RxJava Observable. For each order it posts
 * the signature and purchase data with the token stored in otherData2. When the server answers
 * SERVER_PAY_SUCCESS the record is deleted; otherwise a retry counter, kept as a string in
 * otherData1, is incremented and written back. Orders whose counter equals 20, or that have no
 * token, are reported through reportErrorOrder and not sent.
 */
package com.cybemex.lib_common.old.common.pay.google;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.helper.PayOrderDaoHelper;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_datasource.bean.PayOrder;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 消费产品重试使用的任务
 */

public class GooglePayOrderTask implements Runnable{
    private static final String TAG = "GooglePay_OrderTask";

    private Context mContext;
    private List<PayOrder> entityList;
    /**
     * Created at the start of each run() and set to null by release(); the request callbacks check
     * it for null, so a callback that runs after release() leaves the database record untouched.
     */
    private PayOrderDaoHelper helper = null;

    private int taskLength  = 0;
    /**
     * Makes release() clear references only once; a later call only logs.
     */
    private boolean hasRelease = false;

    public GooglePayOrderTask(Context context) {
        mContext = context;
    }

    private void release() {
        if(!hasRelease) {
            hasRelease = true;
            if(helper != null) {
                helper = null;
            }
            if(mContext != null) {
                mContext = null;
            }
        }
        Logger.d(TAG,"release Finish");
    }

    private void threadInfo() {
        Logger.d(TAG,"Thread Name ="+Thread.currentThread().getName());
    }


    /**
     * All three overloads build one plain-text report (header, optional reason, order id, user id
     * and, for the PayOrder overloads, the order's toString()) and pass it to ReportEventUtils
     * inside SafeUtils.run.
     */
    public static void reportErrorOrder(String reason,String orderId,String userId) {
        SafeUtils.run(() -> {
            String error = "ErrorOrder\n";
            String errorReason = "Reason: "+reason;
            String errorOrderId = "OrderId:"+orderId+"\n";
            String errorUserId = "UserId: "+userId+"\n";

            String report = error + errorReason+errorOrderId+errorUserId;
            ReportEventUtils.reportException(report);
        });
    }

    public static void reportErrorOrder(PayOrder order) {
        // Returns without any report when LogicUtils.isNull holds for the order.
        if(LogicUtils.isNull(order)) {
            return;
        }
        SafeUtils.run(() -> {
            String error = "ErrorOrder\n";
            String errorOrderId = "OrderId:"+order.getOrderId()+"\n";
            String errorUserId = "UserId: "+order.getUserId()+"\n";
            String errorData = "Data:"+order.toString();

            String report = error + errorOrderId+errorUserId+errorData;
            ReportEventUtils.reportException(report);
        });

    }

    public static void reportErrorOrder(String reason,PayOrder order) {
        if(LogicUtils.isNull(order)) {
            return;
        }

        SafeUtils.run(() -> {
            String error = "ErrorOrder\n";
            String errorReason = "Reason: "+reason;
            String errorOrderId = "OrderId:"+order.getOrderId()+"\n";
            String errorUserId = "UserId: "+order.getUserId()+"\n";
            String errorData = "Data:"+order.toString();

            String report = error + errorReason+errorOrderId+errorUserId+errorData;
            ReportEventUtils.reportException(report);
        });
    }

    @Override
    public void run() {
        helper = new PayOrderDaoHelper();
        entityList = helper.query();
        // A null result and an empty list both end the task early, after references are released.
        if(LogicUtils.isNull(entityList)) {
            Logger.d(TAG,"no error order");
            release();
            return;
        }
        taskLength = entityList.size();
        if(taskLength == 0) {
            Logger.d(TAG,"Task length is 0");
            release();
            return;
        }
        Logger.d(TAG,"begin postIntoWorkerPool Task");
        Logger.d(TAG,entityList.toString());
        // onBackpressureBuffer(500) holds emitted orders the subscriber has not yet requested; in
        // RxJava 1, overflowing that buffer ends the stream with an error, which onError only
        // logs.
        Observable.from(entityList).onBackpressureBuffer(500).subscribe(new Subscriber<PayOrder>() {
            @Override
            public void onStart() {
                Logger.d(TAG,"onStart: ");
                threadInfo();
            }

            @Override
            public void onCompleted() {
                Logger.d(TAG,"onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG,"onError: "+e.getMessage());
            }

            @Override
            public void onNext(PayOrder entity) {
                Logger.d(TAG,"start entity: "+entity);
                // 重试次数已达上限则跳过
                if(intEqualString(entity.getOtherData1(),20)) {
                    Logger.d(TAG,"retry has been max so ingore it");
                    reportErrorOrder("RetryMax",entity);
                    return;
                }
                threadInfo();
                JSONObject jsonObject = new JSONObject();
                // If a put throws, the request still goes out with whatever fields were added
                // before the exception.
                try {
                    jsonObject.put("signature", entity.getSignature());
                    jsonObject.put("data", entity.getPurchaseData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.d(TAG,"start RequestTask");
                // An order without a token is reported and skipped but stays in the database with
                // its counter unchanged, so every later run reports it again.
                String token = entity.getOtherData2();
                if(TextUtils.isEmpty(token)) {
                    Logger.d(TAG,"Token is Null report");
                    reportErrorOrder("TokenNull",entity);
                    request(1);
                    return;
                }
                ReportRobot.robot.report("INNER_REPORT_ORDER");
                RequestTask.create(false,
                        "/avatar/pay/google", token, jsonObject,
                        new RequestTaskCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                threadInfo();
                                Logger.d(TAG,response);
                                PurchaseResult delivery = GsonHelper.getGson().fromJson(response, PurchaseResult.class);
                                // Only the first purchase entry decides the outcome, and any value
                                // other than SERVER_PAY_SUCCESS counts as a failed attempt.
                                // Example: counter "3" with op_result 2004 becomes "4" and is
                                // saved through update(userId, orderId, count).
                                int op_result = delivery.purchase.get(0).getOp_result();
                                if (op_result != GooglePayUtils.SERVER_PAY_SUCCESS) {
                                    Logger.d(TAG,"Server pay failed");
                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                    if(helper != null) {
                                        helper.update(entity.getUserId(),entity.getOrderId(),entity.getOtherData1());
                                    }
                                    Logger.d(TAG,"Server pay update record retry count");
                                    reportErrorOrder("ServerError",entity);
                                } else {
                                    Logger.d(TAG,"Server pay success");
                                    //删除完成
                                    if(helper != null) {
                                        // Deleting by order id removes the record, so later runs
                                        // no longer retry it.
                                        helper.delete(entity.getOrderId());
                                        Logger.d(TAG,"deleteFinish");
                                    }
                                }

                                request(1);
                            }

                            @Override
                            public void onFailed(int error, String message) {
                                // A transport failure is handled like a non-success op_result: the
                                // counter is bumped and persisted, the order is reported, and the
                                // next order is requested.
                                SafeUtils.run(() -> {
                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                    if(helper != null) {
                                        helper.update(entity.getUserId(),entity.getOrderId(),entity.getOtherData1());
                                    }
                                });
                                reportErrorOrder("ServerError",entity);
                                request(1);
                            }

                            @Override
                            public void onError(Exception e) {
                                // Exceptions thrown while making the request take the same path,
                                // but are reported with the reason RequestException.
                                SafeUtils.run(() -> {
                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                    if(helper != null) {
                                        helper.update(entity.getUserId(),entity.getOrderId(),entity.getOtherData1());
                                    }
                                });
                                reportErrorOrder("RequestException",entity);
                                request(1);
                            }
                        }).executeInCurThread();
            }
        });
        Logger.d(TAG,"end postIntoWorkerPool Task");
        // release() runs as soon as subscribe returns; any request callback that arrives after
        // this point finds helper null and skips its database write.
        release();
    }

    /**
     * Parses str and compares it with num; any parse failure, including null, yields false.
     * Example: ("20", 20) gives true, ("x", 20) gives false.
     */
    public boolean intEqualString(String str,int num) {
        boolean res = false;
        try {
            int value = Integer.parseInt(str);
            res = (value == num);
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Increments a numeric string: null or empty gives "1" and "7" gives "8". A non-numeric value
     * such as "a" is returned unchanged, so that counter never advances. "2147483647" wraps around
     * to "-2147483648".
     */
    public String intStringAdd(String str) {
        try {
            if(TextUtils.isEmpty(str)) {
                return "1";
            }
            int value = Integer.parseInt(str);
            ++value;
            return Integer.toString(value);
        } catch (Exception e) {

        }
        return str;
    }
}
