/*
 * Validates form input and returns a CheckResult: either a pass, or a failure carrying a localized
 * message from MessageUtils. Most checks reject only null or empty strings. checkPassword also
 * enforces length and allowed characters, and checkConfirm compares two values.
 */
package com.cybemex.login;

import android.text.TextUtils;

import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.login.exception.CheckResult;

public class CheckUtils {

    public static CheckResult checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_input_phone));
        }
        return new CheckResult(true);
    }

    public static CheckResult checkUID(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_input_uid));
        }
        return new CheckResult(true);
    }

    public static CheckResult checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_input_password));
        }
        // Length must be 6 to 16 inclusive: "abc12" (5) fails, "abc123" (6) passes.
        boolean pass1 = password.length() >= 6 && password.length() <= 16;
        // Only ASCII letters and digits are allowed, so "abc_123" fails on the underscore. The
        // empty string would match, but it was already rejected above.
        boolean pass2 = password.matches("^[a-zA-Z0-9]*$");
        // Both length and character failures fall through to the same invalid message.
        if (pass1 && pass2) {
            return new CheckResult(true);
        }
        return new CheckResult(false, MessageUtils.getString(R.string.str_password_invalid));
    }

    /**
     * Only checks that the confirmation is present; checkConfirm does the comparison.
     */
    public static CheckResult checkPassword2(String password) {
        if (TextUtils.isEmpty(password)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_confirm_password));
        }
        return new CheckResult(true);
    }

    public static CheckResult checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_input_verification_code));
        }
        return new CheckResult(true);
    }

    /**
     * TextUtils.equals treats two nulls as equal, and there is no emptiness check here. So null
     * with null, and "" with "", both pass.
     */
    public static CheckResult checkConfirm(String password, String password2) {
        if (!TextUtils.equals(password, password2)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_password_not_same));
        } else {
            return new CheckResult(true);
        }
    }
}
