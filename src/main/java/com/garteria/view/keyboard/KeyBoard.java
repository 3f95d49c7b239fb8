/*
 * Drives an in-app keyboard shown as a PopupWindow at the bottom of the bound EditText's root
 * view. The constructor takes its context and screen sizes from KeyBoardUtil, so
 * KeyBoardUtil.initialization must run first. It then builds the window and a listener that
 * KeyBoardView calls for each key. Each edit handler rereads the EditText's text and selection,
 * rebuilds the string in mInput, writes it back with setText and places the cursor. show() binds
 * the target view, and both showing and hiding run on the main thread after a 400 ms delay.
 */
package com.garteria.view.keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.intviu.widget.R;

public class KeyBoard implements IKeyBoard, CustomKeyboardContants {

    /**
     * Working copy of the bound field's text. Every handler reloads it from the EditText before
     * editing, so the only thing carried between keys is what was written back to the field.
     */
    private String mInput = "";
    private KeyBoardView mKeyBoardView;
    //输入监听
    private IKeyBoardInputListener mListener;
    //是否显示键盘
    private final boolean isShowing = false;
    //Popupwindow作为键盘
    private PopupWindow mKeyBoardWindow;
    //绑定键盘的View
    private View mCurrentView;

    private int mKeyBoardHeight;
    private int mKeyBoardWidth;
    private final Context mContext;

    private IKeyBoardInputListener listener;

    /**
     * Order matters here: the window must exist before initKeyBoardListener, because that method
     * installs the KeyBoardView as the window's content.
     */
    public KeyBoard() {
        mContext = KeyBoardUtil.getContext();
        initKeyBoardWindow();
        initKeyBoardListener();
    }

    public interface IInputFinish {
        public void inputFinish();
    }

    private IInputFinish mInputFinsh = null;

    @Override
    public void setInputFinsh(IInputFinish inputFinsh) {
        this.mInputFinsh = inputFinsh;
    }

    private void initKeyBoardListener() {

        // Every key event from KeyBoardView lands here. done hides the window and then notifies
        // mInputFinsh, cancel only hides it, and switchType swaps the key layout without touching
        // the text.
        mListener = new IKeyBoardInputListener() {
            @Override
            public void input(char c) {
                handleInput(c);
            }

            @Override
            public void delete() {
                handleDelete();
            }

            @Override
            public void done() {
                hide();
                if (mInputFinsh != null) {
                    mInputFinsh.inputFinish();
                }
            }

            @Override
            public void cancel() {
                hide();
            }

            @Override
            public void switchType(int newType) {
                mKeyBoardView.setKeyBoardByType(newType);
            }

            @Override
            public void deleteAll() {
                handleDeleteAll();
            }
        };

        mKeyBoardView = new KeyBoardView(mListener);
        mKeyBoardWindow.setContentView(mKeyBoardView);
    }

    /**
     * With a bare cursor before the end, this removes everything left of the cursor and keeps the
     * rest, with the cursor at 0. For example, "12345" with the cursor at 2 becomes "345". A
     * selection, or a cursor at the end, clears the whole field instead.
     */
    private void handleDeleteAll() {
        if (mCurrentView instanceof EditText) {
            EditText editText = (EditText) mCurrentView;
            mInput = editText.getText().toString();
            if (TextUtils.isEmpty(mInput)) {
                return;
            }
            int selectionIndexStart = editText.getSelectionStart();
            int selectionIndexEnd = editText.getSelectionEnd();
            if (selectionIndexStart == selectionIndexEnd && selectionIndexEnd < mInput.length()) {
                mInput = mInput.substring(selectionIndexEnd);
                editText.setText(mInput);
                editText.setSelection(0);
            } else {
                clear();
            }
        }
    }

    /**
     * There are three cases. "1234" with the cursor at 4 becomes "123", cursor 3. A selection 1..3
     * becomes "14", cursor 1. A cursor at 2 splits into first "12" and last "34", giving "134"
     * with cursor 1.
     */
    private void handleDelete() {
        if (mCurrentView instanceof EditText) {
            EditText editText = (EditText) mCurrentView;
            mInput = editText.getText().toString();
            if (TextUtils.isEmpty(mInput)) {
                return;
            }
            //获取光标起始位置
            int selectionIndexStart = editText.getSelectionStart();
            int selectionIndexEnd = editText.getSelectionEnd();

            if (selectionIndexStart == selectionIndexEnd && selectionIndexEnd == mInput.length()) {
                //不存在选中内容
                mInput = mInput.substring(0, mInput.length() - 1);
                editText.setText(mInput);
                editText.setSelection(mInput.length());
            } else if (selectionIndexEnd != selectionIndexStart && selectionIndexEnd <= mInput.length()) {
                mInput = mInput.substring(0, selectionIndexStart) + mInput.substring(selectionIndexEnd);
                editText.setText(mInput);
                editText.setSelection(selectionIndexStart);
            } else if (selectionIndexEnd == selectionIndexStart && selectionIndexEnd <= mInput.length()) {
                //光标位于文本中间，无选中内容
                String mFirst = mInput.substring(0, selectionIndexStart);
                // With the cursor at 0 there is nothing before it to remove, so the text is left
                // unchanged.
                if(TextUtils.isEmpty(mFirst))return;
                String mLast = mInput.substring(selectionIndexEnd);
                mInput = mFirst.substring(0, mFirst.length() - 1) + mLast;
                editText.setText(mInput);
                // The pre-decrement moves the cursor back over the removed character, clamped so
                // it never goes below 0.
                editText.setSelection(--selectionIndexStart > 0 ? selectionIndexStart : 0);
            }
        }
    }

    /**
     * A bare cursor at the end appends c, a selection is replaced by c, and a bare cursor in the
     * middle inserts c there. For example, "1234" with selection 1..3 and '9' gives "194", cursor
     * 2. "1234" with the cursor at 2 gives "12934", cursor 3.
     */
    private void handleInput(char c) {
        if (mCurrentView instanceof EditText) {
            EditText editText = (EditText) mCurrentView;
            mInput = editText.getText().toString();
            int selectionIndexStart = editText.getSelectionStart();
            int selectionIndexEnd = editText.getSelectionEnd();
            if (selectionIndexStart == selectionIndexEnd && selectionIndexStart == mInput.length()) {
                //不存在选中
                mInput += c;
                editText.setText(mInput);
                editText.setSelection(mInput.length());
            } else if (selectionIndexStart != selectionIndexEnd && selectionIndexEnd <= mInput.length()) {
                mInput = mInput.substring(0, selectionIndexStart) + c + mInput.substring(selectionIndexEnd);
                editText.setText(mInput);
                // The cursor lands just after the inserted character.
                editText.setSelection(++selectionIndexStart);
            } else if (selectionIndexStart == selectionIndexEnd && selectionIndexEnd <= mInput.length()) {
                //光标位于文本中间，无选中
                mInput = mInput.substring(0, selectionIndexStart) + c + mInput.substring(selectionIndexEnd);
                editText.setText(mInput);
                // The pre-increment is evaluated first, so both arguments equal start+1, which
                // gives a collapsed cursor.
                editText.setSelection(++selectionIndexStart, selectionIndexStart);
            }
        }
    }

    /**
     * The height is 0.4 of the longer screen side, because KeyBoardUtil keeps screenHeight as the
     * larger value: 1920 gives 768 px. The width is the shorter side. A non-focusable window lets
     * the EditText keep focus while keys are touched.
     */
    private void initKeyBoardWindow() {
        mKeyBoardHeight = (int) (KeyBoardUtil.getScreenHeight() * KeyBoardUtil.getKeyBoardScale());
        mKeyBoardWidth = KeyBoardUtil.getScreenWidth();
        mKeyBoardWindow = new PopupWindow(mContext);
        mKeyBoardWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        mKeyBoardWindow.setFocusable(false);
        mKeyBoardWindow.setTouchable(true);
        mKeyBoardWindow.setAnimationStyle(R.style.keyboard_popstyle);
        mKeyBoardWindow.setWidth(mKeyBoardWidth);
        mKeyBoardWindow.setHeight(mKeyBoardHeight);
    }


    @Override
    public void show(EditText editText) {
        if (editText.getWindowToken() == null) {
            //editText未绘制即未真实存在，不能显示键盘
            return;
        }
        // All later edits go to this view until show is called with a different one.
        mCurrentView = editText;
        mKeyBoardWindow.setOutsideTouchable(false);
        mKeyBoardWindow.setTouchInterceptor(null);
        showKeyBoard();
    }

    /**
     * After 400 ms on the main thread this acts as a toggle: if the window is already showing, it
     * hides it. Otherwise it resets to the small-number layout, shows the window at the bottom,
     * and puts the cursor at the end of any existing text. An empty field instead goes through
     * clear().
     */
    private void showKeyBoard() {
        KeyBoardUtil.execRunnableDelay(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    hide();
                } else {
                    // setKeyBoardByType also resets the keys' visual state through clearKeyboard,
                    // even when the layout type is unchanged.
                    mKeyBoardView.setKeyBoardByType(SMALLNUMBER_KEYBOARD);
                    mKeyBoardWindow.showAtLocation(mCurrentView.getRootView(), Gravity.BOTTOM, 0, 0);
                    if (mCurrentView instanceof EditText){
                        EditText editText = (EditText) mCurrentView;
                        String text = editText.getText().toString();
                        if (!TextUtils.isEmpty(text)){
                            mInput = text;
                            editText.setSelection(mInput.length(),mInput.length());
                        }else{
                            clear();
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * Returns silently when no view is bound or the view is detached. The dismissal itself is
     * delayed 400 ms, so isShowing() still reports true during that gap.
     */
    @Override
    public void hide() {
        if (mCurrentView == null) {
            return;
        }
        if (mCurrentView.getWindowToken() == null) {
            //绑定的View未绘制即未真实存在，不能隐藏键盘
            return;
        }
        if (mKeyBoardWindow != null && mKeyBoardWindow.isShowing()) {
            KeyBoardUtil.execRunnableDelay(new Runnable() {
                @Override
                public void run() {
                    mKeyBoardWindow.dismiss();
                }
            }, 400);
        }
    }

    @Override
    public boolean isShowing() {
        if (mKeyBoardWindow != null) {
            return mKeyBoardWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Also used by handleDeleteAll and showKeyBoard to empty both mInput and the bound field.
     */
    @Override
    public void clear() {
        mInput = "";
        if (mCurrentView instanceof EditText){
            EditText editText = (EditText) mCurrentView;
            editText.setText("");
        }
    }
}
