/*
 * Unchecked IllegalStateException whose getMessage always returns a fixed text ending in
 * BaseActivity's canonical class name, built once per instance.
 */
package com.cybemex.lib_common.exceptions;

import com.cybemex.lib_common.component.BaseActivity;

public class IllegalActivityException extends IllegalStateException {
    private final String msg = "Activity没有继承" + BaseActivity.class.getCanonicalName();

    @Override
    public String getMessage() {
        return msg;
    }

}
