// Stand-in for Guava's Supplier.
package e1;

public interface d_2 {
    Object get();
}
