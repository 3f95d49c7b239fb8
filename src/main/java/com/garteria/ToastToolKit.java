/*
 * Shows toasts using the application Context stored by bind, which must be set before the methods
 * that use it run. Short text toasts go through putToShortCache, which drops duplicates and
 * staggers distinct messages so they appear one after another on the main thread through
 * UIActuator, while long toasts are posted straight away without that queue. The image and
 * centered variants build a custom view and show it on the calling thread, and build turns a
 * ToastBuilder into a Toast that is not yet shown.
 */
package com.garteria;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garteria.toast.ToastCompat;
import com.garteria.view.ScreenUtils;
import com.support.R;

import java.util.LinkedList;
import java.util.Queue;

@SuppressWarnings("unused")
public class ToastToolKit {
    private final static int TOAST_LONG_LENGTH = 3500;
    private final static int TOAST_SHORT_LENGTH = 2000;
    /**
     * Holds texts that are waiting or currently showing; it is guarded by synchronizing on the
     * queue itself, because callers add entries and the main thread removes them.
     */
    private final static Queue<String> msgQueue = new LinkedList<>();
    public static Context application;

    /**
     * 初始化时绑定application的context(applicationContext)
     *
     * @param context the application context
     */
    public static void bind(Context context) {
        application = context;
    }

    /**
     * 长Toast    字符串
     */
    public static void showLong(final String text) {
        UIActuator.post(() -> {
            try {
                ToastCompat.makeText(application, text, Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 短Toast    字符串
     */
    public static void showShort(final String text) {
        // Empty or null text is dropped here; the resource-id overload skips this check.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        putToShortCache(text);
    }

    public static void showShort(final Throwable t) {
        if (t != null) {
            // Shows the throwable's message, so a throwable with a null or empty message shows
            // nothing.
            showShort(t.getMessage());
        }
    }

    /**
     * 长Toast    字符串资源id
     */
    public static void showLong(final int resId) {
        showLong(application.getString(resId));
    }

    /**
     * 短Toast     字符串资源id
     */
    public static void showShort(final int resId) {
        putToShortCache(application.getString(resId));
    }

    /**
     * 短Toast图片   字符串
     */
    public static void showShortWithImg(final String content) {
        try {
            // Built and shown on the calling thread, unlike showLong and putToShortCache, which
            // post to the main thread.
            Toast toast = new Toast(application);
            View view = ((LayoutInflater) application
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_toast, null);

            TextView tv = view.findViewById(R.id.tv_content);
            tv.setText(content);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ToastToolkit",e+"");
        }
    }

    /**
     * 短Toast图片    字符串资源id
     */
    public static void showShortWithImg(final int resId) {
        showShortWithImg(application.getString(resId));
    }

    public static void showShortInCenter(Context context, final String content) {
        try {
            Toast toast = new Toast(context);
            TextView view = new TextView(context);
            view.setBackgroundResource(R.drawable.bg_toast);
            view.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so these margins do not scale with screen density.
            view.setPadding(24, 12, 24, 12);
            view.setTextColor(Color.WHITE);
            view.setText(content);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ToastToolkit",e+"");
        }
    }


    /**
     * 短Toast    字符串
     */
    public static void putToShortCache(final String text) {
        // A text equal to one already in the queue is dropped. The delay comes from the queue size
        // after adding: three distinct texts sent together give sizes 1, 2 and 3, and delays of 0,
        // 2000 and 4000 ms. Each shown toast polls the queue head 2000 ms later, so a repeat of a
        // text is accepted again once it has been removed.
        try {
            int size;
            synchronized (msgQueue) {
                if (msgQueue.contains(text)) {
                    return;
                }
                msgQueue.offer(text);
                size = msgQueue.size();
            }
            int delayTime = (size - 1) * TOAST_SHORT_LENGTH;

            UIActuator.postSafely(() -> {
                try {
                    ToastCompat.makeText(application, text, Toast.LENGTH_SHORT).show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                UIActuator.postSafely(() -> {
                    synchronized (msgQueue) {
                        msgQueue.poll();
                    }
                }, TOAST_SHORT_LENGTH);
            }, delayTime);
        } catch (Exception e) {
            // If queueing or posting throws, the toast is shown at once without duplicate
            // checking.
            UIActuator.post(() -> {
                try {
                    ToastCompat.makeText(application, text, Toast.LENGTH_SHORT).show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }


    /*********************************************绘制新的吐司****************************************/


    public static class ToastBuilder {
        private int contentViewId;
        private int gravity;
        private int xOffSet;
        private int yOffSet;
        private int duration;

        public void setContentViewId(int contentViewId) {
            this.contentViewId = contentViewId;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setxOffSet(int xOffSet) {
            this.xOffSet = xOffSet;
        }

        public void setyOffSet(int yOffSet) {
            this.yOffSet = yOffSet;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

    }

    public static Toast build(ToastBuilder builder) {
        // Offsets are given in dp and converted with ScreenUtils.dip2px; builder fields that were
        // never set stay 0.
        Toast toast = new Toast(application);
        View root = LayoutInflater.from(application).inflate(builder.contentViewId, null);
        toast.setView(root);
        toast.setGravity(builder.gravity, ScreenUtils.dip2px(builder.xOffSet),
                ScreenUtils.dip2px(builder.yOffSet));
        toast.setDuration(builder.duration);
        return toast;
    }
}
