// Stand-in for media3's MediaCodecAudioRenderer.AudioSinkListener.
package audio;

public class AsyncCodecImpl {
    public final PlayerListenerHost host;

    public AsyncCodecImpl(PlayerListenerHost host) {
        this.host = host;
    }
}
