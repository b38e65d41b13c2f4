// Stand-in for media3's AudioRendererEventListener.EventDispatcher lambda.
package audio;

public class ListenerAction implements Runnable {
    private final SessionListener listener;
    private final SessionEvent event;

    public ListenerAction(SessionListener listener, SessionEvent event, int kind) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        // Only stores the event, where media3 calls the listener.
        listener.received.add(event);
    }
}
