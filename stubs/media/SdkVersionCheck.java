// Stand-in for media3's MimeTypes.isVideo.
package media;

public final class SdkVersionCheck {
    public static boolean supportsProfile(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
