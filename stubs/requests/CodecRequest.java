// Stand-in for media3's MediaCodecAdapter.Configuration.
package requests;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import codec.CodecCallback;
import codec.CodecInfoSpec;
import media.CodecCapabilities;

public class CodecRequest {
    public CodecInfoSpec info;
    public CodecCapabilities capabilities;
    public CodecCallback callback;
    public Surface surface;
    public MediaFormat format;
    public MediaCrypto crypto;

    public CodecRequest(CodecInfoSpec info, CodecCapabilities capabilities, MediaFormat format) {
        this.info = info;
        this.capabilities = capabilities;
        this.format = format;
    }
}
