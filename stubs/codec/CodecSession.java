// Stand-in for media3's AsynchronousMediaCodecAdapter.
package codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

public class CodecSession {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final CodecBackend backend;
    public final CodecCallback callback;
    public int flags;

    public CodecSession(MediaCodec codec, HandlerThread callbackThread, CodecBackend backend, CodecCallback callback) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.backend = backend;
        this.callback = callback;
    }

    public static void configure(CodecSession session, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        session.flags = flags;
        session.codec.configure(format, surface, crypto, flags);
    }

    public void release() {
        codec.release();
        callbackThread.quit();
    }
}
