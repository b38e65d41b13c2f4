// Stand-in for media3's AudioFocusManager focus listener.
package player;

public class AudioFocusHolder {
    public final AudioFocusManager manager;

    public AudioFocusHolder(AudioFocusManager manager) {
        this.manager = manager;
    }
}
