// Stand-in for a Play services SafeParcelable request payload (e.g. TelemetryData).
package payload;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePayload implements Parcelable {
    public final String data;

    public ParcelablePayload(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }
}
