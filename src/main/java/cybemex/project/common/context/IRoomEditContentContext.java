/*
 * Supplies what a room text editor needs: colours, input limits, title, hint, initial text, and a
 * save callback given the entered string and a Destroyable.
 */
package cybemex.project.common.context;

import android.widget.EditText;

import com.mirezo.action.Destroyable;

public interface IRoomEditContentContext {

    IRoomColorDecor getColorDecor();

    IRoomInputDecor getEditDecor();

    String getTitle();

    String getInputHint();

    void initInputText(EditText text);

    void onSaveListener(String title, Destroyable holder);
}
