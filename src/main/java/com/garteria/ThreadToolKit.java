/*
 * Runs tasks on three named executors that are built once in the static initializer and kept in a
 * shared map: a pool for animation frames, a single-thread pool for tasks that must run one after
 * another, and a cached pool for parallel work. The pool and UI post methods wrap the task so
 * exceptions are printed instead of escaping, and the single and worker variants log elapsed time.
 * ThreadsFactory gives each pool's threads numbered names.
 */
package com.garteria;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"Convert2Lambda", "unused"})
public class ThreadToolKit {
    private static final String TAG = "ThreadToolKit";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // Clamps the core size to the range 2 to 4: 8 CPUs give min(7, 4) = 4, while 1 or 2 CPUs give
    // max(2, 0 or 1) = 2.
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /* ------- 动画线程池 ------- */
    private static final String AnimFrames = "AnimFrames";
    /* ------- 顺序线程池---单线程 ------- */
    private static final String SinglePool = "SinglePool";
    /* ------- 并行线程池 ------- */
    private static final String WorkerPool = "WorkerPool";
    // Keys are the three pool names above; the static block fills the map when the class loads,
    // before any post method can run.
    private static final Map<String, Executor> mExecutors = new ConcurrentHashMap<>();


    static {
        //CORE_POOL_SIZE 一直让线程存活
        //CPU_COUNT * 2 + 1 线程池最大线程数
        //30秒 闲置线程存活时间 如果线程池中的线程数量大于CORE_POOL_SIZE的时候
        //LinkedBlockingQueue 任务队列
        //ThreadsFactory 线程工厂
        //任务被拒绝时的处理策略  DiscardPolicy最新的任务来丢弃

        mExecutors.put(AnimFrames, new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                CPU_COUNT * 2 + 1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadsFactory(AnimFrames),
                new ThreadPoolExecutor.DiscardPolicy()
        ));

        mExecutors.put(SinglePool, Executors.newSingleThreadExecutor(new ThreadsFactory(SinglePool)));

        mExecutors.put(WorkerPool, Executors.newCachedThreadPool(new ThreadsFactory(WorkerPool)));
    }

    public static void postIntoSinglePool(final Runnable runnable) {
        if (mExecutors.get(SinglePool) == null) {
            return;
        }
        // Tasks run in submission order on one thread, so a slow task delays all later ones; the
        // cost log is skipped when the task throws.
        mExecutors.get(SinglePool).execute(() -> {
            try {
                long start = System.currentTimeMillis();
                runnable.run();
                PLog.i(TAG, "run in single Pool " + Thread.currentThread().getName() + " cost " + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public static void postIntoAnimPool(final Runnable runnable) {
        if (mExecutors.get(AnimFrames) == null) {
            return;
        }

        mExecutors.get(AnimFrames).execute(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public static void postIntoWorkerPool(final Runnable runnable) {
        if (mExecutors.get(WorkerPool) == null) {
            return;
        }
        // A null runnable is skipped, but its near-zero cost is still logged.
        mExecutors.get(WorkerPool).execute(() -> {
            try {
                long start = System.currentTimeMillis();
                if (runnable != null) {
                    runnable.run();
                }
                PLog.i(TAG, "run in worker pool " + Thread.currentThread().getName() + " cost " + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public static void postIntoUIThread(final Runnable runnable) {
        // Posted through UIActuator to the main looper, so it runs later even when called from the
        // main thread.
        UIActuator.post(() -> {
            try {
                PLog.i(TAG, "run in main thread");
                if (runnable != null) {
                    runnable.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Runs synchronously on the caller's thread without the try/catch that the other variants use,
    // so exceptions reach the caller.
    public static void postIntoCurThread(final Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }


    // Each factory has its own counter starting at 1, so threads are named "WorkerPool#1",
    // "WorkerPool#2" and so on; AtomicInteger keeps the numbers unique when a pool creates threads
    // concurrently.
    public static class ThreadsFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String mTag = "Default";

        public ThreadsFactory(String tag) {
            mTag = tag;
        }

        @Override
        public Thread newThread(Runnable r) {
            String threadName = mTag + "#" + mCount.getAndIncrement();
            PLog.i(TAG, "createThread  " + threadName);
            return new Thread(r, threadName);
        }
    }


}
