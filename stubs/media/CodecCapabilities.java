// Stand-in for media3's Format (profiles is its sampleMimeType).
package media;

public class CodecCapabilities {
    public final String profiles;

    public CodecCapabilities(String profiles) {
        this.profiles = profiles;
    }
}
