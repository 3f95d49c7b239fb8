/*
 * Contract for a keyboard that attaches to an EditText, with show, hide and clear.
 */
package com.garteria.view.keyboard;

import android.widget.EditText;

public interface IKeyBoard {
	void setInputFinsh(KeyBoard.IInputFinish inputFinish);
	
	void show(EditText edt);
	
	void hide();
	
	void clear();

	boolean isShowing();
}
