// Stand-in for Guava's Supplier<HandlerThread>.
package support;

public interface ThreadProvider {
    Object get();
}
