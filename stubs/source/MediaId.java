// Stand-in for media3's MediaSource.MediaPeriodId.
package source;

public class MediaId {
    public final Object uid;
    public final int adGroupIndex;

    public MediaId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    @Override
    public boolean equals(Object o) {
        // Compares two fields only; media3 also compares ad index, window sequence number and next
        // ad group.
        return o instanceof MediaId && java.util.Objects.equals(uid, ((MediaId) o).uid)
                && adGroupIndex == ((MediaId) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(uid, adGroupIndex);
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
