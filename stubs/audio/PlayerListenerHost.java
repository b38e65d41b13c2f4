// Stand-in for media3's MediaCodecAudioRenderer.
package audio;

public class PlayerListenerHost {
    public final SessionListener audioListener;

    public PlayerListenerHost(SessionListener audioListener) {
        this.audioListener = audioListener;
    }
}
