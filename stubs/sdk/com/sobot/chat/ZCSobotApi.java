// Stand-in for Sobot's com.sobot.chat.ZCSobotApi. There is no Sobot server, so no chat page opens.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class ZCSobotApi {
    public static void openZCChat(Context context, Information information) {
    }
}
