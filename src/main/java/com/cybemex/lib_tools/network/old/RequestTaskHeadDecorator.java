/*
 * Per-request hook that edits the OkHttp request builder before building.
 */
package com.cybemex.lib_tools.network.old;

import okhttp3.Request;

//头部装饰器
public interface RequestTaskHeadDecorator {

    Request.Builder decorateHead(Request.Builder builder);

}
