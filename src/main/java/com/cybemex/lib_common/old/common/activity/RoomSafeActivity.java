/*
 * Base for in-room activities. It keeps the screen on, trims MemoryCache every five minutes
 * through a task that re-posts itself, and on destroy clears the effects cache and destroys
 * MemoryCache.
 */
package com.cybemex.lib_common.old.common.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_tools.old.MemoryCache;

/**
 * 在房间内使用的基类Activity
 */

public abstract class RoomSafeActivity extends SafeActivity {

    private static final boolean CacheOpen = true;

    /**
     * 5 * 60 * 1000 = 300000 ms, used both as the first delay and as the gap between trims.
     */
    private static final int CLEAR_TIME = 5 * 60 * 1000;

    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (CacheOpen) {
            runOnUiThreadSafely(new Runnable() {
                @Override
                public void run() {
                    MemoryCache.getInstance().trimToSize();
                    // Re-posting this same runnable with the same delay makes the trim repeat
                    // every CLEAR_TIME instead of running once.
                    runOnUiThreadSafely(this, CLEAR_TIME);
                }
            }, CLEAR_TIME);
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    private void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放自定义音效的内存资源
        EffectsMainFestManager.ClearCache();
        //只在房间中才会有的情况有，如果房间销毁，那么内存缓存也会销毁
        MemoryCache.getInstance().destroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
