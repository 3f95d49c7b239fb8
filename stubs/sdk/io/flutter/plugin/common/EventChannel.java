// Stand-in for the Flutter embedding's io.flutter.plugin.common.EventChannel. Dart's "listen" and
// "cancel" calls on the channel reach the StreamHandler; each EventSink.success sends the event to
// Dart through the messenger, where DartExecutor keeps it for a caller to read.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        final EventSink[] active = new EventSink[1];
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                EventSink sink = new EventSink() {
                    @Override
                    public void success(Object event) {
                        // A sink stops delivering once Dart cancels or listens again.
                        if (active[0] == this) {
                            messenger.send(name, event, null);
                        }
                    }
                };
                active[0] = sink;
                handler.onListen(call.arguments, sink);
            } else if ("cancel".equals(call.method)) {
                active[0] = null;
                handler.onCancel(call.arguments);
            }
            if (reply != null) {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
