/*
 * Profile screen whose view is a ProfileView, given the launch intent's extras before it is
 * returned to the base class.
 */
package com.cybemex.profile;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.profile.view.ProfileView;

public class ProfileActivity extends BaseMvpActivity {
    @Override
    protected BaseView generateView() {
        ProfileView profileView = new ProfileView(this);
        profileView.initParams(getIntent().getExtras());
        return profileView;
    }
}
