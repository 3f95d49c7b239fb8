// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor, the
// engine's BinaryMessenger. There is no Dart side: handleMessageFromDart delivers a message as
// Dart would send it, and what the platform sends to Dart is kept per channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, List<Object>> sentToDart = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void send(String channel, Object message, BinaryReply callback) {
        List<Object> list = sentToDart.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            sentToDart.put(channel, list);
        }
        list.add(message);
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a message from Dart; returns false when no handler is set on the channel. */
    public boolean handleMessageFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onMessage(message, reply);
        return true;
    }

    /** A copy of the messages sent to Dart on the channel, oldest first. */
    public synchronized List<Object> getMessagesSentToDart(String channel) {
        List<Object> list = sentToDart.get(channel);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
