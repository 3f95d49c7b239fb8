/*
 * Opens screens by loading activity classes by name through reflection, so this module needs no
 * compile-time dependency on them. A ClassNotFoundException is caught and only printed, and the
 * call then opens nothing.
 */
package com.cybemex.lib_common.brigde;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RouterService {

    //--------------------------------- Profile ---------------------------------

    public static void toProfileActivity(String userId) {
        // Only logs an error; no screen is opened.
        Log.e("RouterService", "toProfileActivity: use new method");
    }

    public static void toProfileActivity(Context context, String userId) {
        try {
            Class<?> aClass = Class.forName("com.cybemex.profile.ProfileActivity");
            Intent intent = new Intent(context, aClass);
            // This literal key equals RouterPath.PARAMS_PROFILE_USER_ID.
            intent.putExtra("params_user_id", userId);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //--------------------------------- Friends ---------------------------------
    public static void toNewFriendsActivity(Activity activity) {
        try {
            // Loads the same class as the profile route and starts it without any extras.
            Class<?> aClass = Class.forName("com.cybemex.profile.ProfileActivity");
            Intent intent = new Intent(activity, aClass);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void toFriends(String toID) {

    }
}
