/*
 * Shared keyboard constants: character pages for letters (lowercase then uppercase), symbols and
 * digits, the keyboard type ids passed to switchType, and the cancel key code.
 */
package com.garteria.view.keyboard;

public interface CustomKeyboardContants {
	static final String[] ALPHABETPAGES = {"qwertyuiopasdfghjklzxcvbnm", "QWERTYUIOPASDFGHJKLZXCVBNM"};
	static final String[] SYMBOLSPAGES = {"1234567890()$&@-/:;.,\"?!`", "{}[]%^*+=_#\\|~<>€£¥·.,?!'"};
	static final String[] NUMBERPAGES = {"1234567890"};
	static final int ALPHABET_KEYBOARD = 0;
	static final int FULLSYMBOL_KEYBOARD = 1;
	static final int SMALLNUMBER_KEYBOARD = 2;
	static final int NUMBER_KEYBOARD = 3;
	
	/**
	 * Cancel reuses the platform back key code.
	 */
	static final int KEYCODE_CANCEL = android.view.KeyEvent.KEYCODE_BACK;
}
