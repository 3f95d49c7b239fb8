// Stand-in for Tencent GME's com.gme.av.sig.AuthBuffer. The stand-in GME accepts any buffer, so
// this one just joins the fields instead of signing them with the key.
package com.gme.av.sig;

import java.nio.charset.StandardCharsets;

public class AuthBuffer {
    private static final AuthBuffer instance = new AuthBuffer();

    public static AuthBuffer getInstance() {
        return instance;
    }

    public byte[] genAuthBuffer(int appId, String roomId, String openId, String key) {
        return (appId + ":" + roomId + ":" + openId).getBytes(StandardCharsets.UTF_8);
    }
}
