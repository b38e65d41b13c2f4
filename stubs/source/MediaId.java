// Stand-in for media3's MediaSource.MediaPeriodId.
package source;

public class MediaId {
    public final Object uid;
    public final int adGroupIndex;

    public MediaId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
