/*
 * Builds a letter keyboard from an inflated layout and wraps it in a vertical LinearLayout. Letter
 * buttons carry String tags, and function keys carry Integer key codes. BasicKeyBoardView.onClick
 * sends String tags as typed characters and Integer tags to handleClick. Shift flips
 * mShiftPressed, swaps the shift icon and rewrites every letter's tag and label. mAlphabetList
 * must hold the buttons in the same order as the alphabet string, because tags and labels are
 * matched by index.
 */
package com.garteria.view.keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.intviu.widget.R;

import com.garteria.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class AlphabetKeyBoardView extends BasicKeyBoardView {

	/**
	 * The character at index i labels and tags the i-th button in mAlphabetList, so this order
	 * must match the order of the add calls in initView.
	 */
	private static final String alphabet = "qwertyuiopasdfghjklzxcvbnm";

	/**
	 * False means lowercase. clickShift toggles it and originalState resets it.
	 */
	private boolean mShiftPressed = false;

	private final List<MaterialButton> mAlphabetList = new ArrayList<MaterialButton>();

	private final Context mContext;

	public AlphabetKeyBoardView(ViewGroup mainKeyBoard,
			IKeyBoardInputListener listener) {
		super(mainKeyBoard, listener);
		mContext = mainKeyBoard.getContext();
		
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		// This must be set before initKeyBoardView, because initView inflates with its context and
		// the content is added to it.
		mKeyBoardView = layout;

		initKeyBoardView();
	}

	/**
	 * The tag is what onClick reads with charAt(0) and types; for example, index 0 shifted gives
	 * tag "Q".
	 */
	private void initTag(boolean isShifted) {
		for (int i = 0; i < mAlphabetList.size(); i++) {
			String tagString = "";
			if (!isShifted) {
				tagString = alphabet.substring(i, i + 1).toLowerCase();
			} else {
				tagString = alphabet.substring(i, i + 1).toUpperCase();
			}
			mAlphabetList.get(i).setTag(tagString);
		}
	}

	/**
	 * Only the visible labels change here, and the typed character comes from the tag set by
	 * initTag.
	 */
	private void initText(boolean isShifted) {
		for (int i = 0; i < mAlphabetList.size(); i++) {
			String text = "";
			if (!isShifted) {
				text = alphabet.substring(i, i + 1).toLowerCase();
			} else {
				text = alphabet.substring(i, i + 1).toUpperCase();
			}
			mAlphabetList.get(i).setText(text);
		}
	}

	private void initListener() {
		for (MaterialButton btn : mAlphabetList) {
			btn.setOnClickListener(this);
		}
	}

	/**
	 * initView must run first, because it fills mAlphabetList before initListener attaches click
	 * handling to those buttons.
	 */
	public void initKeyBoardView() {
		View contentView = initView();
		initListener();
		mKeyBoardView.addView(contentView, KeyBoardUtil
				.getLinearLayoutParams());
	}

	/**
	 * Letter buttons get no tag in this method; their String tags are assigned by initTag when
	 * changeCase runs.
	 */
	public View initView() {
		View content = View.inflate(mKeyBoardView.getContext(),
				R.layout.layout_alphabet_keyboard, null);

		// Buttons are appended in keyboard row order, q through m, matching the alphabet string
		// index by index.
		MaterialButton btnQ = (MaterialButton) content
				.findViewById(R.id.keyboard_q);
		mAlphabetList.add(btnQ);
		MaterialButton btnW = (MaterialButton) content
				.findViewById(R.id.keyboard_w);
		mAlphabetList.add(btnW);
		MaterialButton btnE = (MaterialButton) content
				.findViewById(R.id.keyboard_e);
		mAlphabetList.add(btnE);
		MaterialButton btnR = (MaterialButton) content
				.findViewById(R.id.keyboard_r);
		mAlphabetList.add(btnR);
		MaterialButton btnT = (MaterialButton) content
				.findViewById(R.id.keyboard_t);
		mAlphabetList.add(btnT);
		MaterialButton btnY = (MaterialButton) content
				.findViewById(R.id.keyboard_y);
		mAlphabetList.add(btnY);
		MaterialButton btnU = (MaterialButton) content
				.findViewById(R.id.keyboard_u);
		mAlphabetList.add(btnU);
		MaterialButton btnI = (MaterialButton) content
				.findViewById(R.id.keyboard_i);
		mAlphabetList.add(btnI);
		MaterialButton btnO = (MaterialButton) content
				.findViewById(R.id.keyboard_o);
		mAlphabetList.add(btnO);
		MaterialButton btnP = (MaterialButton) content
				.findViewById(R.id.keyboard_p);
		mAlphabetList.add(btnP);
		MaterialButton btnA = (MaterialButton) content
				.findViewById(R.id.keyboard_a);
		mAlphabetList.add(btnA);
		MaterialButton btnS = (MaterialButton) content
				.findViewById(R.id.keyboard_s);
		mAlphabetList.add(btnS);
		MaterialButton btnD = (MaterialButton) content
				.findViewById(R.id.keyboard_d);
		mAlphabetList.add(btnD);
		MaterialButton btnF = (MaterialButton) content
				.findViewById(R.id.keyboard_f);
		mAlphabetList.add(btnF);
		MaterialButton btnG = (MaterialButton) content
				.findViewById(R.id.keyboard_g);
		mAlphabetList.add(btnG);
		MaterialButton btnH = (MaterialButton) content
				.findViewById(R.id.keyboard_h);
		mAlphabetList.add(btnH);
		MaterialButton btnJ = (MaterialButton) content
				.findViewById(R.id.keyboard_j);
		mAlphabetList.add(btnJ);
		MaterialButton btnK = (MaterialButton) content
				.findViewById(R.id.keyboard_k);
		mAlphabetList.add(btnK);
		MaterialButton btnL = (MaterialButton) content
				.findViewById(R.id.keyboard_l);
		mAlphabetList.add(btnL);
		MaterialButton btnZ = (MaterialButton) content
				.findViewById(R.id.keyboard_z);
		mAlphabetList.add(btnZ);
		MaterialButton btnX = (MaterialButton) content
				.findViewById(R.id.keyboard_x);
		mAlphabetList.add(btnX);
		MaterialButton btnC = (MaterialButton) content
				.findViewById(R.id.keyboard_c);
		mAlphabetList.add(btnC);
		MaterialButton btnV = (MaterialButton) content
				.findViewById(R.id.keyboard_v);
		mAlphabetList.add(btnV);
		MaterialButton btnB = (MaterialButton) content
				.findViewById(R.id.keyboard_b);
		mAlphabetList.add(btnB);
		MaterialButton btnN = (MaterialButton) content
				.findViewById(R.id.keyboard_n);
		mAlphabetList.add(btnN);
		MaterialButton btnM = (MaterialButton) content
				.findViewById(R.id.keyboard_m);
		mAlphabetList.add(btnM);

		// Function keys get Integer tags so onClick routes them to handleClick instead of typing a
		// character.
		MaterialButton done = (MaterialButton) content
				.findViewById(R.id.keyboard_done);
		done.setTag(KeyEvent.KEYCODE_ENTER);
		done.setOnClickListener(this);

		MaterialButton shift = (MaterialButton) content
				.findViewById(R.id.keyboard_shift);
		shift.setTag(KeyEvent.KEYCODE_SHIFT_LEFT);
		shift.setOnClickListener(this);

		MaterialButton del = (MaterialButton) content
				.findViewById(R.id.keyboard_delete);
		del.setTag(KeyEvent.KEYCODE_DEL);
		del.setOnClickListener(this);
		// Returning true consumes the long press, so the plain click that deletes one character
		// does not also fire.
		del.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				mListener.deleteAll();
				return true;
			}

		});

		MaterialButton hide = (MaterialButton) content
				.findViewById(R.id.keyboard_hide);
		// KEYCODE_CANCEL is the back key code, which the base class maps to cancel.
		hide.setTag(KEYCODE_CANCEL);
		hide.setOnClickListener(this);

		MaterialButton space = (MaterialButton) content
				.findViewById(R.id.keyboard_space);
		space.setTag(KeyEvent.KEYCODE_SPACE);
		space.setOnClickListener(this);

		MaterialButton numbers = (MaterialButton) content
				.findViewById(R.id.keyboard_number);
		numbers.setTag(KeyEvent.KEYCODE_NUM);
		numbers.setOnClickListener(this);

		MaterialButton symbols = (MaterialButton) content
				.findViewById(R.id.keyboard_symbols);
		symbols.setTag(KeyEvent.KEYCODE_SYM);
		symbols.setOnClickListener(this);

		return content;
	}

	/**
	 * The shift button is found by its Integer tag, and findViewWithTag matches it by equals on
	 * the boxed key code. The drawables must be bitmap resources for the casts to succeed.
	 */
	public void clickShift() {
		MaterialButton shift = (MaterialButton) mKeyBoardView
				.findViewWithTag(KeyEvent.KEYCODE_SHIFT_LEFT);
		mShiftPressed = !mShiftPressed;
		if (mShiftPressed) {
			BitmapDrawable lowercase = (BitmapDrawable) mKeyBoardView
					.getContext().getResources()
					.getDrawable(R.drawable.keyboard_lowercase);
			shift.setBitmap(lowercase.getBitmap());
		} else {
			BitmapDrawable uppercase = (BitmapDrawable) mKeyBoardView
					.getContext().getResources()
					.getDrawable(R.drawable.keyboard_uppercase);
			shift.setBitmap(uppercase.getBitmap());
		}
	}

	/**
	 * Both branches apply the current mShiftPressed value to every letter's tag and label.
	 */
	public void changeCase() {
		if (mShiftPressed) {
			initTag(mShiftPressed);
			initText(mShiftPressed);
		} else {
			initTag(mShiftPressed);
			initText(mShiftPressed);
		}
	}

	@Override
	public boolean handleClick(View v, int keytype) {
		// The base class handles space, delete, enter and cancel first. Cancel returns false
		// there, so it falls through to this switch and ends at default.
		if (super.handleClick(v, keytype)) {
			return true;
		}

		switch (keytype) {
		case KeyEvent.KEYCODE_SHIFT_LEFT:
			// The state must be toggled before changeCase reads it, or the labels would show the
			// previous case.
			clickShift();
			changeCase();
			return true;
		case KeyEvent.KEYCODE_SYM:
			// The switch target comes from the keyboard type constants, and the listener decides
			// what to show.
			mListener.switchType(FULLSYMBOL_KEYBOARD);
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
		// Returning to the default state always means lowercase tags and labels.
		mShiftPressed = false;
		changeCase();
	}

	@Override
	public void release() {

	}
}
