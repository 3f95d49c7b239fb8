package cybemex.project.notice.entity;

import com.mirezo.action.Keepable;

/**
 * The server's envelope for an activity operation (delete, apply/cancel, show in room); code 1000
 * is success.
 */
public class OperationResult implements Keepable {

    public int code;
    public String message;

    @Override
    public String toString() {
        return "OperationResult{code=" + code + ", message='" + message + "'}";
    }
}
