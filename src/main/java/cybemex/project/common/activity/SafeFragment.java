/*
 * Base fragment that owns a SafeHandler for delayed work and loads data lazily. The handler lives
 * from onCreate, or from onViewCreated after a view is recreated, until onDestroyView, and the
 * post methods do nothing outside that span. fetchData runs once both onActivityCreated and
 * setUserVisibleHint(true) have happened, whichever comes last, and after that only when forced.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import cybemex.project.common.utils.SafeHandler;

public class SafeFragment extends Fragment {

    private SafeHandler mSafeHandler;
    private boolean mIsCreateView = false;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSafeHandler = new SafeHandler();
        super.onCreate(savedInstanceState);
    }


    protected void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Does nothing before onCreate and after onDestroyView, because the handler does not exist
     * then.
     */
    protected void post(Runnable runnable, long delay) {
        if (mSafeHandler != null) {
            mSafeHandler.postDelaySafely(runnable, delay);
        }
    }

    protected void removeCallbacks(Runnable runnable) {
        if (mSafeHandler != null) {
            mSafeHandler.removeCallbacks(runnable);
        }
    }

    protected SafeHandler getSafeHandler() {
        return mSafeHandler;
    }


    /**
     * Any failure from the input method lookup or call is printed and ignored, so callers need no
     * guard.
     */
    protected void showKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCreateView(boolean createView) {
        mIsCreateView = createView;
    }

    public boolean isCreateView() {
        return mIsCreateView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A view recreated without onCreate (back stack) gets a new handler here.
        if (mSafeHandler == null) {
            mSafeHandler = new SafeHandler();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also clears the flag set through setCreateView, so a later view has to be marked again.
        mIsCreateView = false;
        if (mSafeHandler != null) {
            // Release and null go together, so post and removeCallbacks become no-ops until a new
            // view is created.
            mSafeHandler.release();
            mSafeHandler = null;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Needs all three: visible, activity created, and either no earlier load or forceUpdate.
        // Example: hint true arrives first while the view is not ready, so nothing happens;
        // onActivityCreated then loads; a later hint true returns false because isDataInitiated
        // stays set, while prepareFetchData(true) loads again.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * Empty hook for subclasses, run on the thread of whichever lifecycle callback triggered it.
     */
    protected void fetchData() {

    }

}
