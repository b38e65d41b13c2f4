/*
 * Builds two shared singletons when the class loads: a SerializedRandomSource, and a RandomSource
 * chosen by SDK level. Below 34 it is a ThreadLocalRandomSource, otherwise a FallbackRandomSource.
 */
package app.random;

import fallback.FallbackRandomSource;

import platform.SdkInfo;

public abstract class RandomSourceHolder {
    public static final SerializedRandomSource instance;
    public static final RandomSource randomSource;

    static {
        instance = new SerializedRandomSource();
        randomSource = SdkInfo.sdkInt < 34 ? new ThreadLocalRandomSource() : new FallbackRandomSource();
    }
}
