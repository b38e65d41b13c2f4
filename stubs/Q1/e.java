// Stand-in for Play services' GooglePlayServicesUtilLight (GOOGLE_PLAY_SERVICES_VERSION_CODE).
package Q1;

public class e {
    public static int a_3;
}
