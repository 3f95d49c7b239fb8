/*
 * Builds a four-row number pad in code and routes its presses. The constructor makes a vertical
 * root, stores it as the inherited mKeyBoardView and has initKeyBoardView fill it, with this view
 * as click listener of every key. handleClick gives the superclass the first chance; only key
 * codes it does not consume are checked here, for the symbol and letter switches, and the handler
 * reports whether the press was used.
 */
package com.garteria.view.keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garteria.view.MaterialButton;

/**
 * Number pad: digits from NUMBERPAGES in rows of three, with delete (long press clears), symbols,
 * done, letters and hide keys. Digit keys carry a String tag, function keys an Integer key code.
 */
public class NumberKeyBoardView extends BasicKeyBoardView {
    /**
     * Key code of the key that switches to the letter keyboard.
     */
    private static final int KEYCODE_ALPHABET = KeyEvent.KEYCODE_LANGUAGE_SWITCH;

    private final Context mContext;

    public NumberKeyBoardView(ViewGroup mainKeyBoard, IKeyBoardInputListener listener) {
        super(mainKeyBoard, listener);
        // Keys are built with the parent keyboard's context so they share its theme and resources.
        mContext = mainKeyBoard.getContext();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        mKeyBoardView = layout;
        initKeyBoardView();
    }

    private void initKeyBoardView() {
        // The first nine characters fill three rows of three and the rest go in the last row
        // between ABC and hide, so a string shorter than nine makes substring throw
        // StringIndexOutOfBoundsException.
        String digits = NUMBERPAGES[0];
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row1 = addRow(content);
        addKeys(row1, digits.substring(0, 3));
        MaterialButton del = addKey(row1, "\u232B", KeyEvent.KEYCODE_DEL);
        // A long press on delete clears everything and consumes the press.
        del.setOnLongClickListener(view -> {
            mListener.deleteAll();
            return true;
        });
        LinearLayout row2 = addRow(content);
        addKeys(row2, digits.substring(3, 6));
        addKey(row2, "#+=", KeyEvent.KEYCODE_SYM);
        LinearLayout row3 = addRow(content);
        addKeys(row3, digits.substring(6, 9));
        addKey(row3, "OK", KeyEvent.KEYCODE_ENTER);
        LinearLayout row4 = addRow(content);
        addKey(row4, "ABC", KEYCODE_ALPHABET);
        addKeys(row4, digits.substring(9));
        addKey(row4, "\u25BC", KEYCODE_CANCEL);
        mKeyBoardView.addView(content, KeyBoardUtil.getLinearLayoutParams());
    }

    private LinearLayout addRow(LinearLayout content) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(row, KeyBoardUtil.getRowLinearLayout());
        return row;
    }

    private void addKeys(LinearLayout row, String characters) {
        for (int i = 0; i < characters.length(); i++) {
            String c = characters.substring(i, i + 1);
            // addKey tags the key with Integer 0, then the character replaces that tag, so these
            // keys carry a String tag while function keys keep their Integer code.
            MaterialButton key = addKey(row, c, 0);
            key.setTag(c);
        }
    }

    private MaterialButton addKey(LinearLayout row, String label, int keyCode) {
        MaterialButton key = new MaterialButton(mContext);
        key.setAllCaps(false);
        key.setText(label);
        // The key code travels in the tag, and setOnClickListener(this) sends every key to this
        // view's click handling.
        key.setTag(keyCode);
        key.setOnClickListener(this);
        // Zero width with weight 1 splits a row evenly, so the four keys of each row take a
        // quarter each.
        row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return key;
    }

    @Override
    public boolean handleClick(View v, int keytype) {
        // Keys the superclass consumes never reach the switch below.
        if (super.handleClick(v, keytype)) {
            return true;
        }
        switch (keytype) {
            case KeyEvent.KEYCODE_SYM:
                mListener.switchType(FULLSYMBOL_KEYBOARD);
                return true;
            // This code stands for the ABC key here; a press asks the listener for the letter
            // keyboard.
            case KEYCODE_ALPHABET:
                mListener.switchType(ALPHABET_KEYBOARD);
                return true;
            // False tells the caller this press was not used.
            default:
                return false;
        }
    }

    @Override
    public void originalState() {
    }

    @Override
    public void release() {
    }
}
