// Stand-in for Guava's ImmutableList.
package D2;

import java.util.ArrayList;

public class Y_2 extends ArrayList<Object> {
}
