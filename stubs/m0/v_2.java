// Stand-in for ExoPlayer's MediaCodecUtil.MediaCodecListCompat.
package m0;

import android.media.MediaCodecInfo;

public interface v_2 {
    boolean c(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    int d();

    MediaCodecInfo i(int index);

    boolean q(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean u();
}
