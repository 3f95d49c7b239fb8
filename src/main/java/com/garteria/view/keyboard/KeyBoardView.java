/*
 * Container LinearLayout that holds one of three key layouts, each built once and kept in
 * mKeyboardMap under its type constant. The key views report to this object, which forwards every
 * event to the listener passed in, KeyBoard's own. It takes its context from KeyBoardUtil, so
 * initialization must have run first.
 */
package com.garteria.view.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyBoardView extends LinearLayout implements IKeyBoardInputListener, CustomKeyboardContants {

    //输入监听
    private final IKeyBoardInputListener mListener;
    //键盘View的Map集合
    private final Map<Integer, BasicKeyBoardView> mKeyboardMap = new ConcurrentHashMap<>();
    //当前选择键盘类型-初始化为-1
    private int mKeyBoardType = -1;
    //当前显示的键盘View
    private BasicKeyBoardView mBasicKeyBoardView;
    //上下文
    private final Context mContext;

    public KeyBoardView(IKeyBoardInputListener listener) {
        super(KeyBoardUtil.getContext());
        mListener = listener;
        mContext = KeyBoardUtil.getContext();
        initKeyBoardMap();
    }

    private void initKeyBoardMap() {
        mKeyboardMap.put(ALPHABET_KEYBOARD, new AlphabetKeyBoardView(this, this));
        mKeyboardMap.put(FULLSYMBOL_KEYBOARD, new SymbolsKeyBoardView(this, this));
        mKeyboardMap.put(SMALLNUMBER_KEYBOARD, new NumberKeyBoardView(this, this));
        setKeyBoardByType(SMALLNUMBER_KEYBOARD);
    }

    /**
     * Views are swapped only when the type changes. A type with no map entry throws
     * NullPointerException at getKeyBoardView(). Key states are reset on every call.
     */
    public void setKeyBoardByType(int keyBoardType) {
        if (mKeyBoardType != keyBoardType) {
            mKeyBoardType = keyBoardType;
            removeAllViews();
            mBasicKeyBoardView = mKeyboardMap.get(keyBoardType);
            addView(mBasicKeyBoardView.getKeyBoardView());
        }
        clearKeyboard();
    }

    //按键效果还原
    public void clearKeyboard() {
        BasicKeyBoardView currentKeyboard = mKeyboardMap.get(mKeyBoardType);
        currentKeyboard.originalState();
    }


    /**
     * Each forwarding method checks for null, so a null listener simply drops key events.
     */
    @Override
    public void input(char c) {
        if(mListener != null){
            mListener.input(c);
        }
    }

    @Override
    public void delete() {
        if(mListener != null){
            mListener.delete();
        }
    }

    @Override
    public void done() {
        if(mListener != null){
            mListener.done();
        }
    }

    @Override
    public void cancel() {
        if(mListener != null){
            mListener.cancel();
        }
    }

    @Override
    public void switchType(int newType) {
        if(mListener != null){
            mListener.switchType(newType);
        }
    }

    @Override
    public void deleteAll() {
        if(mListener != null){
            mListener.deleteAll();
        }
    }
}
