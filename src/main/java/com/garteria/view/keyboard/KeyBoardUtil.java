/*
 * Static holder for the app context, a main-thread Handler, screen metrics and the active
 * IKeyBoard, shared by KeyBoard and the key views. initialization must run before anything else:
 * it creates mMainHandler, which execRunable and execRunnableDelay post to, and fills the sizes
 * that KeyBoard and the layout helpers read. setKeyBoard registers the keyboard that hideKeyBoard,
 * showKeyBoard and keyBoardIsShown act on.
 */
package com.garteria.view.keyboard;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garteria.view.MaterialButton;

import java.lang.reflect.Method;

public class KeyBoardUtil {

    private static Context context;
    private static double screenSize;
    private static float screenDensity;
    private static int screenWidth;
    private static int screenHeight;
    private static int keyBoardHeight;
    //设置键盘的高度占屏幕的百分比
    private static final float keyBoardScale = 0.4f;
    private static Handler mMainHandler = null;

    private static IKeyBoard mKeyBoard;

    //初始化
    public static void initialization(Context context) {
        mMainHandler = new Handler(Looper.getMainLooper());
        KeyBoardUtil.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);


        // This is the diagonal in inches: the pixel diagonal divided by 160 × density. For
        // example, 1080×1920 at density 3 gives sqrt(1080²+1920²) ≈ 2203, divided by 480 ≈ 4.59.
        KeyBoardUtil.screenSize = Math.sqrt((displayMetrics.widthPixels * displayMetrics.widthPixels + displayMetrics.heightPixels * displayMetrics.heightPixels))
                / (160 * displayMetrics.density);
        screenDensity = displayMetrics.density;
        KeyBoardUtil.screenWidth = displayMetrics.widthPixels;
        KeyBoardUtil.screenHeight = displayMetrics.heightPixels;

        // 保证当screenWidth大于screenHeight 的时候交换其值，使得screenHeight 一直为更大的值
        if (KeyBoardUtil.screenWidth > KeyBoardUtil.screenHeight) {
            int temp = KeyBoardUtil.screenWidth;
            KeyBoardUtil.screenWidth = KeyBoardUtil.screenHeight;
            KeyBoardUtil.screenHeight = temp;
        }
        // Uses the swapped, larger side: 1920 × 0.4 = 768 px.
        keyBoardHeight = (int) (screenHeight * getKeyBoardScale());
        Log.e("Screen", screenWidth + "," + screenHeight);
    }

    //获取上下文
    public static Context getContext() {
        return context;
    }

    //执行回调，参数中的Runnable对象调用run后是在UI线程的
    public static void execRunable(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    //延时回调
    public static void execRunnableDelay(Runnable runnable, long delay) {
        mMainHandler.postDelayed(runnable, delay);
    }

    //获取屏幕宽度
    public static int getScreenWidth() {
        return screenWidth;
    }

    //获取屏幕高度
    public static int getScreenHeight() {
        return screenHeight;
    }

    //dip单位转换pix单位
    public static int dip2px(float dip) {
        // Adding 0.5 before the int cast rounds half up, so 8 dip at density 2.75 gives 22. The
        // density was cached at initialization.
        return (int) (dip * screenDensity + 0.5f);
    }

    //sp单位转换px单位
    public static int sp2px(float dpVal) {
        // Reads scaledDensity fresh from resources, so the result follows the user's font-size
        // setting, unlike dip2px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    //获取系统Button的布局参数
    public static LinearLayout.LayoutParams getButtonLayoutParams(Button mBtn) {
        // The cast requires the button's layout params to be LinearLayout params; any other type
        // throws ClassCastException.
        return (LinearLayout.LayoutParams) mBtn.getLayoutParams();
    }

    //获取MaterialButton的布局参数
    public static LinearLayout.LayoutParams getButtonLayoutParams(MaterialButton mBtn) {
        return (LinearLayout.LayoutParams) mBtn.getLayoutParams();
    }

    //设置线性布局参数
    public static LinearLayout.LayoutParams getRowLinearLayout() {
        //四行
        return new LinearLayout.LayoutParams(screenWidth, (keyBoardHeight - KeyBoardUtil.dip2px(8)) / 4);
    }

    public static LinearLayout.LayoutParams getRowLinearLayout(int height) {
        return new LinearLayout.LayoutParams(screenWidth, height);
    }

    //设置线性布局参数
    public static LinearLayout.LayoutParams getLinearLayoutParams() {
        return new LinearLayout.LayoutParams(screenWidth, keyBoardHeight);
    }

    public static float getKeyBoardScale() {
        return keyBoardScale;
    }

    public static int getKeyBoardHeight() {
        return keyBoardHeight;
    }

    // 关闭弹起系统键盘对EditText的作用
    public static void disableEditTextShowSoftInput(EditText editText) {
        // On API 10 and below, TYPE_NULL suppresses the soft keyboard. Later versions call, by
        // reflection, whichever of the two method names exists. Each call is wrapped separately,
        // so a missing one does not stop the other.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            Method setSoftInputShownOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

        }
    }

    public static void setKeyBoard(IKeyBoard keyBoard) {
        mKeyBoard = keyBoard;
    }

    //隐藏键盘
    public static void hideKeyBoard() {
        //检测当前软件盘是否打开，若打开，则关闭
        if (mKeyBoard != null && mKeyBoard.isShowing()) {
            mKeyBoard.hide();
        }
    }

    //键盘是否显示
    public static boolean keyBoardIsShown() {
        if (mKeyBoard != null) {
            return mKeyBoard.isShowing();
        } else {
            return false;
        }
    }

    //显示键盘
    public static void showKeyBoard(EditText editText) {
        //检测当前软件盘是否打开，若未打开，则显示
        if (mKeyBoard != null && !mKeyBoard.isShowing()) {
            mKeyBoard.show(editText);
        }
    }

    /**
     * Hides the system input method, not the custom keyboard, for the window v is attached to.
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
