package com.cybemex.profile;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.profile.view.EditProfileView;

/**
 * Hosts EditProfileView, which edits the logged-in user's own profile; BaseMvpActivity forwards
 * the lifecycle and activity results (photo editor, image picker) to it.
 */
public class EditProfileActivity extends BaseMvpActivity {

    @Override
    protected BaseView generateView() {
        return new EditProfileView(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }
}
