// Stand-in for media3's codec callback handed to AsynchronousMediaCodecAdapter.
package codec;

public interface CodecCallback {
}
