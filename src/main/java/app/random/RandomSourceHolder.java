package app.random;

import fallback.FallbackRandomSource;

import platform.SdkInfo;

public abstract class RandomSourceHolder {
    public static final SerializedRandomSource instance;
    public static final RandomSource randomSource;

    static {
        instance = new SerializedRandomSource();
        Integer apiLevel = SdkInfo.sdkInt;
        randomSource = (apiLevel != null && apiLevel < 34) ? new ThreadLocalRandomSource() : new FallbackRandomSource();
    }
}
