/*
 * The base for keyboard views: it holds the input listener, its own key panel and the main
 * keyboard container. A single click handler serves every key. A String tag types its first
 * character, an Integer tag is handled as a key code, and subclasses extend handleClick for their
 * extra keys.
 */
package com.garteria.view.keyboard;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasicKeyBoardView implements View.OnClickListener, CustomKeyboardContants {
	protected IKeyBoardInputListener mListener;
	protected ViewGroup mKeyBoardView;
	protected ViewGroup mMainKeyBoardView;

	public BasicKeyBoardView(ViewGroup mainKeyBoard,
			IKeyBoardInputListener listener) {
		super();
		mMainKeyBoardView = mainKeyBoard;
		mListener = listener;
	}

	public ViewGroup getKeyBoardView() {
		return mKeyBoardView;
	}

	public ViewGroup getMainKeyBoardView() {
		return mMainKeyBoardView;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A String tag must be non-empty, since charAt(0) throws on an empty string; tags of any
		// other type are ignored.
		if (tag instanceof String) {
			mListener.input(((String) tag).charAt(0));
		} else if (tag instanceof Integer) {
			int keytype = (Integer) tag;
			handleClick(v, keytype);
		}
	}

	public boolean handleClick(View v, int keytype) {
		switch (keytype) {
		case KeyEvent.KEYCODE_SPACE:
			mListener.input(' ');
			return true;
		case KeyEvent.KEYCODE_DEL:
			mListener.delete();
			return true;
		case KeyEvent.KEYCODE_ENTER:
			mListener.done();
			return true;
		// Cancel notifies the listener but still returns false, so an overriding handleClick keeps
		// checking its own cases.
		case KEYCODE_CANCEL:
			mListener.cancel();
			return false;
		}
		return false;
	}

	public abstract void originalState();

	public abstract void release();

}
