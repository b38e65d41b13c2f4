// Stand-in for media3's SynchronousMediaCodecBufferEnqueuer.
package queueing;

import android.media.MediaCodec;

import codec.CodecBackend;

public class AsyncCodecImpl implements CodecBackend {
    public final MediaCodec codec;

    public AsyncCodecImpl(MediaCodec codec) {
        this.codec = codec;
    }
}
