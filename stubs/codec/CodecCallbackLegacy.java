// Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer.
package codec;

import android.media.MediaCodec;
import android.os.HandlerThread;

public class CodecCallbackLegacy implements CodecBackend {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public CodecCallbackLegacy(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }
}
