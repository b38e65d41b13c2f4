// Stand-in for media3's AudioFocusManager.
package player;

public class AudioFocusManager {
    public final ReceiverCallbacks callbacks;
    public int state;
    public boolean focusAbandoned;

    public AudioFocusManager(ReceiverCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Only records the call; media3 asks the AudioManager to give up focus.
     */
    public void abandonFocus() {
        focusAbandoned = true;
    }

    public void setState(int state) {
        this.state = state;
    }
}
