package com.cybemex.lib_tools.action;

import android.content.Intent;

/**
 * Lifecycle callbacks a view receives from the page that hosts it.
 */
public interface IViewLifeCycle {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
