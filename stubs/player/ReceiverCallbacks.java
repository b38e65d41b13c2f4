// Stand-in for media3's ExoPlayerImpl.ComponentListener.
package player;

public class ReceiverCallbacks {
    public final ExoPlayerImpl player;

    public ReceiverCallbacks(ExoPlayerImpl player) {
        this.player = player;
    }
}
