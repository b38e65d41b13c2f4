// Stand-in for Play services' internal parcel-writing helper.
package parcel;

public class ParcelFlags {
    public static int value;
}
