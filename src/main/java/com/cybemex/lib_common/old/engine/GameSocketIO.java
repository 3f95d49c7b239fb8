/*
 * Game-server socket that uses the werewolf path unless given another path, and puts "2" in front
 * of every message it sends.
 */
package com.cybemex.lib_common.old.engine;

public class GameSocketIO extends BaseSocketIO {
    public static final String GAME_SOCKET_GLOBAL_PATH = "/connector";
    public static final String GAME_SOCKET_WEREWOLF_PATH = "/werewolf";

    public GameSocketIO(String serverUrl) {
        super(serverUrl, GAME_SOCKET_WEREWOLF_PATH);
    }

    public GameSocketIO(String serverUrl, String path) {
        super(serverUrl, path, "");
    }

    public GameSocketIO(String serverUrl, String path, String query) {
        super(serverUrl, path, query);
    }

    @Override
    public void sendMessage(String message) {
        // Callers pass the message without the prefix.
        super.sendMessage("2" + message);
    }
}
