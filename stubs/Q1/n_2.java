// Stand-in for Play services' table of trusted Google certificates.
package Q1;

public class n_2 {
    public static l_2[] a = new l_2[0];
}
