// Stand-in for media3's MediaCodecInfo.
package codec;

public class CodecInfoSpec {
    public final String name;
    public final boolean surfaceEncoder;

    public CodecInfoSpec(String name, boolean surfaceEncoder) {
        this.name = name;
        this.surfaceEncoder = surfaceEncoder;
    }
}
