/*
 * Callback that receives a result and an Exception together in one call.
 */
package com.mirezo.action;

public interface ApiResult<Result> {
    void onResult(Result result, Exception e);
}
