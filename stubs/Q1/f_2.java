// Stand-in for Play services' GooglePlayServicesUtil constant holder.
package Q1;

public class f_2 {
    public static int c;
}
