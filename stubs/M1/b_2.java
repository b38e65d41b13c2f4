// Stand-in for an obfuscated value holder built from an int.
package M1;

public class b_2 {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }
}
