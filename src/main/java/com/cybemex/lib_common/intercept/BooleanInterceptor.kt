package com.cybemex.lib_common.intercept

/**
 * Implementations decide whether to block an action. true intercepts it.
 */
interface BooleanInterceptor {

    /**
     * 进行拦截判断
     * @return true 拦截，false 不拦截
     */
    fun intercept(): Boolean
}
