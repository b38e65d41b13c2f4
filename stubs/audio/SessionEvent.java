// Stand-in for media3's AudioSink.AudioTrackConfig.
package audio;

public class SessionEvent {
}
