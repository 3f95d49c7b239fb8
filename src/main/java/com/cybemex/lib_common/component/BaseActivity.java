/*
 * Base activity that connects each screen to the shared lifecycle callbacks, status bar theming, a
 * lazily built loading dialog and a token-failure prompt. onCreate registers a per-activity
 * HandleToken with the default EventBus, and onDestroy unregisters it. Every activity between
 * those two calls receives each TokenFailureEvent, but only a resumed one with the prompt enabled
 * shows GlobalTipsDialog. mResumed, set in onResume and onPause, is the state that decides which
 * activity that is.
 */
package com.cybemex.lib_common.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.cybemex.lib_common.event.TokenFailureEvent;
import com.cybemex.lib_common.global.GlobalTipsDialog;
import com.cybemex.lib_common.lifecycle.IActivityLifeCycle;
import com.cybemex.lib_common.old.manager.AppManager;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements IBaseComponent, IActivityLifeCycle, ILoadingActivity {
    /**
     * True only between onResume and onPause. It picks which of several registered activities
     * shows the dialog.
     */
    protected boolean mResumed;
    private HandleToken handleToken;
    /**
     * While true, events are recorded but no dialog is shown.
     */
    public Boolean isLongIN =false;
    /**
     * Starts true, then holds the isTour value of the latest TokenFailureEvent, whether or not a
     * dialog appears.
     */
    public Boolean isLacuher =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated(this);
        initStatusBar();
        handleToken = new HandleToken();
        EventBus.getDefault().register(handleToken);
    }

    protected void initStatusBar(){
        // Theming errors are printed and swallowed, so onCreate still reaches the EventBus
        // registration.
        try {
            Utils.setWindowStatusBarTheme(this,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStarted(this);
        AppManager.ActivityOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        onResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        onPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopped(this);
        AppManager.ActivityOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handleToken != null && EventBus.getDefault().isRegistered(handleToken)) {
            EventBus.getDefault().unregister(handleToken);
        }
        onDestroyed(this);
        // release() removes only this activity's posts from the handler shared by every
        // IBaseComponent.
        release();
    }

    protected Bundle getIntentParams() {
        return null;
    }

    protected boolean needShowTipsDialog() {
        return true;
    }

    /**
     * An event that arrives while the activity is paused, or while the hook is off, is dropped,
     * and nothing shows it again later.
     */
    private void showTipsDialog(boolean isTour) {
        if (!needShowTipsDialog()) {
            return;
        }
        if (mResumed) {
            GlobalTipsDialog tipsDialog = new GlobalTipsDialog(this,isTour);
            tipsDialog.show();
        }

    }

    // Public, because EventBus invokes onEvent by reflection from another package.
    public class HandleToken {
        /**
         * MAIN delivers on the main thread, so the dialog can be built here even when the event is
         * posted from another thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(TokenFailureEvent event) {
            isLacuher = event.isTour;
            if(!isLongIN) {
                showTipsDialog(event.isTour);
            }
        }
    }


    private LoadingDialog loadingDialog;

    /**
     * 界面路由
     */
    public void startActivity(String path){
        Logger.d("startActivity, path: " + path);
        // isEmpty is true for both null and "", so either one returns after logging.
        if(TextUtils.isEmpty(path)){
            return;
        }

        // The class is looked up by name at run time. If it is absent, the ClassNotFoundException
        // is printed and nothing starts.
        try {
            Intent intent = new Intent(this,Class.forName("com.welmeren.kako.MainActivity"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // Built once as non-cancelable with no message, then reused. The isShowing check keeps
        // repeated calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowMessage(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

}
