package app.resources;

public abstract class ThemeDefaults {
    /**
     * A compile-time constant of 0, inlined into any code that reads it.
     */
    public static final int defaultStyle = 0;

    static {
        // The thread-local is created but not retained.
        new ThreadLocal<>();
    }

}
