package com.cybemex.lib_tools.network.old;

/**
 * Returning true stops RequestTask from calling back for that result.
 */
public interface RequestTaskInterceptor {

    /**
     * @param req null 说明网络请求错误
     * @param e   null 说明请求没错误
     * @return true 表示拦截
     * false 表示不拦截
     */
    boolean onInterceptor(String req, Exception e);
}
