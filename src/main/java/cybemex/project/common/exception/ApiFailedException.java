/*
 * IOException carrying a numeric API failure code next to its message; the message-only
 * constructor leaves the code at -1.
 */
package cybemex.project.common.exception;

import java.io.IOException;

public class ApiFailedException extends IOException {

    private int code = -1;

    public ApiFailedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiFailedException(String message) {
        this(-1, message);
    }

    public int getCode() {
        return code;
    }
}
