package com.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cybemex.lib_common.LoadingPopUpWindow;

/**
 * Opens the room a push names (AppGotoManager's "enterRoom": room_id, password, room_type) as the
 * main screen does, through LoadingPopUpWindow, and closes when the loading window does.
 */
public class FirebaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent enter = new Intent();
        enter.putExtra("room_id", getIntent().getStringExtra("room_id"));
        enter.putExtra("room_password", getIntent().getStringExtra("password"));
        enter.putExtra("room_type", getIntent().getStringExtra("room_type"));
        // The loading window needs this screen's window, which is attached after onCreate.
        getWindow().getDecorView().post(() -> {
            LoadingPopUpWindow window = LoadingPopUpWindow.Build(this);
            window.setOnDismissListener(this::finish);
            window.show(this, enter);
        });
    }
}
