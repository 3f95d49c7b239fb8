/*
 * Resends stored purchase rows that the server has not yet confirmed. run reads every PayOrder
 * from the DAO and passes the rows through an RxJava subscriber. Subscription rows (state -2) go
 * to the VIP activation endpoint and are deleted on any success response; other rows go to the
 * Google pay endpoint and are deleted only when op_result is 2000. Failed in-app resends raise a
 * counter stored as text in otherData1, and a row stops being sent once the counter reads 20.
 * destroy clears the DAO, after which run sends nothing and pending callbacks skip their database
 * writes.
 */
package com.cybemex.lib_common.old.common.pay.google.v2;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.helper.PayOrderDaoHelper;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.model.PurchaseResult;
import com.cybemex.lib_common.old.utils.ReportEventUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_datasource.bean.PayOrder;
import com.cybemex.lib_tools.network.old.RequestTask;
import com.cybemex.lib_tools.network.old.RequestTaskCallBack;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.action.Destroyable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class GooglePayV2OrderTask implements Runnable, Destroyable {
    private static final String TAG = "GooglePay_V2OrderTask";

    /**
     * When true, rows that are not in state -2 are skipped and left in the table.
     */
    private boolean onlySubs = false;

    public GooglePayV2OrderTask() {
    }

    public GooglePayV2OrderTask(boolean onlySubs) {
        this();
        this.onlySubs = onlySubs;
    }

    /**
     * Created along with the instance and cleared by destroy(); each use checks for null first.
     */
    private PayOrderDaoHelper mDaoV2Helper = new PayOrderDaoHelper();

    @Override
    public void run() {
        PLog.i(TAG, "run: begin googlePayV2OrderTask ");
        if (mDaoV2Helper != null) {
            List<PayOrder> orders = mDaoV2Helper.query();
            // An empty table makes the task destroy itself, so a later run of this same instance
            // sends nothing.
            if (orders == null || orders.isEmpty()) {
                PLog.i(TAG, "no error order");
                destroy();
                return;
            }
            int nSize = orders.size();
            PLog.i(TAG, "begin postIntoWorkerPool Task");
            // The skip and error branches of onNext call request(1), and so do the request
            // callbacks, so a row that is skipped or fails still asks for the next one.
            Observable.from(orders)
                    .onBackpressureBuffer()
                    .subscribe(new Subscriber<PayOrder>() {

                        @Override
                        public void onStart() {
                            PLog.i(TAG, "onStart: ");
                        }

                        @Override
                        public void onCompleted() {
                            PLog.i(TAG, "onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            PLog.i(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(PayOrder entity) {
                            // A null row is skipped.
                            if (entity == null) {
                                request(1);
                                return;
                            }
                            // order state -2 marks a VIP subscription order
                            if (entity.getOrderState() == -2) {
                                try {
                                    // The stored purchase JSON is parsed and sent nested under
                                    // receipt. Data that fails to parse lands in the JSONException
                                    // branch, and the row is kept.
                                    JSONObject joData = new JSONObject(entity.getPurchaseData());
                                    JSONObject joBody = new JSONObject();
                                    joBody.put("receipt", joData);
                                    PLog.i(TAG, "start subs RequestTask");
                                    String token = entity.getOtherData2();
                                    // A row with no saved token cannot be sent; it is reported and
                                    // left in the table.
                                    if (TextUtils.isEmpty(token)) {
                                        PLog.i(TAG, "Token is Null report");
                                        reportErrorOrder("TokenNull", entity);
                                        request(1);
                                        return;
                                    }
                                    RequestTask.create()
                                            .isGet(false)
                                            .withToken(token)
                                            .request("/vip/werewolf/active_android")
                                            .load(joBody)
                                            .action(new RequestTaskCallBack() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    // Any success response removes the subscription row
                                                    // without checking the response body. Failures only
                                                    // report the row and keep it, without counting
                                                    // retries.
                                                    if (mDaoV2Helper != null) {
                                                        mDaoV2Helper.delete(entity.getOrderId());
                                                        PLog.i(TAG, "subs order deleteFinish");
                                                    }
                                                    request(1);
                                                }

                                                @Override
                                                public void onFailed(int errorCode, String reason) {
                                                    reportErrorOrder("subs order ServerError", entity);
                                                    request(1);
                                                }

                                                @Override
                                                public void onError(Exception error) {
                                                    reportErrorOrder("subs order ServerError", entity);
                                                    request(1);
                                                }
                                            }).build().executeInCurThread();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    reportErrorOrder("subs order ServerError", entity);
                                    request(1);
                                }

                            } else if (onlySubs) {
                                // In-app rows are left untouched when only subscriptions are
                                // wanted.
                                request(1);
                            } else {
                                PLog.i(TAG, "start entity: " + entity);
                                // otherData1 holds the resend count, and exactly 20 stops further
                                // sends. A missing or non-numeric value never matches, so such a
                                // row is still sent.
                                if (intEqualString(entity.getOtherData1(), 20)) {
                                    PLog.i(TAG, "retry has been max so ingore it");
                                    reportErrorOrder("RetryMax", entity);
                                    request(1);
                                    return;
                                }
                                // Same body as the one GooglePayV2InAppHelper sends: the
                                // signature, plus the original purchase JSON as data.
                                JSONObject joData = new JSONObject();
                                try {
                                    joData.put("signature", entity.getSignature());
                                    joData.put("data", entity.getPurchaseData());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                PLog.i(TAG, "start RequestTask");
                                String token = entity.getOtherData2();
                                if (TextUtils.isEmpty(token)) {
                                    PLog.i(TAG, "Token is Null report");
                                    reportErrorOrder("TokenNull", entity);
                                    request(1);
                                    return;
                                }
                                RequestTask.create()
                                        .request("/avatar/pay/google")
                                        .load(joData)
                                        .withToken(token)
                                        .isGet(false)
                                        .action(new RequestTaskCallBack() {
                                            @Override
                                            public void onSuccess(String response) {
                                                PLog.i(TAG, response);
                                                PurchaseResult result = GsonHelper.getGson().fromJson(response, PurchaseResult.class);
                                                // Only op_result 2000 deletes the row. Any other
                                                // code, including 0, raises the counter by one and
                                                // keeps the row; for example, "3" becomes "4".
                                                if (result.purchase.get(0).getOp_result() == 2000) {
                                                    PLog.i(TAG, "Server pay success");
                                                    if (mDaoV2Helper != null) {
                                                        mDaoV2Helper.delete(entity.getOrderId());
                                                        PLog.i(TAG, "deleteFinish");
                                                    }
                                                } else {
                                                    PLog.i(TAG, "Server pay failed");
                                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                                    if (mDaoV2Helper != null) {
                                                        mDaoV2Helper.update(entity.getUserId(),
                                                                entity.getOrderId(),
                                                                entity.getOtherData1());
                                                    }
                                                    PLog.i(TAG, "Server pay update record retry count");
                                                    reportErrorOrder("ServerError", entity);
                                                }
                                                request(1);
                                            }

                                            @Override
                                            public void onFailed(int errorCode, String reason) {
                                                // Failures and exceptions also raise the counter, so
                                                // a row that starts at "0" stops after 20 failed
                                                // resends.
                                                Utils.runSafely(() -> {
                                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                                    if (mDaoV2Helper != null) {
                                                        mDaoV2Helper.update(entity.getUserId(),
                                                                entity.getOrderId(),
                                                                entity.getOtherData1());
                                                    }

                                                });
                                                reportErrorOrder("ServerError", entity);
                                                request(1);
                                            }

                                            @Override
                                            public void onError(Exception error) {
                                                Utils.runSafely(() -> {
                                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                                    if (mDaoV2Helper != null) {
                                                        mDaoV2Helper.update(entity.getUserId(),
                                                                entity.getOrderId(),
                                                                entity.getOtherData1());
                                                    }
                                                });
                                                reportErrorOrder("RequestException", entity);
                                                request(1);
                                            }
                                        }).build().executeInCurThread();
                            }
                        }
                    });
            PLog.i(TAG, "end postIntoWorkerPool Task");
        }
        PLog.i(TAG, "run: end googlePayV2OrderTask ");
    }

    /**
     * Parses str as an int and compares it with target; null, empty or non-numeric text returns
     * false instead of throwing. Example: ("20", 20) gives true and ("abc", 20) gives false.
     */
    public boolean intEqualString(String str, int target) {
        try {
            if (Integer.parseInt(str) == target) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null or empty input becomes "1", and "7" becomes "8". Non-numeric text comes back unchanged,
     * because the parse failure is caught and ignored.
     */
    public String intStringAdd(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "1";
            } else {
                str = Integer.toString(Integer.parseInt(str) + 1);
            }
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Sends the reason, order id, user id and the row's toString as one exception report; a null
     * row is ignored. The order id follows the reason with no line break in between.
     */
    public static void reportErrorOrder(String reason, PayOrder entity) {
        if (entity == null) return;
        SafeUtils.run(() -> {
            StringBuilder sb = new StringBuilder();
            sb.append("Reason: " + reason);
            sb.append("OrderId:" + entity.getOrderId() + "\n");
            sb.append("UserId: " + entity.getUserId() + "\n");
            sb.append("Data:" + entity.toString());
            ReportEventUtils.reportException("ErrorOrder\n" + sb.toString());
        });
    }

    /**
     * Only drops the DAO reference. run checks it before querying, and the callbacks check it
     * before writing.
     */
    @Override
    public void destroy() {
        this.mDaoV2Helper = null;
    }
}
