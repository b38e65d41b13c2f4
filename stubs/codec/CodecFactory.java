// Stand-in for media3's MediaCodecAdapter.Factory.
package codec;

import java.io.IOException;

import requests.CodecRequest;

public interface CodecFactory {
    CodecSession createCodec(CodecRequest request) throws IOException;
}
