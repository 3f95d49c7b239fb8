// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (no Flutter engine
// here). Messages travel as decoded objects (a MethodCall, a reply value, an event) instead of
// codec-encoded ByteBuffers.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message from the platform side to Dart on the named channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or clears, with null) the platform-side handler of messages Dart sends on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
