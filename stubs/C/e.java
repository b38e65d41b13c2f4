// Stand-in for a string-concatenation helper (StringBuilder append of two strings).
package C;

public class e {
    public static String o(String a, String b) {
        return a + b;
    }
}
