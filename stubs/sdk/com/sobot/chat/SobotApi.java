// Stand-in for Sobot's com.sobot.chat.SobotApi (customer-service chat SDK; needs Sobot's servers).
// Initialising does nothing.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }
}
