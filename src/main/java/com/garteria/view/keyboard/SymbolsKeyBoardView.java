package com.garteria.view.keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garteria.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Symbol keyboard with the two pages of SYMBOLSPAGES (rows of 10, 10 and 5 keys); the page key
 * flips between them. Bottom row: letters, numbers, space, done, hide. Symbol keys carry a String
 * tag, function keys an Integer key code.
 */
public class SymbolsKeyBoardView extends BasicKeyBoardView {
    private static final int KEYCODE_ALPHABET = KeyEvent.KEYCODE_LANGUAGE_SWITCH;
    private static final int KEYCODE_PAGE = KeyEvent.KEYCODE_SHIFT_LEFT;

    private final Context mContext;
    private final List<MaterialButton> mSymbolKeys = new ArrayList<>();
    private MaterialButton mPageKey;
    private int mPage = 0;

    public SymbolsKeyBoardView(ViewGroup mainKeyBoard, IKeyBoardInputListener listener) {
        super(mainKeyBoard, listener);
        mContext = mainKeyBoard.getContext();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        mKeyBoardView = layout;
        initKeyBoardView();
    }

    private void initKeyBoardView() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        addSymbolKeys(addRow(content), 10);
        addSymbolKeys(addRow(content), 10);
        LinearLayout row3 = addRow(content);
        mPageKey = addKey(row3, "", KEYCODE_PAGE);
        addSymbolKeys(row3, 5);
        MaterialButton del = addKey(row3, "\u232B", KeyEvent.KEYCODE_DEL);
        del.setOnLongClickListener(view -> {
            mListener.deleteAll();
            return true;
        });
        LinearLayout row4 = addRow(content);
        addKey(row4, "ABC", KEYCODE_ALPHABET);
        addKey(row4, "123", KeyEvent.KEYCODE_NUM);
        addKey(row4, "\u2423", KeyEvent.KEYCODE_SPACE);
        addKey(row4, "OK", KeyEvent.KEYCODE_ENTER);
        addKey(row4, "\u25BC", KEYCODE_CANCEL);
        showPage(0);
        mKeyBoardView.addView(content, KeyBoardUtil.getLinearLayoutParams());
    }

    /**
     * Labels and tags the symbol keys with the characters of the page.
     */
    private void showPage(int page) {
        mPage = page;
        String symbols = SYMBOLSPAGES[page];
        for (int i = 0; i < mSymbolKeys.size() && i < symbols.length(); i++) {
            String c = symbols.substring(i, i + 1);
            mSymbolKeys.get(i).setText(c);
            mSymbolKeys.get(i).setTag(c);
        }
        mPageKey.setText(page == 0 ? "#+=" : "1/2");
    }

    private LinearLayout addRow(LinearLayout content) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(row, KeyBoardUtil.getRowLinearLayout());
        return row;
    }

    private void addSymbolKeys(LinearLayout row, int count) {
        for (int i = 0; i < count; i++) {
            mSymbolKeys.add(addKey(row, "", 0));
        }
    }

    private MaterialButton addKey(LinearLayout row, String label, int keyCode) {
        MaterialButton key = new MaterialButton(mContext);
        key.setAllCaps(false);
        key.setText(label);
        key.setTag(keyCode);
        key.setOnClickListener(this);
        row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return key;
    }

    @Override
    public boolean handleClick(View v, int keytype) {
        if (super.handleClick(v, keytype)) {
            return true;
        }
        switch (keytype) {
            case KEYCODE_PAGE:
                showPage(1 - mPage);
                return true;
            case KEYCODE_ALPHABET:
                mListener.switchType(ALPHABET_KEYBOARD);
                return true;
            case KeyEvent.KEYCODE_NUM:
                mListener.switchType(SMALLNUMBER_KEYBOARD);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void originalState() {
        showPage(0);
    }

    @Override
    public void release() {
    }
}
