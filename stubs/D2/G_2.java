// Stand-in for Guava's ImmutableList.Builder.
package D2;

public class G_2 {
    public static void k(G_2 builder) {
    }
}
