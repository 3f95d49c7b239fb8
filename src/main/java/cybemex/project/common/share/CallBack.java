/*
 * Callback contract for an asynchronous operation that reports a start, a typed result or an
 * exception.
 */
package cybemex.project.common.share;

public interface CallBack<T> {

    void onSuccess(T result);

    void onError(Exception error);

    void onStart();
}
