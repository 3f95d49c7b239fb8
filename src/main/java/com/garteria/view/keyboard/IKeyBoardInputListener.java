/*
 * Callbacks through which keyboard views report typing, deletion, finish, cancel and switching.
 */
package com.garteria.view.keyboard;

public interface IKeyBoardInputListener {

	void input(char character);

	void delete();

	void deleteAll();
	
	void cancel();

	void done();

	void switchType(int type);
}
