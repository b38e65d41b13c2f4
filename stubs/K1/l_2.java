// Stand-in for an obfuscated holder of a shared instance.
package K1;

public class l_2 {
    public static Object s;
}
