// Replacement for Qiniu's com.qiniu.android.storage.UpCancellationSignal (qiniu-android-sdk):
// asked between chunks whether the upload is to stop.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
