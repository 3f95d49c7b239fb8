/*
 * Unchecked IllegalStateException whose getMessage always returns a fixed text ending in
 * BaseService's canonical class name, built once per instance.
 */
package com.cybemex.lib_common.exceptions;

import com.cybemex.lib_common.component.BaseService;

public class IllegalServiceException extends IllegalStateException {
    private final String msg = "Service没有继承" + BaseService.class.getCanonicalName();

    @Override
    public String getMessage() {
        return msg;
    }
}
