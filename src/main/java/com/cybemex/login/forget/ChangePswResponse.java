/*
 * Password-change response that reuses VerifyCodeResponse and passes the exception to its
 * constructor.
 */
package com.cybemex.login.forget;

import com.cybemex.login.verify.VerifyCodeResponse;

public class ChangePswResponse extends VerifyCodeResponse {
    public ChangePswResponse(Exception e) {
        super(e);
    }
}
