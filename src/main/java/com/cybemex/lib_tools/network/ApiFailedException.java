/*
 * IOException carrying a numeric failure code beside its message; the message-only constructor
 * delegates with -1, which getCode then returns.
 */
package com.cybemex.lib_tools.network;

import java.io.IOException;

public class ApiFailedException extends IOException {

    private int code = -1;

    public ApiFailedException(int code,String msg) {
        super(msg);
        this.code = code;
    }

    public ApiFailedException( String msg) {
        this(-1,msg);
    }

    public int getCode() {
        return code;
    }
}
