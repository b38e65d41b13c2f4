// Stand-in for media3's PlayerMessage.
package player;

public class MessageHolder {
    // Stand-in for media3's PlayerMessage.Target.
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public MessageHolder(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /**
     * Unlike media3, this never calls notifyAll, and it overwrites delivered instead of OR-ing it.
     */
    public synchronized void markProcessed(boolean delivered) {
        this.delivered = delivered;
        processed = true;
    }
}
