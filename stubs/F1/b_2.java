// Stand-in for an ExoPlayer time-mapping interface (long in, long out).
package F1;

public interface b_2 {
    long a(long value);
}
