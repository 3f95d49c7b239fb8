/*
 * A horizontal layout holding one single-line EditText made in code. search() hides the keyboard
 * and hands the trimmed text to the listener. The keyboard's search key triggers search only after
 * setOnEditorAction has been called; any button reaches it by calling search().
 */
package cybemex.project.voice.musiccompany.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

/**
 * The song search box: the keyword goes to the search listener from the search button or the
 * keyboard's search key.
 */
public class MusicSearchBar extends LinearLayout {

    public interface OnSearchClick {
        void onSearch(String keyword);
    }

    private final EditText mInput;
    private OnSearchClick mOnSearchClick;

    public MusicSearchBar(Context context) {
        this(context, null);
    }

    public MusicSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 makes the field take all of the row's free width.
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void changeHint(@StringRes int hint) {
        mInput.setHint(hint);
    }

    public void setOnSearchClick(OnSearchClick onSearchClick) {
        mOnSearchClick = onSearchClick;
    }

    public void setOnEditorAction() {
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true marks the search key as handled; other actions fall through to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    public void search() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The keyboard is hidden even when no listener is set.
            manager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        if (mOnSearchClick != null) {
            // An empty or all-space entry reaches the listener as an empty string.
            mOnSearchClick.onSearch(mInput.getText().toString().trim());
        }
    }

    public void clearSearchInfo() {
        // Only clears the text; it doesn't start a search.
        mInput.setText("");
    }
}
